/*
 * Application subclass whose onCreate and attachBaseContext only call the superclass, adding no
 * behavior of their own.
 */
package com.solbelor.swat3.telecom.mm;

import android.app.Application;
import android.content.Context;

public class GameApplication extends Application
{

	@Override
	public void onCreate()
	{

		super.onCreate();

	}

	@Override
	protected void attachBaseContext(Context base)
	{

		super.attachBaseContext(base);

	}

}
