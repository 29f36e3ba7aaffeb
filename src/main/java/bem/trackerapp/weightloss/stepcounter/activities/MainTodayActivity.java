/*
 * Shows one day's activity as a 24-bar hourly chart with four views: steps, calories, active time
 * and distance. Step rows come from the Room database "stepDay" and time rows from "timeHour",
 * each picked by a "day/month/year" string built from the day, month and year fields, which the
 * arrow buttons move one day at a time. Calories and distance are worked out from the hourly step
 * counts, using a weight and height read from the default SharedPreferences. onCreate binds the
 * views and draws once, then onStart sets the date to today and draws the step view again. The
 * hourSave fields, filled by initData, are shared by the step, calorie and distance views, and
 * txtStep holds the day's total, which also sets the chart's height cap.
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
import bem.trackerapp.weightloss.stepcounter.database.RDBStepDay;
import bem.trackerapp.weightloss.stepcounter.database.RDBTimeHour;
import bem.trackerapp.weightloss.stepcounter.model.Test;
import bem.trackerapp.weightloss.stepcounter.model.TimeSaveHour;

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

/**
 * Handles its own clicks: the four view buttons and the three arrow images are all routed to
 * onClick, which branches on the view id.
 */
public class MainTodayActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtDay;
    TextView txtStep;
    Button btnStep;
    /**
     * Date string of the last matching record, set in initData or setBardatasetTime; nothing in
     * this class reads it back.
     */
    String date;
    /**
     * day, month and year together name the shown date; month is 1-based (1 to 12) because
     * currentTime adds 1 to Calendar.MONTH.
     */
    int day;
    /**
     * Step counts for the shown day, one per hour slot; hourSave1 becomes bar index 0 and
     * hourSave24 bar index 23. initData overwrites all 24, or zeroes them when no record has the
     * shown date.
     */
    long hourSave1 = 0;
    long hourSave2 = 0;
    long hourSave3 = 0;
    long hourSave4 = 0;
    long hourSave5 = 0;
    long hourSave6 = 0;
    long hourSave7 = 0;
    long hourSave8 = 0;
    long hourSave9 = 0;
    long hourSave10 = 0;
    long hourSave11 = 0;
    long hourSave12 = 0;
    long hourSave13 = 0;
    long hourSave14 = 0;
    long hourSave15 = 0;
    long hourSave16 = 0;
    long hourSave17 = 0;
    long hourSave18 = 0;
    long hourSave19 = 0;
    long hourSave20 = 0;
    long hourSave21 = 0;
    long hourSave22 = 0;
    long hourSave23 = 0;
    long hourSave24 = 0;

    /**
     * Per-hour time values from the "timeHour" record of the shown day, in the same 1 to 24 order
     * as hourSave. Only setBardatasetTime writes and reads them, and it divides each by 60 before
     * drawing.
     */
    long timeSave1 = 0;
    long timeSave2 = 0;
    long timeSave3 = 0;
    long timeSave4 = 0;
    long timeSave5 = 0;
    long timeSave6 = 0;
    long timeSave7 = 0;
    long timeSave8 = 0;
    long timeSave9 = 0;
    long timeSave10 = 0;
    long timeSave11 = 0;
    long timeSave12 = 0;
    long timeSave13 = 0;
    long timeSave14 = 0;
    long timeSave15 = 0;
    long timeSave16 = 0;
    long timeSave17 = 0;
    long timeSave18 = 0;
    long timeSave19 = 0;
    long timeSave20 = 0;
    long timeSave21 = 0;
    long timeSave22 = 0;
    long timeSave23 = 0;
    long timeSave24 = 0;

    /**
     * Rebuilt from scratch by each of the four chart builders. The last one built is the one
     * barChartSmall shows.
     */
    BarDataSet bardatasetSmall;
    BarChart barChartSmall;
    int month;
    int year;
    Button btnCalo;
    Button btnTime;
    Button btnDistance;
    /**
     * Raw total string from the last matching record, or "0" when none matched; the step view
     * shows it as it is.
     */
    String sum = "";
    SharedPreferences pref;
    SharedPreferences.Editor edt;

    double stepsCount = 0;
    /**
     * Multiplied by weight in pounds to give calories per mile in tinhKlol and tinhDistance.
     */
    double walkingFactor = 0.57;
    double CaloriesBurned;
    double distance;
    double CaloriesBurnedPerMile;
    double stride;
    double stepCountMile;
    double conversionFactor;
    /**
     * Public and static, so every call of tinhKlol or tinhDistance rewrites it for any code that
     * reads MainTodayActivity.weight; height works the same way.
     */
    public static double weight = 65;
    public static double height = 170;
    NumberFormat formatter = new DecimalFormat("#0.00");
    ImageView imgNext, imgBackDate, imgback;
    TextView txtDonvi, txtValueSmallMax;
    RDBStepDay rdbStepDay;
    RDBTimeHour rdbTimeHour;
    List<Test> tests;
    List<TimeSaveHour> timeSaveHours;

    /**
     * Binds the preferences before initUI, since initUI draws the step chart and the calorie and
     * distance helpers read weight and height through pref.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_today);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        edt = pref.edit();
        // initUI draws right away, while day, month and year are still 0, so the lookup string is
        // "0/0/0". onStart, which Android runs after onCreate, sets today's date and draws again.
        initUI();
    }

    /**
     * Rounds d to the given number of decimals and returns a float. For example round(35.734, 1):
     * the multiplier is 10, Math.round(357.34) gives 357, and 357 / 10 gives 35.7. A negative
     * decimal count throws IllegalArgumentException.
     */
    public static float round(double d, int decimal) {
        if (decimal < 0) {
            throw new IllegalArgumentException();

        }
        // The product d * multiplier has to fit a long for Math.round to keep it, so large values
        // with many decimals lose their fraction.
        long multiplier = (long) Math.pow(10, decimal);
        float abs = (float) Math.round(d * multiplier);
        return abs / multiplier;

    }

    /**
     * Gives the calories burned for a step count a, rounded to one decimal. With weight 65 and
     * height 170 it works out to about 0.0357 calories per step, so 1000 steps gives 35.7. It also
     * writes the distance field and the static weight and height on each call, and
     * setBardatasetCalo calls it 25 times per redraw.
     */
    private float tinhKlol(double a) {
        //Tính cân nặng
        weight = 55;
        // Weight starts at 55 and is replaced only when the stored "Weigh" string is non-empty.
        // With no key saved, the first default "58" passes the check and the second default "65"
        // is parsed, so weight becomes 65. A stored empty string keeps 55, and a stored
        // non-numeric string makes parseDouble throw NumberFormatException.
        if (!pref.getString("Weigh", "58").isEmpty())
            weight = Double.parseDouble(pref.getString("Weigh", "65"));

        //Tính chiều cao
        height = 165;
        // Same pattern for height. With no key saved it becomes 170, with a stored empty string it
        // stays 165, and a non-numeric string throws.
        if (!pref.getString("Height", "165").isEmpty())
            height = Double.parseDouble(pref.getString("Height", "170"));

        // Weight times 2.2 turns kilograms into pounds. With weight 65 this is 0.57 * 143 = 81.51
        // calories per mile.
        CaloriesBurnedPerMile = walkingFactor * (weight * 2.2);
        // Stride is in centimetres. With height 170 it is 70.55.
        stride = height * 0.415;
        // 160934.4 is the number of centimetres in a mile, so this is steps per mile. For a stride
        // of 70.55 it is about 2281.1.
        stepCountMile = 160934.4 / stride;
        // Calories per step. With the numbers above, 81.51 / 2281.1 is about 0.03573.
        conversionFactor = CaloriesBurnedPerMile / stepCountMile;
        CaloriesBurned = a * conversionFactor;
        // Stride in centimetres times steps, divided by 100000, gives kilometres. For 1000 steps
        // at 70.55 cm this is 0.7055, which tinhDistance returns as 0.7.
        distance = (stride * a) / 100000;
        return round(CaloriesBurned, 1);
    }

    /**
     * Repeats every step of tinhKlol, including the preference reads and the field writes, but
     * returns the distance in kilometres rounded to one decimal instead of the calories.
     */
    private float tinhDistance(double a) {
        weight = 55;
        if (!pref.getString("Weigh", "58").isEmpty())
            weight = Double.parseDouble(pref.getString("Weigh", "65"));
        //Tính chiều cao
        height = 165;
        if (!pref.getString("Height", "165").isEmpty())
            height = Double.parseDouble(pref.getString("Height", "170"));

        CaloriesBurnedPerMile = walkingFactor * (weight * 2.2);
        stride = height * 0.415;
        stepCountMile = 160934.4 / stride;
        conversionFactor = CaloriesBurnedPerMile / stepCountMile;
        CaloriesBurned = a * conversionFactor;
        distance = (stride * a) / 100000;
        // Rounding is done per call, so the day's total in setBardatasetDistance can differ
        // slightly from the sum of the 24 rounded bars. With 1000 steps per hour, each bar reads
        // 0.7 and the 24000-step total reads 16.9, not 16.8.
        return round(distance, 1);
    }

    /**
     * Resets the shown date to the device's current date and writes the label. It is called from
     * onStart, so coming back to this screen always returns to today.
     */
    private void currentTime() {
        Calendar c = Calendar.getInstance();
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 for January and 12 for December. The
        // lookup string and the month branches in onClick rely on this range.
        month = c.get(Calendar.MONTH) + 1;
        year = c.get(Calendar.YEAR);
        // The label is the day, " Th", then the month; for example, 5 March shows as "5 Th3".
        txtDay.setText(day + " Th" + month);
    }

    /**
     * Each findViewById must run before anything touches that view, because setBardatasetSmall at
     * the end writes to txtStep, txtDonvi, txtValueSmallMax and barChartSmall.
     */
    private void initUI() {
        txtDay = findViewById(R.id.txtTDTime);
        txtStep = findViewById(R.id.txtStepDay);

        btnStep = findViewById(R.id.btnCStep);
        txtDonvi = findViewById(R.id.txtdonvi);
        btnCalo = findViewById(R.id.btnCCalorie);
        btnTime = findViewById(R.id.btnCTime);
        btnDistance = findViewById(R.id.btnCDistance);

        // The four view buttons and the three arrow images all go to this activity's onClick.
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
        txtValueSmallMax = findViewById(R.id.txtValueSmallMax);
        barChartSmall = findViewById(R.id.barchart);
        // Draws the step view once while the activity is being created. See the note in onCreate
        // about the date being unset at this point.
        setBardatasetSmall();

    }

    /**
     * Builds the step view. initData loads the hourly counts and sets txtStep to the stored total.
     * The 24 counts become bars 0 to 23, and the chart's cap is set from txtStep before the data
     * is attached.
     */
    private void setBardatasetSmall() {
        // Must come first: the bars read hourSave fields and the cap reads txtStep, and initData
        // sets both.
        initData();

        // The BarEntry constructor takes the value first and the x index second, so hourSave1 sits
        // at index 0.
        ArrayList<BarEntry> yvalues = new ArrayList<>();
        yvalues.add(new BarEntry(hourSave1, 0));
        yvalues.add(new BarEntry(hourSave2, 1));
        yvalues.add(new BarEntry(hourSave3, 2));
        yvalues.add(new BarEntry(hourSave4, 3));
        yvalues.add(new BarEntry(hourSave5, 4));
        yvalues.add(new BarEntry(hourSave6, 5));
        yvalues.add(new BarEntry(hourSave7, 6));
        yvalues.add(new BarEntry(hourSave8, 7));
        yvalues.add(new BarEntry(hourSave9, 8));
        yvalues.add(new BarEntry(hourSave10, 9));
        yvalues.add(new BarEntry(hourSave11, 10));
        yvalues.add(new BarEntry(hourSave12, 11));
        yvalues.add(new BarEntry(hourSave13, 12));
        yvalues.add(new BarEntry(hourSave14, 13));
        yvalues.add(new BarEntry(hourSave15, 14));
        yvalues.add(new BarEntry(hourSave16, 15));
        yvalues.add(new BarEntry(hourSave17, 16));
        yvalues.add(new BarEntry(hourSave18, 17));
        yvalues.add(new BarEntry(hourSave19, 18));
        yvalues.add(new BarEntry(hourSave20, 19));
        yvalues.add(new BarEntry(hourSave21, 20));
        yvalues.add(new BarEntry(hourSave22, 21));
        yvalues.add(new BarEntry(hourSave23, 22));
        yvalues.add(new BarEntry(hourSave24, 23));

        // The empty label keeps the legend text blank; the legend is switched off further down
        // anyway.
        bardatasetSmall = new BarDataSet(yvalues, "");
        // Every x label is an empty string, so no hour numbers appear under the bars. This BarData
        // constructor takes the label list together with the data set.
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        BarData data = new BarData(xAxis, bardatasetSmall);

        // Caps the left axis at 1.2 times the shown total, with a floor of 2. For a total of 1000
        // the cap is 1200, and txtValueSmallMax shows 1200. For a total of 0, 0 * 1.2 is not above
        // 1, so the cap and label become 2. txtStep must hold a number here, or parseFloat throws
        // NumberFormatException.
        if ((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            // The label shows the cap cut to a whole number, so a cap of 1234.8 shows as 1234.
            txtValueSmallMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueSmallMax.setText(2 + "");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        // Fills the bars with a sweep gradient between two blues, centred at pixel (350, 120) of
        // the chart.
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120,
                Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        // Turns each bar value into a whole number by cutting off any fraction.
        ValueFormatter customFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + "";
            }
        };
        bardatasetSmall.setValueFormatter(customFormatter);
        barChartSmall.invalidate();
        // Both y axes are hidden, so the only scale the user sees is the txtValueSmallMax label.
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        bardatasetSmall.setDrawValues(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Loads the shown date's hourly step counts into hourSave1 to hourSave24 and the day's total
     * into sum. It also sets txtStep to that total and txtDonvi to "steps", so every caller that
     * redraws after it starts from the step numbers.
     */
    private void initData() {
        // A new Room instance is built on every call and closed once its rows are read, and
        // allowMainThreadQueries lets the query run on the UI thread that calls this method.
        rdbStepDay = Room.databaseBuilder(getApplicationContext(),
                RDBStepDay.class, "stepDay")
                .allowMainThreadQueries()
                .build();
        // The full table is read and filtered in memory, so the cost grows with the number of
        // stored days.
        tests = rdbStepDay.stepDayDAO().getAllStepDay();
        rdbStepDay.close();
        // Counts the matching records; zero means the shown date has no data and leads to the
        // reset below.
        int dem = 0;
        if (tests.size() > 0) {
            for (int i = 0; i < tests.size(); i++) {
                // Records are matched on their date, "day/month/year" as the Report tab saves it,
                // so a record of the same day in another month is not shown. If several records
                // match, the last one's values win and dem counts all of them.
                if (tests.get(i).getDate().equals(day + "/" + month + "/" + year)) {
                    // Each hour is stored as a string and parsed here. A non-numeric value makes
                    // Long.parseLong throw NumberFormatException, which ends the redraw.
                    hourSave1 = Long.parseLong(tests.get(i).getOne());
                    hourSave2 = Long.parseLong(tests.get(i).getTwo());
                    hourSave3 = Long.parseLong(tests.get(i).getThree());
                    hourSave4 = Long.parseLong(tests.get(i).getFour());
                    hourSave5 = Long.parseLong(tests.get(i).getFive());
                    hourSave6 = Long.parseLong(tests.get(i).getSix());
                    hourSave7 = Long.parseLong(tests.get(i).getSeven());
                    hourSave8 = Long.parseLong(tests.get(i).getEigh());
                    hourSave9 = Long.parseLong(tests.get(i).getNine());
                    hourSave10 = Long.parseLong(tests.get(i).getTen());
                    hourSave11 = Long.parseLong(tests.get(i).getElevent());
                    hourSave12 = Long.parseLong(tests.get(i).getTwelft());
                    hourSave13 = Long.parseLong(tests.get(i).getThirteen());
                    hourSave14 = Long.parseLong(tests.get(i).getFourteen());
                    hourSave15 = Long.parseLong(tests.get(i).getFiveteen());
                    hourSave16 = Long.parseLong(tests.get(i).getSixteen());
                    hourSave17 = Long.parseLong(tests.get(i).getSeventeen());
                    hourSave18 = Long.parseLong(tests.get(i).getEighteen());
                    hourSave19 = Long.parseLong(tests.get(i).getNineteen());
                    hourSave20 = Long.parseLong(tests.get(i).getTwenty());
                    hourSave21 = Long.parseLong(tests.get(i).getTwentyone());
                    hourSave22 = Long.parseLong(tests.get(i).getTwentytwo());
                    hourSave23 = Long.parseLong(tests.get(i).getTwentythree());
                    hourSave24 = Long.parseLong(tests.get(i).getTwentyfour());

                    date = tests.get(i).getDate();
                    sum = tests.get(i).getSum();
                    txtDonvi.setText("steps");
                    // The total is taken from the record's own sum field, not added up from the 24
                    // hours.
                    txtStep.setText(sum);
                    dem++;
                }
            }
        }
        // Without this reset, the hourSave fields would keep the previous date's numbers after the
        // user moves to a day with no record.
        if (dem == 0) {
            hourSave1 = 0;
            hourSave2 = 0;
            hourSave3 = 0;
            hourSave4 = 0;
            hourSave5 = 0;
            hourSave6 = 0;
            hourSave7 = 0;
            hourSave8 = 0;
            hourSave9 = 0;
            hourSave10 = 0;
            hourSave11 = 0;
            hourSave12 = 0;
            hourSave13 = 0;
            hourSave14 = 0;
            hourSave15 = 0;
            hourSave16 = 0;
            hourSave17 = 0;
            hourSave18 = 0;
            hourSave19 = 0;
            hourSave20 = 0;
            hourSave21 = 0;
            hourSave22 = 0;
            hourSave23 = 0;
            hourSave24 = 0;
            sum = String.valueOf(0);
            txtDonvi.setText("steps");
            txtStep.setText(sum);
        }
    }

    /**
     * Builds the calorie view. initData reloads the hourly steps, txtStep is replaced with the
     * calories for the whole day, and each hour's steps become that hour's calories.
     */
    private void setBardatasetCalo() {
        initData();
        // The total comes from the 24 hourly counts added together, not from the stored sum field.
        // With the default weight and height, 1000 steps shows 35.7.
        txtStep.setText((tinhKlol(hourSave1 + hourSave2 + hourSave3 + hourSave4 + hourSave5 + hourSave6 + hourSave7 + hourSave8 + hourSave9 + hourSave10
                + hourSave11 + hourSave12 + hourSave13 + hourSave14 + hourSave15 + hourSave16 + hourSave17 + hourSave18 + hourSave19 + hourSave20 + hourSave21 + hourSave22 + hourSave23 + hourSave24)) + "");
        txtDonvi.setText("Calories");
        ArrayList<BarEntry> yvalues = new ArrayList<>();
        // Each bar is converted and rounded on its own, so a bar for a single step shows 0.0.
        yvalues.add(new BarEntry(tinhKlol(hourSave1), 0));
        yvalues.add(new BarEntry(tinhKlol(hourSave2), 1));
        yvalues.add(new BarEntry(tinhKlol(hourSave3), 2));
        yvalues.add(new BarEntry(tinhKlol(hourSave4), 3));
        yvalues.add(new BarEntry(tinhKlol(hourSave5), 4));
        yvalues.add(new BarEntry(tinhKlol(hourSave6), 5));
        yvalues.add(new BarEntry(tinhKlol(hourSave7), 6));
        yvalues.add(new BarEntry(tinhKlol(hourSave8), 7));
        yvalues.add(new BarEntry(tinhKlol(hourSave9), 8));
        yvalues.add(new BarEntry(tinhKlol(hourSave10), 9));
        yvalues.add(new BarEntry(tinhKlol(hourSave11), 10));
        yvalues.add(new BarEntry(tinhKlol(hourSave12), 11));
        yvalues.add(new BarEntry(tinhKlol(hourSave13), 12));
        yvalues.add(new BarEntry(tinhKlol(hourSave14), 13));
        yvalues.add(new BarEntry(tinhKlol(hourSave15), 14));
        yvalues.add(new BarEntry(tinhKlol(hourSave16), 15));
        yvalues.add(new BarEntry(tinhKlol(hourSave17), 16));
        yvalues.add(new BarEntry(tinhKlol(hourSave18), 17));
        yvalues.add(new BarEntry(tinhKlol(hourSave19), 18));
        yvalues.add(new BarEntry(tinhKlol(hourSave20), 19));
        yvalues.add(new BarEntry(tinhKlol(hourSave21), 20));
        yvalues.add(new BarEntry(tinhKlol(hourSave22), 21));
        yvalues.add(new BarEntry(tinhKlol(hourSave23), 22));
        yvalues.add(new BarEntry(tinhKlol(hourSave24), 23));
        bardatasetSmall = new BarDataSet(yvalues, "");
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        BarData data = new BarData(xAxis, bardatasetSmall);

        // Here the raw total is checked, not 1.2 times it. A total of 0.9 calories gives a cap of
        // 2, while the step and distance views would give 0.9 * 1.2 = 1.08. A total of 10 gives a
        // cap of 12.
        if (Float.parseFloat(txtStep.getText().toString()) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueSmallMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueSmallMax.setText(2 + "");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120,
                Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        // Formats each bar value with one decimal through round.
        ValueFormatter customFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(customFormatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        bardatasetSmall.setDrawValues(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * Divides the input by 60 and rounds to two decimals; for example 90 gives 1.5 and 100 gives
     * 1.67.
     */
    private float toMinutes(float x) {
        float hour = x / 60;
        return round(hour, 2);
    }

    /**
     * Builds the time view. The timeHour record for the shown date fills the 24 timeSave fields
     * and the total, each is divided by 60 through toMinutes, and the chart is drawn from them.
     */
    private void setBardatasetTime() {
        // Time data lives in its own "timeHour" database, separate from "stepDay". This view does
        // not call initData, so the hourSave fields are left untouched. The database is closed
        // once its rows are read.
        rdbTimeHour = Room.databaseBuilder(this,
                RDBTimeHour.class, "timeHour")
                .allowMainThreadQueries()
                .build();
        timeSaveHours = rdbTimeHour.timeHourDAO().getAllTimeDay();
        rdbTimeHour.close();
        // As in initData, a date with several records ends up with the last one's values, and dem
        // counts them all.
        int dem = 0;
        if (timeSaveHours.size() > 0) {
            for (int i = 0; i < timeSaveHours.size(); i++) {
                if (timeSaveHours.get(i).getDate().equals(day + "/" + month + "/" + year)) {
                    // Hourly time strings are parsed as longs, so a non-numeric value throws
                    // NumberFormatException.
                    timeSave1 = Long.parseLong(timeSaveHours.get(i).getTime1());
                    timeSave2 = Long.parseLong(timeSaveHours.get(i).getTime2());
                    timeSave3 = Long.parseLong(timeSaveHours.get(i).getTime3());
                    timeSave4 = Long.parseLong(timeSaveHours.get(i).getTime4());
                    timeSave5 = Long.parseLong(timeSaveHours.get(i).getTime5());
                    timeSave6 = Long.parseLong(timeSaveHours.get(i).getTime6());
                    timeSave7 = Long.parseLong(timeSaveHours.get(i).getTime7());
                    timeSave8 = Long.parseLong(timeSaveHours.get(i).getTime8());
                    timeSave9 = Long.parseLong(timeSaveHours.get(i).getTime9());
                    timeSave10 = Long.parseLong(timeSaveHours.get(i).getTime10());
                    timeSave11 = Long.parseLong(timeSaveHours.get(i).getTime11());
                    timeSave12 = Long.parseLong(timeSaveHours.get(i).getTime12());
                    timeSave13 = Long.parseLong(timeSaveHours.get(i).getTime13());
                    timeSave14 = Long.parseLong(timeSaveHours.get(i).getTime14());
                    timeSave15 = Long.parseLong(timeSaveHours.get(i).getTime15());
                    timeSave16 = Long.parseLong(timeSaveHours.get(i).getTime16());
                    timeSave17 = Long.parseLong(timeSaveHours.get(i).getTime17());
                    timeSave18 = Long.parseLong(timeSaveHours.get(i).getTime18());
                    timeSave19 = Long.parseLong(timeSaveHours.get(i).getTime19());
                    timeSave20 = Long.parseLong(timeSaveHours.get(i).getTime20());
                    timeSave21 = Long.parseLong(timeSaveHours.get(i).getTime21());
                    timeSave22 = Long.parseLong(timeSaveHours.get(i).getTime22());
                    timeSave23 = Long.parseLong(timeSaveHours.get(i).getTime23());
                    timeSave24 = Long.parseLong(timeSaveHours.get(i).getTime24());
                    date = timeSaveHours.get(i).getDate();
                    sum = timeSaveHours.get(i).getTimeSum();
                    txtDonvi.setText("minute");
                    // The total is parsed as a float; a stored total of 150 is shown as 2.5.
                    float timeSum = Float.parseFloat(sum);
                    txtStep.setText(toMinutes(timeSum) + "");
                    dem++;
                }
            }
        }
        // With no record for the shown date, all 24 slots are zeroed so the previous date's bars
        // do not stay on screen.
        if (dem == 0) {
            timeSave1 = 0;
            timeSave2 = 0;
            timeSave3 = 0;
            timeSave4 = 0;
            timeSave5 = 0;
            timeSave6 = 0;
            timeSave7 = 0;
            timeSave8 = 0;
            timeSave9 = 0;
            timeSave10 = 0;
            timeSave11 = 0;
            timeSave12 = 0;
            timeSave13 = 0;
            timeSave14 = 0;
            timeSave15 = 0;
            timeSave16 = 0;
            timeSave17 = 0;
            timeSave18 = 0;
            timeSave19 = 0;
            timeSave20 = 0;
            timeSave21 = 0;
            timeSave22 = 0;
            timeSave23 = 0;
            timeSave24 = 0;
            sum = String.valueOf(0);
            txtDonvi.setText("minute");
            // txtStep must end up as a number, because the cap below parses it.
            txtStep.setText("0");
        }
        ArrayList<BarEntry> yvalues = new ArrayList<>();
        // The long values are widened to float for toMinutes, then divided by 60 and rounded to
        // two decimals.
        yvalues.add(new BarEntry(toMinutes(timeSave1), 0));
        yvalues.add(new BarEntry(toMinutes(timeSave2), 1));
        yvalues.add(new BarEntry(toMinutes(timeSave3), 2));
        yvalues.add(new BarEntry(toMinutes(timeSave4), 3));
        yvalues.add(new BarEntry(toMinutes(timeSave5), 4));
        yvalues.add(new BarEntry(toMinutes(timeSave6), 5));
        yvalues.add(new BarEntry(toMinutes(timeSave7), 6));
        yvalues.add(new BarEntry(toMinutes(timeSave8), 7));
        yvalues.add(new BarEntry(toMinutes(timeSave9), 8));
        yvalues.add(new BarEntry(toMinutes(timeSave10), 9));
        yvalues.add(new BarEntry(toMinutes(timeSave11), 10));
        yvalues.add(new BarEntry(toMinutes(timeSave12), 11));
        yvalues.add(new BarEntry(toMinutes(timeSave13), 12));
        yvalues.add(new BarEntry(toMinutes(timeSave14), 13));
        yvalues.add(new BarEntry(toMinutes(timeSave15), 14));
        yvalues.add(new BarEntry(toMinutes(timeSave16), 15));
        yvalues.add(new BarEntry(toMinutes(timeSave17), 16));
        yvalues.add(new BarEntry(toMinutes(timeSave18), 17));
        yvalues.add(new BarEntry(toMinutes(timeSave19), 18));
        yvalues.add(new BarEntry(toMinutes(timeSave20), 19));
        yvalues.add(new BarEntry(toMinutes(timeSave21), 20));
        yvalues.add(new BarEntry(toMinutes(timeSave22), 21));
        yvalues.add(new BarEntry(toMinutes(timeSave23), 22));
        yvalues.add(new BarEntry(toMinutes(timeSave24), 23));
        bardatasetSmall = new BarDataSet(yvalues, "");
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        BarData data = new BarData(xAxis, bardatasetSmall);

        // Like the calorie view, the raw total is checked against 1, so a total under 1 gets a cap
        // of 2.
        if (Float.parseFloat(txtStep.getText().toString()) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueSmallMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueSmallMax.setText(2 + "");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120,
                Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        ValueFormatter customFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(customFormatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        bardatasetSmall.setDrawValues(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Builds the distance view the same way as the calorie view, but each value goes through
     * tinhDistance and comes out in kilometres.
     */
    private void setBardatasetDistance() {
        initData();
        // The day's distance is worked out from the sum of the 24 hourly counts. With the default
        // height of 170, 24000 steps gives 16.9.
        txtStep.setText((tinhDistance(hourSave1 + hourSave2 + hourSave3 + hourSave4 + hourSave5 + hourSave6 + hourSave7 + hourSave8 + hourSave9 + hourSave10
                + hourSave11 + hourSave12 + hourSave13 + hourSave14 + hourSave15 + hourSave16 + hourSave17 + hourSave18 + hourSave19 + hourSave20 + hourSave21 + hourSave22 + hourSave23 + hourSave24)) + "");
        txtDonvi.setText("Distance");
        ArrayList<BarEntry> yvalues = new ArrayList<>();
        // Each hour is converted on its own; at 170 cm an hour with fewer than about 71 steps
        // rounds to 0.0.
        yvalues.add(new BarEntry(tinhDistance(hourSave1), 0));
        yvalues.add(new BarEntry(tinhDistance(hourSave2), 1));
        yvalues.add(new BarEntry(tinhDistance(hourSave3), 2));
        yvalues.add(new BarEntry(tinhDistance(hourSave4), 3));
        yvalues.add(new BarEntry(tinhDistance(hourSave5), 4));
        yvalues.add(new BarEntry(tinhDistance(hourSave6), 5));
        yvalues.add(new BarEntry(tinhDistance(hourSave7), 6));
        yvalues.add(new BarEntry(tinhDistance(hourSave8), 7));
        yvalues.add(new BarEntry(tinhDistance(hourSave9), 8));
        yvalues.add(new BarEntry(tinhDistance(hourSave10), 9));
        yvalues.add(new BarEntry(tinhDistance(hourSave11), 10));
        yvalues.add(new BarEntry(tinhDistance(hourSave12), 11));
        yvalues.add(new BarEntry(tinhDistance(hourSave13), 12));
        yvalues.add(new BarEntry(tinhDistance(hourSave14), 13));
        yvalues.add(new BarEntry(tinhDistance(hourSave15), 14));
        yvalues.add(new BarEntry(tinhDistance(hourSave16), 15));
        yvalues.add(new BarEntry(tinhDistance(hourSave17), 16));
        yvalues.add(new BarEntry(tinhDistance(hourSave18), 17));
        yvalues.add(new BarEntry(tinhDistance(hourSave19), 18));
        yvalues.add(new BarEntry(tinhDistance(hourSave20), 19));
        yvalues.add(new BarEntry(tinhDistance(hourSave21), 20));
        yvalues.add(new BarEntry(tinhDistance(hourSave22), 21));
        yvalues.add(new BarEntry(tinhDistance(hourSave23), 22));
        yvalues.add(new BarEntry(tinhDistance(hourSave24), 23));
        bardatasetSmall = new BarDataSet(yvalues, "");
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        xAxis.add("");
        BarData data = new BarData(xAxis, bardatasetSmall);

        // Uses the same rule as the step view: the cap is 1.2 times the total when that is above
        // 1, otherwise 2. A total of 16.9 gives a cap of about 20.28, and the label shows 20.
        if ((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2) > 1) {
            barChartSmall.getAxisLeft().setAxisMaxValue((float) (Float.parseFloat(txtStep.getText().toString()) * 1.2));
            txtValueSmallMax.setText((int) (Float.parseFloat(txtStep.getText().toString()) * 1.2) + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(2);
            txtValueSmallMax.setText(2 + "");
        }
        barChartSmall.setData(data);
        barChartSmall.setDescription("");
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120,
                Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));
        ValueFormatter customFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf(round(value, 1));
            }
        };
        bardatasetSmall.setValueFormatter(customFormatter);
        barChartSmall.invalidate();
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        barChartSmall.animateY(500);
        barChartSmall.getLegend().setEnabled(false);
        bardatasetSmall.setDrawValues(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

    }

    /**
     * The four view buttons mark themselves as the current one and draw their view. imgBack
     * returns to MainActivity. The two date arrows move day, month and year and then redraw the
     * step view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCStep:
                // The pressed button gets custom_btnblue and the other three get custom_btnxam, so
                // exactly one shows as current.
                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetSmall();
                break;

            case R.id.btnCCalorie:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnblue);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetCalo();
                break;

            case R.id.btnCTime:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnblue);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetTime();
                break;
            case R.id.btnCDistance:
                btnStep.setBackgroundResource(R.drawable.custom_btnxam);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnblue);
                setBardatasetDistance();
                break;
            // finish closes this activity, so Back from MainActivity does not return to it.
            case R.id.imgBack:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            // Moves forward one day and rolls to day 1 of the next month past that month's last
            // day. For example, 31 in a 31-day month becomes 1 in the following month, and 31
            // December becomes 1 January of the next year. The view always switches back to steps.
            case R.id.imgNext:
                // day is raised before the month checks, so each branch tests the new day against
                // one past that month's last day.
                day += 1;
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (day == 32) {
                        day = 1;
                        month += 1;
                        if (month == 13) {
                            month = 1;
                            year += 1;
                        }
                    }
                    txtDay.setText(day + " Th" + month);
                } else if (month == 2) {
                    // Leap year: February has 29 days
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        // In a leap year, day 30 means the user went past 29 February, so the date
                        // becomes 1 March; in other years this happens at day 29.
                        if (day == 30) {
                            day = 1;
                            month += 1;
                        }
                        txtDay.setText(day + " Th" + month);
                    } else {
                        if (day == 29) {
                            day = 1;
                            month += 1;
                        }
                        txtDay.setText(day + " Th" + month);
                    }
                } else {
                    // This branch covers the 30-day months: April, June, September and November.
                    // Day 31 becomes the 1st of the next month. December is in the 31-day branch,
                    // so this branch never has to change the year.
                    if (day == 31) {
                        day = 1;
                        month += 1;
                    }
                    txtDay.setText(day + " Th" + month);
                }
                // Moving the date always returns the buttons and the chart to the step view.
                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetSmall();
                break;
            // Moves back one day. When day reaches 0, month is decremented and day is set to the
            // last day of the month moved into, chosen by that month's branch. Before January
            // comes December of the year before.
            case R.id.imgBackDate:
                day -= 1;
                // previous is the month before the current one, with January wrapping to 12. The
                // branch is chosen from it because a step back past day 1 lands on that month's
                // last day.
                int previous = month == 1 ? 12 : month - 1;
                // For example, from 1 January: day becomes 0 and previous is 12, so day becomes
                // 31, month drops to 0 and wraps to 12, and year drops by one.
                if (previous == 1 || previous == 3 || previous == 5 || previous == 7 || previous == 8 || previous == 10 || previous == 12) {
                    if (day == 0) {
                        day = 31;
                        month -= 1;
                        if (month == 0) {
                            month = 12;
                            year -= 1;
                        }
                    }
                    txtDay.setText(day + " Th" + month);
                } else if (previous == 2) {
                    // The leap-year test uses the current year. From 1 March 2024, for example,
                    // day 0 becomes 29 and month becomes 2; in a non-leap year it becomes 28.
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        if (day == 0) {
                            day = 29;
                            month -= 1;
                        }
                        txtDay.setText(day + " Th" + month);
                    } else {
                        if (day == 0) {
                            day = 28;
                            month -= 1;
                        }
                        txtDay.setText(day + " Th" + month);
                    }
                } else {
                    // Reached when previous is 4, 6, 9 or 11. From 1 May, for example, day becomes
                    // 30 and month becomes 4.
                    if (day == 0) {
                        day = 30;
                        month -= 1;
                    }
                    txtDay.setText(day + " Th" + month);
                }
                txtDay.setText(day + " Th" + month);
                btnStep.setBackgroundResource(R.drawable.custom_btnblue);
                btnTime.setBackgroundResource(R.drawable.custom_btnxam);
                btnCalo.setBackgroundResource(R.drawable.custom_btnxam);
                btnDistance.setBackgroundResource(R.drawable.custom_btnxam);
                setBardatasetSmall();
                break;
        }
    }

    /**
     * Runs each time the activity becomes visible. It resets the date to today and redraws the
     * step view, so a date chosen with the arrows does not survive leaving the screen and coming
     * back.
     */
    @Override
    protected void onStart() {
        super.onStart();
        currentTime();
        setBardatasetSmall();
    }

}
