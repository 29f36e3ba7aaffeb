/*
 * Drives MainActivity's Report tab through broadcasts and lifecycle calls, then reads back what it
 * charts and stores. openReport sets a finished profile in the default preferences, selects tab 1
 * and runs queued main-looper work. dm sends the running step total and seconds under the action
 * "dm", and pausing the activity writes today's rows to four Room databases. The tests cover the
 * weekly and hourly charts built from the storedValue, hourSave and timeSave slots, how a new
 * total is split into the current hour, the reset button, replacement of the same day's row,
 * receiver registration across a restart, and the links to the day and week screens. The day and
 * week screen tests reuse openReport, dm and saveToday.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;
import bem.trackerapp.weightloss.stepcounter.activities.MainTodayActivity;
import bem.trackerapp.weightloss.stepcounter.activities.MainWeekActivity;
import bem.trackerapp.weightloss.stepcounter.database.RDBStepDay;
import bem.trackerapp.weightloss.stepcounter.database.RDBStepWeek;
import bem.trackerapp.weightloss.stepcounter.database.RDBTimeHour;
import bem.trackerapp.weightloss.stepcounter.database.RDBTimeWeek;
import bem.trackerapp.weightloss.stepcounter.model.StepDay;
import bem.trackerapp.weightloss.stepcounter.model.Test;
import bem.trackerapp.weightloss.stepcounter.model.TimeDay;
import bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import java.util.Calendar;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The Report tab of MainActivity, with the profile finished, and the rows it saves. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_ReportTest {
    /**
     * The weekly chart uses this colour for a day above 500 steps.
     */
    private static final int BLUE = Color.rgb(77, 166, 247);
    /**
     * The weekly chart uses this colour for a day of 500 steps or fewer.
     */
    private static final int GREY = Color.rgb(200, 200, 205);
    /**
     * These are the default preferences in which the tab keeps its slot values.
     */
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app());

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Today's weekday slot: Monday is 2 and Sunday is 8. */
    static int weekdaySlot() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 and Monday to Saturday 2 to 7, so only Sunday has to move, to
        // the end.
        return day == Calendar.SUNDAY ? 8 : day;
    }

    /** The current hour's slot: hours 1 to 23 are slots 1 to 23, and midnight is slot 24. */
    static int hourSlot() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23, and 0 is moved to 24 so that the slots start at 1.
        return hour == 0 ? 24 : hour;
    }

    /** MainActivity with the Report tab shown, the profile finished with 65 kg and 170 cm. */
    public static ActivityController<MainActivity> openReport() {
        // commit writes synchronously, so the activity built next sees these values.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putBoolean("CheckMale", false).putBoolean("CheckProfile", false)
                .putInt("PositionWeigh", 26).putInt("PositionHeight", 26).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void dm(int steps, int seconds) {
        // The extras are running totals, not increments. Sending the same numbers twice leaves
        // today's stored total at 1000, as the first test shows.
        app().sendBroadcast(new Intent("dm").putExtra("Detected_Step_Int", steps).putExtra("CountUp", seconds));
        // Receivers run on the main looper, so idling delivers the broadcast before the call
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the Report tab with these totals for today and leaves it, which saves today's rows. */
    public static ActivityController<MainActivity> saveToday(int steps, int seconds) {
        ActivityController<MainActivity> main = openReport();
        dm(steps, seconds);
        // The controller is returned paused, so a caller can resume it and send more, as the
        // replacement test does.
        main.pause();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BarData chart(Activity activity, int id) {
        return ((BarChart) activity.findViewById(id)).getData();
    }

    @org.junit.Test
    public void chartsShowTheSlotsAndStepUpdatesFillTodaysSlots() {
        // The weekday values run from Monday to Sunday. 500 and 501 sit on either side of the
        // colour threshold, and today's slot is forced to 0 below so that only the later update
        // fills it.
        int[] week = {500, 501, 100, 0, 800, 1, 300};
        SharedPreferences.Editor edit = pref.edit();
        for (int slot = 2; slot <= 8; slot++) {
            edit.putInt("storedValue" + slot, slot == weekdaySlot() ? 0 : week[slot - 2]);
        }
        for (int slot = 1; slot <= 24; slot++) {
            // Every hour slot starts with 10 steps and 5 seconds, which the split check below
            // subtracts.
            edit.putLong("hourSave" + slot, 10).putLong("timeSave" + slot, 5);
        }
        edit.commit();
        MainActivity main = openReport().get();

        BarData weekly = chart(main, R.id.barchart);
        // There is one data set per weekday, so that each bar carries its own colour.
        assertEquals(7, weekly.getDataSets().size());
        for (int slot = 2; slot <= 8; slot++) {
            float value = slot == weekdaySlot() ? 0 : week[slot - 2];
            assertEquals(value, weekly.getDataSets().get(slot - 2).getYMax(), 0f);
            assertEquals(value > 500 ? BLUE : GREY, weekly.getDataSets().get(slot - 2).getColor());
        }
        // The weekly axis top is 1200 for a peak of 800. The hourly chart has 24 bars, and its top
        // reads 15 with every slot at 10 steps and 5 seconds.
        assertEquals("1200", text(main, R.id.txtValueMax));
        assertEquals(24, chart(main, R.id.barchartSmall).getDataSets().get(0).getEntries().size());
        assertEquals("15", text(main, R.id.txtValueSmallMax));

        int hour = hourSlot();
        dm(1000, 600);
        dm(1000, 600);
        // If the clock crossed into a new hour between the two sends, one more send makes the new
        // hour's slot hold the split.
        if (hour != hourSlot()) {
            hour = hourSlot();
            dm(1000, 600);
        }
        // This counts the slots before the current one; at midnight, slot 24, all other 23 slots
        // count.
        int earlier = hour == 24 ? 23 : hour - 1;
        // The current hour holds the total minus what the earlier hours already hold. At 14:xx
        // that is 1000 − 10 × 13 = 870 steps and 600 − 5 × 13 = 535 seconds.
        assertEquals(1000 - 10 * earlier, pref.getLong("hourSave" + hour, -1));
        assertEquals(600 - 5 * earlier, pref.getLong("timeSave" + hour, -1));
        // Today's weekday slot holds the full total once, despite the repeated sends.
        assertEquals(1000, pref.getInt("storedValue" + weekdaySlot(), -1));
        assertEquals(600, pref.getLong("saveTime" + weekdaySlot(), -1));
        weekly = chart(main, R.id.barchart);
        assertEquals(BLUE, weekly.getDataSets().get(weekdaySlot() - 2).getColor());
        for (int slot = 2; slot <= 8; slot++) {
            // Only today's bar is labelled Today.
            assertEquals(slot == weekdaySlot(), "Today".equals(weekly.getXVals().get(slot - 2)));
        }
        // A weekly peak of 1000 raises the axis top to 1500.
        assertEquals("1500", text(main, R.id.txtValueMax));

        // Reset zeroes every hour slot and every weekday slot, and both chart tops fall to 200.
        main.findViewById(R.id.btnReset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int slot = 1; slot <= 24; slot++) {
            assertEquals(0, pref.getLong("hourSave" + slot, -1) + pref.getLong("timeSave" + slot, -1));
        }
        for (int slot = 2; slot <= 8; slot++) {
            assertEquals(0, pref.getInt("storedValue" + slot, -1) + pref.getLong("saveTime" + slot, -1));
        }
        assertEquals("200", text(main, R.id.txtValueMax));
        assertEquals("200", text(main, R.id.txtValueSmallMax));
    }

    @org.junit.Test
    public void leavingTheTabSavesTodaysRowsReplacingTheSameDay() {
        ActivityController<MainActivity> main = saveToday(1000, 600);
        main.resume();
        dm(1200, 700);
        main.pause();

        // The day row's id is the day of the month as text.
        String today = "" + Calendar.getInstance().get(Calendar.DATE);
        List<Test> days = Room.databaseBuilder(app(), RDBStepDay.class, "stepDay").allowMainThreadQueries().build()
                .stepDayDAO().getAllStepDay();
        // The second pause replaced the first row for the same day instead of adding one. Each
        // table therefore holds one row with the later totals, 1200 and 700.
        assertEquals(1, days.size());
        assertEquals(today, days.get(0).getId());
        assertEquals("1200", days.get(0).getSum());
        List<TimeSaveHour> hours = Room.databaseBuilder(app(), RDBTimeHour.class, "timeHour").allowMainThreadQueries()
                .build().timeHourDAO().getAllTimeDay();
        assertEquals(1, hours.size());
        assertEquals("700", hours.get(0).getTimeSum());
        List<StepDay> weeks = Room.databaseBuilder(app(), RDBStepWeek.class, "stepWeek").allowMainThreadQueries()
                .build().stepWeekDAO().getAllStepDay();
        assertEquals(1, weeks.size());
        assertEquals("1200", weeks.get(0).getSum());
        List<TimeDay> times = Room.databaseBuilder(app(), RDBTimeWeek.class, "timeWeek").allowMainThreadQueries()
                .build().timeWeekDAO().getAllTimeWeek();
        assertEquals(1, times.size());
        assertEquals("700", times.get(0).getSum());
    }

    @org.junit.Test
    public void theStepReceiverIsRegisteredOnceAcrossRestartsAndGoesWithTheTab() {
        // A stop and restart must not add a second "dm" registration, and destroying the activity
        // removes it.
        ActivityController<MainActivity> main = openReport();
        main.pause().stop().start().resume();
        assertEquals(1, stepReceivers());
        main.pause().stop().destroy();
        assertEquals(0, stepReceivers());
    }

    /** Registrations of the Report tab's "dm" receiver. */
    private static int stepReceivers() {
        int count = 0;
        // Counts receivers declared inside Fragment_Report whose filter has the action "dm",
        // ignoring any other receiver the app registers.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver().getClass().getEnclosingClass() == Fragment_Report.class
                    && wrapper.getIntentFilter().hasAction("dm")) {
                count++;
            }
        }
        return count;
    }

    @org.junit.Test
    public void moreRowsOpenTheDayAndWeekScreensAndMetricButtonsTheWeekScreen() {
        MainActivity main = openReport().get();
        main.findViewById(R.id.txtMoreDay).performClick();
        // getNextStartedActivity consumes each start, so each assertion sees only the latest tap.
        assertEquals(MainTodayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.txtMoreWeek).performClick();
        assertEquals(MainWeekActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Every metric button on the tab opens the week screen.
        for (int id : new int[]{R.id.btnCStep, R.id.btnCCalorie, R.id.btnCTime, R.id.btnCDistance}) {
            main.findViewById(id).performClick();
            assertEquals(MainWeekActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // After these taps, MainActivity is finishing.
        assertTrue(main.isFinishing());
    }
}
