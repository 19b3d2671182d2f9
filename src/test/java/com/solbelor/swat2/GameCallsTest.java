/*
 * Robolectric tests that call static methods on j and then check the pay SDK log, the game log,
 * toasts, dialogs and started intents against what is expected. Each test gets a freshly launched
 * activity from Launcher in launch(). Every call on j is followed by idle() before anything is
 * asserted.
 */
package com.solbelor.swat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import com.elsator.pretender.egame.R;

import java.security.Permission;

import launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    /**
     * Activity created for each test, used to read string resources and to check the finishing
     * state and started intents.
     */
    private Swat2Actitvity game;

    @Before
    public void launch() throws Exception {
        game = Launcher.<Swat2Actitvity>launch().get();
    }

    @After
    public void unpaid() {
        // EgamePay keeps the paid answer in a static flag, so it is reset after every test;
        // otherwise a paid answer would carry into the next test.
        EgamePay.setPaidForTest(false);
    }

    /**
     * Runs every task queued on the main looper, so queued work has finished before the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The most recently shown alert, cast from Robolectric's latest AlertDialog.
     */
    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a button such as BUTTON_POSITIVE, then runs the looper so the listener's effects are
     * visible.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void purchaseAsksForTheToolAndTellsTheGameFailedOrPaid() {
        // While the flag is false, EgamePay answers payFailed. The test expects the pay log to
        // name TOOL0 and the game log to hold "pf 8".
        j.p(8);
        idle();
        assertTrue(ShadowLog.getLogsForTag("EgamePay").stream().anyMatch(l -> l.msg.equals("pay TOOL0")));
        assertTrue(Launcher.gameLog().contains("pf 8"));

        // Once pay answers paySuccess, the log must show "np 3" but never "np 8", so the earlier
        // failed purchase was not reported as paid.
        EgamePay.setPaidForTest(true);
        j.p(3);
        idle();
        assertTrue(Launcher.gameLog().contains("np 3"));
        assertFalse(Launcher.gameLog().contains("np 8"));
    }

    @Test
    public void toastShowsTheText() {
        j.ut("Level up!");
        idle();
        assertEquals("Level up!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftCodeGoesToTheGameWithTheProgressDialog() {
        // The gift dialog's title, message and input hint must all come from string resources.
        j.g();
        idle();
        AlertDialog gift = latestAlert();
        assertEquals(game.getString(R.string.input_gift_id), shadowOf(gift).getTitle().toString());
        assertEquals(game.getString(R.string.gift_more), shadowOf(gift).getMessage().toString());
        EditText input = gift.findViewById(R.id.input);
        assertEquals(game.getString(R.string.gift_hint_text), input.getHint().toString());

        // The padded code is expected in the game log trimmed, as "ncm GIFT42". After that a
        // progress dialog showing the loading message must be open.
        input.setText("  GIFT42 ");
        click(gift, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Launcher.gameLog().contains("ncm GIFT42"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals(game.getString(R.string.loading),
                shadowOf((ProgressDialog) progress).getMessage().toString());
    }

    @Test
    public void emptyGiftCodeToastsAndCancelCloses() {
        j.g();
        idle();
        // Confirming with nothing typed must toast gift_id_empty and send no ncm line.
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(game.getString(R.string.gift_id_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.gameLog().stream().noneMatch(line -> line.startsWith("ncm")));

        // A second dialog is opened to check that the negative button dismisses it.
        j.g();
        idle();
        AlertDialog gift = latestAlert();
        click(gift, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(gift.isShowing());
    }

    @Test
    public void supportEmailOpensTheMailChooserWithTheDeviceInfo() {
        // The chooser must wrap a SENDTO mailto intent. Its text must start with the body,
        // followed directly by "OS:Android", and must include the version line.
        j.ue("help@example.com", "Bug report", "It crashed.");
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(game.getString(R.string.send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("It crashed.OS:Android\n"));
        assertTrue(text.contains("Version:1.0\n"));
    }

    @Test
    public void supportEmailWithoutMailClientToasts() {
        // With checkActivities on, startActivity fails when nothing resolves the intent, and the
        // app is expected to show the no_email_client toast.
        shadowOf(game.getApplication()).checkActivities(true);
        j.ue("help@example.com", "Bug report", "It crashed.");
        idle();
        assertEquals(game.getString(R.string.no_email_client), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Thrown by the test's security manager in place of ending the JVM, and carries the status
     * passed to System.exit.
     */
    static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Test
    public void quitCancelKeepsTheGameAndExitFinishesIt() {
        // First round: Cancel must leave the activity running.
        j.aq();
        idle();
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());

        j.aq();
        idle();
        // The test expects Exit to call System.exit(0). A manager whose checkExit throws
        // ExitTrapped keeps the JVM alive and hands the status to the test.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so only exit is blocked.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
            fail("exit did not end the process");
        } catch (ExitTrapped exit) {
            assertEquals(0, exit.status);
        } finally {
            // The previous manager is restored even when the test fails, so later tests run under
            // it.
            System.setSecurityManager(previous);
        }
        // The trapped exit ends the click handler early, so isFinishing being true means finish
        // ran before the exit call.
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreGamesReachesThePaySdkWithTheActivity() {
        // moreGame logs the activity's class name, so this line shows that the Swat2Actitvity
        // itself was passed.
        j.smg();
        idle();
        assertTrue(ShadowLog.getLogsForTag("EgamePay").stream()
                .anyMatch(l -> l.msg.equals("moreGame " + Swat2Actitvity.class.getName())));
    }
}
