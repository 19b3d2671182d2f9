/*
 * Tests the switch-config exchange against a loopback SwitchConfigServer reached through Java's
 * HTTP proxy properties. A newer config must be stored in the SwitchData preferences and passed to
 * the game, an up-to-date answer must leave stored values unchanged, and with no server the
 * defaults must stay.
 */
package com.solbelor.swat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.List;

import launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import switchconfig.SwitchConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SwitchDataTest {

    private SwitchConfigServer server;

    private SharedPreferences switchData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SwitchData", 0);
    }

    /**
     * Serves the JSON file at CONFIG and points http.proxyHost and http.proxyPort at that server.
     */
    private void startServer() throws Exception {
        server = new SwitchConfigServer(SwitchConfigServer.CONFIG);
        server.useProxy();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            // Port 1 points later proxied requests at a port with no server, so a test that starts
            // none gets no answer rather than reaching a stopped server's old port.
            System.setProperty("http.proxyPort", "1");
        }
    }

    @Test
    public void newerConfigIsStoredAndHandedToTheGame() throws Exception {
        startServer();
        Launcher.launch();

        // The reply is handled on the app's own thread, so the test polls the game log. The
        // request must carry the default stored version 0.
        Launcher.await(() -> Launcher.gameLog().contains("sxso 0 1"));
        assertTrue(server.requests.contains("version=0&versionCode=1"));
        assertTrue(Launcher.gameLog().containsAll(List.of("st3 8 18 23", "sxso 1 1",
                "st3 9 19 22", "st2 9 21", "sgtbp 1 2 3", "sgsp 25 35 45", "sg2sp 26 36 46",
                "smmtbp 4 5 6", "sbtbp 15 16 17")));
        // The new config must also be saved: version 2, t3_2 of 22 and xso_0 false.
        assertEquals(2, switchData().getInt("version", 0));
        assertEquals(22, switchData().getInt("t3_2", 0));
        assertFalse(switchData().getBoolean("xso_0", true));
    }

    @Test
    public void upToDateAnswerKeepsTheStoredValues() throws Exception {
        // A stored version of 2 is not older than the config, so the server answers up-to-date.
        // The stored t3_0 of 7 must reach the game as "st3 7 18 23".
        switchData().edit().putInt("version", 2).putInt("t3_0", 7).commit();
        startServer();
        Launcher.launch();

        Launcher.await(() -> server.requests.contains("version=2&versionCode=1"));
        // Waits after the request so a late reply would have had time to change the stored values.
        Thread.sleep(300);
        assertTrue(Launcher.gameLog().contains("st3 7 18 23"));
        assertEquals(7, switchData().getInt("t3_0", 0));
        assertEquals(2, switchData().getInt("version", 0));
    }

    @Test
    public void unreachableServerKeepsTheDefaults() throws Exception {
        Swat2Actitvity game = Launcher.<Swat2Actitvity>launch().get();

        // No server is started, so the request gets no answer. After 1.5 s the defaults must still
        // be in the game log and the preferences, and the activity must not be finishing.
        Thread.sleep(1500);
        assertTrue(Launcher.gameLog().contains("st3 8 18 23"));
        assertEquals(0, switchData().getInt("version", -1));
        assertEquals(30, switchData().getInt("gsp_0", 0));
        assertFalse(game.isFinishing());
    }
}
