/*
 * Exercises MainActivity's Settings tab: the spinners for step goal, weight, length and gender,
 * and the notification switch. choose selects a position, runs queued main-looper work so the
 * selection listener fires, and returns the label it updated. The tests then read the default
 * preferences to see what each choice stored. A stop and restart checks that the choices come back
 * into the labels and the goal line. The switch test starts the step-counting service and finds no
 * notification with id 0 once the switch is off.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.Spinner;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;
import bem.trackerapp.weightloss.stepcounter.service.StepCountingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Settings tab of MainActivity, with the profile finished. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the default preferences the tab writes its choices to.
     */
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    private ActivityController<MainActivity> openSettings() {
        // Both profile flags are set false before the activity is built, as openReport does. Tab 2
        // is Settings.
        pref.edit().putBoolean("CheckMale", false).putBoolean("CheckProfile", false).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the label text after the selection listener has run.
     */
    private static String choose(Activity activity, int spinner, int position, int label) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(label)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choicesSetTheLabelsAndPreferencesAndComeBackOnReturn() {
        ActivityController<MainActivity> controller = openSettings();
        MainActivity main = controller.get();

        assertEquals("1500 ", choose(main, R.id.spinChangeStep, 4, R.id.txtSetStep));
        // The label pads the goal to five characters, so 1500 shows as "1500 ", but the stored
        // goal has no padding.
        assertEquals("1500", pref.getString("GoalStep", null));
        assertEquals(4, pref.getInt("PositionStep", -1));
        // Weight position 1 is 40 kg and each position adds 1, so position 26 is 40 + 25 = 65. The
        // stored value keeps the padding and drops the unit.
        assertEquals("    65 Kg", choose(main, R.id.spinChangeWeigh, 26, R.id.txtSetWeigh));
        assertEquals("65   ", pref.getString("Weigh", null));
        // Length position 1 is 48 cm, so position 13 is 48 + 12 = 60.
        assertEquals("    60 cm", choose(main, R.id.spinChangeLength, 13, R.id.txtSetLength));
        assertEquals("60   ", pref.getString("Leng", null));
        assertEquals("Female", choose(main, R.id.spinChangeGender, 2, R.id.txtSetGender));
        assertEquals(2, pref.getInt("PositionGender", -1));

        // The blank first entry keeps the last real choice.
        assertEquals("1500 ", choose(main, R.id.spinChangeStep, 0, R.id.txtSetStep));
        assertEquals("    65 Kg", choose(main, R.id.spinChangeWeigh, 0, R.id.txtSetWeigh));
        assertEquals("    60 cm", choose(main, R.id.spinChangeLength, 0, R.id.txtSetLength));
        assertEquals("Female", choose(main, R.id.spinChangeGender, 0, R.id.txtSetGender));

        // Stopping writes the gender text to preferences, and the step goal and its position stay
        // as chosen.
        controller.pause().stop();
        assertEquals("Female", pref.getString("Gender", null));
        assertEquals(4, pref.getInt("PositionStep", -1));
        assertEquals("1500", pref.getString("GoalStep", null));
        // After the restart the labels are filled from preferences, and the goal line reads "Goal
        // " followed by the stored goal.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1500 ", text(main, R.id.txtSetStep));
        assertEquals("    65 Kg", text(main, R.id.txtSetWeigh));
        assertEquals("    60 cm", text(main, R.id.txtSetLength));
        assertEquals("Female", text(main, R.id.txtSetGender));
        assertEquals("Goal 1500", text(main, R.id.txtGoal));
    }

    @Test
    public void tappingTheSwitchFlipsTheNotificationThatTheStepServiceFollows() {
        MainActivity main = openSettings().get();
        SwitchCompat noti = main.findViewById(R.id.swtNoti);
        // With no "noti" value stored, the switch starts checked.
        assertTrue(noti.isChecked());

        noti.performClick();
        assertFalse(noti.isChecked());
        // The default given is the opposite of the expected value, so this check fails unless the
        // key was actually written.
        assertFalse(pref.getBoolean("noti", true));
        // A fresh service is created and started after the switch is turned off. With the switch
        // off, it leaves no notification with id 0.
        Robolectric.buildService(StepCountingService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(0));

        noti.performClick();
        assertTrue(noti.isChecked());
        assertTrue(pref.getBoolean("noti", false));
    }

    @Test
    public void labelsAndStoredValuesAtBothEndsOfTheLists() {
        MainActivity main = openSettings().get();
        // At the list ends, step position 1 gives 10, padded to "10   ", and position 33 gives
        // 90000, which fills all five characters.
        assertEquals("10   ", choose(main, R.id.spinChangeStep, 1, R.id.txtSetStep));
        assertEquals("10", pref.getString("GoalStep", null));
        assertEquals("90000", choose(main, R.id.spinChangeStep, 33, R.id.txtSetStep));
        assertEquals("90000", pref.getString("GoalStep", null));
        assertEquals("    40 Kg", choose(main, R.id.spinChangeWeigh, 1, R.id.txtSetWeigh));
        assertEquals("40   ", pref.getString("Weigh", null));
        // Weight position 60 is 40 + 59 = 99.
        assertEquals("    99 Kg", choose(main, R.id.spinChangeWeigh, 60, R.id.txtSetWeigh));
        assertEquals("99   ", pref.getString("Weigh", null));
        assertEquals("    48 cm", choose(main, R.id.spinChangeLength, 1, R.id.txtSetLength));
        assertEquals("48   ", pref.getString("Leng", null));
        // Length position 68 is 48 + 67 = 115. The three digits use one of the label's padding
        // spaces, so "cm" follows the number directly, and the stored value is "115  ".
        assertEquals("    115cm", choose(main, R.id.spinChangeLength, 68, R.id.txtSetLength));
        assertEquals("115  ", pref.getString("Leng", null));
    }
}
