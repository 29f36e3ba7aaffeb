/*
 * Runs as a started service that listens to the step counter and step detector sensors, and once a
 * second broadcasts the detected step total and a tick count on the action "dm". onStartCommand
 * restores both totals from SharedPreferences, registers the sensors and starts a Handler loop.
 * onSensorChanged adds to the totals and the loop sends them out. onDestroy stops the loop,
 * unregisters the sensors and removes the notification.
 */
package bem.trackerapp.weightloss.stepcounter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;

public class StepCountingService extends Service implements SensorEventListener {
    private static final String TAG = "StepService";
    /**
     * Being public and static, it can be read from outside the service and keeps its value across
     * service instances in the same process.
     */
    public static int currentStepsDetected;
    public static int countUp;
    private final Handler handler = new Handler();
    Intent intent;
    NotificationManager notificationManager;
    boolean serviceStopped;
    int hour, minute;
    int stepCounter, newStepCounter;
    SensorManager sensorManager;
    Sensor stepCounterSensor, stepDetectorSensor;
    /**
     * Each run broadcasts, increments countUp and reschedules itself one second later, so countUp
     * grows by about one per second. Once serviceStopped is true, the next pending run does
     * nothing and the loop ends.
     */
    private Runnable updateBroadcastData = new Runnable() {
        public void run() {
            if (!serviceStopped) {
                broadcastSensorValue();
                countUp++;
                handler.postDelayed(this, 1000);

            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent("dm");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        stepCounterSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        stepDetectorSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        sensorManager.registerListener(this, stepCounterSensor,
                SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, stepDetectorSensor,
                SensorManager.SENSOR_DELAY_FASTEST);

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The current static value is the default, so with no saved key a restart keeps the
        // in-memory total rather than dropping to zero.
        currentStepsDetected = sp.getInt("DetectedStep", currentStepsDetected);
        countUp = sp.getInt("CountUp", countUp);

        // Resetting stepCounter to 0 makes the next TYPE_STEP_COUNTER event the new baseline.
        stepCounter = 0;
        newStepCounter = 0;
        serviceStopped = false;
        // Removing any pending run first stops repeated start commands from running two loops that
        // would each increment countUp.
        handler.removeCallbacks(updateBroadcastData);
        handler.post(updateBroadcastData);
        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceStopped = true;
        sensorManager.unregisterListener(this);
        dismissNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter reports a cumulative float since boot. Example: a first event of 5230
            // sets the baseline to 5230 and gives 0; a later 5245 gives newStepCounter 15.
            int stepsFromBoot = (int) event.values[0];
            if (stepCounter == 0) {
                stepCounter = stepsFromBoot; // contains the total stepsFromBoot since last reboot
            }

            newStepCounter = stepsFromBoot - stepCounter;
        }

        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // A step detector event carries 1.0 per detected step, so each event adds one.
            int currentInt = (int) event.values[0];
            currentStepsDetected = currentStepsDetected + currentInt;
        }

    }

    private void showNotification() {
        Boolean noti;

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        noti = sp.getBoolean("noti", true);

        if (noti) {


            Notification notification;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle("Step Counter – Weight Loss")
                            .setContentText("Pedometer session is running in the background!")
                            .setSmallIcon(R.mipmap.logo)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setDefaults(Notification.DEFAULT_ALL);


            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pi);

            notification = mBuilder.build();
            notificationManager.notify(0, notification);
        }
    }

    private void dismissNotification() {
        try {
            notificationManager.cancel(0);
        } catch (NullPointerException npe) {
            // no notification was shown, so the manager was never set
        }
    }

    private void broadcastSensorValue() {
        intent.putExtra("Detected_Step_Int", currentStepsDetected);
        intent.putExtra("CountUp", countUp);
        sendBroadcast(intent);
    }
}
