/*
 * Shows one week of walking data as a seven-bar chart labelled Mo to Su, which can be switched
 * between steps, calories, distance and active minutes. day, month and year hold the first day of
 * the shown week. currentTime sets that day to today, and the two arrow images move it by seven
 * days before redrawing the step chart. The step chart reads every Room row, keeps the rows dated
 * within the week and fills the shared stepSave counters. The calorie and distance charts only
 * convert those counters through tinhKlol and tinhDistance, while the time chart reads its own
 * table into the timeSave counters.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.database.RDBStepWeek;
import bem.trackerapp.weightloss.stepcounter.database.RDBTimeWeek;
import bem.trackerapp.weightloss.stepcounter.model.StepDay;
import bem.trackerapp.weightloss.stepcounter.model.TimeDay;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainWeekActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views bound in initUI. txtStep shows the weekly total of whichever chart is drawn, and it is
     * also parsed back as a float to size the left axis. Every chart method must therefore write a
     * plain number there before its axis step.
     */
    TextView txtDay, txtStep, txtAverage, txtDonvi, txtValueMax;
    BarChart barChartSmall;
    BarDataSet bardatasetSmall;
    ImageView imgNext, imgBackDate, imgback;
    Button btnCalo, btnTime, btnDistance, btnStep;

    /**
     * First day of the shown week. month runs from 1 to 12, one more than Calendar's month, and
     * dateOf subtracts the 1 again before building dates.
     */
    int day, month, year;
    RDBStepWeek rdbStepWeek;
    List<StepDay> stepDays;
    /**
     * date receives the date text of the last matched row. sum is set to "0" on each week move and
     * whenever no row matches.
     */
    String date, sum;
    /**
     * Step counts for the shown week, in the order of the stored Mo to Su fields.
     * setBardatasetSmall fills them, and the calorie and distance charts read them without
     * querying the database.
     */
    long stepSave2 = 0, stepSave3 = 0, stepSave4 = 0, stepSave5 = 0, stepSave6 = 0, stepSave7 = 0, stepSave8 = 0;

    RDBTimeWeek rdbTimeWeek;
    List<TimeDay> timeDays;
    /**
     * Stored time values in the same weekday order, filled only by setBardatasetTime and shown in
     * minutes through toMinutes.
     */
    long timeSave2 = 0, timeSave3 = 0, timeSave4 = 0, timeSave5 = 0, timeSave6 = 0, timeSave7 = 0, timeSave8 = 0;
    /**
     * Scratch results of tinhKlol and tinhDistance. Each call overwrites them, so they only
     * describe the last converted step count.
     */
    double stepsCount = 0, CaloriesBurnedPerMile;
    /**
     * Calories per mile per pound of body weight. Weight in kilograms is turned into pounds by the
     * factor 2.2 before use.
     */
    double walkingFactor = 0.57;
    /**
     * Static, so every instance shares it. tinhKlol and tinhDistance replace it from preferences
     * on each call, so 58 only holds until the first call. height below behaves the same way, in
     * centimetres.
     */
    public static double weight = 58;
    double stride;
    public static double height = 164;
    double stepCountMile;
    double conversionFactor, CaloriesBurned;
    double distance;
    NumberFormat formatter = new DecimalFormat("#0.00");
    /**
     * Default shared preferences, read for the "Weigh" and "Height" strings. onCreate sets this
     * before any calorie or distance chart can be drawn.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edt;
    int s = 0;

    /**
     * Rounds d to decimalPlace decimals by scaling with 10 to that power, rounding to a long and
     * dividing back. For example, round(30.764, 1) scales to 307.64, rounds to 308 and returns
     * 30.8. Math.round rounds halves upward, so 0.25 at one place gives 0.3. A negative place
     * count throws IllegalArgumentException.
     */
    public static float round(double d, int decimalPlace) {
        if (decimalPlace < 0)
            throw new IllegalArgumentException();

        // Callers in this class pass 1 or 2, so the factor is 10 or 100.
        long factor = (long) Math.pow(10, decimalPlace);
        // The long is cast to float before dividing, so the division is float rather than integer
        // arithmetic: 308 / 10 gives 30.8, not 30.
        return (float) (Math.round(d * factor)) / factor;
    }

    /**
     * Returns calories for the given step count, rounded to 0.1. As a side effect it refreshes
     * weight, height, stride and distance from preferences.
     */
    private float tinhKlol(double steps) {
        // Weight resolves in three ways. It is 55 if the stored "Weigh" string is empty, the
        // stored number if one is present, and 65 if the key is absent, because the first call's
        // default "58" is non-empty and the second call then returns its own default. A
        // non-numeric stored value makes parseDouble throw NumberFormatException.
        weight = 55;
        if (!pref.getString("Weigh", "58").isEmpty()) {
            weight = Double.parseDouble(pref.getString("Weigh", "65"));
        }
        // Height follows the same rule: 165 for an empty stored string, the stored number if
        // present, or 170 when the key is absent.
        height = 165;
        if (!pref.getString("Height", "165").isEmpty()) {
            height = Double.parseDouble(pref.getString("Height", "170"));
        }
        // Worked example for 58 kg and 164 cm: per mile 0.57 * 58 * 2.2 = 72.732. stride = 68.06
        // and 160934.4 / 68.06 ≈ 2364.6 steps per mile, giving ≈ 0.03076 per step. So 1000 steps
        // give 30.8 after rounding, and distance = 1000 * 68.06 / 100000 ≈ 0.68.
        CaloriesBurnedPerMile = walkingFactor * (weight * 2.2);
        // The stride in centimetres is 41.5 percent of height. 160934.4 below is the number of
        // centimetres in one mile, so stepCountMile is the number of steps that cover a mile.
        stride = height * 0.415;
        // With 170 cm the stride is 70.55, and a mile takes about 2281.1 steps.
        stepCountMile = 160934.4 / stride;
        // Calories per step are calories per mile divided by steps per mile. At 65 kg and 170 cm
        // that is 0.57 * 143 = 81.51 over 2281.1, about 0.0357.
        conversionFactor = CaloriesBurnedPerMile / stepCountMile;
        CaloriesBurned = conversionFactor * steps;
        distance = (steps * stride) / 100000;
        return round(CaloriesBurned, 1);
    }

    /**
     * Repeats tinhKlol's preference lookup and derivation, but returns the distance rounded to
     * 0.1. Dividing steps times stride by 100000 turns centimetres into kilometres. For example,
     * 10000 steps with no stored height use 170 cm: the stride is 70.55, the distance 7.055, and
     * the method returns 7.1. It also rewrites weight, height and the scratch fields.
     */
    private float tinhDistance(double steps) {
        weight = 55;
        if (!pref.getString("Weigh", "58").isEmpty()) {
            weight = Double.parseDouble(pref.getString("Weigh", "65"));
        }
        height = 165;
        if (!pref.getString("Height", "165").isEmpty()) {
            height = Double.parseDouble(pref.getString("Height", "170"));
        }
        CaloriesBurnedPerMile = walkingFactor * (weight * 2.2);
        stride = height * 0.415;
        stepCountMile = 160934.4 / stride;
        conversionFactor = CaloriesBurnedPerMile / stepCountMile;
        CaloriesBurned = conversionFactor * steps;
        distance = (steps * stride) / 100000;
        return round(distance, 1);
    }

    /**
     * The date that lies days after the first day of the shown week, as "day/month/year", the form
     * in which the Report tab dates its rows. Calendar carries it into the next month or year.
     */
    private String dateOf(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month end rolls over: day 30 of month
        // 4 plus 3 becomes day 3 of month 5.
        calendar.set(year, month - 1, day + days);
        // The numbers have no leading zeros, giving "3/5/" followed by the year. Stored dates must
        // match this text exactly, because the comparisons use equals.
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }

    /**
     * Binds the views, makes this activity the click listener of the four mode buttons and the
     * three images, and draws a first step chart.
     */
    private void initUI() {
        txtDay = findViewById(R.id.txtWTime);
        txtStep = findViewById(R.id.txtStepWeek);
        txtAverage = findViewById(R.id.txtAverage);
        txtDonvi = findViewById(R.id.txtdonvi);

        btnCalo = findViewById(R.id.btnCCalorie);
        btnTime = findViewById(R.id.btnCTime);
        btnDistance = findViewById(R.id.btnCDistance);
        btnStep = findViewById(R.id.btnCStep);
        btnStep.setOnClickListener(this);
        btnCalo.setOnClickListener(this);
        btnDistance.setOnClickListener(this);
        btnTime.setOnClickListener(this);


        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(this);
        imgBackDate = findViewById(R.id.imgBackDate);
        imgBackDate.setOnClickListener(this);
        imgback = findViewById(R.id.imgBack);
        imgback.setOnClickListener(this);

        txtValueMax = findViewById(R.id.txtValueMax);
        barChartSmall = findViewById(R.id.barchart);
        // onCreate calls this before currentTime, so day, month and year are still 0 here. onStart
        // later sets them and loads the chart again.
        setBardatasetSmall();

    }

    /**
     * Loads the step counters for the shown week and redraws the chart from them. It opens the
     * stepWeek Room database, reads every row, and merges the rows dated within the week into
     * stepSave2 to stepSave8. It then writes the total and daily average, builds seven bars and
     * sizes the axis from the total.
     */
    private void setBardatasetSmall() {

        // A new Room builder is created on every call and closed once the rows are read.
        // allowMainThreadQueries lets the query below run on the UI thread; without it, Room
        // rejects main-thread access.
        rdbStepWeek = Room.databaseBuilder(this,
                RDBStepWeek.class, "stepWeek").allowMainThreadQueries().build();
        // Counts the matched rows. Its only reader is the zero check after the loop.
        int matches = 0;

        // All stored rows are read and filtered in memory against the seven dates of the shown
        // week.
        stepDays = rdbStepWeek.stepWeekDAO().getAllStepDay();
        rdbStepWeek.close();
        // Rows after the first day only fill counters still at zero, so the counters of an
        // earlier load are cleared first.
        stepSave2 = 0;
        stepSave3 = 0;
        stepSave4 = 0;
        stepSave5 = 0;
        stepSave6 = 0;
        stepSave7 = 0;
        stepSave8 = 0;
        // Stays 0 when no row matches.
        int h = 0;
        if (stepDays.size() > 0) {

            // Rows are taken in list order. A row dated on day 1 to 6 of the week fills only
            // counters that are still zero, so among such rows the earlier one in the list wins.
            // If a row for the third day sets Monday to 500, a later row for the sixth day with
            // Monday 700 leaves 500. A zero in one row can still be filled by a later row.
            for (int i = 0; i < stepDays.size(); i++) {
                // The row whose date equals the first day of the shown week always overwrites all
                // seven counters. Dates are compared as "day/month/year", as the Report tab saves
                // them, so a week that runs into the next month finds its rows there, and a row
                // of the same day in another month is not taken.
                if (stepDays.get(i).getDate().equals(dateOf(0))) {


                    // Each stored weekday value is a string. Long.parseLong throws
                    // NumberFormatException on a non-numeric one, which ends this method.
                    stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    // date keeps the row's date text, which equals one of the seven week dates.
                    date = stepDays.get(i).getDate();
                    // h is the sum of the seven counters, as the bars show them. A row holds its
                    // whole week, so adding the rows' sums would count a day once for each row.
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    // The unit and totals are rewritten after every matched row, so the last write
                    // reflects all rows merged so far.
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    // Integer division truncates: a total of 7005 gives a daily average of 1000.
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(6))) {

                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(5))) {
                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(4))) {
                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(3))) {
                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(2))) {
                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                } else if (stepDays.get(i).getDate().equals(dateOf(1))) {
                    if (stepSave2 == 0) stepSave2 = Long.parseLong(stepDays.get(i).getMo());
                    if (stepSave3 == 0) stepSave3 = Long.parseLong(stepDays.get(i).getTu());
                    if (stepSave4 == 0) stepSave4 = Long.parseLong(stepDays.get(i).getWe());
                    if (stepSave5 == 0) stepSave5 = Long.parseLong(stepDays.get(i).getTh());
                    if (stepSave6 == 0) stepSave6 = Long.parseLong(stepDays.get(i).getFr());
                    if (stepSave7 == 0) stepSave7 = Long.parseLong(stepDays.get(i).getSa());
                    if (stepSave8 == 0) stepSave8 = Long.parseLong(stepDays.get(i).getSu());

                    date = stepDays.get(i).getDate();
                    h = (int) (stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8);
                    txtDonvi.setText("steps");
                    txtStep.setText(h + "");
                    txtAverage.setText("Daily average:" + (h / 7));
                    matches++;

                }
            }
        }

        // matches counts matched rows. Zero means no row belonged to this week, so the texts are
        // cleared rather than left from an earlier call; the counters were cleared above.
        if (matches == 0) {
            sum = "0";
            txtDonvi.setText("steps");
            txtStep.setText(sum);
            txtAverage.setText("Daily average: 0 ");
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        // Bar index 0 to 6 maps to stepSave2 to stepSave8, which are Monday to Sunday. The label
        // list below must keep the same order.
        entries.add(new BarEntry(stepSave2, 0));
        entries.add(new BarEntry(stepSave3, 1));
        entries.add(new BarEntry(stepSave4, 2));
        entries.add(new BarEntry(stepSave5, 3));
        entries.add(new BarEntry(stepSave6, 4));
        entries.add(new BarEntry(stepSave7, 5));
        entries.add(new BarEntry(stepSave8, 6));
        bardatasetSmall = new BarDataSet(entries, "");

        // The labels are always Mo to Su, whichever weekday the shown week starts on. They follow
        // the stored field order, not the calendar order of the week.
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Mo");
        labels.add("Tu");
        labels.add("We");
        labels.add("Th");
        labels.add("Fr");
        labels.add("Sa");
        labels.add("Su");

        // BarData takes the x-axis labels together with the data set, and each entry's second
        // argument is its index into this label list.
        BarData data = new BarData(labels, bardatasetSmall);
        // The axis maximum is the weekly total shown in txtStep times 1.2. A total of 5000 gives a
        // maximum of 6000 and the label "6000". A total of 0 or 1 falls to the fixed maximum 2, so
        // an empty week still has a range and a label.
        if (Float.parseFloat(txtStep.getText().toString()) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueMax.setText("2");
        }


        // setData replaces whatever the previous mode drew, since each redraw passes a single new
        // data set.
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        // A sweep gradient centred at pixel (350, 120), running between the two blue colours, is
        // set on the bar paint.
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120, Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        // Values above the bars print as whole numbers; the cast drops any fraction.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int val = (int) value;
                return val + "";
            }
        };

        // The formatter is attached to the new data set on every redraw, because each redraw
        // builds a fresh BarDataSet.
        bardatasetSmall.setValueFormatter(formatter);
        barChartSmall.invalidate();
        // Both value axes and the legend are hidden, and the x-axis labels sit below the bars.
        // animateY grows the bars over 500 ms.
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Sets the shown week to start today and writes its label. It loads no data; onStart draws the
     * step chart after calling it.
     */
    private void currentTime() {
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to keep month in the range 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        int day1 = day + 6;
        int month1 = month;
        // The week end is the start day plus 6, wrapped by the current month's length. For
        // example, 27 April gives 33, which exceeds 30, so the label reads "27 Th4 - 3Th5". After
        // December comes month 1.
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            if (day1 > 31) {
                // month1 % 12 + 1 turns 12 into 1 and any other month into the next one, so 27
                // December gives day 2 of month 1.
                month1 = month1 % 12 + 1;
                day1 = day1 - 31;
            }
            // The label reads the start day, " Th", the start month, then the end day, "Th" and
            // the end month, all as plain numbers.
            txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
        } else if (month == 2) {
            // Leap years follow the Gregorian rule: divisible by 4 and not by 100, or divisible by
            // 400. February then has 29 days, otherwise 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                if (day1 > 29) {
                    month1 += 1;
                    day1 = day1 - 29;
                }
                txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
            } else {
                if (day1 > 28) {
                    month1 += 1;
                    day1 = day1 - 28;
                }
                txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
            }
        } else {
            // The 30-day months are 4, 6, 9 and 11, so month1 + 1 is at most 12 and needs no wrap.
            if (day1 > 30) {
                month1 += 1;
                day1 = day1 - 30;
            }
            txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
        }
    }

    /**
     * Shows calories for the week last loaded by the step chart, converting stepSave2 to stepSave8
     * through tinhKlol without reading the database. The total is converted once from the summed
     * steps, while each bar is converted and rounded on its own, so the bars need not add up to
     * the total. Seven days of 10 steps at 0.03076 per step give bars of 0.3 each, 2.1 together,
     * but the 70-step total gives 2.2.
     */
    private void setBardatasetCalo() {

        txtStep.setText(tinhKlol(stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8) + "");
        txtDonvi.setText("Calories");
        // The average divides the rounded total by 7 and rounds to two places, so 2.2 gives 0.31.
        txtAverage.setText("Daily average:" + round(tinhKlol(stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8) / 7, 2));

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(tinhKlol(stepSave2), 0));
        entries.add(new BarEntry(tinhKlol(stepSave3), 1));
        entries.add(new BarEntry(tinhKlol(stepSave4), 2));
        entries.add(new BarEntry(tinhKlol(stepSave5), 3));
        entries.add(new BarEntry(tinhKlol(stepSave6), 4));
        entries.add(new BarEntry(tinhKlol(stepSave7), 5));
        entries.add(new BarEntry(tinhKlol(stepSave8), 6));
        bardatasetSmall = new BarDataSet(entries, "");

        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Mo");
        labels.add("Tu");
        labels.add("We");
        labels.add("Th");
        labels.add("Fr");
        labels.add("Sa");
        labels.add("Su");

        BarData data = new BarData(labels, bardatasetSmall);
        // Same axis rule as the step chart, applied to the calorie total: 250.5 gives a maximum of
        // about 300.6 and the label "300".
        if (Float.parseFloat(txtStep.getText().toString()) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueMax.setText("2");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120, Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        // Bar values print rounded to one decimal, matching tinhKlol's rounding.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(MainWeekActivity.round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(formatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    // Converts a stored time value into minutes, rounded to two decimals.
    private float toMinutes(float value) {
        // Divides by 60 and rounds to two places: 150 gives 2.5, and 100 gives 1.67.
        return round(value / 60, 2);
    }

    /**
     * Loads the time values of the shown week from the timeWeek Room database and draws them in
     * minutes. Row matching follows setBardatasetSmall: the first-day row overwrites all seven
     * values, and rows for days 1 to 6 fill only values still at zero. The step counters are left
     * untouched, so the calorie and distance charts keep their data.
     */
    private void setBardatasetTime() {

        rdbTimeWeek = Room.databaseBuilder(this,
                RDBTimeWeek.class, "timeWeek").allowMainThreadQueries().build();
        // Set by any matched row; false means the week has no stored time.
        boolean found = false;

        // All rows are read and filtered in memory. With no rows the loop is skipped and found
        // stays false.
        timeDays = rdbTimeWeek.timeWeekDAO().getAllTimeWeek();
        rdbTimeWeek.close();
        // As in the step chart, the values of an earlier load are cleared first.
        timeSave2 = 0;
        timeSave3 = 0;
        timeSave4 = 0;
        timeSave5 = 0;
        timeSave6 = 0;
        timeSave7 = 0;
        timeSave8 = 0;
        // The stored sums are added as floats and shown through toMinutes in the same unit as the
        // bars.
        float h = 0;
        if (timeDays.size() > 0) {

            for (int i = 0; i < timeDays.size(); i++) {
                // Dates are compared with the text dateOf produces, so this table's dates must use
                // the same day/month/year form.
                if (timeDays.get(i).getDate().equals(dateOf(0))) {


                    timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    // The long sum converts to float for h; a float holds whole values exactly up
                    // to 16777216.
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    // txtStep holds minutes here, and the axis step below parses that value.
                    txtStep.setText(toMinutes(h) + "");
                    // h / 7 is float division done before the conversion: a total of 2100 gives
                    // 300, shown as 5.0 minutes.
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(1))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(2))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(3))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(4))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(5))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                } else if (timeDays.get(i).getDate().equals(dateOf(6))) {
                    if (timeSave2 == 0) timeSave2 = Long.parseLong(timeDays.get(i).getMo());
                    if (timeSave3 == 0) timeSave3 = Long.parseLong(timeDays.get(i).getTu());
                    if (timeSave4 == 0) timeSave4 = Long.parseLong(timeDays.get(i).getWe());
                    if (timeSave5 == 0) timeSave5 = Long.parseLong(timeDays.get(i).getTh());
                    if (timeSave6 == 0) timeSave6 = Long.parseLong(timeDays.get(i).getFr());
                    if (timeSave7 == 0) timeSave7 = Long.parseLong(timeDays.get(i).getSa());
                    if (timeSave8 == 0) timeSave8 = Long.parseLong(timeDays.get(i).getSu());

                    date = timeDays.get(i).getDate();
                    h = timeSave2 + timeSave3 + timeSave4 + timeSave5 + timeSave6 + timeSave7 + timeSave8;
                    txtDonvi.setText("minute");
                    txtStep.setText(toMinutes(h) + "");
                    txtAverage.setText("Daily average:" + toMinutes(h / 7));
                    found = true;

                }
            }
        }

        // With no matching row, the seven values stay cleared and the total shows "0". The axis
        // check below then falls to its small fixed maximum.
        if (!found) {
            sum = "0";
            txtDonvi.setText("minute");
            txtStep.setText("0");
            txtAverage.setText("Daily average: 0");
        }

        // The bars use minutes, the same unit as the total, so the axis maximum derived from
        // txtStep fits them.
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(toMinutes(timeSave2), 0));
        entries.add(new BarEntry(toMinutes(timeSave3), 1));
        entries.add(new BarEntry(toMinutes(timeSave4), 2));
        entries.add(new BarEntry(toMinutes(timeSave5), 3));
        entries.add(new BarEntry(toMinutes(timeSave6), 4));
        entries.add(new BarEntry(toMinutes(timeSave7), 5));
        entries.add(new BarEntry(toMinutes(timeSave8), 6));
        bardatasetSmall = new BarDataSet(entries, "");

        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Mo");
        labels.add("Tu");
        labels.add("We");
        labels.add("Th");
        labels.add("Fr");
        labels.add("Sa");
        labels.add("Su");

        BarData data = new BarData(labels, bardatasetSmall);
        if (Float.parseFloat(txtStep.getText().toString()) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueMax.setText("2");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120, Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Minutes print with one decimal, so 1.67 minutes shows as 1.7.
                return String.valueOf(MainWeekActivity.round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(formatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Shows distance in kilometres for the week last loaded by the step chart, converting the step
     * counters through tinhDistance. As with calories, the total is converted from the summed
     * steps and each bar separately, each rounded to 0.1.
     */
    private void setBardatasetDistance() {
        txtStep.setText(tinhDistance(stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8) + "");
        txtDonvi.setText("Distance");
        // The average is the rounded total over 7, rounded to two places: 7.1 gives 1.01.
        txtAverage.setText("Daily average:" + round(tinhDistance(stepSave2 + stepSave3 + stepSave4 + stepSave5 + stepSave6 + stepSave7 + stepSave8) / 7, 2));

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(tinhDistance(stepSave2), 0));
        entries.add(new BarEntry(tinhDistance(stepSave3), 1));
        entries.add(new BarEntry(tinhDistance(stepSave4), 2));
        entries.add(new BarEntry(tinhDistance(stepSave5), 3));
        entries.add(new BarEntry(tinhDistance(stepSave6), 4));
        entries.add(new BarEntry(tinhDistance(stepSave7), 5));
        entries.add(new BarEntry(tinhDistance(stepSave8), 6));
        bardatasetSmall = new BarDataSet(entries, "");

        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Mo");
        labels.add("Tu");
        labels.add("We");
        labels.add("Th");
        labels.add("Fr");
        labels.add("Sa");
        labels.add("Su");

        BarData data = new BarData(labels, bardatasetSmall);
        // Here the test is on the total times 1.2, so totals above about 0.83 use the scaled
        // maximum. A total of 0.9 gives 1.08 and the label "1", while 0.8 gives 0.96 and falls to
        // the fixed 2.
        if ((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueMax.setText("2");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120, Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(MainWeekActivity.round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(formatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Handles the seven registered views. The arrows shift the week and reload steps, the four
     * mode buttons highlight themselves and draw their chart, and imgBack returns to MainActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgNext:
                // sum is reset here; the step load that follows sets it again only when no row
                // matches.
                sum = "0";
                // Moving forward wraps using the length of the month being left. For example, 29
                // January + 7 = 36, which exceeds 31, giving 5 February. After December comes
                // January of the next year.
                day = day + 7;

                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (day > 31) {
                        day = day - 31;
                        month = month + 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }
                } else if (month == 2) {
                    // Moving forward from February lands in March, and from a 30-day month at most
                    // in month 12, so only the 31-day branch above rolls the year.
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        if (day > 29) {
                            day = day - 29;
                            month = month + 1;
                        }
                    } else {
                        if (day > 28) {
                            day = day - 28;
                            month = month + 1;
                        }
                    }
                } else {
                    if (day > 30) {
                        day = day - 30;
                        month = month + 1;
                    }
                }
                // The end-of-week label is rebuilt with the same wrap that currentTime uses.
                int day1 = day + 6;
                int month1 = month;
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (day1 > 31) {
                        month1 = month1 % 12 + 1;
                        day1 = day1 - 31;
                    }
                    txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
                } else if (month == 2) {
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        if (day1 > 29) {
                            month1 += 1;
                            day1 = day1 - 29;
                        }
                        txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
                    } else {
                        if (day1 > 28) {
                            month1 += 1;
                            day1 = day1 - 28;
                        }
                        txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
                    }
                } else {
                    if (day1 > 30) {
                        month1 += 1;
                        day1 = day1 - 30;
                    }
                    txtDay.setText(day + " Th" + month + " - " + day1 + "Th" + month1);
                }
                // The step button is highlighted because an arrow always redraws the step chart,
                // whatever mode was shown.
                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetSmall();
                break;
            case R.id.imgBackDate:
                sum = "0";
                // Moving back wraps by adding the length of the month moved into. For example, 5 May
                // - 7 = -2, giving 30 - 2 = 28 in month 4. Before January comes December of the
                // year before.
                day = day - 7;
                // previous is the month the start may fall back into. January's previous month is
                // 12, so moving back from early January uses 31 days, and the year drops by one.
                int previous = month == 1 ? 12 : month - 1;
                if (previous == 1 || previous == 3 || previous == 5 || previous == 7 || previous == 8 || previous == 10 || previous == 12) {
                    if (day < 1) {
                        day = 31 + day;
                        month = month - 1;
                        if (month == 0) {
                            month = 12;
                            year = year - 1;
                        }
                    }
                } else if (previous == 2) {
                    // For a start early in March, the leap-year test picks 29 or 28 days for
                    // February. With 29 days, 3 March minus 7 gives -4, which becomes 25 February.
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        if (day < 1) {
                            day = 29 + day;
                            month = month - 1;
                        }
                    } else {
                        if (day < 1) {
                            day = 28 + day;
                            month = month - 1;
                        }
                    }
                } else {
                    // The 30-day previous months are 4, 6, 9 and 11, so moving back from month 5,
                    // 7, 10 or 12 adds 30 days.
                    if (day < 1) {
                        day = 30 + day;
                        month = month - 1;
                    }
                }
                // The end-of-week label again uses the length of the new start month.
                int day3 = day + 6;
                int month3 = month;
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (day3 > 31) {
                        month3 = month3 % 12 + 1;
                        day3 = day3 - 31;
                    }
                    txtDay.setText(day + " Th" + month + " - " + day3 + "Th" + month3);
                } else if (month == 2) {
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        if (day3 > 29) {
                            month3 += 1;
                            day3 = day3 - 29;
                        }
                        txtDay.setText(day + " Th" + month + " - " + day3 + "Th" + month3);
                    } else {
                        if (day3 > 28) {
                            month3 += 1;
                            day3 = day3 - 28;
                        }
                        txtDay.setText(day + " Th" + month + " - " + day3 + "Th" + month3);
                    }
                } else {
                    if (day3 > 30) {
                        month3 += 1;
                        day3 = day3 - 30;
                    }
                    txtDay.setText(day + " Th" + month + " - " + day3 + "Th" + month3);
                }

                txtDay.setText(day + " Th" + month + " - " + day3 + "Th" + month3);

                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetSmall();
                break;
            // Reloads steps from the database for the current week instead of reusing the
            // counters.
            case R.id.btnCStep:
                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);

                setBardatasetSmall();
                break;
            // Time has its own database table, so this reload does not depend on the step
            // counters.
            case R.id.btnCTime:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnblue);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);

                // setBardatasetTime clears the time counters before it loads the shown week.
                setBardatasetTime();
                break;
            // Calories come from the counters of the last step load; no database read happens
            // here.
            case R.id.btnCCalorie:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnblue);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetCalo();
                break;
            // Distance also reuses the counters of the last step load.
            case R.id.btnCDistance:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnblue);

                setBardatasetDistance();
                break;
            case R.id.imgBack:
                // Starts MainActivity and finishes this activity, so it is removed from the back
                // stack.
                startActivity(new Intent(MainWeekActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Each time the activity becomes visible, the week resets to today and the step chart reloads,
     * so a week chosen with the arrows does not survive leaving and returning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        currentTime();
        setBardatasetSmall();

    }

    /**
     * Inflates the layout and gets preferences before initUI, so pref exists before any calorie or
     * distance click can call tinhKlol or tinhDistance. currentTime then sets the week start and
     * its label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_week);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        edt = pref.edit();
        initUI();

        currentTime();


    }
}
