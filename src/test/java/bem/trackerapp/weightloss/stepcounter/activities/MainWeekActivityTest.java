/*
 * Checks the weekly screen: totals and daily averages per metric after the Report tab saves today,
 * moving a week at a time across month and year ends, and how one week's stored weekday rows are
 * combined. A saved row holds a day id, a date string, seven weekday values and their sum. The
 * third test writes such rows straight into the Room databases the screen reads and then opens it.
 * The label comes from the screen's day, month and year fields, which the tests set directly
 * before clicking an arrow or a metric button.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.database.RDBStepWeek;
import bem.trackerapp.weightloss.stepcounter.database.RDBTimeWeek;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_ReportTest;
import bem.trackerapp.weightloss.stepcounter.interfaces.StepWeekDAO;
import bem.trackerapp.weightloss.stepcounter.interfaces.TimeWeekDAO;
import bem.trackerapp.weightloss.stepcounter.model.StepDay;
import bem.trackerapp.weightloss.stepcounter.model.TimeDay;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainWeekActivityTest {

    /**
     * Reads the current text of a TextView on the week screen.
     */
    private static String text(MainWeekActivity week, int id) {
        return ((TextView) week.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWeekSavedByTheReportTabAndMovesBetweenWeeks() {
        MainActivity main = Fragment_ReportTest.saveToday(1000, 600).get();
        main.findViewById(R.id.txtMoreWeek).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MainWeekActivity week = Robolectric.buildActivity(MainWeekActivity.class, open).setup().get();

        assertEquals("1000", text(week, R.id.txtStepWeek));
        // The average is the week total over seven days. 1000 / 7 ≈ 142.86 is shown as 142 with no
        // decimals, while the time average below keeps two.
        assertEquals("Daily average:142", text(week, R.id.txtAverage));
        assertEquals("1200", text(week, R.id.txtValueMax));
        week.findViewById(R.id.btnCTime).performClick();
        assertEquals("10.0", text(week, R.id.txtStepWeek));
        // 10.0 minutes / 7 ≈ 1.4286, shown as 1.43.
        assertEquals("Daily average:1.43", text(week, R.id.txtAverage));
        week.findViewById(R.id.btnCCalorie).performClick();
        assertEquals("35.7", text(week, R.id.txtStepWeek));
        // 35.7 calories / 7 = 5.1.
        assertEquals("Daily average:5.1", text(week, R.id.txtAverage));
        week.findViewById(R.id.btnCDistance).performClick();
        assertEquals("0.7", text(week, R.id.txtStepWeek));
        // 0.7 / 7 = 0.1.
        assertEquals("Daily average:0.1", text(week, R.id.txtAverage));

        String thisWeek = text(week, R.id.txtWTime);
        week.findViewById(R.id.imgNext).performClick();
        assertEquals("0", text(week, R.id.txtStepWeek));
        // An empty week prints its average as a bare 0 with spaces around it, unlike the formatted
        // averages above.
        assertEquals("Daily average: 0 ", text(week, R.id.txtAverage));
        week.findViewById(R.id.imgBackDate).performClick();
        // Going forward and then back lands on the same week label and its saved total.
        assertEquals(thisWeek, text(week, R.id.txtWTime));
        assertEquals("1000", text(week, R.id.txtStepWeek));

        week.findViewById(R.id.imgBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(week).getNextStartedActivity().getComponent().getClassName());
        assertTrue(week.isFinishing());
    }

    @Test
    public void weeksWrapAtTheEndsOfTheMonths() {
        MainWeekActivity week = Robolectric.buildActivity(MainWeekActivity.class).setup().get();
        // After one forward click, the label runs from day + 7 to day + 13. For example, 29
        // January 2023 gives 5 to 11 February, and 26 February 2024 gives 4 to 10 March because of
        // the leap day.
        int[][] next = {{29, 1, 2023}, {26, 2, 2024}, {26, 2, 2023}, {24, 4, 2023}, {3, 6, 2023}, {20, 12, 2023},
                {28, 12, 2023}};
        String[] afterNext = {"5 Th2 - 11Th2", "4 Th3 - 10Th3", "5 Th3 - 11Th3", "1 Th5 - 7Th5", "10 Th6 - 16Th6",
                "27 Th12 - 2Th1", "4 Th1 - 10Th1"};
        for (int i = 0; i < next.length; i++) {
            week.day = next[i][0];
            week.month = next[i][1];
            week.year = next[i][2];
            week.findViewById(R.id.imgNext).performClick();
            assertEquals(afterNext[i], text(week, R.id.txtWTime));
        }
        // The last case lands on 4 January, so the year field ends at 2024.
        assertEquals(2024, week.year);
        // Going back, the label runs from seven days earlier to the day before. From 3 March that
        // gives 25 February in 2024 but 24 February in 2023, following the leap year.
        int[][] back = {{5, 5, 2023}, {3, 3, 2024}, {3, 3, 2023}, {2, 8, 2023}, {20, 6, 2023}, {3, 1, 2024}};
        String[] afterBack = {"28 Th4 - 4Th5", "25 Th2 - 2Th3", "24 Th2 - 2Th3", "26 Th7 - 1Th8", "13 Th6 - 19Th6",
                "27 Th12 - 2Th1"};
        for (int i = 0; i < back.length; i++) {
            week.day = back[i][0];
            week.month = back[i][1];
            week.year = back[i][2];
            week.findViewById(R.id.imgBackDate).performClick();
            assertEquals(afterBack[i], text(week, R.id.txtWTime));
        }
        // From 3 January 2024 the week starts on 27 December, so the year drops to 2023.
        assertEquals(2023, week.year);
    }

    @Test
    public void aWeekTakesItsOwnRowsIntoTheNextMonthAndCountsEachDayOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the same database names the screen reads. Main-thread queries are allowed so that
        // the inserts run synchronously inside the test.
        StepWeekDAO steps = Room.databaseBuilder(app, RDBStepWeek.class, "stepWeek").allowMainThreadQueries().build()
                .stepWeekDAO();
        TimeWeekDAO times = Room.databaseBuilder(app, RDBTimeWeek.class, "timeWeek").allowMainThreadQueries().build()
                .timeWeekDAO();
        // Rows as the Report tab saves them. Wednesday's row still holds Tuesday, as no reset came
        // between them; 29 December is in another month.
        steps.insertAll(new StepDay("30", "30/1/2024", "0", "300", "0", "0", "0", "0", "0", "300"));
        steps.insertAll(new StepDay("31", "31/1/2024", "0", "300", "400", "0", "0", "0", "0", "700"));
        steps.insertAll(new StepDay("2", "2/2/2024", "0", "0", "0", "0", "500", "0", "0", "500"));
        steps.insertAll(new StepDay("29", "29/12/2023", "999", "0", "0", "0", "0", "0", "0", "999"));
        times.insertAll(new TimeDay("30", "30/1/2024", "0", "60", "0", "0", "0", "0", "0", "60"));
        times.insertAll(new TimeDay("31", "31/1/2024", "0", "60", "120", "0", "0", "0", "0", "180"));
        times.insertAll(new TimeDay("2", "2/2/2024", "0", "0", "0", "0", "240", "0", "0", "240"));

        MainWeekActivity week = Robolectric.buildActivity(MainWeekActivity.class).setup().get();
        // Setting the fields and then clicking a metric button redraws the week for 28 January
        // 2024 from these rows.
        week.day = 28;
        week.month = 1;
        week.year = 2024;
        week.findViewById(R.id.btnCStep).performClick();
        // 1200 = Tuesday's 300 from the 30th + Wednesday's 400 from the 31st + Friday's 500 from
        // the 2nd. The 300 repeated in the 31st's row and December's 999 are not counted.
        assertEquals("1200", text(week, R.id.txtStepWeek));
        // 1200 / 7 ≈ 171.43, shown as 171.
        assertEquals("Daily average:171", text(week, R.id.txtAverage));
        List<BarEntry> bars = ((BarChart) week.findViewById(R.id.barchart)).getData().getDataSets().get(0).getEntries();
        // There is one bar per weekday, in the order of the seven values in a row.
        float[] shown = {0, 300, 400, 0, 500, 0, 0};
        for (int i = 0; i < 7; i++) {
            assertEquals(shown[i], bars.get(i).getVal(), 0f);
        }
        week.findViewById(R.id.btnCTime).performClick();
        // Time uses the same per-day picks: 60 + 120 + 240 = 420 seconds, shown as 7.0 minutes.
        assertEquals("7.0", text(week, R.id.txtStepWeek));
    }

    @Test
    public void roundKeepsTheGivenDecimalsHalfUp() {
        // 30.76 becomes 30.8 at one decimal, and 1.42857 becomes 1.43 at two.
        assertEquals(30.8f, MainWeekActivity.round(30.76, 1), 0f);
        assertEquals(1.43f, MainWeekActivity.round(1.42857, 2), 0f);
        // A negative number of decimals is refused.
        assertThrows(IllegalArgumentException.class, () -> MainWeekActivity.round(1, -1));
    }
}
