/*
 * Runs a settings screen where the user picks a daily step goal, a weight in Kg, a length in cm
 * and a gender from spinners, and turns notifications on or off with a switch. All picks are kept
 * in the default SharedPreferences. onCreateView loads the saved spinner positions. initUI then
 * binds the views and the switch listeners, and initView fills each spinner with padded text rows.
 * Each spinner listener echoes the pick into a TextView and writes both the row position and a
 * value string cut from the row text. onPause writes every remembered value again through the same
 * editor, and onStart reloads positions and the flag to refresh the TextViews and the switch.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.util.Constants;

import java.util.ArrayList;

public class Fragment_Setting extends Fragment {

    public TextView txtSetStep;
    TextView txtSetWeigh, txtSetGender, txtSetLeng;
    Spinner spinStep, spinWeigh, spinGender, spinLeng;
    ArrayList<String> dsStep, dsWeigh, dsGender, dsLeng;
    ArrayAdapter<String> adapterStep, adapterWeigh, adapterLeng, adapterGender;
    SharedPreferences pref;
    /**
     * One editor serves every spinner listener and onPause. Puts stay pending in it until an
     * apply, so any puts left by a call that threw are written by whichever apply on it comes
     * next.
     */
    SharedPreferences.Editor edt;
    /**
     * These are list indices, not values: step 2 is "500", weigh 20 is "59", leng 10 is "57" and
     * gender 1 is "Male". The same numbers are the getInt fallbacks in onCreateView and onStart.
     */
    int lastedSelectedStep = 2, lastedSelectedWeigh = 20, lastedSelectedLeng = 10, lastedSelectedGender = 1;
    SwitchCompat swNoti;
    /**
     * Mirrors the switch state. It is written to "noti" by the click listener and by onPause, and
     * it falls back to true in onStart when "noti" is unset.
     */
    boolean checkNoti = true;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Constants.NativeBannerAds nativeBannerAds;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_setting, container, false);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        edt = pref.edit();
        // Positions are read before the spinner listeners exist. A listener given the blank row
        // can then fall back on the saved choice instead of the field defaults.
        lastedSelectedWeigh = pref.getInt("PositionWeigh", 20);
        lastedSelectedGender = pref.getInt("PositionGender", 1);
        lastedSelectedStep = pref.getInt("PositionStep", 2);
        lastedSelectedLeng = pref.getInt("PositionLeng", 10);
        // initUI must run first, because initView sets adapters and listeners on the spinners that
        // initUI looks up; the other order would find null spinners.
        initUI(v);
        initView(v);
        // The banner goes into the bannerNativeSetting RelativeLayout of this view, and the
        // returned handle is kept in nativeBannerAds.
        nativeBannerAds = Constants.showNativeBannerAds("YOUR_FAN_NATIVE_PLACEMENT_ID", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", getActivity(), (RelativeLayout) v.findViewById(R.id.bannerNativeSetting));
        return v;
    }

    //init spin click gia tri va ouput ở textview
    @SuppressLint("NewApi")
    private void initView(View v) {

        // Row 0 is blank. Every other row is four spaces, the number, then trailing spaces. Every
        // number ends in 0, which the GoalStep cut below relies on to find its last digit.
        dsStep = new ArrayList<String>();

        dsStep.add("             ");
        dsStep.add("    10       ");
        dsStep.add("    500      ");
        dsStep.add("    1000     ");
        dsStep.add("    1500     ");

        dsStep.add("    2000     ");
        dsStep.add("    2500     ");
        dsStep.add("    3000     ");
        dsStep.add("    3500     ");

        dsStep.add("    4000     ");
        dsStep.add("    4500     ");
        dsStep.add("    5000     ");


        dsStep.add("    6000     ");
        dsStep.add("    7000     ");
        dsStep.add("    8000     ");
        dsStep.add("    9000     ");

        dsStep.add("    10000    ");
        dsStep.add("    11000    ");
        dsStep.add("    12000    ");
        dsStep.add("    13000    ");
        dsStep.add("    14000    ");
        dsStep.add("    15000    ");

        dsStep.add("    17000    ");
        dsStep.add("    20000    ");
        dsStep.add("    22000    ");
        dsStep.add("    26000    ");

        dsStep.add("    30000    ");
        dsStep.add("    35000    ");
        dsStep.add("    40000    ");

        dsStep.add("    50000    ");
        dsStep.add("    60000    ");
        dsStep.add("    70000    ");
        dsStep.add("    80000    ");
        dsStep.add("    90000    ");


        // The adapters show these strings as they are, so the padding appears in the spinner rows
        // too.
        adapterStep = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, dsStep);
        adapterStep.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinStep.setAdapter(adapterStep);
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        spinStep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank row. Picking it leaves lastedSelectedStep as it was, so
                // the TextView and the stored GoalStep keep the earlier choice.
                if (position != 0) {
                    lastedSelectedStep = position;
                }
                // substring(4, 9) skips the four-space pad and takes five characters: "    500
                // " shows "500  " and "    10000    " shows "10000".
                txtSetStep.setText(spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4, 9));
                //lưu spin qua setting
                try {
                    // The end index is 5 plus the last "0" in the text after the pad, which ends
                    // the cut right after the final digit. For "    500      " the tail is "500
                    // ", lastIndexOf gives 2, and substring(4, 7) stores "500".
                    edt.putString("GoalStep", spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4, 5 + spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4).lastIndexOf("0")));
                    // The raw position is stored, so 0 is saved here when the blank row is picked,
                    // while onPause stores lastedSelectedStep instead.
                    edt.putInt("PositionStep", position);
                    edt.apply();
                } catch (Exception e) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Row i from 1 holds weight 39 + i, so 40 to 99 fill rows 1 to 60 and row 0 is blank.
        // Every row is four spaces, two digits and four spaces.
        dsWeigh = new ArrayList<String>();
        dsWeigh.add("          ");
        dsWeigh.add("    40    ");
        dsWeigh.add("    41    ");
        dsWeigh.add("    42    ");
        dsWeigh.add("    43    ");
        dsWeigh.add("    44    ");
        dsWeigh.add("    45    ");
        dsWeigh.add("    46    ");
        dsWeigh.add("    47    ");
        dsWeigh.add("    48    ");
        dsWeigh.add("    49    ");
        dsWeigh.add("    50    ");
        dsWeigh.add("    51    ");
        dsWeigh.add("    52    ");
        dsWeigh.add("    53    ");
        dsWeigh.add("    54    ");
        dsWeigh.add("    55    ");
        dsWeigh.add("    56    ");
        dsWeigh.add("    57    ");
        dsWeigh.add("    58    ");
        dsWeigh.add("    59    ");
        dsWeigh.add("    60    ");
        dsWeigh.add("    61    ");
        dsWeigh.add("    62    ");
        dsWeigh.add("    63    ");
        dsWeigh.add("    64    ");
        dsWeigh.add("    65    ");
        dsWeigh.add("    66    ");
        dsWeigh.add("    67    ");
        dsWeigh.add("    68    ");
        dsWeigh.add("    69    ");
        dsWeigh.add("    70    ");
        dsWeigh.add("    71    ");
        dsWeigh.add("    72    ");
        dsWeigh.add("    73    ");
        dsWeigh.add("    74    ");
        dsWeigh.add("    75    ");
        dsWeigh.add("    76    ");
        dsWeigh.add("    77    ");
        dsWeigh.add("    78    ");
        dsWeigh.add("    79    ");
        dsWeigh.add("    80    ");
        dsWeigh.add("    81    ");
        dsWeigh.add("    82    ");
        dsWeigh.add("    83    ");
        dsWeigh.add("    84    ");
        dsWeigh.add("    85    ");
        dsWeigh.add("    86    ");
        dsWeigh.add("    87    ");
        dsWeigh.add("    88    ");
        dsWeigh.add("    89    ");
        dsWeigh.add("    90    ");
        dsWeigh.add("    91    ");
        dsWeigh.add("    92    ");
        dsWeigh.add("    93    ");
        dsWeigh.add("    94    ");
        dsWeigh.add("    95    ");
        dsWeigh.add("    96    ");
        dsWeigh.add("    97    ");
        dsWeigh.add("    98    ");
        dsWeigh.add("    99    ");


        adapterWeigh = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, dsWeigh);
        adapterWeigh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinWeigh.setAdapter(adapterWeigh);
        spinWeigh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same blank-row rule as the step spinner: position 0 keeps the remembered weight.
                if (position != 0) {
                    lastedSelectedWeigh = position;
                }
                txtSetWeigh.setText(spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(0, 6) + " Kg");
                //lưu spin qua setting
                try {
                    // The cut ends at 4 plus the last space in the tail. Rows end in four spaces,
                    // so "    59    " gives tail "59    ", lastIndexOf 5, and substring(4, 9)
                    // stores "59   " with three trailing spaces.
                    edt.putString("Weigh", spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(4, spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(4).lastIndexOf(" ") + 4));
                    edt.putInt("PositionWeigh", position);
                    edt.apply();
                } catch (Exception e) {

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Row i from 1 holds 47 + i, so 48 to 115 fill rows 1 to 68. Rows from "100" on have three
        // trailing spaces instead of four.
        dsLeng = new ArrayList<String>();
        dsLeng.add("          ");
        dsLeng.add("    48    ");
        dsLeng.add("    49    ");
        dsLeng.add("    50    ");
        dsLeng.add("    51    ");
        dsLeng.add("    52    ");
        dsLeng.add("    53    ");
        dsLeng.add("    54    ");
        dsLeng.add("    55    ");
        dsLeng.add("    56    ");
        dsLeng.add("    57    ");
        dsLeng.add("    58    ");
        dsLeng.add("    59    ");
        dsLeng.add("    60    ");
        dsLeng.add("    61    ");
        dsLeng.add("    62    ");
        dsLeng.add("    63    ");
        dsLeng.add("    64    ");
        dsLeng.add("    65    ");
        dsLeng.add("    66    ");
        dsLeng.add("    67    ");
        dsLeng.add("    68    ");
        dsLeng.add("    69    ");
        dsLeng.add("    70    ");
        dsLeng.add("    71    ");
        dsLeng.add("    72    ");
        dsLeng.add("    73    ");
        dsLeng.add("    74    ");
        dsLeng.add("    75    ");
        dsLeng.add("    76    ");
        dsLeng.add("    77    ");
        dsLeng.add("    78    ");
        dsLeng.add("    79    ");
        dsLeng.add("    80    ");
        dsLeng.add("    81    ");
        dsLeng.add("    82    ");
        dsLeng.add("    83    ");
        dsLeng.add("    84    ");
        dsLeng.add("    85    ");
        dsLeng.add("    86    ");
        dsLeng.add("    87    ");
        dsLeng.add("    88    ");
        dsLeng.add("    89    ");
        dsLeng.add("    90    ");
        dsLeng.add("    91    ");
        dsLeng.add("    92    ");
        dsLeng.add("    93    ");
        dsLeng.add("    94    ");
        dsLeng.add("    95    ");
        dsLeng.add("    96    ");
        dsLeng.add("    97    ");
        dsLeng.add("    98    ");
        dsLeng.add("    99    ");
        dsLeng.add("    100   ");
        dsLeng.add("    101   ");
        dsLeng.add("    102   ");
        dsLeng.add("    103   ");
        dsLeng.add("    104   ");
        dsLeng.add("    105   ");
        dsLeng.add("    106   ");
        dsLeng.add("    107   ");
        dsLeng.add("    108   ");
        dsLeng.add("    109   ");
        dsLeng.add("    110   ");
        dsLeng.add("    111   ");
        dsLeng.add("    112   ");
        dsLeng.add("    113   ");
        dsLeng.add("    114   ");
        dsLeng.add("    115   ");


        adapterLeng = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, dsLeng);
        adapterLeng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinLeng.setAdapter(adapterLeng);
        spinLeng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    lastedSelectedLeng = position;
                }
                // Here the TextView update also sits inside the try. substring(0, 7) keeps pad,
                // digits and whatever follows, so "    57    " shows "    57 cm" while "    100
                // " shows "    100cm". The stored "Leng" uses the same cut as weight, so "100   "
                // becomes "100  ".
                try {
                    txtSetLeng.setText(spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(0, 7) + "cm");
                    //lưu spin qua setting
                    edt.putString("Leng", spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(4, spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(4).lastIndexOf(" ") + 4));
                    edt.putInt("PositionLeng", position);
                    edt.apply();
                } catch (Exception e) {

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Gender rows carry no padding, so the whole item text is shown and saved.
        dsGender = new ArrayList<String>();
        dsGender.add("");
        dsGender.add("Male");
        dsGender.add("Female");


        adapterGender = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, dsGender);
        adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinGender.setAdapter(adapterGender);
        spinGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    lastedSelectedGender = position;
                }
                txtSetGender.setText(spinGender.getItemAtPosition(lastedSelectedGender).toString());
                //lưu spin qua setting
                edt.putInt("PositionGender", position);
                // This listener stores only "PositionGender"; the "Gender" label itself is written
                // only in onPause.
                edt.apply();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    //init all view
    private void initUI(View v) {
        txtSetStep = (TextView) v.findViewById(R.id.txtSetStep);
        txtSetWeigh = (TextView) v.findViewById(R.id.txtSetWeigh);
        txtSetGender = (TextView) v.findViewById(R.id.txtSetGender);
        txtSetLeng = (TextView) v.findViewById(R.id.txtSetLength);
        spinStep = (Spinner) v.findViewById(R.id.spinChangeStep);
        spinWeigh = (Spinner) v.findViewById(R.id.spinChangeWeigh);
        spinGender = (Spinner) v.findViewById(R.id.spinChangeGender);
        spinLeng = (Spinner) v.findViewById(R.id.spinChangeLength);


        swNoti = (SwitchCompat) v.findViewById(R.id.swtNoti);
        // This fires on every state change, including setChecked from onStart and onClick, so
        // checkNoti follows the switch without saving anything. Saving is left to the click
        // listener and onPause.
        swNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    checkNoti = true;

                } else {
                    checkNoti = false;
                }

            }
        });
        // Only clicks write "noti". A click has already flipped the switch when this runs, so the
        // new isChecked value is the one kept and saved.
        swNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!swNoti.isChecked()) {
                    // Setting the value the switch already holds fires no change event, so this
                    // only keeps checkNoti and the saved flag in line with the switch.
                    swNoti.setChecked(false);
                    checkNoti = false;
                    // A fresh editor from pref is used rather than edt, so this apply writes only
                    // "noti" and does not flush puts still pending in edt.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("noti", checkNoti);
                    editor.apply();
                } else {
                    swNoti.setChecked(true);
                    checkNoti = true;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("noti", checkNoti);
                    editor.apply();
                }
            }
        });

    }

    // save the selected settings
    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        // Every key goes through edt and is applied once at the end. A throw from any
        // getItemAtPosition or substring skips that apply and leaves the earlier puts pending in
        // edt.
        super.onPause();
        try {
        // Same GoalStep cut as the step listener, but taken from the remembered row, not the last
        // reported position.
        edt.putString("GoalStep", spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4, 5 + spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4).lastIndexOf("0")));
        edt.putInt("PositionStep", lastedSelectedStep);

        edt.putString("Weigh", spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(4, spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(4).lastIndexOf(" ") + 4));
        edt.putInt("PositionWeigh", lastedSelectedWeigh);

        // The gender label text is stored only here, from the remembered row, for example "Male"
        // for the default 1.
        edt.putString("Gender", spinGender.getItemAtPosition(lastedSelectedGender).toString());

        edt.putInt("PositionLeng", lastedSelectedLeng);
        edt.putString("Leng", spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(4, spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(4).lastIndexOf(" ") + 4));
        // Positions saved here are the remembered non-blank choices where one was made, and they
        // replace any 0 the listeners stored for the blank row.
        edt.putInt("PositionGender", lastedSelectedGender);
        // The flag is written again even though the click listener already saved it, so "noti"
        // matches checkNoti after a pause.
        edt.putBoolean("noti", checkNoti);
        edt.apply();
        }catch (Exception e){

        }

    }


    @Override
    public void onStart() {
        // onStart can follow onStop without a new onCreateView, so positions are reloaded from
        // what onPause saved. Only the TextViews are refreshed from them; the spinners are never
        // moved to the saved rows.
        super.onStart();
        // The fallback is 20, which is "59", as in onCreateView.
        lastedSelectedWeigh = pref.getInt("PositionWeigh", 20);
        lastedSelectedGender = pref.getInt("PositionGender", 1);
        lastedSelectedStep = pref.getInt("PositionStep", 2);
        lastedSelectedLeng = pref.getInt("PositionLeng", 10);

        // Same five-character cut as the step listener, so "    1000     " shows "1000 ".
        txtSetStep.setText(spinStep.getItemAtPosition(lastedSelectedStep).toString().substring(4, 9));
        txtSetGender.setText(spinGender.getItemAtPosition(lastedSelectedGender).toString());
        // Same seven-character cut as the length listener, so a two-digit row keeps a space before
        // "cm".
        txtSetLeng.setText(spinLeng.getItemAtPosition(lastedSelectedLeng).toString().substring(0, 7) + "cm");
        // This takes six characters, as the listener does, so "    40    " shows as "    40 Kg".
        txtSetWeigh.setText(spinWeigh.getItemAtPosition(lastedSelectedWeigh).toString().substring(0, 6) + " Kg");

        //su kien button nhận noti
        checkNoti = pref.getBoolean("noti", true);
        // setChecked fires the change listener only when the state differs, and that listener sets
        // checkNoti to the same value. No click happens here, so "noti" is not rewritten.
        if (checkNoti == true) {
            swNoti.setChecked(true);
            checkNoti = true;
        } else {
            swNoti.setChecked(false);
            checkNoti = false;
        }

    }

}
