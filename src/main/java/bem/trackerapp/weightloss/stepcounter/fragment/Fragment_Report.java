/*
 * Shows today's steps as 24 hourly bars and the week as seven weekday bars, and stores those slots
 * in the default SharedPreferences and in four Room databases. The running totals DetectedStep and
 * CountUp come from prefs or from "dm" broadcasts. currentTime() gives the current hour's slot
 * whatever part of each total the earlier slots do not cover, and currentDay() copies the totals
 * into today's weekday slot. The start path and the broadcast path both reload with getData(),
 * recompute with currentTime(), then rebuild both charts, with putData() committing the fields so
 * a later reload reads them back. onPause() writes today's hour row and week row to Room, and an
 * "okReset" broadcast received while the fragment is started sets every slot to zero.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import android.annotation.SuppressLint;
import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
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
import bem.trackerapp.weightloss.stepcounter.service.StepCountingService;
import bem.trackerapp.weightloss.stepcounter.util.Constants;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is the click listener of its four category buttons, so their clicks go to onClick
 * at the end of the class.
 */
public class Fragment_Report extends Fragment implements View.OnClickListener {
    /**
     * Category buttons; onClick opens the same week screen for each of them and finishes the host
     * activity.
     */
    Button btnStep, btnCalo, btnTime, btnDistance;
    private Intent intent;
    /**
     * Loaded from CheckPlay and CheckProfile, both defaulting to true. The "dm" receiver is
     * registered only when CheckProfile is false and CheckPlay is true, so with neither key stored
     * it stays unregistered.
     */
    boolean checkPlay, checkProfile;

    /**
     * barChart draws the seven weekday totals and barChartSmall the 24 hourly slots of today;
     * bardatasetSmall is replaced each time the small chart is rebuilt.
     */
    BarChart barChart, barChartSmall;
    BarDataSet bardatasetSmall;
    RelativeLayout txtMoreDay, txtMoreWeek;
    /**
     * pref is the default SharedPreferences and edt one editor over it, both reassigned in
     * onCreateView and onStart; putData() and both receivers write through edt.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edt;
    /**
     * currentDate is the day of the month (1 to 31). It is the id of the Room rows and is shared
     * by all instances. currentFullDate, "day/month/year", is the rows' date, by which the day and
     * week screens find them.
     */
    static int currentDate;
    static String currentFullDate;
    /**
     * Steps per hour slot of today: slot n holds hour n for n from 1 to 23, and slot 24 holds hour
     * 0. currentTime() rewrites only the slot of the current hour, and every other slot keeps the
     * value loaded from prefs or set by an earlier call.
     */
    long hourSave1 = 0, hourSave2 = 0, hourSave3 = 0, hourSave4 = 0, hourSave5 = 0, hourSave6 = 0, hourSave7 = 0, hourSave8 = 0, hourSave9 = 0, hourSave10 = 0, hourSave11 = 0, hourSave12 = 0,
            hourSave13 = 0, hourSave14 = 0, hourSave15 = 0, hourSave16 = 0, hourSave17 = 0, hourSave18 = 0, hourSave19 = 0, hourSave20 = 0, hourSave21 = 0, hourSave22 = 0, hourSave23 = 0,
            hourSave24 = 0;

    /**
     * Same hourly split as hourSave, but taken from countSave, the CountUp total, rather than from
     * the detected steps.
     */
    long timeSave1 = 0, timeSave2 = 0, timeSave3 = 0, timeSave4 = 0, timeSave5 = 0, timeSave6 = 0, timeSave7 = 0, timeSave8 = 0, timeSave9 = 0, timeSave10 = 0, timeSave11 = 0, timeSave12 = 0,
            timeSave13 = 0, timeSave14 = 0, timeSave15 = 0, timeSave16 = 0, timeSave17 = 0, timeSave18 = 0, timeSave19 = 0, timeSave20 = 0, timeSave21 = 0, timeSave22 = 0, timeSave23 = 0,
            timeSave24 = 0;

    /**
     * CountUp value per weekday, numbered as currentDay is: 2 for Monday up to 7 for Saturday, and
     * 8 for Sunday. The numbering starts at 2 because Sunday is moved to the end of the week.
     */
    long saveTime2 = 0, saveTime3 = 0, saveTime4 = 0, saveTime5 = 0, saveTime6 = 0, saveTime7 = 0, saveTime8 = 0;

    /**
     * Detected steps per weekday, with the same 2 to 8 numbering as saveTime. The field summ is
     * only set to zero by the reset receiver; luuRoomData() adds up the week in a local of the
     * same name.
     */
    int storedValue2 = 0, storedValue3 = 0, storedValue4 = 0, storedValue5 = 0, storedValue6 = 0, storedValue7 = 0, storedValue8 = 0, summ = 0;

    /**
     * Weekday index written by currentDay(): 2 for Monday to 8 for Sunday. setBardatasetR() picks
     * its label row by it; while it is still 0, before the first currentTime(), no label row is
     * chosen.
     */
    int currentDay;
    /**
     * countSave and DetectedStep are today's running totals, from the CountUp and DetectedStep
     * prefs or from a "dm" broadcast. currentHours records the slot currentTime() last wrote, 24
     * for hour 0.
     */
    int countSave, DetectedStep = 0, currentHours;
    /**
     * Scratch list that each chart builder fills again, only to find its largest value for the
     * axis top.
     */
    ArrayList<Long> arrLong;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Room handles and the row lists read from them; luuRoomData() builds each database again on
     * every call and closes it after its row is written.
     */
    RDBStepDay rdbStepDay;
    List<Test> tests;
    List<TimeSaveHour> timeSaveHours;

    List<StepDay> stepDays;
    List<TimeDay> timeDays;
    RDBTimeHour rdbTimeHour;
    RDBStepWeek rdbStepWeek;
    RDBTimeWeek rdbTimeWeek;
    TextView txtValueSmallMax, txtValueMax;

    /**
     * Daily step goal as text, from GoalStep, or "500" when the key is missing or stored empty.
     * Being static it is shared by all instances. setBardatasetR() parses it with Float.parseFloat
     * once per bar, which throws NumberFormatException for text that is not a number.
     */
    public static String goalStep;
    /**
     * Result of Constants.showBannerAds for the banner container of this layout.
     */
    Constants.BannerAds bannerAds;


