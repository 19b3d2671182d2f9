/*
 * Links Java and the native game code in both directions. The native declarations let Java send
 * settings, payment results, the version and switch values into native code. The plain static
 * methods store any arguments in static Constants fields, then post an empty message to
 * Constants.handler. Swat2Actitvity's handler then does the UI work later on the UI thread. Since
 * the fields are shared, a second call before the first message is handled replaces the earlier
 * arguments.
 */
package com.solbelor.swat2;

import java.util.HashMap;

// Bridge to the native game library; the native methods are bound by name from the library.
public class j {

    public static native void st3(int t3_0, int t3_1, int t3_2);

    public static native void st2(int t2_0, int t2_1);

    public static native void sgtbp(int gtbp_0, int gtbp_1, int gtbp_2);

    public static native void sgsp(int gsp_0, int gsp_1, int gsp_2);

    public static native void sg2sp(int g2sp_0, int g2sp_1, int g2sp_2);

    public static native void smmtbp(int mmtbp_0, int mmtbp_1, int mmtbp_2);

    public static native void sbtbp(int btbp_0, int btbp_1, int btbp_2);

    public static native void sxso(boolean xso_A, boolean xso_B);

    public static native void np(int paymentId);

    public static native void pf(int paymentId);

    public static native void nin(boolean isOn);

    public static native void naq();

    public static native void ng(int gold_32, int gold_max);

    public static native void nao(int key);

    public static native void ngv(String version);

    public static native void mg(int musicMode, int musicScore);

    public static native void nd(String deviceId);

    public static native void ncs(String channel);

    public static native void ncm(String giftId);

    public static native void nap(String packageName);

    public static native void naps(String sign);

    public static native String npk();

    public static native void s30(boolean firstOver30);

    public static native void nve();

    public static native void em(boolean isOn);

    public static void p(int paymentId) {
        // Set before sending: both the SHOW_PAY case and the pay listener read checkOutIndex when
        // they run.
        Constants.checkOutIndex = paymentId;
        Constants.handler.sendEmptyMessage(Constants.SHOW_PAY);
    }

    public static void pe() {

    }

    public static void ps(boolean isOn) {
        // The SAVE_NOTI_SWITCH case saves this value as IS_NOTIFICATION_ON.
        Constants.isNotiOn = isOn;
        Constants.handler.sendEmptyMessage(Constants.SAVE_NOTI_SWITCH);
    }

    public static void pc() {
        // The answer comes back later through nin, not as a return value.
        Constants.handler.sendEmptyMessage(Constants.CHECK_NOTI_SWITCH);
    }

    public static void pr() {
    }

    public static void ut(String str) {
        // Read only when the message is handled, so two quick calls can both show the later text.
        Constants.Toast_str = str;
        Constants.handler.sendEmptyMessage(Constants.SHOW_TOAST);
    }

    public static void ue(String email_address, String email_title, String email_content) {
        // All three fields must be set before SEND_EMAIL is posted, since sendEmail reads them
        // when it runs.
        Constants.email_add = email_address;
        Constants.email_title = email_title;
        Constants.email_content = email_content;
        Constants.handler.sendEmptyMessage(Constants.SEND_EMAIL);
    }

    public static void g() {
        Constants.handler.sendEmptyMessage(Constants.SHOW_GIFT_DIALOG);
    }

    public static void aq() {
        Constants.handler.sendEmptyMessage(Constants.SHOW_QUIT);
    }

    public static void smg() {
        Constants.handler.sendEmptyMessage(Constants.SHOW_MORE_GAME);
    }

    public static boolean av() {
        return false;
    }

    public static void ab(boolean enable) {
    }

    public static void da(String eventName, float price) {
    }

    public static void daa(String level) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_level", level);
    }

    public static void os() {
    }
}
