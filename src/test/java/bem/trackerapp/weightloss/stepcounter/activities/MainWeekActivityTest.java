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
public class MainWeekActivityTest {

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
        assertEquals("Daily average:142", text(week, R.id.txtAverage));
        assertEquals("1200", text(week, R.id.txtValueMax));
        week.findViewById(R.id.btnCTime).performClick();
        assertEquals("10.0", text(week, R.id.txtStepWeek));
        assertEquals("Daily average:1.43", text(week, R.id.txtAverage));
        week.findViewById(R.id.btnCCalorie).performClick();
        assertEquals("35.7", text(week, R.id.txtStepWeek));
        assertEquals("Daily average:5.1", text(week, R.id.txtAverage));
        week.findViewById(R.id.btnCDistance).performClick();
        assertEquals("0.7", text(week, R.id.txtStepWeek));
        assertEquals("Daily average:0.1", text(week, R.id.txtAverage));

        String thisWeek = text(week, R.id.txtWTime);
        week.findViewById(R.id.imgNext).performClick();
        assertEquals("0", text(week, R.id.txtStepWeek));
        assertEquals("Daily average: 0 ", text(week, R.id.txtAverage));
        week.findViewById(R.id.imgBackDate).performClick();
        assertEquals(thisWeek, text(week, R.id.txtWTime));
        assertEquals("1000", text(week, R.id.txtStepWeek));

        week.findViewById(R.id.imgBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(week).getNextStartedActivity().getComponent().getClassName());
        assertTrue(week.isFinishing());
    }

    @Test
    public void weeksWrapAtTheEndsOfTheMonths() {
        MainWeekActivity week = Robolectric.buildActivity(MainWeekActivity.class).setup().get();
        int[][] next = {{29, 1, 2023}, {26, 2, 2024}, {26, 2, 2023}, {24, 4, 2023}, {3, 6, 2023}};
        String[] afterNext = {"5 Th2 - 11Th2", "4 Th3 - 10Th3", "5 Th3 - 11Th3", "1 Th5 - 7Th5", "10 Th6 - 16Th6"};
        for (int i = 0; i < next.length; i++) {
            week.day = next[i][0];
            week.month = next[i][1];
            week.year = next[i][2];
            week.findViewById(R.id.imgNext).performClick();
            assertEquals(afterNext[i], text(week, R.id.txtWTime));
        }
        int[][] back = {{5, 5, 2023}, {3, 3, 2024}, {3, 3, 2023}, {2, 8, 2023}, {20, 6, 2023}};
        String[] afterBack = {"28 Th4 - 4Th5", "25 Th2 - 2Th3", "24 Th2 - 2Th3", "26 Th7 - 1Th8", "13 Th6 - 19Th6"};
        for (int i = 0; i < back.length; i++) {
            week.day = back[i][0];
            week.month = back[i][1];
            week.year = back[i][2];
            week.findViewById(R.id.imgBackDate).performClick();
            assertEquals(afterBack[i], text(week, R.id.txtWTime));
        }
    }

    @Test
    public void roundKeepsTheGivenDecimalsHalfUp() {
        assertEquals(30.8f, MainWeekActivity.round(30.76, 1), 0f);
        assertEquals(1.43f, MainWeekActivity.round(1.42857, 2), 0f);
        assertThrows(IllegalArgumentException.class, () -> MainWeekActivity.round(1, -1));
    }
}
