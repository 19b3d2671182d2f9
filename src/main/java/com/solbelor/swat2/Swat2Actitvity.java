/*
 * Hosts the game as a Cocos2d-x activity that loads the native library and links it to Android
 * services in both directions. On start it sends the package name, signing data, app version and
 * switch settings into native code through j, always via runOnGLThread so the native calls run on
 * the GL thread. Calls the other way go through j's static methods, which put their arguments in
 * static Constants fields and post a message code to Constants.handler. The handler built in
 * initHandler serves these on the UI thread, showing dialogs, toasts, email and the Egame pay
 * screens. Switch settings come first from the SwitchData preferences, then from a server on a
 * background thread; if the reply parses, they are saved and sent again.
 */
package com.solbelor.swat2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.elsator.pretender.egame.R;
import com.solbelor.swat2.notification.AlarmNotification;
import com.solbelor.util.StringUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class Swat2Actitvity extends Cocos2dxActivity {
    static {
        // Runs once when the class loads, before onCreate, so the native methods declared in j can
        // resolve when onCreate starts calling them.
        System.loadLibrary("game");
    }

    /**
     * Created lazily by showProgressDialog and reused afterwards; stays null until the first
     * SHOW_PROGRESS message.
     */
    private ProgressDialog _dialog = null;

    /**
     * Set in onCreate to the newest instance; the SHOW_QUIT exit callback finishes whichever
     * activity this points to.
     */
    public static Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideNavigationBar();

        context = this;

        // Init runs before initHandler, so the handler cases that call the pay SDK (SHOW_PAY,
        // SHOW_QUIT, SHOW_MORE_GAME) can only run after it.
        EgamePay.init(this);
        setData();
        setSwitchData();
        initEmailData();

        // Every j callback sends through Constants.handler, so none of them can be served until
        // this assignment has run.
        initHandler();

    }

    /**
     * Joins the character form of every signing certificate into one string and passes it to
     * native code, with the package name and fixed values for mg and s30. If the package lookup
     * fails, the signature string stays empty but is still sent.
     */
    private void setData() {
        final String pn = getApplicationInfo().packageName;
        StringBuilder builder = new StringBuilder();

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pn, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (Signature signature : signatures) {
                builder.append(signature.toCharsString());
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        final String ps = builder.toString();

        // The locals are final so the runnable can capture them; the native calls happen later on
        // the GL thread, not during this method.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                j.nap(pn);
                j.naps(ps);
                j.mg(1, 1);
                j.s30(true);
            }
        });
    }

    /**
     * Sends switch values to native code in two stages. First it sends the stored values, or
     * built-in defaults on first run: t3 8/18/23, t2 8/20, gtbp and mmtbp 0, gsp and g2sp 30, btbp
     * 20, version 0, xso true. Then a background thread fetches newer values from the server,
     * saves them and sends them again. The second stage can reach native code only after the
     * first, since both go through the GL thread's queue in that order.
     */
    @SuppressLint("CommitPrefEdits")
    private void setSwitchData() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences settings = getSharedPreferences("SwitchData", MODE_PRIVATE);
                final int t3_0 = settings.getInt("t3_0", 8);
                final int t3_1 = settings.getInt("t3_1", 18);
                final int t3_2 = settings.getInt("t3_2", 23);
                final int t2_0 = settings.getInt("t2_0", 8);
                final int t2_1 = settings.getInt("t2_1", 20);
                final int gtbp_0 = settings.getInt("gtbp_0", 0);
                final int gtbp_1 = settings.getInt("gtbp_1", 0);
                final int gtbp_2 = settings.getInt("gtbp_2", 0);
                final int gsp_0 = settings.getInt("gsp_0", 30);
                final int gsp_1 = settings.getInt("gsp_1", 30);
                final int gsp_2 = settings.getInt("gsp_2", 30);
                final int g2sp_0 = settings.getInt("g2sp_0", 30);
                final int g2sp_1 = settings.getInt("g2sp_1", 30);
                final int g2sp_2 = settings.getInt("g2sp_2", 30);
                final int mmtbp_0 = settings.getInt("mmtbp_0", 0);
                final int mmtbp_1 = settings.getInt("mmtbp_1", 0);
                final int mmtbp_2 = settings.getInt("mmtbp_2", 0);
                final int btbp_0 = settings.getInt("btbp_0", 20);
                final int btbp_1 = settings.getInt("btbp_1", 20);
                final int btbp_2 = settings.getInt("btbp_2", 20);
                final int version = settings.getInt("version", 0);
                final boolean xso_0 = settings.getBoolean("xso_0", true);
                final boolean xso_1 = settings.getBoolean("xso_1", true);
                // Writes back every value just read, so after the first launch all keys exist in
                // SwitchData with their defaults.
                Editor editor = settings.edit();
                editor.putInt("t3_0", t3_0);
                editor.putInt("t3_1", t3_1);
                editor.putInt("t3_2", t3_2);
                editor.putInt("t2_0", t2_0);
                editor.putInt("t2_1", t2_1);
                editor.putInt("gtbp_0", gtbp_0);
                editor.putInt("gtbp_1", gtbp_1);
                editor.putInt("gtbp_2", gtbp_2);
                editor.putInt("gsp_0", gsp_0);
                editor.putInt("gsp_1", gsp_1);
                editor.putInt("gsp_2", gsp_2);
                editor.putInt("g2sp_0", g2sp_0);
                editor.putInt("g2sp_1", g2sp_1);
                editor.putInt("g2sp_2", g2sp_2);
                editor.putInt("mmtbp_0", mmtbp_0);
                editor.putInt("mmtbp_1", mmtbp_1);
                editor.putInt("mmtbp_2", mmtbp_2);
                editor.putInt("btbp_0", btbp_0);
                editor.putInt("btbp_1", btbp_1);
                editor.putInt("btbp_2", btbp_2);
                editor.putInt("version", version);
                editor.putBoolean("xso_0", xso_0);
                editor.putBoolean("xso_1", xso_1);
                editor.commit();

                j.st3(t3_0, t3_1, t3_2);
                j.st2(t2_0, t2_1);
                j.sgtbp(gtbp_0, gtbp_1, gtbp_2);
                j.sgsp(gsp_0, gsp_1, gsp_2);
                j.sg2sp(g2sp_0, g2sp_1, g2sp_2);
                j.smmtbp(mmtbp_0, mmtbp_1, mmtbp_2);
                j.sbtbp(btbp_0, btbp_1, btbp_2);
                j.sxso(xso_0, xso_1);

            }
        });
        // The refresh runs on its own thread because doHttpPost blocks on network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(500);

                    SharedPreferences settings = getSharedPreferences("SwitchData", MODE_PRIVATE);
                    int version = settings.getInt("version", 0);

                    // The body carries the stored config version and the app versionCode as form
                    // fields; for example, version 3 and versionCode 100 give
                    // version=3&versionCode=100.
                    String str = doHttpPost("http://www.switch-config.example/swat/index.php", "version=" + version
                            + "&versionCode=" + getVersionCode());

                    // These three replies keep the stored values as they are; network-error is
                    // also what doHttpPost returns locally on any exception. Any other reply is
                    // parsed as JSON.
                    if (str.equals("network-error") || str.equals("up-to-date") || str.equals("version-error")) {
                        // nothing to do
                    } else {
                        // getInt and getBoolean throw JSONException when a key is missing or has
                        // the wrong type. All reads come before any write, so the empty catch
                        // below drops the whole update and never leaves old and new values mixed.
                        JSONObject jsonData = new JSONObject(str);
                        version = jsonData.getInt("version");
                        final int t3_0 = jsonData.getInt("t3_0");
                        final int t3_1 = jsonData.getInt("t3_1");
                        final int t3_2 = jsonData.getInt("t3_2");
                        final int t2_0 = jsonData.getInt("t2_0");
                        final int t2_1 = jsonData.getInt("t2_1");
                        final int gtbp_0 = jsonData.getInt("gtbp_0");
                        final int gtbp_1 = jsonData.getInt("gtbp_1");
                        final int gtbp_2 = jsonData.getInt("gtbp_2");
                        final int gsp_0 = jsonData.getInt("gsp_0");
                        final int gsp_1 = jsonData.getInt("gsp_1");
                        final int gsp_2 = jsonData.getInt("gsp_2");
                        final int g2sp_0 = jsonData.getInt("g2sp_0");
                        final int g2sp_1 = jsonData.getInt("g2sp_1");
                        final int g2sp_2 = jsonData.getInt("g2sp_2");
                        final int mmtbp_0 = jsonData.getInt("mmtbp_0");
                        final int mmtbp_1 = jsonData.getInt("mmtbp_1");
                        final int mmtbp_2 = jsonData.getInt("mmtbp_2");
                        final int btbp_0 = jsonData.getInt("btbp_0");
                        final int btbp_1 = jsonData.getInt("btbp_1");
                        final int btbp_2 = jsonData.getInt("btbp_2");
                        final boolean xso_0 = jsonData.getBoolean("xso_0");
                        final boolean xso_1 = jsonData.getBoolean("xso_1");

                        Editor editor = settings.edit();
                        editor.putInt("t3_0", t3_0);
                        editor.putInt("t3_1", t3_1);
                        editor.putInt("t3_2", t3_2);
                        editor.putInt("t2_0", t2_0);
                        editor.putInt("t2_1", t2_1);
                        editor.putInt("gtbp_0", gtbp_0);
                        editor.putInt("gtbp_1", gtbp_1);
                        editor.putInt("gtbp_2", gtbp_2);
                        editor.putInt("gsp_0", gsp_0);
                        editor.putInt("gsp_1", gsp_1);
                        editor.putInt("gsp_2", gsp_2);
                        editor.putInt("g2sp_0", g2sp_0);
                        editor.putInt("g2sp_1", g2sp_1);
                        editor.putInt("g2sp_2", g2sp_2);
                        editor.putInt("mmtbp_0", mmtbp_0);
                        editor.putInt("mmtbp_1", mmtbp_1);
                        editor.putInt("mmtbp_2", mmtbp_2);
                        editor.putInt("btbp_0", btbp_0);
                        editor.putInt("btbp_1", btbp_1);
                        editor.putInt("btbp_2", btbp_2);
                        editor.putInt("version", version);
                        editor.putBoolean("xso_0", xso_0);
                        editor.putBoolean("xso_1", xso_1);
                        editor.commit();

                        // Sends the new values in the same order as at startup, so native code
                        // receives them without a restart.
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                j.st3(t3_0, t3_1, t3_2);
                                j.st2(t2_0, t2_1);
                                j.sgtbp(gtbp_0, gtbp_1, gtbp_2);
                                j.sgsp(gsp_0, gsp_1, gsp_2);
                                j.sg2sp(g2sp_0, g2sp_1, g2sp_2);
                                j.smmtbp(mmtbp_0, mmtbp_1, mmtbp_2);
                                j.sbtbp(btbp_0, btbp_1, btbp_2);
                                j.sxso(xso_0, xso_1);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Reapplies the hidden-bar flags each time the window gets focus back, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @SuppressLint("NewApi")
    private void hideNavigationBar() {
        try {
            // The flag set below uses SYSTEM_UI_FLAG_IMMERSIVE_STICKY, which KitKat introduced, so
            // older versions skip this and keep their bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // for new api versions.
                View decorView = getWindow().getDecorView();
                // hide navigation bar: SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // hide status bar: SYSTEM_UI_FLAG_FULLSCREEN
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;

                decorView.setSystemUiVisibility(uiOptions);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the device footer that sendEmail appends to each mail body: model, OS release,
     * language and country, and the version name when the package lookup works. The version name
     * also goes to native code on the GL thread.
     */
    private void initEmailData() {
        Constants.emailOtherInfo = "OS:Android\n" + "Device:" + Build.MODEL + "\nOS Version:" + Build.VERSION.RELEASE
                + "\nLanguage:" + Locale.getDefault().getLanguage() + "\n" + "Country:"
                + Locale.getDefault().getCountry() + "\n";

        try {
            final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Constants.emailOtherInfo += "Version:" + versionName + "\n";

            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    j.ngv(versionName);
                }
            });

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        // The marker line and blank lines are appended even when the version lookup failed.
        Constants.emailOtherInfo += "----DO NOT DELETE----\n\n\n\n\n";
    }

    /**
     * Run by showExitDialogDefault when the user confirms quitting.
     */
    private interface QuitEvent {
        public void quit();
    }

    /**
     * The Handler is created on the thread running onCreate, so every message is handled on the UI
     * thread, where dialogs, toasts and pay SDK calls belong. Each case reads the Constants fields
     * its j sender set before posting, so those fields must be written before the message is sent.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        Constants.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case Constants.SHOW_QUIT:
                    // The SDK shows its own exit prompt; on confirmation the activity is finished
                    // and the process ends, and cancel does nothing.
                    EgamePay.exit(context, new EgameExitListener() {

                        public void cancel() {
                        }

                        public void exit() {
                            context.finish();
                            System.exit(0);
                        }
                    });
                    break;
                case Constants.SHOW_TOAST:
                    Toast.makeText(getApplicationContext(), Constants.Toast_str, Toast.LENGTH_SHORT).show();
                    break;
                case Constants.SHOW_PAY:
                    // All three outcomes read Constants.checkOutIndex when the result arrives, not
                    // when payment starts, so a later j.p call in the meantime changes the index
                    // that gets reported.
                    EgamePayListener payListener = new EgamePayListener() {

                        public void payCancel(Map<String, String> arg0) {
                            doPayFail(Constants.checkOutIndex);
                        }

                        public void payFailed(Map<String, String> arg0, int arg1) {
                            doPayFail(Constants.checkOutIndex);
                        }

                        public void paySuccess(Map<String, String> arg0) {
                            doPayEnd(Constants.checkOutIndex);
                        }
                    };
                    HashMap<String, String> payParams = new HashMap<String, String>();
                    // The alias is TOOL followed by the checkoutId entry at checkOutIndex, so the
                    // index must be a valid position in Constants.checkoutId.
                    payParams.put("toolsAlias", "TOOL" + Constants.checkoutId[Constants.checkOutIndex]);
                    payParams.put("priority", "道具");
                    EgamePay.pay(Swat2Actitvity.this, payParams, payListener);

                    break;
                case Constants.SHOW_PROGRESS:
                    showProgressDialog();
                    break;
                case Constants.DISMISS_PROGRESS:
                    dismissProgressDialog();
                    break;
                case Constants.SHOW_GIFT_DIALOG:
                    showGiftDialog();
                    break;
                case Constants.SAVE_NOTI_SWITCH:
                    // Saves the value that j.ps stored just before posting this message.
                    DefaultPreferenceUtil.setBoolean(getApplicationContext(), "IS_NOTIFICATION_ON",
                            Constants.isNotiOn);
                    break;
                case Constants.CHECK_NOTI_SWITCH:
                    checkNoti();
                    break;
                case Constants.SEND_EMAIL:
                    sendEmail();
                    break;
                case Constants.SHOW_MORE_GAME:
                    showMoreGame();
                    break;
                default:
                    break;
                }
            }
        };
    }

    public void initCheckout() {
    }

    /**
     * Reports a successful purchase to native code on the GL thread. Indexes outside 0 to
     * payCost.length-1 are dropped with no call; with 8 prices, index 7 is passed on and index 8
     * is ignored.
     */
    public void doPayEnd(int paymentIndex) {
        if (paymentIndex >= 0 && paymentIndex < Constants.payCost.length) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    j.np(paymentIndex);
                }
            });
        }
    }

    /**
     * Same bounds check as doPayEnd; cancels and failures both end up in j.pf.
     */
    public void doPayFail(int paymentIndex) {
        if (paymentIndex >= 0 && paymentIndex < Constants.payCost.length) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    j.pf(paymentIndex);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Marks the game as in front, removes any pending notification, and refreshes
        // FIRST_OPEN_TIME.
        DefaultPreferenceUtil.setBoolean(getApplicationContext(), "IS_ON_FRONT", true);

        AlarmNotification.cancelNoti(getApplicationContext());

        checkFirstOpenTime();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: clears the foreground flag, then hands notification scheduling to
        // AlarmNotification.pushToAlarm.
        DefaultPreferenceUtil.setBoolean(getApplicationContext(), "IS_ON_FRONT", false);

        AlarmNotification.pushToAlarm(getApplicationContext());

        super.onPause();
    }

    /**
     * Asks for a gift code. A nonblank trimmed code shows the spinner and goes to native code on
     * the GL thread; a blank one only posts a toast. The spinner stays up until something sends
     * DISMISS_PROGRESS.
     */
    private void showGiftDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.input_text, null);

        final EditText et = view.findViewById(R.id.input);
        et.setHint(R.string.gift_hint_text);

        new AlertDialog.Builder(this).setTitle(R.string.input_gift_id).setView(view).setMessage(R.string.gift_more)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        final String giftID = et.getText().toString().trim();
                        if (StringUtil.isNotEmpty(giftID)) {
                            // Posted through the handler, so the spinner appears only after this
                            // click callback returns.
                            Constants.handler.sendEmptyMessage(Constants.SHOW_PROGRESS);
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    j.ncm(giftID);
                                }
                            });
                        } else {
                            j.ut(getString(R.string.gift_id_empty));
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showProgressDialog() {
        // Built once and made non-cancelable, so the spinner can only be closed by a
        // DISMISS_PROGRESS message.
        if (_dialog == null) {
            _dialog = new ProgressDialog(this);
            _dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            _dialog.setTitle("");
            _dialog.setMessage(getString(R.string.loading));
            _dialog.setCancelable(false);
        }

        _dialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing if the spinner was never created.
        if (_dialog != null) {
            _dialog.dismiss();
        }
    }

    private void checkNoti() {
        // Defaults to on when the switch was never saved, then reports the value to native code on
        // the GL thread.
        final boolean isNotificationOn = DefaultPreferenceUtil.getBoolean(getApplicationContext(),
                "IS_NOTIFICATION_ON", true);
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                j.nin(isNotificationOn);
            }
        });
    }

    /**
     * Opens a chooser for the mail that j.ue described, with the initEmailData footer added to the
     * body. If no app can handle it, a toast is posted instead.
     */
    private void sendEmail() {
        // ACTION_SENDTO with mailto data limits the choice to apps that handle that scheme.
        Intent emailintent = new Intent(Intent.ACTION_SENDTO);

        // to email address
        emailintent.setData(Uri.parse("mailto:" + Constants.email_add));

        // email title
        emailintent.putExtra(Intent.EXTRA_SUBJECT, Constants.email_title);

        // email content
        emailintent.putExtra(Intent.EXTRA_TEXT, Constants.email_content + Constants.emailOtherInfo);

        try {
            startActivity(Intent.createChooser(emailintent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            j.ut(getString(R.string.no_email_client));
        }
    }

    /**
     * Joins language and country with an underscore, e.g. en_US; when no country is set, the
     * result is en_.
     */
    public String getLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return language + "_" + country;
    }

    /**
     * Stores the current time when nothing is stored yet (0) or when the stored time falls on an
     * earlier day. Days are whole 86,400,000 ms spans since the epoch, in UTC. A stored 90,000,000
     * is day 1: a current time of 180,000,000 is day 2, so it is replaced; 170,000,000 is still
     * day 1, so it is kept.
     */
    private void checkFirstOpenTime() {
        long time = System.currentTimeMillis();

        long firstTime = DefaultPreferenceUtil.getLong(getApplicationContext(), "FIRST_OPEN_TIME", 0);
        if (firstTime > 0) {
            int daylast = (int) (firstTime / TimeUnit.DAYS.toMillis(1));
            int nowDay = (int) (time / TimeUnit.DAYS.toMillis(1));
            if (nowDay > daylast) {
                DefaultPreferenceUtil.setLong(getApplicationContext(), "FIRST_OPEN_TIME", time);
            }
        } else {
            DefaultPreferenceUtil.setLong(getApplicationContext(), "FIRST_OPEN_TIME", time);
        }
    }

    /**
     * Yes dismisses and runs the given QuitEvent, or ends the process when the event is null; No
     * only dismisses.
     */
    private void showExitDialogDefault(final QuitEvent event) {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.banner_quit_question)
                .setPositiveButton(getString(R.string.banner_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (event != null) {
                            event.quit();
                        } else {
                            System.exit(0);
                        }
                    }
                }).setNegativeButton(getString(R.string.banner_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }

    /**
     * Returns JSON holding the Wi-Fi MAC and a device id. The id falls back from the telephony id
     * to the MAC, then to ANDROID_ID, each time the earlier value is null or empty. Any exception,
     * such as a denied permission, makes the result null.
     */
    public static String getDeviceInfo(Context context) {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);

            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showMoreGame() {
        EgamePay.moreGame(this);
    }

    public static String[] mmString = new String[] { "30000924402805", "30000924402806", "30000924402807",
            "30000924402808", "30000924402801", "30000924402802", "30000924402803", "30000924402804",

            "30000924402809", "30000924402810", "30000924402811", "30000924402812",

            "30000924402810", "30000924402811", "30000924402813", "30000924402810" };

    /**
     * Sends body as a form-encoded POST and joins the response lines with their line breaks
     * removed. Any exception returns network-error, including an HTTP error status, which makes
     * getInputStream throw.
     */
    private String doHttpPost(String URI, String body) {
        final StringBuffer sb = new StringBuffer("");
        try {
            URL url = new URL(URI);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // writeBytes writes only the low byte of each char, so the body must stay ASCII, as
            // the numeric form fields here do.
            out.writeBytes(body);
            out.flush();
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                line = new String(line.getBytes(), "utf-8");
                sb.append(line);
            }
            reader.close();

            conn.disconnect();
            return sb.toString();
        } catch (Exception e) {
            return "network-error";
        }
    }

    private int getVersionCode() {
        // Returns 100 if the package lookup fails.
        int version = 100;

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (NameNotFoundException e) {
        }

        return version;
    }
}
