package com.solbelor.swat2;

import android.app.Application;

public class GameApplication extends Application {
	/**
	 * Runs once per process, before any activity, so native code loads first.
	 */
	@Override
	public void onCreate() {
		// load the pay SDK's native library
	 System.loadLibrary("megjb");
	}
}
