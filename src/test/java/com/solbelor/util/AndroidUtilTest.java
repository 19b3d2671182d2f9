/*
 * Robolectric tests of AndroidUtil and of the device info from Swat2Actitvity.getDeviceInfo, with
 * telephony, Wi-Fi and settings values set through shadows. They cover id fallbacks when no IMEI
 * is present, logging of a failed IMEI read, the phone-number and file-suffix helpers, and the
 * mail, SMS and call intents, including the toasts shown when nothing can handle them.
 */
package com.solbelor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solbelor.swat2.Swat2Actitvity;

import launcher.Launcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final TelephonyManager telephony =
            (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /**
     * Without a device id, the IMEI id must equal the Installation id and be the same on a second
     * call. The UUID id must also be stable. Once a device id is set, it is returned unchanged.
     */
    @Test
    public void uniqueIdsFallBackToGeneratedIdsThatStay() {
        assertTrue(AndroidUtil.isEmptyIMEI(app));
        String id = AndroidUtil.getAndroidUniqueIDIMEI(app);
        assertFalse(id.isEmpty());
        assertEquals(Installation.id(app), id);
        assertEquals(id, AndroidUtil.getAndroidUniqueIDIMEI(app));

        String uuid = AndroidUtil.getAndroidUniqueIDUUID(app);
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, AndroidUtil.getAndroidUniqueIDUUID(app));

        shadowOf(telephony).setDeviceId("356938035643809");
        assertFalse(AndroidUtil.isEmptyIMEI(app));
        assertEquals("356938035643809", AndroidUtil.getAndroidUniqueIDIMEI(app));
    }

    @Test
    public void imeiReadFailureIsLoggedNotThrown() {
        // Without READ_PHONE_STATE the read fails. Expected: an empty IMEI and a log line under
        // tag AndroidUtil starting "getIMEI error", with no exception.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertTrue(AndroidUtil.isEmptyIMEI(app));
        assertTrue(ShadowLog.getLogsForTag("AndroidUtil").get(0).msg.startsWith("getIMEI error"));
    }

    @Test
    public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
        // device_id is expected to be the telephony device id, else the Wi-Fi MAC, else
        // ANDROID_ID, each used only when the one before it is missing.
        shadowOf(telephony).setDeviceId("356938035643809");
        JSONObject info = new JSONObject(Swat2Actitvity.getDeviceInfo(app));
        assertEquals("356938035643809", info.getString("device_id"));
        String mac = info.getString("mac");

        shadowOf(telephony).setDeviceId(null);
        assertEquals(mac, new JSONObject(Swat2Actitvity.getDeviceInfo(app)).getString("device_id"));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The MAC is cleared on the current connection info and that info is set back, so only
        // ANDROID_ID remains.
        WifiInfo noMac = wifi.getConnectionInfo();
        shadowOf(noMac).setMacAddress(null);
        shadowOf(wifi).setConnectionInfo(noMac);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", new JSONObject(Swat2Actitvity.getDeviceInfo(app)).getString("device_id"));
    }

    @Test
    public void phoneNumbersAndFileSuffixes() {
        // A leading +86 is dropped, null gives an empty string, and a number with a dash is
        // returned unchanged. getShowField must give 1 for this array.
        assertEquals("13800000000", AndroidUtil.getNormalPhoneNumber("+8613800000000"));
        assertEquals("", AndroidUtil.getNormalPhoneNumber(null));
        assertEquals("010-12345678", AndroidUtil.getNormalPhoneNumber("010-12345678"));
        assertEquals(1, AndroidUtil.getShowField(new String[] { "13800000000", null, "13900000000" }));

        // The suffix is the text after the last dot ("a.tar.gz" gives "gz"). A trailing dot gives
        // an empty suffix, and null, empty or dotless names give null.
        assertEquals("gz", AndroidUtil.getSuffixOfFile("a.tar.gz"));
        assertEquals("", AndroidUtil.getSuffixOfFile("a."));
        assertNull(AndroidUtil.getSuffixOfFile(null));
        assertNull(AndroidUtil.getSuffixOfFile(""));
        assertNull(AndroidUtil.getSuffixOfFile("README"));
    }

    @Test
    public void mailSmsAndCallStartTheirIntents() throws Exception {
        // Each helper starts its intent from the activity, and the test reads the intents back
        // from the application in order.
        Activity game = Launcher.launch().get();
        AndroidUtil.sendMail(game, new String[] { "help@example.com" }, "Hi", "Body");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The SMS intent targets the compose activity directly, with the number in "address" and
        // the text in "sms_body".
        AndroidUtil.sendSms(game, "10086", "Hello");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.mms.ui.ComposeMessageActivity", sms.getComponent().getClassName());
        assertEquals("10086", sms.getStringExtra("address"));
        assertEquals("Hello", sms.getStringExtra("sms_body"));

        AndroidUtil.call(game, "10086");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // With activity checking on, nothing resolves these intents, so both helpers must show
        // their fixed English toasts instead of throwing.
        shadowOf(app).checkActivities(true);
        AndroidUtil.sendMail(game, new String[] { "help@example.com" }, "Hi", "Body");
        assertEquals("No email client installed!", ShadowToast.getTextOfLatestToast());
        AndroidUtil.sendSms(game, "10086", "Hello");
        assertEquals("Compose message not supported!", ShadowToast.getTextOfLatestToast());
    }
}
