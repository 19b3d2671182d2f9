/*
 * Launches the activity once and checks that the game log holds the package name, the installed
 * signature and the other start-up lines. It also checks that Constants.handler is set and that
 * the window keeps the screen on and hides the navigation bar.
 */
package com.solbelor.swat2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import java.util.List;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchTellsTheGameWhoItIsAndInstallsTheHandler() throws Exception {
        Swat2Actitvity game = Launcher.<Swat2Actitvity>launch().get();

        // SIGNATURE is the value launch() installs for the package before starting it.
        assertTrue(Launcher.gameLog().containsAll(List.of("nap com.elsator.pretender.egame",
                "naps " + Launcher.SIGNATURE, "mg 1 1", "s30 1", "ngv 1.0")));
        assertNotNull(Constants.handler);
        assertNotEquals(0, game.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertNotEquals(0, game.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
