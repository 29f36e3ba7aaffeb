/*
 * Checks the daily reset from end to end: the test seeds nonzero counts and slot keys, launches
 * MainActivity so it schedules its alarm, fires that alarm's PendingIntent and idles the main
 * looper. It then expects every seeded key zeroed, CheckPlay set true, and notification 100 posted
 * with the reset text and a content intent for MainActivity.
 */
package bem.trackerapp.weightloss.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Test
    public void theDailyAlarmZeroesTheCountsAndSlotsAndPostsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences.Editor edit = pref.edit().putInt("DetectedStep", 900).putInt("CountUp", 300)
                .putBoolean("CheckPlay", false);
        // Each slot holds its own nonzero index, so a zero afterwards can only come from the
        // reset; hourSave and timeSave span 1 to 24, saveTime and storedValue 2 to 8.
        for (int slot = 1; slot <= 24; slot++) {
            edit.putLong("hourSave" + slot, slot).putLong("timeSave" + slot, slot);
        }
        for (int slot = 2; slot <= 8; slot++) {
            edit.putLong("saveTime" + slot, slot).putInt("storedValue" + slot, slot);
        }
        edit.commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, pref.getInt("DetectedStep", -1));
        assertEquals(0, pref.getInt("CountUp", -1));
        for (int slot = 1; slot <= 24; slot++) {
            // Getters must match the stored types, long here and int for storedValue, since
            // SharedPreferences throws ClassCastException on a mismatch.
            assertEquals(0, pref.getLong("hourSave" + slot, -1));
            assertEquals(0, pref.getLong("timeSave" + slot, -1));
        }
        for (int slot = 2; slot <= 8; slot++) {
            assertEquals(0, pref.getLong("saveTime" + slot, -1));
            assertEquals(0, pref.getInt("storedValue" + slot, -1));
        }
        assertTrue(pref.getBoolean("CheckPlay", false));

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
        assertEquals("Reset Step Success", shadowOf(posted).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
