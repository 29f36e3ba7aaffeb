/*
 * Drives the Today tab of MainActivity under Robolectric, feeding it step counts in two ways:
 * through a built StepCountingService whose step detector is fed by a shadow SensorManager, and
 * directly through the "dm" broadcast that dm() sends with the service's action and extras.
 * launch() runs the activity through setup and idles the paused main looper, so posted work has
 * run before any check. Each test then reads the rendered TextViews, the preferences the tab
 * writes, and the service starts and broadcasts that Robolectric records, so preferences must be
 * seeded before launch to affect the screen.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;
import bem.trackerapp.weightloss.stepcounter.service.StepCountingService;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.time.Duration;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The Today tab of MainActivity, with the profile finished (65 kg, 170 cm). */
@RunWith(RobolectricTestRunner.class)
public class Fragment_TodayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void profileFinished() {
        // commit() writes synchronously, so the values are in place before launch; CheckProfile
        // false is the finished state, since the unfinished-profile test sets it true.
        pref.edit().putBoolean("CheckMale", false).putBoolean("CheckProfile", false)
                .putInt("PositionWeigh", 26).putInt("PositionHeight", 26).commit();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper delivers the broadcast to the tab's receiver before the caller reads
     * the views.
     */
    private void dm(int steps, int seconds) {
        app.sendBroadcast(new Intent("dm").putExtra("Detected_Step_Int", steps).putExtra("CountUp", seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        // getNextStartedService takes the oldest recorded start off Robolectric's queue, so each
        // call sees a different intent, and null once none is left; Robolectric only records a
        // start and never runs the service.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheServiceCountsAndCelebratesTheGoal() {
        MainActivity main = launch();
        assertEquals("Goal 500", text(main, R.id.txtGoal));
        assertEquals("0", text(main, R.id.txtStep));
        assertEquals("00:00", text(main, R.id.txtTime));
        assertEquals("0.00", text(main, R.id.txtCalo));
        assertEquals("Pause", text(main, R.id.btnStart));
        // Because that start is only recorded, the test builds its own service instance below to
        // produce counts.
        assertEquals(StepCountingService.class.getName(), started());

        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        sensors.addSensor(detector);
        ServiceController<StepCountingService> service =
                Robolectric.buildService(StepCountingService.class).create().startCommand(0, 1);
        for (int i = 0; i < 1000; i++) {
            sensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1f}).build(), detector);
        }
        // The service broadcasts once a second with the elapsed time, so 125 seconds shows as 2
        // minutes 5 seconds, 02:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));

        assertEquals("1000", text(main, R.id.txtStep));
        assertEquals("02:05", text(main, R.id.txtTime));
        // With 65 kg, 1000 steps give 35.73; the 90 kg test expects 49.48, about 35.73 × 90 / 65.
        assertEquals("35.73", text(main, R.id.txtCalo));
        assertEquals("0.71", text(main, R.id.txtKm));
        // The ring holds the raw step count, so at 1000 it stands at twice the goal of 500.
        assertEquals(1000f, ((CircleProgressbar) main.findViewById(R.id.cicleProgress)).getProgress(), 0f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnSuccess).getVisibility());
        assertEquals("500", text(main, R.id.txtSuccess));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ani).getVisibility());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Closing the panel hides both views, stores CheckFire false and starts the confetti.
        main.findViewById(R.id.imgSuccess).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.lnSuccess).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ani).getVisibility());
        assertFalse(pref.getBoolean("CheckFire", true));
        assertTrue(((KonfettiView) main.findViewById(R.id.viewKonfetti)).isActive());
        service.destroy();
    }

    @Test
    public void pauseStopsTheCountStartResumesItAndResetZeroesIt() {
        MainActivity main = launch();
        dm(120, 70);
        assertEquals("120", text(main, R.id.txtStep));
        assertEquals("01:10", text(main, R.id.txtTime));

        // Pausing stops the service, shows Start and stores CheckPlay false; the broadcast after
        // it leaves the count at 120.
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("Start", text(main, R.id.btnStart));
        assertEquals(StepCountingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(pref.getBoolean("CheckPlay", true));
        dm(300, 80);
        assertEquals("120", text(main, R.id.txtStep));

        // Drops the start recorded at launch, so started() below sees the one made by this click.
        shadowOf(app).clearStartedServices();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("Pause", text(main, R.id.btnStart));
        assertEquals(StepCountingService.class.getName(), started());
        assertTrue(pref.getBoolean("CheckPlay", false));
        // After resuming, the broadcast replaces the count with 150 rather than adding to 120.
        dm(150, 90);
        assertEquals("150", text(main, R.id.txtStep));

        main.findViewById(R.id.btnReset).performClick();
        assertEquals("0", text(main, R.id.txtStep));
        assertEquals("00:00", text(main, R.id.txtTime));
        // The -1 defaults tell a missing key from a stored zero.
        assertEquals(0, pref.getInt("DetectedStep", -1));
        assertEquals(0, pref.getInt("CountUp", -1));
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("okReset", last.getAction());
    }

    @Test
    public void caloriesFollowTheStoredWeightAndPauseKeepsIt() {
        pref.edit().putString("Weigh", "90   ").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        dm(1000, 60);
        assertEquals("49.48", text(controller.get(), R.id.txtCalo));
        controller.pause();
        // Double.parseDouble ignores surrounding whitespace, so this holds whether pause rewrote
        // Weigh or left "90   " in place; a missing key gives null and the parse throws.
        assertEquals(90, Double.parseDouble(pref.getString("Weigh", null)), 0);
    }

    @Test
    public void pauseWithTheProfileUnfinishedStopsCounting() {
        pref.edit().putBoolean("CheckProfile", true).commit();
        MainActivity main = launch();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("Start", text(main, R.id.btnStart));
        assertFalse(pref.getBoolean("CheckPlay", true));
    }

    @Test
    public void elapsedTimeIsShownAsMinutesAndSeconds() {
        MainActivity main = launch();
        // Each pair is seconds and the expected minutes:seconds text, e.g. 754 s is 12 min 34 s,
        // 12:34, and 605 s is 10:05.
        int[] seconds = {5, 45, 125, 135, 605, 754};
        String[] shown = {"00:05", "00:45", "02:05", "02:15", "10:05", "12:34"};
        for (int i = 0; i < seconds.length; i++) {
            dm(10, seconds[i]);
            assertEquals(shown[i], text(main, R.id.txtTime));
        }
    }

    @Test
    public void aGoalThatIsNotAWholeNumberCountsWithoutCelebrating() {
        // A goal stored as 500.0 is shown as written, and 600 steps, past it, still leave the
        // success panel hidden.
        pref.edit().putString("GoalStep", "500.0").commit();
        MainActivity main = launch();
        assertEquals("Goal 500.0", text(main, R.id.txtGoal));
        dm(600, 10);
        assertEquals("600", text(main, R.id.txtStep));
        assertEquals(View.GONE, main.findViewById(R.id.lnSuccess).getVisibility());
    }
}
