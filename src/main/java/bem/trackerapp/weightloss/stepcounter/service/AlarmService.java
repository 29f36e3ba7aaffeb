/*
 * Reacts to a broadcast by zeroing the stored step counters and numbered time values in the
 * default SharedPreferences, then posting a notification that opens MainActivity when tapped.
 * StepCountingService reads DetectedStep and CountUp back when it starts, so a service started
 * after this reset counts from zero. The receiver only writes preferences; it leaves the service's
 * static counters in memory unchanged.
 */
package bem.trackerapp.weightloss.stepcounter.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;

public class AlarmService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        SharedPreferences.Editor edi = sp.edit();
        // DetectedStep and CountUp must stay ints, because reading a key with the wrong type
        // throws ClassCastException. The block below zeroes 24 hourSave and 24 timeSave keys, plus
        // 7 saveTime and 7 storedValue keys numbered 2 to 8.
        edi.putInt("DetectedStep", 0);
        edi.putInt("CountUp", 0);
        edi.putLong("hourSave1", 0);
        edi.putLong("hourSave2", 0);
        edi.putLong("hourSave3", 0);
        edi.putLong("hourSave4", 0);
        edi.putLong("hourSave5", 0);
        edi.putLong("hourSave6", 0);
        edi.putLong("hourSave7", 0);
        edi.putLong("hourSave8", 0);
        edi.putLong("hourSave9", 0);
        edi.putLong("hourSave10", 0);
        edi.putLong("hourSave11", 0);
        edi.putLong("hourSave12", 0);
        edi.putLong("hourSave13", 0);
        edi.putLong("hourSave14", 0);
        edi.putLong("hourSave15", 0);
        edi.putLong("hourSave16", 0);
        edi.putLong("hourSave17", 0);
        edi.putLong("hourSave18", 0);
        edi.putLong("hourSave19", 0);
        edi.putLong("hourSave20", 0);
        edi.putLong("hourSave21", 0);
        edi.putLong("hourSave22", 0);
        edi.putLong("hourSave23", 0);
        edi.putLong("hourSave24", 0);
        edi.putLong("timeSave1", 0);
        edi.putLong("timeSave2", 0);
        edi.putLong("timeSave3", 0);
        edi.putLong("timeSave4", 0);
        edi.putLong("timeSave5", 0);
        edi.putLong("timeSave6", 0);
        edi.putLong("timeSave7", 0);
        edi.putLong("timeSave8", 0);
        edi.putLong("timeSave9", 0);
        edi.putLong("timeSave10", 0);
        edi.putLong("timeSave11", 0);
        edi.putLong("timeSave12", 0);
        edi.putLong("timeSave13", 0);
        edi.putLong("timeSave14", 0);
        edi.putLong("timeSave15", 0);
        edi.putLong("timeSave16", 0);
        edi.putLong("timeSave17", 0);
        edi.putLong("timeSave18", 0);
        edi.putLong("timeSave19", 0);
        edi.putLong("timeSave20", 0);
        edi.putLong("timeSave21", 0);
        edi.putLong("timeSave22", 0);
        edi.putLong("timeSave23", 0);
        edi.putLong("timeSave24", 0);
        edi.putLong("saveTime2", 0);
        edi.putLong("saveTime3", 0);
        edi.putLong("saveTime4", 0);
        edi.putLong("saveTime5", 0);
        edi.putLong("saveTime6", 0);
        edi.putLong("saveTime7", 0);
        edi.putLong("saveTime8", 0);
        edi.putInt("storedValue2", 0);
        edi.putInt("storedValue3", 0);
        edi.putInt("storedValue4", 0);
        edi.putInt("storedValue5", 0);
        edi.putInt("storedValue6", 0);
        edi.putInt("storedValue7", 0);
        edi.putInt("storedValue8", 0);
        edi.putBoolean("CheckPlay", true);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // onReceive does not wait for the write.
        edi.apply();


        // StepCountingService builds an intent for the same activity with request code 0 as well,
        // so both notifications share one PendingIntent, which FLAG_UPDATE_CURRENT refreshes on
        // each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle("Solar Counter Steps");
        builder.setContentText("Reset Step Success");
        builder.setSmallIcon(R.drawable.ic_5);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        // Id 100 keeps this notice apart from the service's id 0, so neither replaces the other.
        notificationManager.notify(100, builder.build());
    }
}
