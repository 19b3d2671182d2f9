// Stand-in for the Android device that installs and starts the game, which is not part of this
// project. `mvn test -Dtest=Launcher` runs it under Robolectric: the manifest's application is
// created, the installed package gets a signing signature (as an installer gives it), the
// switch-config server stand-in starts, and the launcher activity, found through the manifest's
// MAIN/LAUNCHER filter, is created, resumed and paused. It prints what the game was told and the
// preferences the app wrote. Tests start the game through launch() as well.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import switchconfig.SwitchConfigServer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static final String SIGNATURE = "3082025d30820146a003020102";

    /** Installs the signature and creates, starts and resumes the manifest's launcher activity. */
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] { new Signature(SIGNATURE) };
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** What the game stand-in was told so far, one "<name> <args>" line each. */
    public static List<String> gameLog() {
        return ShadowLog.getLogsForTag("game").stream().map(item -> item.msg).toList();
    }

    /** Waits up to 10 seconds for the condition, such as what the app's own threads bring. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
    }

    @Test
    public void start() throws Exception {
        SwitchConfigServer server = new SwitchConfigServer(SwitchConfigServer.CONFIG);
        server.useProxy();
        try {
            ActivityController<Activity> game = launch();
            await(() -> gameLog().stream().filter(line -> line.startsWith("sxso")).count() == 2);
            game.pause();
            System.out.println("== the game was told:");
            gameLog().forEach(System.out::println);
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== default preferences: "
                    + new TreeMap<>(PreferenceManager.getDefaultSharedPreferences(app).getAll()));
            System.out.println("== SwitchData preferences: "
                    + new TreeMap<>(app.getSharedPreferences("SwitchData", 0).getAll()));
        } finally {
            server.stop();
        }
    }
}
