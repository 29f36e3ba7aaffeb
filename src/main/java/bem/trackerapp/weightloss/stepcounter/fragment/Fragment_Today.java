/*
 * Shows today's step count, goal ring, elapsed time, calories and distance, and lets the user
 * pause, resume or reset the counting done by StepCountingService. Counter state lives in the
 * default SharedPreferences: onCreateView and onStart load it into fields, the button handlers and
 * the receiver save it as it changes, and onPause reads it back and rewrites it. While counting is
 * on, the service is started and broadcastReceiver listens for "dm" intents. Their extras update
 * DetectedStep and countSave, which are persisted, pushed to MainActivity and the service, and
 * drawn through tinh and time. At start-up CheckPlay picks the running or paused look, but only
 * when CheckProfile is false.
 */
package bem.trackerapp.weightloss.stepcounter.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.activities.MainActivity;
import bem.trackerapp.weightloss.stepcounter.service.StepCountingService;
import bem.trackerapp.weightloss.stepcounter.util.Constants;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.jetradarmobile.snowfall.SnowfallView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class Fragment_Today extends Fragment implements View.OnClickListener {

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_today,container,false);

        intent=new Intent(view.getContext(), StepCountingService.class);

        vibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Checked once here. When the service is already running, this method does not register
        // the receiver; onStart, which runs after it, registers broadcastReceiver whenever
        // checkPlay is true.
        serviceRunning=isServiceRunning(StepCountingService.class);

        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        edt=pref.edit();
        checkProfile=pref.getBoolean("CheckProfile",true);
        stepsCount=pref.getInt("StepCount",0);
        DetectedStep=pref.getInt("DetectedStep",0);
        checkFire=pref.getBoolean("CheckFire",true);
        countSave=pref.getInt("CountUp",0);
        // GoalStep is stored as text. An empty value is replaced with "500", because the ring's
        // maximum is parsed from it below.
        goalStep=pref.getString("GoalStep","500");

        if (goalStep.equals("")){
            goalStep="500";
        }
        checkPlay=pref.getBoolean("CheckPlay",true);

        // As in onStart: an empty stored Weigh keeps 65, a blank one gives 70, and any other is
        // parsed.
        weight=65;
        if(pref.getString("Weigh","65").isEmpty()) {
            weight =65;
        }
        else if(pref.getString("Weigh","65").trim().equals("")){
            weight =70;
        }
        else{
            // The stored Weigh must be numeric. Unlike the Height parse below, this parse has no
            // catch, so bad text throws out of onCreateView.
            weight=Double.parseDouble(pref.getString("Weigh","65"));
        }

        // With no Height key, the first read yields "165", which is not empty, so the second read
        // parses "170". A stored non-numeric value is logged and height stays 170, and an empty
        // one also leaves 170.
        height=170;
        if(!pref.getString("Height","165").isEmpty()){
            try {
                height = Double.parseDouble(pref.getString("Height", "170"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Must run before any use of txtGoal, txtStep, circleProgressbar or btnStart, which stay
        // null until initUI binds them.
        initUI(view);

        snowfallView = (SnowfallView)view.findViewById(R.id.ani);
        txtGoal.setText("Goal "+goalStep);

        txtStep.setText(DetectedStep+"");
        if(txtStep.getText().equals("")){
            txtStep.setText("0");
        }
        // "Goal " is five characters, so substring(5) gives back goalStep. For example, "Goal 500"
        // yields 500.0 as the ring's maximum. A non-numeric goal makes parseFloat throw.
        circleProgressbar.setMaxProgress(Float.parseFloat(txtGoal.getText().toString().substring(5)));
        // Draws the loaded countSave and stepsCount before any broadcast arrives.
        time();
        tinh();
        if(!checkProfile) {
            if (checkPlay) {
                imgStep.setImageResource(R.drawable.imgnv4);
                btnStart.setText("Pause");
                btnStart.setTextColor(Color.BLUE);
                btnStart.setBackgroundResource(R.drawable.custom_btnpause);
                circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));

                // The receiver is registered only when this fragment starts the service itself.
                if (!serviceRunning) {
                    getActivity().startService(new Intent(getContext(), StepCountingService.class));
                    getActivity().registerReceiver(broadcastReceiver, new IntentFilter("dm"));
                }
            } else {
                btnStart.setText("Start");
                imgStep.setImageResource(R.drawable.imgnv1);
                btnStart.setTextColor(Color.WHITE);
                btnStart.setBackgroundResource(R.drawable.custom_btnstart);
                circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));

                // In the paused state the service is still started, and then the receiver is
                // unregistered. If it was never registered, the catch below runs.
                try {
                    getActivity().startService(new Intent(getContext(), StepCountingService.class));
                    getActivity().unregisterReceiver(broadcastReceiver);

                } catch (IllegalArgumentException e) {
                    // Here weight is reset only for an empty or blank Weigh. Any other value keeps
                    // the number already parsed above.
                    if (pref.getString("Weigh", "65").isEmpty()) {
                        weight = 65;
                    } else if (pref.getString("Weigh", "65").trim().equals("")) {
                        weight = 70;
                    }

                    height = 170;
                    if (!pref.getString("Height", "165").isEmpty()) {
                        height = Double.parseDouble(pref.getString("Height", "170"));
                    }

                    // Binds the views and listeners again and repeats the display setup from
                    // above.
                    initUI(view);

                    snowfallView = (SnowfallView) view.findViewById(R.id.ani);
                    txtGoal.setText("Goal " + goalStep);

                    txtStep.setText(DetectedStep + "");
                    if (txtStep.getText().equals("")) {
                        txtStep.setText("0");
                    }
                    circleProgressbar.setMaxProgress(Float.parseFloat(txtGoal.getText().toString().substring(5)));
                    time();
                    tinh();
                    // checkProfile and checkPlay are unchanged, so this second pass takes the same
                    // paused branch, and its IllegalArgumentException is dropped.
                    if (!checkProfile) {
                        if (checkPlay) {
                            imgStep.setImageResource(R.drawable.imgnv4);
                            btnStart.setText("Pause");
                            btnStart.setTextColor(Color.BLUE);
                            btnStart.setBackgroundResource(R.drawable.custom_btnpause);
                            circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));

                            if (!serviceRunning) {
                                getActivity().startService(new Intent(getContext(), StepCountingService.class));
                                getActivity().registerReceiver(broadcastReceiver, new IntentFilter("dm"));
                            }
                        } else {
                            btnStart.setText("Start");
                            imgStep.setImageResource(R.drawable.imgnv1);
                            btnStart.setTextColor(Color.WHITE);
                            btnStart.setBackgroundResource(R.drawable.custom_btnstart);
                            circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));

                            try {
                                getActivity().startService(new Intent(getContext(), StepCountingService.class));
                                getActivity().unregisterReceiver(broadcastReceiver);

                            } catch (IllegalArgumentException e2) {
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    private boolean isServiceRunning(Class<?> serviceclass){
        // Compares the fully qualified class name with each running service's component class name
        // and returns true on the first match. Since API 26 this list holds only the calling app's
        // own services.
        ActivityManager activityManager=(ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo runningServiceInfo: activityManager.getRunningServices(Integer.MAX_VALUE))
            if(serviceclass.getName().equals(runningServiceInfo.service.getClassName()))
                return true;
        return false;
    }

    private Intent intent;//service
    /**
     * Set in onCreateView and again in onStart; the click handlers, the receiver and onPause all
     * write through this editor.
     */
    SharedPreferences.Editor edt;
    SharedPreferences pref;
    boolean serviceRunning;

    /**
     * Mirrors the CheckPlay preference. true means counting is on and the button reads "Pause".
     */
    boolean checkPlay = true;//autostart
    /**
     * When true, neither onCreateView nor onStart applies the play or pause state or starts the
     * service.
     */
    boolean checkProfile;
    /**
     * Latest step total from the service, persisted as "DetectedStep". It drives the step text,
     * the ring and the goal check.
     */
    int DetectedStep = 0;
    int countSave = 0;//elapsed seconds
    /**
     * Input to tinh, persisted as "StepCount". The receiver sets it to DetectedStep on every
     * broadcast.
     */
    int stepsCount = 0;//save step count
    /**
     * Static, so all instances share them and other classes can read them. onCreateView and
     * onStart overwrite both before tinh reads them.
     */
    public static double weight = 65, height = 1670;//get input
    double walkingFactor = 0.57;
    double CaloriesBurnedPerMile;
    double conversionFactor;
    /**
     * Kept as text and parsed wherever it is compared or used as the ring's maximum.
     */
    public static String goalStep;
    double stride;
    double distance;
    double stepCountMile;
    double CaloriesBurned;
    /**
     * Gives at least one integer digit and exactly two decimals: 0.7055 becomes "0.71" and 35.7
     * becomes "35.70".
     */
    NumberFormat formatter = new DecimalFormat("#0.00");//set format 0.00
    Vibrator vibrator;

    //animation
    RelativeLayout rlStep, rlSuccess;
    KonfettiView konfettiView;
    SnowfallView snowfallView;
    /**
     * When true, the receiver shows the success panel once the goal is reached. Tapping the
     * success image clears it, a second tap or a reset sets it again, and it is persisted as
     * "CheckFire".
     */
    boolean checkFire = true;
    ImageView imgSuccess;
    TextView txtSuccess;

    Constants.BannerAds bannerAds;
    RelativeLayout adView;

    /**
     * Registered for the "dm" action whenever counting is on. Each broadcast carries the service's
     * step total and elapsed seconds.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs first, so the persistence, goal check and redraw below all see the new values.
            updateViews(intent);

            MainActivity.Companion.setCountSave(countSave);
            MainActivity.Companion.setDetectedStep(DetectedStep);

            StepCountingService.currentStepsDetected = DetectedStep;
            // commit writes synchronously, so the read just below returns the checkFire value that
            // was written.
            edt.putInt("DetectedStep",DetectedStep);
            edt.putInt("CountUp",countSave);
            edt.putBoolean("CheckFire", checkFire);
            edt.commit();
            checkFire = pref.getBoolean("CheckFire",true);//set animation background
            if (checkFire == true) {
                try {
                    // A non-numeric goal makes parseInt throw. The empty catch swallows it, so no
                    // panel appears, but the step text and ring below still update.
                    if (DetectedStep >= Integer.parseInt(goalStep)) {
                        imgSuccess.setVisibility(View.VISIBLE);
                        txtSuccess.setVisibility(View.VISIBLE);
                        String goalSetStep = txtGoal.getText().toString().substring(5);
                        txtSuccess.setText(goalSetStep);
                        rlSuccess.setVisibility(View.VISIBLE);

                        // checkFire stays true until the success image is tapped, so every
                        // broadcast at or past the goal shows the panel and vibrates again.
                        vibrate();
                        snowfallView.setVisibility(View.VISIBLE);
                        snowfallView.restartFalling();
                    }
                } catch (Exception e) {
                }
            }
            txtStep.setText(DetectedStep + "");
            circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));
            // Must be set before tinh, which reads stepsCount rather than DetectedStep.
            stepsCount = DetectedStep;
            tinh();
            time();
        }
    };//receiver

    //calories and distance from the step count
    private void tinh() {
        // With weight 65 and height 170, CaloriesBurnedPerMile is 0.57 × 143 = 81.51 and stride is
        // 70.55. stepCountMile is 160934.4 / 70.55 ≈ 2281.1, so the factor is ≈ 0.03573, and 1000
        // steps show "35.73".
        CaloriesBurnedPerMile = walkingFactor * (weight * 2.2);
        stride = height * 0.415;
        stepCountMile = 160934.4 / stride;
        conversionFactor = CaloriesBurnedPerMile / stepCountMile;
        CaloriesBurned = stepsCount * conversionFactor;
        txtCalo.setText(formatter.format(CaloriesBurned));

        // Continuing the example, 1000 × 70.55 / 100000 = 0.7055, which txtKm shows as "0.71".
        distance=(stepsCount*stride)/100000;
        txtKm.setText(formatter.format(distance));
    }

    //UI
    Button btnStart, btnReset;
    TextView txtCalo, txtKm, txtStep, txtGoal, txtTime;
    CircleProgressbar circleProgressbar;
    ImageView imgStep;

    @SuppressLint("NewApi")
    private void initUI(View view) {
        // Each id must exist in frag_today with the view type cast here, or the cast or a later
        // call fails.
        konfettiView = (KonfettiView)view.findViewById(R.id.viewKonfetti);
        adView = (RelativeLayout)view.findViewById(R.id.bannerMain);
        rlStep = (RelativeLayout)view.findViewById(R.id.rlStep);
        circleProgressbar = (CircleProgressbar)view.findViewById(R.id.cicleProgress);
        imgStep = (ImageView)view.findViewById(R.id.imgStep);
        txtGoal = (TextView)view.findViewById(R.id.txtGoal);
        txtStep = (TextView)view.findViewById(R.id.txtStep);
        txtKm = (TextView)view.findViewById(R.id.txtKm);
        txtCalo = (TextView)view.findViewById(R.id.txtCalo);
        txtTime = (TextView)view.findViewById(R.id.txtTime);
        btnStart = (Button)view.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        btnReset = (Button)view.findViewById(R.id.btnReset);
        // Loads the banner into adView, which is why adView is bound first.
        bannerAds = Constants.showBannerAds("YOUR_FACEBOOK_BANNER_PLACEMENT_ID","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",getActivity(),adView);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // A reset starts the service and registers the receiver whatever checkPlay is, and
                // writes checkPlay back unchanged.
                getActivity().startService(new Intent(getActivity(), StepCountingService.class));
                getActivity().registerReceiver(broadcastReceiver , new IntentFilter("dm"));
                txtTime.setText("00:00");

                //reset for services
                txtStep.setText(0+"");
                DetectedStep = 0;
                countSave = 0;
                circleProgressbar.setProgress(0);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // later pref reads already see the zeroed counters.
                edt.putBoolean("CheckPlay",checkPlay);
                edt.putBoolean("CheckFire", true);
                edt.putInt("CountUp",countSave);
                edt.putInt("DetectedStep",DetectedStep);
                edt.apply();
                checkFire = true;
                tinh();
                // Announces the reset as an "okReset" action broadcast, sent only after the local
                // counters and preferences are zeroed.
                Intent i = new Intent("okReset");
                getActivity().sendBroadcast(i);
            }
        });
        //animation
        rlSuccess = (RelativeLayout)view.findViewById(R.id.lnSuccess);
        txtSuccess = (TextView)view.findViewById(R.id.txtSuccess);
        imgSuccess = (ImageView)view.findViewById(R.id.imgSuccess);
        imgSuccess.setOnClickListener(new View.OnClickListener() {//click animation
            @Override
            public void onClick(View view) {
                // A first tap hides the panel, stops the snowfall and clears checkFire. A tap
                // while it is cleared sets it back to true. Both paths commit at once.
                if (checkFire) {//reset background
                    imgSuccess.setVisibility(View.GONE);
                    txtSuccess.setVisibility(View.GONE);
                    rlSuccess.setVisibility(View.GONE);
                    snowfallView.setVisibility(View.GONE);
                    snowfallView.stopFalling();
                    checkFire = false;
                    edt.putBoolean("CheckFire",checkFire);
                    edt.commit();
                }
                else{
                    checkFire=true;
                    edt.putBoolean("CheckFire",checkFire);
                    edt.commit();
                }
                //firework animation
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;

                // Bursts 200 rectangles from the screen centre in directions from 0 to 360
                // degrees, at speeds from 1 to 18, fading out over a 5000 ms lifetime.
                konfettiView.build()
                        .addColors(Color.argb(1,241,104,101),Color.argb(1,255,202,14),Color.argb(1,156,107,171))
                        .setDirection(0.0, 360.0)
                        .setSpeed(1f, 18f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(5000L)
                        .addShapes(Shape.RECT)
                        .addSizes(new Size(15, 4f))
                        .setPosition(width/2, height/2)
                        .burst(200);
            }
        });
    }

    @SuppressLint("NewApi")
    private void vibrate() {
        // VibrationEffect exists only from API 26; older devices use the plain 200 ms vibrate
        // call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    private void time(){
        // Formats countSave as mm:ss with zero padding; for example, 5 gives "00:05" and 42 gives
        // "00:42".
        if(countSave<10){
            txtTime.setText("00:"+"0"+countSave);
        }
        else if(countSave<60){
            txtTime.setText("00:"+countSave);
        }
        else{
            // phut is the whole-minute quotient and giay the remaining seconds. For example, 125
            // gives 2 and 5, shown as "02:05", and 725 gives 12 and 5, shown as "12:05".
            long phut=countSave/60;
            long giay=countSave-60*phut;
            if(phut<10 && giay<10){
                txtTime.setText("0"+phut+":"+"0"+giay);
            }
            else if(phut >= 10 && giay <10){
                txtTime.setText(phut+":"+"0"+giay);
            }
            else if(phut < 10 && giay >=10){
                txtTime.setText("0"+phut+":"+giay);
            }
            else{
                txtTime.setText(phut+":"+giay);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        super.onStart();
        // Re-reads every value each time the fragment starts, so changes saved elsewhere, such as
        // the goal or weight, show on return.
        pref= PreferenceManager.getDefaultSharedPreferences(getActivity());
        edt=pref.edit();
        checkProfile=pref.getBoolean("CheckProfile",true);
        stepsCount=pref.getInt("StepCount",0);
        DetectedStep=pref.getInt("DetectedStep",0);
        countSave=pref.getInt("CountUp",0);
        goalStep=pref.getString("GoalStep","500");
        checkPlay=pref.getBoolean("CheckPlay",true);
        DetectedStep=pref.getInt("DetectedStep",0);
        checkFire=pref.getBoolean("CheckFire",true);
        countSave=pref.getInt("CountUp",0);

        weight=65;
        if(pref.getString("Weigh","65").isEmpty()) {
            weight = 65;
        }
        else if(pref.getString("Weigh","65").trim().equals("")){
            weight = 70;
        }
        else{
            weight=Double.parseDouble(pref.getString("Weigh","65"));
        }

        height=170;
        if(!pref.getString("Height","165").isEmpty()){
            // Unlike onCreateView, this parse has no catch, so a non-numeric Height throws here.
            height=Double.parseDouble(pref.getString("Height","170"));
        }
        txtGoal.setText("Goal "+goalStep);

        txtStep.setText(DetectedStep+"");
        // An empty goal would leave "Goal ", whose substring(5) is "" and would make parseFloat
        // throw, so the maximum is kept as it was.
        if(!goalStep.isEmpty()){
            circleProgressbar.setMaxProgress(Float.parseFloat(txtGoal.getText().toString().substring(5)));
        }
        if(!checkProfile) {
            {
                if (checkPlay) {
                    imgStep.setImageResource(R.drawable.imgnv4);
                    btnStart.setText("Pause");
                    btnStart.setTextColor(Color.BLUE);
                    btnStart.setBackgroundResource(R.drawable.custom_btnpause);
                    circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));
                    // While playing, the service is started and the receiver registered on every
                    // start, whether or not onCreateView already did so.
                    getActivity().startService(new Intent(getContext(), StepCountingService.class));
                    getActivity().registerReceiver(broadcastReceiver,new IntentFilter("dm"));
                    btnReset.setEnabled(true);
                }
                else {
                    btnStart.setText("Start");
                    imgStep.setImageResource(R.drawable.imgnv1);
                    btnStart.setTextColor(Color.WHITE);
                    btnStart.setBackgroundResource(R.drawable.custom_btnstart);
                    circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));
                    try {
                        // Registering just before unregistering means the unregister does not
                        // throw for a receiver that was never registered. The sequence ends with
                        // no receiver and the service stopped, and any exception is dropped.
                        getActivity().startService(new Intent(getContext(), StepCountingService.class));
                        getActivity().registerReceiver(broadcastReceiver,new IntentFilter("dm"));
                        getActivity().unregisterReceiver(broadcastReceiver);
                        getActivity().stopService(new Intent(getContext(), StepCountingService.class));
                        btnReset.setEnabled(false);
                    } catch (Exception e) {
                    }
                }
            }
        }
        txtGoal.setText("Goal "+goalStep);

        txtStep.setText(DetectedStep+"");

        // The ring shows the DetectedStep value set above, as the step text does.
        circleProgressbar.setProgress(DetectedStep);
    }

    @SuppressLint("NewApi")
    @Override
    public void onStop() {
        super.onStop();
        // Keeps the service running and the receiver registered after the fragment stops, so
        // counts keep arriving until onDestroy unregisters it.
        if(checkPlay){
            getActivity().startService(new Intent(getContext(), StepCountingService.class));
            getActivity().registerReceiver(broadcastReceiver,new IntentFilter("dm"));
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnStart){
            if(checkPlay){
                // Pausing clears checkPlay, stops the service and saves CountUp, CheckPlay and
                // StepCount. The reset button is disabled while paused.
                checkPlay = false;
                btnStart.setText("Start");
                btnStart.setTextColor(Color.WHITE);
                btnStart.setBackgroundResource(R.drawable.custom_btnstart);
                circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));
                // unregisterReceiver throws IllegalArgumentException when the receiver was never
                // registered, as while the profile is unfinished; counting stops all the same.
                try {
                    getActivity().unregisterReceiver(broadcastReceiver);
                } catch (IllegalArgumentException e) {
                }
                getActivity().stopService(new Intent(getContext(), StepCountingService.class));
                imgStep.setImageResource(R.drawable.imgnv1);
                edt.putInt("CountUp",countSave);
                edt.putBoolean("CheckPlay",checkPlay);
                edt.putInt("StepCount",stepsCount);
                edt.apply();
                btnReset.setEnabled(false);
            }
            else{
                // Resuming starts the service and registers the receiver again, then saves the
                // same three values.
                checkPlay = true;
                imgStep.setImageResource(R.drawable.imgnv4);
                btnStart.setText("Pause");
                btnStart.setTextColor(Color.BLUE);
                btnStart.setBackgroundResource(R.drawable.custom_btnpause);
                circleProgressbar.setProgress(Float.parseFloat(txtStep.getText().toString()));
                getActivity().startService(new Intent(getContext(), StepCountingService.class));
                getActivity().registerReceiver(broadcastReceiver,new IntentFilter("dm"));
                btnReset.setEnabled(true);
                edt.putInt("CountUp",countSave);
                edt.putBoolean("CheckPlay",checkPlay);
                edt.putInt("StepCount",stepsCount);
                edt.apply();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        // Reloads the fields from preferences, so any newer stored values replace the in-memory
        // ones before they are written back.
        checkProfile=pref.getBoolean("CheckProfile",true);
        stepsCount=pref.getInt("StepCount",0);
        DetectedStep=pref.getInt("DetectedStep",0);
        countSave=pref.getInt("CountUp",0);
        goalStep=pref.getString("GoalStep","500");
        checkPlay=pref.getBoolean("CheckPlay",true);
        DetectedStep=pref.getInt("DetectedStep",0);
        countSave=pref.getInt("CountUp",0);

        edt.putBoolean("CheckPlay",checkPlay);
        edt.putString("GoalStep",goalStep);
        edt.putInt("DetectedStep",DetectedStep);
        // Stored as the double's text, so 65 becomes "65.0", which the parseDouble calls in
        // onCreateView and onStart accept.
        edt.putString("Weigh",weight+"");
        edt.putInt("CountUp",countSave);
        edt.putInt("StepCount",stepsCount);
        // checkFire is not reloaded above, so the in-memory value, such as one changed by a tap on
        // the success image, is what gets saved.
        edt.putBoolean("CheckFire",checkFire);
        edt.commit();
        // Stops any vibration started by a goal broadcast.
        vibrator.cancel();
        // While playing, the service and receiver stay active after the pause.
        if(checkPlay){
            getActivity().startService(new Intent(getContext(), StepCountingService.class));
            getActivity().registerReceiver(broadcastReceiver,new IntentFilter("dm"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver stays registered while the fragment is stopped; it goes with the fragment.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    private void updateViews(Intent intent){
        // Each default is the current value, so a broadcast that lacks an extra leaves that field
        // unchanged.
        DetectedStep=intent.getIntExtra("Detected_Step_Int",DetectedStep);
        countSave=intent.getIntExtra("CountUp",countSave);
    }
}