    /**
     * Inflates the layout and draws a first report. Prefs are read before getData() because
     * getData() reads through pref, and getData() runs before initUI() because the chart builders
     * read the slot fields. The charts are built before currentTime() has set currentDay or
     * recomputed the current hour; onStart() rebuilds them afterwards.
     */
    @SuppressLint({"CommitPrefEdits", "NewApi"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_report, container, false);
        intent = new Intent(view.getContext(), StepCountingService.class);
        // Counters and goal come from the default SharedPreferences, the same store putData()
        // writes to, so values saved on a pause are seen on the next create.
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edt = pref.edit();

        checkPlay = pref.getBoolean("CheckPlay", true);
        // CountUp and DetectedStep are today's running totals; the hour and weekday slots are
        // derived from them in currentTime().
        countSave = pref.getInt("CountUp", 0);
        checkProfile = pref.getBoolean("CheckProfile", true);
        DetectedStep = pref.getInt("DetectedStep", 0);
        goalStep = pref.getString("GoalStep", "500");
        // Float.parseFloat("") throws NumberFormatException, so an empty stored goal is replaced
        // by 500 before setBardatasetR() parses it.
        if (goalStep.isEmpty()) {
            goalStep = "500";
        }
        // Passes two ad unit ids, the host activity and the bannerReport layout as the container
        // in which Constants.showBannerAds places its banner.
        bannerAds = Constants.showBannerAds("YOUR_FACEBOOK_PLACEMENT_ID", "ca-app-pub-0000000000000000/0000000000", getActivity(), (RelativeLayout) view.findViewById(R.id.bannerReport));

        // getData() must come before initUI(), since both chart builders read the hour and weekday
        // fields it fills.
        getData();
        initUI(view);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is the usual case on a first create; the empty catch takes that and
        // any registration failure.
        try {
            if (!checkProfile) {
                if (checkPlay) {
                    // Listens for broadcasts whose action is "dm"; their extras carry the new step
                    // and CountUp totals, which the receiver turns into fresh slots.
                    getActivity().registerReceiver(broadcastReceiver, new IntentFilter("dm"));
                }
            } else {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
        // Sets currentDay, currentDate and currentFullDate and writes today's totals into the
        // current hour slot and weekday slot.
        currentTime();
        return view;
    }

    /**
     * Finds views, wires listeners and builds both charts from the current field values, which
     * getData() must already have loaded.
     */
    private void initUI(View view) {
        txtMoreDay = (RelativeLayout) view.findViewById(R.id.txtMoreDay);
        // Tapping the "more" area of the day section opens the day screen.
        txtMoreDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDay = new Intent(getActivity(), MainTodayActivity.class);
                startActivity(intentDay);
            }
        });
        txtMoreWeek = (RelativeLayout) view.findViewById(R.id.txtMoreWeek);
        // Tapping the "more" area of the week section opens the week screen.
        txtMoreWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentWeek = new Intent(getActivity(), MainWeekActivity.class);
                startActivity(intentWeek);
            }
        });
        btnStep = (Button) view.findViewById(R.id.btnCStep);
        btnCalo = (Button) view.findViewById(R.id.btnCCalorie);
        btnTime = (Button) view.findViewById(R.id.btnCTime);
        btnDistance = (Button) view.findViewById(R.id.btnCDistance);
        // All four buttons share onClick below, which tells them apart by view id.
        btnStep.setOnClickListener(this);
        btnCalo.setOnClickListener(this);
        btnDistance.setOnClickListener(this);
        btnTime.setOnClickListener(this);

        // These labels show the top of each chart's hidden left axis, as computed by the chart
        // builders.
        txtValueMax = (TextView) view.findViewById(R.id.txtValueMax);
        txtValueSmallMax = (TextView) view.findViewById(R.id.txtValueSmallMax);

        barChart = (BarChart) view.findViewById(R.id.barchart);
        // Each chart is built right after its view is found, since the builders call methods on
        // barChart and barChartSmall directly.
        setBardatasetR();
        barChartSmall = (BarChart) view.findViewById(R.id.barchartSmall);
        setBardatasetSmall();
    }

    /**
     * Draws today's 24 hourly step slots into barChartSmall. Slot n goes to x index n − 1, so hour
     * 1 is the first bar and slot 24, hour 0, the last bar.
     */
    private void setBardatasetSmall() {
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        // BarEntry takes the value first and the bar's x index second.
        barEntries2.add(new BarEntry(hourSave1, 0));
        barEntries2.add(new BarEntry(hourSave2, 1));
        barEntries2.add(new BarEntry(hourSave3, 2));
        barEntries2.add(new BarEntry(hourSave4, 3));
        barEntries2.add(new BarEntry(hourSave5, 4));
        barEntries2.add(new BarEntry(hourSave6, 5));
        barEntries2.add(new BarEntry(hourSave7, 6));
        barEntries2.add(new BarEntry(hourSave8, 7));
        barEntries2.add(new BarEntry(hourSave9, 8));
        barEntries2.add(new BarEntry(hourSave10, 9));
        barEntries2.add(new BarEntry(hourSave11, 10));
        barEntries2.add(new BarEntry(hourSave12, 11));
        barEntries2.add(new BarEntry(hourSave13, 12));
        barEntries2.add(new BarEntry(hourSave14, 13));
        barEntries2.add(new BarEntry(hourSave15, 14));
        barEntries2.add(new BarEntry(hourSave16, 15));
        barEntries2.add(new BarEntry(hourSave17, 16));
        barEntries2.add(new BarEntry(hourSave18, 17));
        barEntries2.add(new BarEntry(hourSave19, 18));
        barEntries2.add(new BarEntry(hourSave20, 19));
        barEntries2.add(new BarEntry(hourSave21, 20));
        barEntries2.add(new BarEntry(hourSave22, 21));
        barEntries2.add(new BarEntry(hourSave23, 22));
        barEntries2.add(new BarEntry(hourSave24, 23));


        // The empty label is never shown, as the legend is switched off below.
        bardatasetSmall = new BarDataSet(barEntries2, "");

        // Every x label is an empty string, so no hour names appear under the small chart's bars.
        ArrayList<String> theDates = new ArrayList<>();
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");
        theDates.add("");

        // Pairs the label list with the single data set by x index.
        BarData theData = new BarData(theDates, bardatasetSmall);

        // The same 24 slots are collected again as Longs only so Collections.max can find the
        // tallest bar.
        arrLong = new ArrayList<>();
        arrLong.add(hourSave1);
        arrLong.add(hourSave2);
        arrLong.add(hourSave3);
        arrLong.add(hourSave4);
        arrLong.add(hourSave5);
        arrLong.add(hourSave6);
        arrLong.add(hourSave7);
        arrLong.add(hourSave8);
        arrLong.add(hourSave9);
        arrLong.add(hourSave10);
        arrLong.add(hourSave11);
        arrLong.add(hourSave12);
        arrLong.add(hourSave13);
        arrLong.add(hourSave14);
        arrLong.add(hourSave15);
        arrLong.add(hourSave16);
        arrLong.add(hourSave17);
        arrLong.add(hourSave18);
        arrLong.add(hourSave19);
        arrLong.add(hourSave20);
        arrLong.add(hourSave21);
        arrLong.add(hourSave22);
        arrLong.add(hourSave23);
        arrLong.add(hourSave24);
        // The axis top is 1.5 times the tallest slot, truncated for the label: a tallest slot of
        // 401 steps gives 601.5 as axis top and "601" as text. When the tallest is 1 or less, as
        // on a day with no steps, a fixed top of 200 keeps the empty chart scaled.
        float max = (float) Collections.max(arrLong);
        if (max > 1) {
            double d = max * 1.5;
            barChartSmall.getAxisLeft().setAxisMaxValue((float) d);
            int value = (int) d;
            txtValueSmallMax.setText(value + "");
        } else {
            barChartSmall.getAxisLeft().setAxisMaxValue(200);
            txtValueSmallMax.setText("200");
        }
        // Data is set before invalidate() so the redraw uses the new entries.
        barChartSmall.setData(theData);
        barChartSmall.setDescription("");

        // Paints the bars with a sweep gradient between two colors, centered at (350, 120) in
        // canvas coordinates, through the renderer's own Paint rather than the data set color.
        barChartSmall.getRenderer().getPaintRender().setShader(new SweepGradient(350, 120, Color.parseColor("#FF4DA5F7"), Color.parseColor("#FF49C7FF")));

        // Truncates each value to a whole number, so 12.0 is shown as "12".
        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int) value + "";
            }
        };
        bardatasetSmall.setValueFormatter(vf);
        barChartSmall.invalidate();

        // Both y axes are hidden; the top value is shown in txtValueSmallMax instead.
        barChartSmall.getAxisLeft().setEnabled(false);
        barChartSmall.getAxisRight().setEnabled(false);
        barChartSmall.getXAxis().setDrawGridLines(false);
        // An animation time of 0 ms draws the bars at full height at once.
        barChartSmall.animateY(0);
        barChartSmall.getLegend().setEnabled(false);
        // Values above bars are not drawn, so the formatter set above only matters if drawing
        // values is switched back on.
        bardatasetSmall.setDrawValues(false);
        barChartSmall.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Draws the seven weekday totals into barChart. Each day is its own one-entry data set so each
     * bar can get its own color from the goal check.
     */
    private void setBardatasetR() {
        ArrayList<BarEntry> barEntries1 = new ArrayList<>();
        // Data sets run from Monday (storedValue2) to Sunday (storedValue8), each with its one
        // entry at x index 0.
        barEntries1.add(new BarEntry(storedValue2, 0));

        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        barEntries2.add(new BarEntry(storedValue3, 0));

        ArrayList<BarEntry> barEntries3 = new ArrayList<>();
        barEntries3.add(new BarEntry(storedValue4, 0));

        ArrayList<BarEntry> barEntries4 = new ArrayList<>();
        barEntries4.add(new BarEntry(storedValue5, 0));

        ArrayList<BarEntry> barEntries5 = new ArrayList<>();
        barEntries5.add(new BarEntry(storedValue6, 0));

        ArrayList<BarEntry> barEntries6 = new ArrayList<>();
        barEntries6.add(new BarEntry(storedValue7, 0));

        ArrayList<BarEntry> barEntries7 = new ArrayList<>();
        barEntries7.add(new BarEntry(storedValue8, 0));


        // A day is blue only when its value is strictly above the goal, otherwise gray: with goal
        // 500, 501 steps give a blue bar and 500 a gray one. The goal is parsed again for each of
        // the seven data sets.
        BarDataSet bardatasetR1 = new BarDataSet(barEntries1, "");
        if (bardatasetR1.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR1.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR1.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR2 = new BarDataSet(barEntries2, "");
        if (bardatasetR2.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR2.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR2.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR3 = new BarDataSet(barEntries3, "");
        if (bardatasetR3.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR3.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR3.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR4 = new BarDataSet(barEntries4, "");
        if (bardatasetR4.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR4.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR4.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR5 = new BarDataSet(barEntries5, "");
        if (bardatasetR5.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR5.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR5.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR6 = new BarDataSet(barEntries6, "");
        if (bardatasetR6.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR6.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR6.setColor(Color.rgb(200, 200, 205));
        }

        BarDataSet bardatasetR7 = new BarDataSet(barEntries7, "");
        if (bardatasetR7.getYMax() > Float.parseFloat(goalStep)) {
            bardatasetR7.setColor(Color.rgb(77, 166, 247));
        } else {
            bardatasetR7.setColor(Color.rgb(200, 200, 205));
        }

        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int) value + "";
            }
        };
        // One shared formatter truncates every bar's value to an integer string.
        bardatasetR1.setValueFormatter(vf);
        bardatasetR2.setValueFormatter(vf);
        bardatasetR3.setValueFormatter(vf);
        bardatasetR4.setValueFormatter(vf);
        bardatasetR5.setValueFormatter(vf);
        bardatasetR6.setValueFormatter(vf);
        bardatasetR7.setValueFormatter(vf);

        // Picks a fixed Monday-to-Sunday row with today's place replaced by "Today": currentDay 4,
        // Wednesday, gives Mo, Tu, Today, Th, Fr, Sa, Su. For any other value of currentDay, such
        // as 0 before currentTime() has run, the list stays empty.
        ArrayList<String> theDates = new ArrayList<>();
        if (currentDay == 2) {
            theDates.add("Today");
            theDates.add("Tu");
            theDates.add("We");
            theDates.add("Th");
            theDates.add("Fr");
            theDates.add("Sa");
            theDates.add("Su");
        } else if (currentDay == 3) {
            theDates.add("Mo");
            theDates.add("Today");
            theDates.add("We");
            theDates.add("Th");
            theDates.add("Fr");
            theDates.add("Sa");
            theDates.add("Su");
        } else if (currentDay == 4) {
            theDates.add("Mo");
            theDates.add("Tu");
            theDates.add("Today");
            theDates.add("Th");
            theDates.add("Fr");
            theDates.add("Sa");
            theDates.add("Su");
        } else if (currentDay == 5) {
            theDates.add("Mo");
            theDates.add("Tu");
            theDates.add("We");
            theDates.add("Today");
            theDates.add("Fr");
            theDates.add("Sa");
            theDates.add("Su");
        } else if (currentDay == 6) {
            theDates.add("Mo");
            theDates.add("Tu");
            theDates.add("We");
            theDates.add("Th");
            theDates.add("Today");
            theDates.add("Sa");
            theDates.add("Su");
        } else if (currentDay == 7) {
            theDates.add("Mo");
            theDates.add("Tu");
            theDates.add("We");
            theDates.add("Th");
            theDates.add("Fr");
            theDates.add("Today");
            theDates.add("Su");
        } else if (currentDay == 8) {
            theDates.add("Mo");
            theDates.add("Tu");
            theDates.add("We");
            theDates.add("Th");
            theDates.add("Fr");
            theDates.add("Sa");
            theDates.add("Today");
        }

        // Data sets are added Monday first, the same order as the labels.
        BarData theData = new BarData(theDates);
        theData.addDataSet(bardatasetR1);
        theData.addDataSet(bardatasetR2);
        theData.addDataSet(bardatasetR3);
        theData.addDataSet(bardatasetR4);
        theData.addDataSet(bardatasetR5);
        theData.addDataSet(bardatasetR6);
        theData.addDataSet(bardatasetR7);
        // Weekday values are widened to long so the same Collections.max scaling as in the hourly
        // chart applies.
        arrLong = new ArrayList<>();
        arrLong.add((long) storedValue2);
        arrLong.add((long) storedValue3);
        arrLong.add((long) storedValue4);
        arrLong.add((long) storedValue5);
        arrLong.add((long) storedValue6);
        arrLong.add((long) storedValue7);
        arrLong.add((long) storedValue8);

        // Same axis-top rule as the hourly chart: 1.5 times the highest day, so 8000 steps give
        // 12000, or a fixed 200 when no day is above 1.
        float max = (float) Collections.max(arrLong);
        if (max > 1) {
            double d = max * 1.5;
            barChart.getAxisLeft().setAxisMaxValue((float) d);
            int value = (int) d;
            txtValueMax.setText(value + "");
        } else {
            barChart.getAxisLeft().setAxisMaxValue(200);
            txtValueMax.setText("200");
        }
        barChart.setData(theData);
        barChart.setDescription("");
        barChart.invalidate();


        // Both y axes are hidden; txtValueMax shows the top value instead.
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.animateY(0);
        barChart.getLegend().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    }


    /**
     * Reads counters and goal again, renews the "dm" registration, then reloads, saves, recomputes
     * and redraws. It also registers the reset receiver, which onStop() removes, so "okReset" is
     * handled only between onStart() and onStop().
     */
    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        super.onStart();
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edt = pref.edit();

        // Counters and goal are read again on every start, so values stored after onCreateView ran
        // are picked up here.
        checkPlay = pref.getBoolean("CheckPlay", true);
        countSave = pref.getInt("CountUp", 0);
        checkProfile = pref.getBoolean("CheckProfile", true);
        DetectedStep = pref.getInt("DetectedStep", 0);

        goalStep = pref.getString("GoalStep", "500");
        if (goalStep.isEmpty()) {
            goalStep = "500";
        }

        // The "dm" receiver of onCreateView or of an earlier start is dropped first, so it is
        // registered once and handles each broadcast once.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        try {
            // Same gate as in onCreateView: the receiver is added only when CheckProfile is false
            // and CheckPlay is true, and removed otherwise.
            if (!checkProfile) {
                if (checkPlay) {
                    getActivity().registerReceiver(broadcastReceiver, new IntentFilter("dm"));
                }
            } else {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
        // Reload from prefs, write the same values back with the counters read above, then split
        // today's totals into hour and day slots and draw them.
        getData();
        putData();
        currentTime();
        setBardatasetR();
        setBardatasetSmall();
        // Registered without a guard; onStop() unregisters it, so each start adds it exactly once.
        getActivity().registerReceiver(broadcastReceiverReset, new IntentFilter("okReset"));
    }

    /**
     * Pairs with the registration at the end of onStart(). The "dm" receiver is left registered
     * here and removed in onDestroy().
     */
    @SuppressLint("NewApi")
    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(broadcastReceiverReset);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The "dm" receiver stays registered while the fragment is stopped, so the slots follow
        // the steps; it goes with the fragment.
        try {
            // Wrapped because the receiver may never have been registered, in which case
            // unregisterReceiver throws IllegalArgumentException.
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Commits the fields to prefs, recomputes the date and today's hour and weekday slots, then
     * writes the hour and week rows to Room. putData() runs before currentTime(), so prefs receive
     * the slots as they stood before this recompute while Room receives the recomputed ones.
     */
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        putData();
        // currentTime() must precede luuRoomData(), because the Room rows are keyed by currentDate
        // and dated with currentFullDate, both set there.
        currentTime();
        // The Room work runs here on the main thread, which the allowMainThreadQueries() builders
        // in luuRoomData() permit.
        luuRoomData();
    }

    /**
     * Loads every hour, CountUp and weekday slot from prefs under keys equal to the field names,
     * with 0 for a missing key. DetectedStep and countSave are not read here; callers read or
     * receive them themselves.
     */
    private void getData() {
        hourSave1 = pref.getLong("hourSave1", 0);
        hourSave2 = pref.getLong("hourSave2", 0);
        hourSave3 = pref.getLong("hourSave3", 0);
        hourSave4 = pref.getLong("hourSave4", 0);
        hourSave5 = pref.getLong("hourSave5", 0);
        hourSave6 = pref.getLong("hourSave6", 0);
        hourSave7 = pref.getLong("hourSave7", 0);
        hourSave8 = pref.getLong("hourSave8", 0);
        hourSave9 = pref.getLong("hourSave9", 0);
        hourSave10 = pref.getLong("hourSave10", 0);
        hourSave11 = pref.getLong("hourSave11", 0);
        hourSave12 = pref.getLong("hourSave12", 0);
        hourSave13 = pref.getLong("hourSave13", 0);
        hourSave14 = pref.getLong("hourSave14", 0);
        hourSave15 = pref.getLong("hourSave15", 0);
        hourSave16 = pref.getLong("hourSave16", 0);
        hourSave17 = pref.getLong("hourSave17", 0);
        hourSave18 = pref.getLong("hourSave18", 0);
        hourSave19 = pref.getLong("hourSave19", 0);
        hourSave20 = pref.getLong("hourSave20", 0);
        hourSave21 = pref.getLong("hourSave21", 0);
        hourSave22 = pref.getLong("hourSave22", 0);
        hourSave23 = pref.getLong("hourSave23", 0);
        hourSave24 = pref.getLong("hourSave24", 0);

        timeSave1 = pref.getLong("timeSave1", 0);
        timeSave2 = pref.getLong("timeSave2", 0);
        timeSave3 = pref.getLong("timeSave3", 0);
        timeSave4 = pref.getLong("timeSave4", 0);
        timeSave5 = pref.getLong("timeSave5", 0);
        timeSave6 = pref.getLong("timeSave6", 0);
        timeSave7 = pref.getLong("timeSave7", 0);
        timeSave8 = pref.getLong("timeSave8", 0);
        timeSave9 = pref.getLong("timeSave9", 0);
        timeSave10 = pref.getLong("timeSave10", 0);
        timeSave11 = pref.getLong("timeSave11", 0);
        timeSave12 = pref.getLong("timeSave12", 0);
        timeSave13 = pref.getLong("timeSave13", 0);
        timeSave14 = pref.getLong("timeSave14", 0);
        timeSave15 = pref.getLong("timeSave15", 0);
        timeSave16 = pref.getLong("timeSave16", 0);
        timeSave17 = pref.getLong("timeSave17", 0);
        timeSave18 = pref.getLong("timeSave18", 0);
        timeSave19 = pref.getLong("timeSave19", 0);
        timeSave20 = pref.getLong("timeSave20", 0);
        timeSave21 = pref.getLong("timeSave21", 0);
        timeSave22 = pref.getLong("timeSave22", 0);
        timeSave23 = pref.getLong("timeSave23", 0);
        timeSave24 = pref.getLong("timeSave24", 0);
        saveTime2 = pref.getLong("saveTime2", 0);
        saveTime3 = pref.getLong("saveTime3", 0);
        saveTime4 = pref.getLong("saveTime4", 0);
        saveTime5 = pref.getLong("saveTime5", 0);
        saveTime6 = pref.getLong("saveTime6", 0);
        saveTime7 = pref.getLong("saveTime7", 0);
        saveTime8 = pref.getLong("saveTime8", 0);


        // Weekday step slots are stored as ints and the other slots as longs. putData() must write
        // each key with the same type, since SharedPreferences throws ClassCastException when a
        // key is read with another type than it was stored with.
        storedValue2 = pref.getInt("storedValue2", 0);
        storedValue3 = pref.getInt("storedValue3", 0);
        storedValue4 = pref.getInt("storedValue4", 0);
        storedValue5 = pref.getInt("storedValue5", 0);
        storedValue6 = pref.getInt("storedValue6", 0);
        storedValue7 = pref.getInt("storedValue7", 0);
        storedValue8 = pref.getInt("storedValue8", 0);
    }

    /**
     * Writes both running totals and every slot under the keys getData() reads. commit() writes
     * synchronously, so a getData() right after it reads exactly these values.
     */
    private void putData() {
        // Totals go under DetectedStep and CountUp, the keys onCreateView() and onStart() read.
        edt.putInt("DetectedStep", DetectedStep);
        edt.putInt("CountUp", countSave);

        edt.putLong("hourSave1", hourSave1);
        edt.putLong("hourSave2", hourSave2);
        edt.putLong("hourSave3", hourSave3);
        edt.putLong("hourSave4", hourSave4);
        edt.putLong("hourSave5", hourSave5);
        edt.putLong("hourSave6", hourSave6);
        edt.putLong("hourSave7", hourSave7);
        edt.putLong("hourSave8", hourSave8);
        edt.putLong("hourSave9", hourSave9);
        edt.putLong("hourSave10", hourSave10);
        edt.putLong("hourSave11", hourSave11);
        edt.putLong("hourSave12", hourSave12);
        edt.putLong("hourSave13", hourSave13);
        edt.putLong("hourSave14", hourSave14);
        edt.putLong("hourSave15", hourSave15);
        edt.putLong("hourSave16", hourSave16);
        edt.putLong("hourSave17", hourSave17);
        edt.putLong("hourSave18", hourSave18);
        edt.putLong("hourSave19", hourSave19);
        edt.putLong("hourSave20", hourSave20);
        edt.putLong("hourSave21", hourSave21);
        edt.putLong("hourSave22", hourSave22);
        edt.putLong("hourSave23", hourSave23);
        edt.putLong("hourSave24", hourSave24);


        edt.putLong("timeSave1", timeSave1);
        edt.putLong("timeSave2", timeSave2);
        edt.putLong("timeSave3", timeSave3);
        edt.putLong("timeSave4", timeSave4);
        edt.putLong("timeSave5", timeSave5);
        edt.putLong("timeSave6", timeSave6);
        edt.putLong("timeSave7", timeSave7);
        edt.putLong("timeSave8", timeSave8);
        edt.putLong("timeSave9", timeSave9);
        edt.putLong("timeSave10", timeSave10);
        edt.putLong("timeSave11", timeSave11);
        edt.putLong("timeSave12", timeSave12);
        edt.putLong("timeSave13", timeSave13);
        edt.putLong("timeSave14", timeSave14);
        edt.putLong("timeSave15", timeSave15);
        edt.putLong("timeSave16", timeSave16);
        edt.putLong("timeSave17", timeSave17);
        edt.putLong("timeSave18", timeSave18);
        edt.putLong("timeSave19", timeSave19);
        edt.putLong("timeSave20", timeSave20);
        edt.putLong("timeSave21", timeSave21);
        edt.putLong("timeSave22", timeSave22);
        edt.putLong("timeSave23", timeSave23);
        edt.putLong("timeSave24", timeSave24);

        edt.putLong("saveTime2", saveTime2);
        edt.putLong("saveTime3", saveTime3);
        edt.putLong("saveTime4", saveTime4);
        edt.putLong("saveTime5", saveTime5);
        edt.putLong("saveTime6", saveTime6);
        edt.putLong("saveTime7", saveTime7);
        edt.putLong("saveTime8", saveTime8);

        edt.putInt("storedValue2", storedValue2);
        edt.putInt("storedValue3", storedValue3);
        edt.putInt("storedValue4", storedValue4);
        edt.putInt("storedValue5", storedValue5);
        edt.putInt("storedValue6", storedValue6);
        edt.putInt("storedValue7", storedValue7);
        edt.putInt("storedValue8", storedValue8);
        edt.commit();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, onto 2 for Monday
     * up to 8 for Sunday, and copies today's running totals into that weekday's slots. Slots of
     * the other days keep the values loaded from prefs.
     */
    @SuppressLint("NewApi")
    private void currentDay() {
        // The local shadows the field of the same name, hence this.currentDay in the cases.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        switch (currentDay) {
            // Sunday becomes 8 so the week runs Monday to Sunday in the weekday slots and chart
            // labels.
            case Calendar.SUNDAY:
                this.currentDay = 8;
                saveTime8 = countSave;
                storedValue8 = DetectedStep;
                break;
            case Calendar.MONDAY:
                this.currentDay = 2;
                saveTime2 = countSave;
                storedValue2 = DetectedStep;
                break;
            case Calendar.TUESDAY:
                this.currentDay = 3;
                saveTime3 = countSave;
                storedValue3 = DetectedStep;
                break;
            case Calendar.WEDNESDAY:
                this.currentDay = 4;
                saveTime4 = countSave;
                storedValue4 = DetectedStep;
                break;
            case Calendar.THURSDAY:
                this.currentDay = 5;
                saveTime5 = countSave;
                storedValue5 = DetectedStep;
                break;
            case Calendar.FRIDAY:
                this.currentDay = 6;
                saveTime6 = countSave;
                storedValue6 = DetectedStep;
                break;
            case Calendar.SATURDAY:
                this.currentDay = 7;
                saveTime7 = countSave;
                storedValue7 = DetectedStep;
                break;
        }
    }

    /**
     * Sets the weekday slots, the day of month and the day/month/year date, then gives the current
     * hour's slot whatever part of today's totals the earlier slots do not hold. At 09:xx with
     * DetectedStep 1200 and hourSave1 to hourSave8 adding up to 900, hourSave9 becomes 300. Slots
     * after the current hour are left as they were, and a total below the sum of earlier slots
     * makes the slot negative.
     */
    @SuppressLint("NewApi")
    public void currentTime() {
        currentDay();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        currentDate = now.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence the + 1. Nothing is zero-padded, so day 5 of the
        // third month gives "5/3/" followed by the year.
        currentFullDate = currentDate + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        switch (hour) {
            // Hour 0 fills slot 24 and subtracts all 23 other slots, so it is computed as the last
            // slot of the day rather than the first.
            case 0:
                currentHours = 24;
                timeSave24 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7 - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18 - timeSave19 - timeSave20 - timeSave21 - timeSave22 - timeSave23;
                hourSave24 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6 - hourSave7
                        - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13 - hourSave14
                        - hourSave15 - hourSave16 - hourSave17 - hourSave18 - hourSave19 - hourSave20 - hourSave21
                        - hourSave22 - hourSave23;
                break;
            // Hour 1 has no earlier slot, so it takes the whole running totals.
            case 1:
                currentHours = 1;
                timeSave1 = countSave;
                hourSave1 = DetectedStep;
                break;
            // From hour 2 on each case subtracts exactly the slots below it. A case whose
            // subtraction list leaves out an earlier slot would count that slot's steps again in
            // its own hour.
            case 2:
                currentHours = 2;
                timeSave2 = countSave - timeSave1;
                hourSave2 = DetectedStep - hourSave1;
                break;
            case 3:
                currentHours = 3;
                timeSave3 = countSave - timeSave2 - timeSave1;
                hourSave3 = DetectedStep - hourSave1 - hourSave2;
                break;
            case 4:
                currentHours = 4;
                timeSave4 = countSave - timeSave2 - timeSave1 - timeSave3;
                hourSave4 = DetectedStep - hourSave2 - hourSave1 - hourSave3;
                break;
            case 5:
                currentHours = 5;
                timeSave5 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4;
                hourSave5 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4;
                break;
            case 6:
                currentHours = 6;
                timeSave6 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5;
                hourSave6 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5;
                break;
            case 7:
                currentHours = 7;
                timeSave7 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6;
                hourSave7 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6;
                break;
            case 8:
                currentHours = 8;
                timeSave8 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7;
                hourSave8 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7;
                break;
            case 9:
                currentHours = 9;
                timeSave9 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7 - timeSave8;
                hourSave9 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6 - hourSave7
                        - hourSave8;
                break;
            case 10:
                currentHours = 10;
                timeSave10 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7 - timeSave8 - timeSave9;
                hourSave10 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9;
                break;
            case 11:
                currentHours = 11;
                timeSave11 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7 - timeSave8 - timeSave9 - timeSave10;
                hourSave11 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10;
                break;
            case 12:
                currentHours = 12;
                timeSave12 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11;
                hourSave12 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11;
                break;
            case 13:
                currentHours = 13;
                timeSave13 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12;
                hourSave13 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12;
                break;
            case 14:
                currentHours = 14;
                timeSave14 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13;
                hourSave14 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13;
                break;
            case 15:
                currentHours = 15;
                timeSave15 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14;
                hourSave15 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14;
                break;
            case 16:
                currentHours = 16;
                timeSave16 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15;
                hourSave16 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15;
                break;
            case 17:
                currentHours = 17;
                timeSave17 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16;
                hourSave17 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16;
                break;
            case 18:
                currentHours = 18;
                timeSave18 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17;
                hourSave18 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17;
                break;
            case 19:
                currentHours = 19;
                timeSave19 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18;
                hourSave19 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17 - hourSave18;
                break;
            case 20:
                currentHours = 20;
                timeSave20 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18 - timeSave19;
                hourSave20 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17 - hourSave18 - hourSave19;
                break;
            case 21:
                currentHours = 21;
                timeSave21 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18 - timeSave19 - timeSave20;
                hourSave21 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17 - hourSave18 - hourSave19 - hourSave20;
                break;
            case 22:
                currentHours = 22;
                timeSave22 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18 - timeSave19 - timeSave20 - timeSave21;
                hourSave22 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17 - hourSave18 - hourSave19 - hourSave20
                        - hourSave21;
                break;
            case 23:
                currentHours = 23;
                timeSave23 = countSave - timeSave2 - timeSave1 - timeSave3 - timeSave4 - timeSave5 - timeSave6 - timeSave7
                        - timeSave8 - timeSave9 - timeSave10 - timeSave11 - timeSave12 - timeSave13 - timeSave14
                        - timeSave15 - timeSave16 - timeSave17 - timeSave18 - timeSave19 - timeSave20 - timeSave21
                        - timeSave22;
                hourSave23 = DetectedStep - hourSave1 - hourSave2 - hourSave3 - hourSave4 - hourSave5 - hourSave6
                        - hourSave7 - hourSave8 - hourSave9 - hourSave10 - hourSave11 - hourSave12 - hourSave13
                        - hourSave14 - hourSave15 - hourSave16 - hourSave17 - hourSave18 - hourSave19 - hourSave20
                        - hourSave21 - hourSave22;
                break;
        }
    }

    //ROOM DATA
    @SuppressLint("NewApi")
    private void luuRoomData() {
        // Each database is closed once its row is saved. Each of the two try blocks swallows its
        // own failure. A failure in the hourly tables does not stop the weekly tables below from
        // being written, but nothing is logged either way.
        try {
//            STEP HOUR - TO DAY
            rdbStepDay = Room.databaseBuilder(getContext(), RDBStepDay.class, "stepDay").allowMainThreadQueries().build();
            // All stored hour rows are loaded to find one whose id is today's day of month as
            // text, such as "7"; on a match the DAO's delete is called with an entity of that id
            // before the insert below. The id holds no month, so a row saved on the 7th of an
            // earlier month has the same id and is deleted as well.
            tests = rdbStepDay.stepDayDAO().getAllStepDay();
            if (tests.size() > 0) {
                for (int i = 0; i < tests.size(); i++) {
                    if (tests.get(i).getId().equals("" + currentDate)) {
                        rdbStepDay.stepDayDAO().delete(new Test("" + currentDate,
                                "" + currentDate, "" + hourSave1, "" + hourSave2, "" + hourSave3, "" + hourSave4, "" + hourSave5, "" + hourSave6, "" + hourSave7, "" + hourSave8, "" + hourSave9, "" + hourSave10,
                                "" + hourSave11, "" + hourSave12, "" + hourSave13, "" + hourSave14, "" + hourSave15, "" + hourSave16, "" + hourSave17, "" + hourSave18, "" + hourSave19, "" + hourSave20, "" + hourSave21,
                                "" + hourSave22, "" + hourSave23, "" + hourSave24, "" + DetectedStep));
                    }
                }
            }
            // The new row takes the day-of-month id but stores currentFullDate as its date, with
            // the 24 hour slots and DetectedStep as the day total, all as strings.
            rdbStepDay.stepDayDAO().insertAll(new Test("" + currentDate,
                    currentFullDate, "" + hourSave1, "" + hourSave2, "" + hourSave3, "" + hourSave4, "" + hourSave5, "" + hourSave6, "" + hourSave7, "" + hourSave8, "" + hourSave9, "" + hourSave10,
                    "" + hourSave11, "" + hourSave12, "" + hourSave13, "" + hourSave14, "" + hourSave15, "" + hourSave16, "" + hourSave17, "" + hourSave18, "" + hourSave19, "" + hourSave20, "" + hourSave21,
                    "" + hourSave22, "" + hourSave23, "" + hourSave24, "" + DetectedStep));
            // Each database is closed right after its row is written, before the next one is
            // built.
            rdbStepDay.close();

//            TIME HOUR - TO DAY
            rdbTimeHour = Room.databaseBuilder(getContext(), RDBTimeHour.class, "timeHour").allowMainThreadQueries().build();
            // Same delete-then-insert on the timeHour database, keyed the same way, with the
            // CountUp slots and countSave as the total.
            timeSaveHours = rdbTimeHour.timeHourDAO().getAllTimeDay();
            if (timeSaveHours.size() > 0) {
                for (int i = 0; i < timeSaveHours.size(); i++) {
                    if (timeSaveHours.get(i).getId().equals("" + currentDate)) {
                        rdbTimeHour.timeHourDAO().delete(new TimeSaveHour("" + currentDate,
                                "" + currentDate, "" + timeSave1, "" + timeSave2, "" + timeSave3, "" + timeSave4, "" + timeSave5, "" + timeSave6, "" + timeSave7, "" + timeSave8, "" + timeSave9, "" + timeSave10,
                                "" + timeSave11, "" + timeSave12, "" + timeSave13, "" + timeSave14, "" + timeSave15, "" + timeSave16, "" + timeSave17, "" + timeSave18, "" + timeSave19, "" + timeSave20, "" + timeSave21,
                                "" + timeSave22, "" + timeSave23, "" + timeSave24, "" + countSave));
                    }
                }
            }
            rdbTimeHour.timeHourDAO().insertAll(new TimeSaveHour("" + currentDate,
                    currentFullDate, "" + timeSave1, "" + timeSave2, "" + timeSave3, "" + timeSave4, "" + timeSave5, "" + timeSave6, "" + timeSave7, "" + timeSave8, "" + timeSave9, "" + timeSave10,
                    "" + timeSave11, "" + timeSave12, "" + timeSave13, "" + timeSave14, "" + timeSave15, "" + timeSave16, "" + timeSave17, "" + timeSave18, "" + timeSave19, "" + timeSave20, "" + timeSave21,
                    "" + timeSave22, "" + timeSave23, "" + timeSave24, "" + countSave));
            rdbTimeHour.close();
        } catch (Exception e) {
        }


        try {
//           STEP DAY - TO WEEK
            int summ = storedValue2 + storedValue3 + storedValue4 + storedValue5 + storedValue6 + storedValue7 + storedValue8;
            // The week row holds the seven weekday values and their sum: 3000 on Monday and 4500
            // on Tuesday with the rest 0 give 7500. The summ declared just above is a local that
            // shadows the field.
            rdbStepWeek = Room.databaseBuilder(getContext(), RDBStepWeek.class, "stepWeek").allowMainThreadQueries().build();
            stepDays = rdbStepWeek.stepWeekDAO().getAllStepDay();
            // Deletes through the DAO when a stored week row already has today's id, as for the
            // hour tables.
            if (stepDays.size() > 0) {
                for (int i = 0; i < stepDays.size(); i++) {
                    if (stepDays.get(i).getId().equals("" + currentDate)) {
                        rdbStepWeek.stepWeekDAO().delete(new StepDay("" + currentDate,
                                "" + currentDate, "" + storedValue2, "" + storedValue3, "" + storedValue4, "" + storedValue5, "" + storedValue6, "" + storedValue7, "" + storedValue8, "" + summ));
                    }
                }
            }
            // Inserted under today's day-of-month id, so the week table gets one row per day of
            // the month, each holding the weekday values as they stood that day.
            rdbStepWeek.stepWeekDAO().insertAll(new StepDay("" + currentDate,
                    currentFullDate, "" + storedValue2, "" + storedValue3, "" + storedValue4, "" + storedValue5, "" + storedValue6, "" + storedValue7, "" + storedValue8, "" + summ));
            rdbStepWeek.close();

//            TIME DAY - TO WEEK
            long summTime = saveTime2 + saveTime3 + saveTime4 + saveTime5 + saveTime6 + saveTime7 + saveTime8;
            // CountUp per weekday, added up as a long, stored in the same row layout as the step
            // week.
            rdbTimeWeek = Room.databaseBuilder(getContext(), RDBTimeWeek.class, "timeWeek").allowMainThreadQueries().build();
            timeDays = rdbTimeWeek.timeWeekDAO().getAllTimeWeek();
            if (timeDays.size() > 0) {
                for (int i = 0; i < timeDays.size(); i++) {
                    if (timeDays.get(i).getId().equals("" + currentDate)) {
                        rdbTimeWeek.timeWeekDAO().delete(new TimeDay("" + currentDate,
                                "" + currentDate, "" + saveTime2, "" + saveTime3, "" + saveTime4, "" + saveTime5, "" + saveTime6, "" + saveTime7, "" + saveTime8, "" + summTime));
                    }
                }
            }
            rdbTimeWeek.timeWeekDAO().insertAll(new TimeDay("" + currentDate,
                    currentFullDate, "" + saveTime2, "" + saveTime3, "" + saveTime4, "" + saveTime5, "" + saveTime6, "" + saveTime7, "" + saveTime8, "" + summTime));
            rdbTimeWeek.close();
        } catch (Exception e) {
        }
    }

    /**
     * Handles "dm" broadcasts while registered: takes the new totals, commits them, then reloads,
     * recomputes and redraws.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the step and CountUp totals out of the extras, keeping the old values for any
            // extra the broadcast lacks.
            updateViews(intent);
            putData();
            edt.putInt("DetectedStep", DetectedStep);
            edt.putInt("CountUp", countSave);
            edt.commit();
            // Reading prefs straight after putData() brings back the same values just written.
            // currentTime() then works from the counts that came with this broadcast, and the
            // charts are drawn from the hour and day it has just recomputed.
            getData();
            currentTime();
            setBardatasetR();
            setBardatasetSmall();
        }
    };

    /**
     * Reads the "Detected_Step_Int" and "CountUp" int extras; the current field value is the
     * default, so a broadcast without one of them leaves that total unchanged.
     */
    private void updateViews(Intent intent) {
        DetectedStep = intent.getIntExtra("Detected_Step_Int", DetectedStep);
        countSave = intent.getIntExtra("CountUp", countSave);
    }

    /**
     * Handles "okReset" between onStart() and onStop(): sets every hour, weekday and summed field
     * and both totals to zero, commits them and redraws. The charts are built before currentTime()
     * runs; since every input is now zero, currentTime() then writes 0 into the current hour and
     * weekday slots too.
     */
    private BroadcastReceiver broadcastReceiverReset = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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

            saveTime2 = 0;
            saveTime3 = 0;
            saveTime4 = 0;
            saveTime5 = 0;
            saveTime6 = 0;
            saveTime7 = 0;
            saveTime8 = 0;

            storedValue2 = 0;
            storedValue3 = 0;
            storedValue4 = 0;
            storedValue5 = 0;
            storedValue6 = 0;
            storedValue7 = 0;
            storedValue8 = 0;

            summ = 0;
            DetectedStep = 0;
            countSave = 0;

            edt.putInt("DetectedStep", DetectedStep);
            edt.putInt("CountUp", countSave);
            edt.commit();
            // putData() commits the zeroed slots, so a later getData() or the next start cannot
            // bring the old values back from prefs. Room rows already written keep their values
            // until onPause() writes today's row again.
            putData();
            setBardatasetR();
            setBardatasetSmall();
            getData();
            currentTime();
        }
    };

    /**
     * All four category buttons do the same thing: open the week screen and finish the host
     * activity, which removes it from the back stack, so pressing back does not return to this
     * fragment.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCStep:
                startActivity(new Intent(getContext(), MainWeekActivity.class));
                getActivity().finish();
                break;
            case R.id.btnCCalorie:
                startActivity(new Intent(getContext(), MainWeekActivity.class));
                getActivity().finish();
                break;
            case R.id.btnCTime:
                startActivity(new Intent(getContext(), MainWeekActivity.class));
                getActivity().finish();
                break;
            case R.id.btnCDistance:
                startActivity(new Intent(getContext(), MainWeekActivity.class));
                getActivity().finish();
                break;
        }
    }
}
