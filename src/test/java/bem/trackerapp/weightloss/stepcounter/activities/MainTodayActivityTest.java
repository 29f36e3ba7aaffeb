/*
 * Checks the single-day screen against rows the Report tab saves, and checks its date arithmetic.
 * The first test saves today with 1000 steps and 600 seconds, opens the day screen with the intent
 * the Report tab started, switches metrics, steps a day forward and back, and leaves. The second
 * sets the screen's day, month and year fields directly and reads the date label after each arrow
 * click. The third pins the rounding helper.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_ReportTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTodayActivityTest {

    /**
     * Reads the current text of a TextView on the day screen as a plain string.
     */
    private static String text(MainTodayActivity day, int id) {
        return ((TextView) day.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaySavedByTheReportTabAndMovesBetweenDays() {
        MainActivity main = Fragment_ReportTest.saveToday(1000, 600).get();
        main.findViewById(R.id.txtMoreDay).performClick();
        // Launching with the intent the Report tab actually started keeps any extras it carries,
        // instead of using a bare launch.
        Intent open = shadowOf(main).getNextStartedActivity();
        MainTodayActivity day = Robolectric.buildActivity(MainTodayActivity.class, open).setup().get();

        assertEquals("1000", text(day, R.id.txtStepDay));
        assertEquals("steps", text(day, R.id.txtdonvi));
        // The small chart's axis top reads 1200 for a day of 1000 steps.
        assertEquals("1200", text(day, R.id.txtValueSmallMax));
        day.findViewById(R.id.btnCCalorie).performClick();
        assertEquals("35.7", text(day, R.id.txtStepDay));
        assertEquals("Calories", text(day, R.id.txtdonvi));
        day.findViewById(R.id.btnCTime).performClick();
        // The 600 seconds passed to saveToday show as 600 / 60 = 10.0 minutes.
        assertEquals("10.0", text(day, R.id.txtStepDay));
        assertEquals("minute", text(day, R.id.txtdonvi));
        day.findViewById(R.id.btnCDistance).performClick();
        assertEquals("0.7", text(day, R.id.txtStepDay));
        day.findViewById(R.id.btnCStep).performClick();
        assertEquals("1000", text(day, R.id.txtStepDay));

        // Today's label is kept so that the forward-and-back round trip can be compared with it.
        String today = text(day, R.id.txtTDTime);
        day.findViewById(R.id.imgNext).performClick();
        // The following day has no saved row, so it shows 0.
        assertEquals("0", text(day, R.id.txtStepDay));
        day.findViewById(R.id.imgBackDate).performClick();
        assertEquals(today, text(day, R.id.txtTDTime));
        assertEquals("1000", text(day, R.id.txtStepDay));
        // The same day of the month a month earlier has no row of its own.
        day.year -= day.month == 1 ? 1 : 0;
        day.month = day.month == 1 ? 12 : day.month - 1;
        // The step button is clicked so that the screen redraws from the moved date.
        day.findViewById(R.id.btnCStep).performClick();
        assertEquals("0", text(day, R.id.txtStepDay));

        // The header back arrow starts MainActivity and finishes this screen.
        day.findViewById(R.id.imgBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        assertTrue(day.isFinishing());
    }

    @Test
    public void daysRollOverAtTheEndsOfTheMonths() {
        MainTodayActivity day = Robolectric.buildActivity(MainTodayActivity.class).setup().get();
        // Each row is day, month and year, and afterNext holds the expected label at the same
        // index. The cases cover 31- and 30-day months, February in a common and a leap year,
        // mid-month and the year end.
        int[][] next = {{31, 1, 2023}, {30, 4, 2023}, {28, 2, 2023}, {28, 2, 2024}, {29, 2, 2024}, {15, 6, 2023},
                {31, 12, 2023}};
        String[] afterNext = {"1 Th2", "1 Th5", "1 Th3", "29 Th2", "1 Th3", "16 Th6", "1 Th1"};
        for (int i = 0; i < next.length; i++) {
            day.day = next[i][0];
            day.month = next[i][1];
            day.year = next[i][2];
            day.findViewById(R.id.imgNext).performClick();
            assertEquals(afterNext[i], text(day, R.id.txtTDTime));
        }
        // The last case goes from 31 December 2023 to 1 January, so the year field ends at 2024.
        assertEquals(2024, day.year);
        // Going back from 1 March 2000 gives 29 February, because 2000 is a multiple of 400 and so
        // a leap year.
        int[][] back = {{1, 3, 2024}, {1, 3, 2023}, {1, 3, 2000}, {1, 5, 2023}, {1, 8, 2023}, {1, 2, 2023}, {15, 6, 2023},
                {1, 1, 2024}};
        String[] afterBack = {"29 Th2", "28 Th2", "29 Th2", "30 Th4", "31 Th7", "31 Th1", "14 Th6", "31 Th12"};
        for (int i = 0; i < back.length; i++) {
            day.day = back[i][0];
            day.month = back[i][1];
            day.year = back[i][2];
            day.findViewById(R.id.imgBackDate).performClick();
            assertEquals(afterBack[i], text(day, R.id.txtTDTime));
        }
        // Going back from 1 January 2024 gives 31 December, so the year falls to 2023.
        assertEquals(2023, day.year);
    }

    @Test
    public void roundKeepsTheGivenDecimalsHalfUp() {
        // Rounding is half up at the kept digit: 2.345 becomes 2.3 at one decimal and 2.35 at two,
        // and 35.7 becomes 36 with none. The results are floats, so the expectations are floats
        // compared with zero tolerance.
        assertEquals(2.3f, MainTodayActivity.round(2.345, 1), 0f);
        assertEquals(2.35f, MainTodayActivity.round(2.345, 2), 0f);
        assertEquals(36f, MainTodayActivity.round(35.7, 0), 0f);
        // A negative number of decimals is refused.
        assertThrows(IllegalArgumentException.class, () -> MainTodayActivity.round(1, -1));
    }
}
