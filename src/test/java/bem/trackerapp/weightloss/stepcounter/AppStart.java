/*
 * Drives the app in Robolectric, starting from the launch intent and moving through each screen.
 * It prints its progress with a [start] prefix and renders each screen with native graphics at the
 * 360 by 640 dp size set by @Config. The country server runs in the same process, and its URL
 * reaches the app through a system property set before any activity starts. The helpers open, next
 * and png all idle the main looper, so posted work and layout are finished before views are read
 * or drawn.
 */
package bem.trackerapp.weightloss.stepcounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.util.HelperUtils;

import countryservice.CountryServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, with the country server from stubs/ on this machine: the
 * manifest's launcher activity, its close button after 7 s, then MainActivity's first-run panels
 * (gender, then 65 kg and 170 cm) and its three tabs. Each screen reached is written as a PNG
 * under target/screens. It is not a test of the suite (its name does not end in Test); the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    /**
     * This is a relative path, so screenshots land under the run's working directory. start()
     * calls mkdirs on it before the first PNG is written.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Port 0 is passed in, and the URL below is built from the port that start() returns.
        CountryServer server = new CountryServer(0);
        // The property must be set before the first activity is built. HelperUtils reads it each
        // time it builds the client and falls back to port 8089 when it is absent.
        System.setProperty(HelperUtils.COUNTRY_SERVICE_URL, "http://localhost:" + server.start() + "/");
        screens.mkdirs();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Starting from the launch intent exercises the manifest's launcher entry rather than
            // a hard-coded activity class.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity sub = open(launch);
            say("Launched " + sub.getClass().getSimpleName() + "; close button visible: "
                    + (sub.findViewById(R.id.imgClose).getVisibility() == View.VISIBLE));
            // Advances the main looper's clock by 7 s, running anything posted with a delay up to
            // that point, without any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            say("After 7 s, close button visible: " + (sub.findViewById(R.id.imgClose).getVisibility() == View.VISIBLE));
            png(sub, "1-subscription.png");

            sub.findViewById(R.id.imgClose).performClick();
            Activity main = next(sub);
            png(main, "2-main-gender.png");
            main.findViewById(R.id.btnNextGender).performClick();
            ((Spinner) main.findViewById(R.id.spinPWeigh)).setSelection(26);
            ((Spinner) main.findViewById(R.id.spinProHeight)).setSelection(26);
            png(main, "3-main-profile.png");
            say("Profile: " + ((TextView) main.findViewById(R.id.txtPWeight)).getText() + ", "
                    + ((TextView) main.findViewById(R.id.txtPHeight)).getText());
            main.findViewById(R.id.btnProStart).performClick();
            main = next(main);

            TabLayout tabs = main.findViewById(R.id.tabLayout);
            String[] files = {"4-main-today.png", "5-main-report.png", "6-main-settings.png"};
            // The loop assumes there are no more tabs than entries in files, which holds three
            // names.
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                say("Tab " + tabs.getTabAt(i).getText() + " selected");
                png(main, files[i]);
            }
            // Polls every 100 ms, at most 50 times (about 5 s), and stops as soon as countryCode
            // is present. If null is printed, no code was stored in time.
            for (int i = 0; i < 50 && country(context) == null; i++) {
                Thread.sleep(100);
            }
            say("countryCode kept from the country server: " + country(context));
        } finally {
            // The server is stopped in finally, so it shuts down even when a step throws.
            server.stop();
        }
    }

    private static String country(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("countryCode", null);
    }

    /**
     * Builds the activity from the intent that the previous activity started, as Robolectric
     * recorded it. If nothing was started, the intent is null and open throws a
     * NullPointerException.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = open(intent);
        say(from.getClass().getSimpleName() + " opened " + activity.getClass().getSimpleName());
        return activity;
    }

    /**
     * Resolves the class from the intent's explicit component, so the intent must name one.
     * setup() runs create, start and resume and then makes the activity visible.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling first lets pending layout finish, since a view with zero width or height cannot
     * produce a bitmap. The decor view is drawn at its laid-out size into an ARGB bitmap and
     * written as PNG at quality 100.
     */
    private void png(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("Wrote " + file.getPath());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
