/*
 * Runs StepCountingService under Robolectric against shadow step counter and step detector
 * sensors, which @Before adds so the service can register for them when it starts. start() creates
 * the service, delivers a start command and idles the main looper, which lets its first "dm"
 * broadcast go out; lastDm() picks the newest such broadcast from those Robolectric records. The
 * tests check the per-second broadcast of steps and seconds, the notification and the preference
 * that turns it off, and how the counter sensor's first nonzero reading after each start becomes
 * the baseline.
 */
package bem.trackerapp.weightloss.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class StepCountingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private final Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
    private ShadowSensorManager sensors;

    @Before
    public void phoneWithStepSensors() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);
        sensors.addSensor(detector);
    }

    /**
     * Robolectric calls each registered listener directly, so the service's fields change before
     * this returns, without idling the looper.
     */
    private void send(Sensor sensor, float value) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build(), sensor);
    }

    private ServiceController<StepCountingService> start() {
        ServiceController<StepCountingService> service =
                Robolectric.buildService(StepCountingService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Scans every recorded broadcast, since other actions may follow the last dm; gives null when
     * none was sent.
     */
    private Intent lastDm() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("dm".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void countsDetectedStepsAndBroadcastsThemEverySecondWithItsNotification() {
        // Stored totals are the starting point: the first broadcast carries 40 steps and 30
        // seconds.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("DetectedStep", 40).putInt("CountUp", 30).commit();
        ServiceController<StepCountingService> service = start();
        assertTrue(sensors.hasListener(service.get(), counter));
        assertTrue(sensors.hasListener(service.get(), detector));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(0));
        assertEquals(40, lastDm().getIntExtra("Detected_Step_Int", -1));
        assertEquals(30, lastDm().getIntExtra("CountUp", -1));

        send(detector, 1f);
        send(detector, 1f);
        // Two detector events add 2 steps and three seconds add 3: 40 + 2 = 42 and 30 + 3 = 33.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(42, lastDm().getIntExtra("Detected_Step_Int", -1));
        assertEquals(33, lastDm().getIntExtra("CountUp", -1));

        service.destroy();
        assertNull(shadowOf(notifications).getNotification(0));
        // Destroy removes notification 0 and stops the ticks, so the broadcast count stays the
        // same after three more seconds.
        int sent = shadowOf(app).getBroadcastIntents().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());

        // A stopped service stops listening, so after a new start each event adds one step.
        assertFalse(sensors.hasListener(service.get(), detector));
        start();
        // Steps after the restart are checked relative to the value its first broadcast carries.
        int from = lastDm().getIntExtra("Detected_Step_Int", -1);
        send(detector, 1f);
        send(detector, 1f);
        send(detector, 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(from + 3, lastDm().getIntExtra("Detected_Step_Int", -1));
    }

    @Test
    public void notificationFollowsThePreference() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("noti", false).commit();
        start();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void stepCounterCountsFromItsFirstNonZeroReadingAfterEachStart() {
        // The test shares the service's package, so it can read the counting fields directly.
        ServiceController<StepCountingService> service = start();
        // A reading of 0 does not become the baseline; 5000 does, so 5012 gives 12 new steps.
        send(counter, 0f);
        assertEquals(0, service.get().stepCounter);
        send(counter, 5000f);
        send(counter, 5012f);
        assertEquals(12, service.get().newStepCounter);

        // A second start command drops the baseline: 6000 becomes the new base, giving 0, and 6003
        // gives 3.
        service.startCommand(0, 2);
        send(counter, 6000f);
        assertEquals(0, service.get().newStepCounter);
        send(counter, 6003f);
        assertEquals(3, service.get().newStepCounter);
        assertFalse(service.get().serviceStopped);
    }
}
