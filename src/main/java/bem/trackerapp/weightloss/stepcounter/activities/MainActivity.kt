/*
 * Runs the app's main screen: a three-page pager tied to a tab bar, with first-run gender and
 * profile panels over it. onCreate finds the views in initUI, wires tabs, pages and the weight and
 * height spinners in initView, then restores saved choices from default shared preferences and
 * shows each panel until its button has been pressed once. Spinner picks and gender taps are saved
 * as they happen. onPause and onDestroy write the profile, both panel flags and the companion step
 * counters back. onStart schedules a daily wake-up broadcast to AlarmService.
 */
package bem.trackerapp.weightloss.stepcounter.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import bem.trackerapp.weightloss.stepcounter.R
import bem.trackerapp.weightloss.stepcounter.adapter.CustomAdapter
import bem.trackerapp.weightloss.stepcounter.service.AlarmService
import bem.trackerapp.weightloss.stepcounter.util.HelperUtils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.Calendar

/**
 * Silences deprecation warnings for the framework PreferenceManager and the
 * setOnTabSelectedListener call, both used below.
 */
@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), View.OnClickListener {
    internal var viewPager: ViewPager? = null
    internal var tabLayout: TabLayout? = null
    internal var btnOkMale: Button? = null
    internal var btnProStart: Button? = null
    internal var lnMale: LinearLayout? = null
    internal var lnFeMale: LinearLayout? = null
    internal var txtPHeight: TextView? = null
    internal var txtPWeight: TextView? = null
    internal var spinProHeight: Spinner? = null
    internal var spinProWeight: Spinner? = null
    internal var adapterHeigh: ArrayAdapter<String>? = null
    internal var adapterWeigh: ArrayAdapter<String>? = null
    internal var imgCheckMale: ImageView? = null
    internal var imgCheckFemale: ImageView? = null
    internal var rlGender: RelativeLayout? = null
    internal var rlProfile: RelativeLayout? = null
    /**
     * Spinner rows: index 0 is blank, then one padded label per kilogram from 40 to 99 or per
     * centimetre from 145 to 199; the listeners cut the number out of the padding at fixed
     * offsets.
     */
    internal var dsWeigh: ArrayList<String>? = null
    internal var dsHeigh: ArrayList<String>? = null
    /**
     * Spinner index of the weight shown; index n stands for 39 + n kg.
     */
    internal var lastedSelectedWeigh = 20
    /**
     * 1 after a tap on the male row, 2 after a tap on the female row; stored under PositionGender.
     */
    internal var lastedSelectedGender = 1
    /**
     * Spinner index of the height shown; index n stands for 144 + n cm, so the default 25 is 169
     * cm.
     */
    internal var lastedSelectedHeigh = 25
    internal var weigh: String? = "58"
    internal var height: String? = "140"
    /**
     * True while the gender panel has not been dismissed with its button; persisted as CheckMale
     * and read in onCreate to decide the panel's visibility.
     */
    internal var checkMale = true
    /**
     * Same role for the profile panel, persisted as CheckProfile.
     */
    internal var checkProfile = true

    internal var alarmManager: AlarmManager? = null
    internal var pendingIntent: PendingIntent? = null
    internal var pref: SharedPreferences? = null
    /**
     * One editor, made in onCreate and shared by the spinner listeners and onClick; each apply or
     * commit on it saves all puts made since the last one.
     */
    internal var edt: SharedPreferences.Editor? = null
    private val mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Queues the request with enqueue; the outcome is handed to IpCallback, which is built with
     * this activity.
     */
    fun checkIp() {
        HelperUtils.IpApi().IpApi("json?key=YOUR_API_KEY").enqueue(IpCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        checkIp()
        // pref and edt must exist before initView, whose spinner listeners write through edt.
        // initUI must run before initView and the visibility checks below, which dereference the
        // views it finds with !!.
        pref = PreferenceManager.getDefaultSharedPreferences(this)
        edt = pref!!.edit()
        initUI()
        initView()

        checkMale = pref!!.getBoolean("CheckMale", true)
        checkProfile = pref!!.getBoolean("CheckProfile", true)

        // The first spinner callback comes with layout, after onCreate has returned, so the
        // positions loaded here are the ones it displays.
        lastedSelectedWeigh = pref!!.getInt("PositionWeigh", 20)
        // A stored 0 is the blank entry, so this falls back to position 20, which is 59 kg.
        if (lastedSelectedWeigh == 0)
            lastedSelectedWeigh = 20
        weigh = pref!!.getString("Weigh", "70")
        lastedSelectedHeigh = pref!!.getInt("PositionHeight", 25)
        height = pref!!.getString("Height", "170")

        // Restores the companion counters, which onPause and onDestroy save under the same keys.
        DetectedStep = pref!!.getInt("DetectedStep", 0)
        countSave = pref!!.getInt("CountUp", 0)

        // Each first-run panel stays visible until its button writes false for its flag; later
        // launches then skip it.
        if (checkMale)
            rlGender!!.visibility = View.VISIBLE
        else
            rlGender!!.visibility = View.GONE

        if (checkProfile)
            rlProfile!!.visibility = View.VISIBLE
        else
            rlProfile!!.visibility = View.GONE
    }

    /**
     * Wires tabs and pager to each other, fills both spinners and installs their listeners; it
     * dereferences views found by initUI, so it must run after it.
     */
    private fun initView() {
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Today"), 0)
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Report"), 1)
        tabLayout!!.addTab(tabLayout!!.newTab().setText("Settings"), 2)

        // The selected and reselected tab callbacks move the pager, and the page listeners added
        // below move the tab back, keeping both in step. An unselected tab leaves the pager where
        // it is: moving it back there would select that tab again, without end. Tab indexes 0 to
        // 2 must match the page order CustomAdapter supplies.
        tabLayout!!.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
            }
        })
        // The library listener follows swipes, moving the indicator with the scroll and selecting
        // the tab of the page that settles.
        viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        viewPager!!.addOnPageChangeListener(PageListener())


        dsWeigh = ArrayList()
        dsWeigh!!.add("          ")
        dsWeigh!!.add("    40    ")
        dsWeigh!!.add("    41    ")
        dsWeigh!!.add("    42    ")
        dsWeigh!!.add("    43    ")
        dsWeigh!!.add("    44    ")
        dsWeigh!!.add("    45    ")
        dsWeigh!!.add("    46    ")
        dsWeigh!!.add("    47    ")
        dsWeigh!!.add("    48    ")
        dsWeigh!!.add("    49    ")
        dsWeigh!!.add("    50    ")
        dsWeigh!!.add("    51    ")
        dsWeigh!!.add("    52    ")
        dsWeigh!!.add("    53    ")
        dsWeigh!!.add("    54    ")
        dsWeigh!!.add("    55    ")
        dsWeigh!!.add("    56    ")
        dsWeigh!!.add("    57    ")
        dsWeigh!!.add("    58    ")
        dsWeigh!!.add("    59    ")
        dsWeigh!!.add("    60    ")
        dsWeigh!!.add("    61    ")
        dsWeigh!!.add("    62    ")
        dsWeigh!!.add("    63    ")
        dsWeigh!!.add("    64    ")
        dsWeigh!!.add("    65    ")
        dsWeigh!!.add("    66    ")
        dsWeigh!!.add("    67    ")
        dsWeigh!!.add("    68    ")
        dsWeigh!!.add("    69    ")
        dsWeigh!!.add("    70    ")
        dsWeigh!!.add("    71    ")
        dsWeigh!!.add("    72    ")
        dsWeigh!!.add("    73    ")
        dsWeigh!!.add("    74    ")
        dsWeigh!!.add("    75    ")
        dsWeigh!!.add("    76    ")
        dsWeigh!!.add("    77    ")
        dsWeigh!!.add("    78    ")
        dsWeigh!!.add("    79    ")
        dsWeigh!!.add("    80    ")
        dsWeigh!!.add("    81    ")
        dsWeigh!!.add("    82    ")
        dsWeigh!!.add("    83    ")
        dsWeigh!!.add("    84    ")
        dsWeigh!!.add("    85    ")
        dsWeigh!!.add("    86    ")
        dsWeigh!!.add("    87    ")
        dsWeigh!!.add("    88    ")
        dsWeigh!!.add("    89    ")
        dsWeigh!!.add("    90    ")
        dsWeigh!!.add("    91    ")
        dsWeigh!!.add("    92    ")
        dsWeigh!!.add("    93    ")
        dsWeigh!!.add("    94    ")
        dsWeigh!!.add("    95    ")
        dsWeigh!!.add("    96    ")
        dsWeigh!!.add("    97    ")
        dsWeigh!!.add("    98    ")
        dsWeigh!!.add("    99    ")
        // simple_spinner_item lays out the closed spinner and the dropdown layout its open list;
        // both show the padded label unchanged.
        adapterWeigh = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dsWeigh!!)
        adapterWeigh!!
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinProWeight!!.adapter = adapterWeigh

        dsHeigh = ArrayList()
        dsHeigh!!.add("         ")
        dsHeigh!!.add("   145   ")
        dsHeigh!!.add("   146   ")
        dsHeigh!!.add("   147   ")
        dsHeigh!!.add("   148   ")
        dsHeigh!!.add("   149   ")
        dsHeigh!!.add("   150   ")
        dsHeigh!!.add("   151   ")
        dsHeigh!!.add("   152   ")
        dsHeigh!!.add("   153   ")
        dsHeigh!!.add("   154   ")
        dsHeigh!!.add("   155   ")
        dsHeigh!!.add("   156   ")
        dsHeigh!!.add("   157   ")
        dsHeigh!!.add("   158   ")
        dsHeigh!!.add("   159   ")
        dsHeigh!!.add("   160   ")
        dsHeigh!!.add("   161   ")
        dsHeigh!!.add("   162   ")
        dsHeigh!!.add("   163   ")
        dsHeigh!!.add("   164   ")
        dsHeigh!!.add("   165   ")
        dsHeigh!!.add("   166   ")
        dsHeigh!!.add("   167   ")
        dsHeigh!!.add("   168   ")
        dsHeigh!!.add("   169   ")
        dsHeigh!!.add("   170   ")
        dsHeigh!!.add("   171   ")
        dsHeigh!!.add("   172   ")
        dsHeigh!!.add("   173   ")
        dsHeigh!!.add("   174   ")
        dsHeigh!!.add("   175   ")
        dsHeigh!!.add("   176   ")
        dsHeigh!!.add("   177   ")
        dsHeigh!!.add("   178   ")
        dsHeigh!!.add("   179   ")
        dsHeigh!!.add("   180   ")
        dsHeigh!!.add("   181   ")
        dsHeigh!!.add("   182   ")
        dsHeigh!!.add("   183   ")
        dsHeigh!!.add("   184   ")
        dsHeigh!!.add("   185   ")
        dsHeigh!!.add("   186   ")
        dsHeigh!!.add("   187   ")
        dsHeigh!!.add("   188   ")
        dsHeigh!!.add("   189   ")
        dsHeigh!!.add("   190   ")
        dsHeigh!!.add("   191   ")
        dsHeigh!!.add("   192   ")
        dsHeigh!!.add("   193   ")
        dsHeigh!!.add("   194   ")
        dsHeigh!!.add("   195   ")
        dsHeigh!!.add("   196   ")
        dsHeigh!!.add("   197   ")
        dsHeigh!!.add("   198   ")
        dsHeigh!!.add("   199   ")

        adapterHeigh = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dsHeigh!!)
        adapterHeigh!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinProHeight!!.adapter = adapterHeigh

        spinProWeight!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View?, position: Int, id: Long) {
                // Position 0 is the blank row, so the previous pick is kept instead; the label and
                // preferences below then restate that pick.
                if (position != 0)
                    lastedSelectedWeigh = position
                // Example: position 20 holds "    59    "; substring(4, 6) is "59", giving "59kg".
                // Every weight label keeps its two digits at offsets 4 and 5.
                txtPWeight!!.text = spinProWeight!!
                        .getItemAtPosition(lastedSelectedWeigh).toString()
                        .substring(4, 6) + "kg"
                weigh = spinProWeight!!
                        .getItemAtPosition(lastedSelectedWeigh).toString()
                        .substring(4, 6) + "kg"
                // Unlike weigh, which holds a value such as "59kg", the stored Weigh string is the
                // padded label itself.
                edt!!.putString("Weigh",
                        spinProWeight!!.getItemAtPosition(lastedSelectedWeigh).toString())
                // Stores the position of the weight shown, so neither a blank pick nor the call
                // at launch, which reports position 0, replaces the saved one. onCreate still maps
                // a stored 0 back to 20.
                edt!!.putInt("PositionWeigh", lastedSelectedWeigh)
                edt!!.apply()

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        spinProHeight!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View?, position: Int, id: Long) {
                // Same rule as for weight: the blank row keeps the previous height.
                if (position != 0)
                    lastedSelectedHeigh = position
                // Example: position 25 holds "   169   "; substring(3, 6) gives "169", shown as
                // "169cm".
                txtPHeight!!.text = spinProHeight!!
                        .getItemAtPosition(lastedSelectedHeigh).toString()
                        .substring(3, 6) + "cm"
                height = spinProHeight!!
                        .getItemAtPosition(lastedSelectedHeigh).toString()
                        .substring(3, 6) + "cm"
                edt!!.putString("Height",
                        spinProHeight!!.getItemAtPosition(lastedSelectedHeigh).toString())
                edt!!.putInt("PositionHeight", lastedSelectedHeigh)
                edt!!.apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


    }

    /**
     * Finds every view this activity uses and attaches the pager adapter and click listeners; the
     * view fields stay null until it runs.
     */
    private fun initUI() {

        viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager!!.adapter = CustomAdapter(supportFragmentManager)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout!!.setSelectedTabIndicatorColor(Color.parseColor("#277dee"))
        // Two density-independent pixels turned into pixels: at density 3.0 the indicator is 6 px
        // tall, and toInt drops any fraction, so 2 × 1.75 gives 3.
        tabLayout!!.setSelectedTabIndicatorHeight((2 * resources.displayMetrics.density)
                .toInt())
        // Unselected tab text takes the first color and the selected tab the second, the same
        // color as the indicator.
        tabLayout!!.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#277dee"))


        rlGender = findViewById<RelativeLayout>(R.id.rlGender)
        lnMale = findViewById<LinearLayout>(R.id.lnMale)

        // Each click target registered here and below routes to onClick, which tells them apart by
        // view id.
        lnMale!!.setOnClickListener(this)

        lnFeMale = findViewById<LinearLayout>(R.id.lnFeMale)
        lnFeMale!!.setOnClickListener(this)
        imgCheckMale = findViewById<ImageView>(R.id.imgCheckMale)
        imgCheckMale!!.setOnClickListener(this)
        imgCheckFemale = findViewById<ImageView>(R.id.imgCheckFeMale)
        imgCheckFemale!!.setOnClickListener(this)
        btnOkMale = findViewById<Button>(R.id.btnNextGender)
        btnOkMale!!.setOnClickListener(this)

        //Profile

        txtPHeight = findViewById<TextView>(R.id.txtPHeight)
        txtPWeight = findViewById<TextView>(R.id.txtPWeight)

        rlProfile = findViewById<RelativeLayout>(R.id.rlProfile)

        spinProHeight = findViewById<Spinner>(R.id.spinProHeight)

        spinProWeight = findViewById<Spinner>(R.id.spinPWeigh)

        btnProStart = findViewById<Button>(R.id.btnProStart)
        btnProStart!!.setOnClickListener(this)

    }

    override fun onPause() {
        super.onPause()
        // Reloads what the spinner listeners last persisted and writes it back. The saved weight,
        // height and gender therefore come from preferences, not from the in-memory fields.
        lastedSelectedWeigh = pref!!.getInt("PositionWeigh", 20)
        weigh = pref!!.getString("Weigh", "70")
        lastedSelectedHeigh = pref!!.getInt("PositionHeight", 25)
        height = pref!!.getString("Height", "170")
        lastedSelectedGender = pref!!.getInt("PositionGender", lastedSelectedGender)


        // Fetches the same default preferences again; the edit below puts each key back along with
        // the two panel flags and the companion step counters.
        pref = PreferenceManager.getDefaultSharedPreferences(this)
        val edit = pref!!.edit()

        edit.putString("Weigh", weigh)
        edit.putString("Height", height)
        edit.putInt("PositionGender", lastedSelectedGender)
        edit.putInt("PositionWeigh", lastedSelectedWeigh)
        edit.putInt("PositionHeight", lastedSelectedHeigh)
        edit.putBoolean("CheckMale", checkMale)
        edit.putBoolean("CheckProfile", checkProfile)

        edit.putInt("DetectedStep", DetectedStep)
        edit.putInt("CountUp", countSave)

        // apply writes to storage in the background, so onPause returns without waiting on it.
        edit.apply()
    }


    /**
     * Runs after onPause, whose reload has left these fields matching preferences, so the same
     * keys are written again with the values then in memory, including the companion counters.
     */
    override fun onDestroy() {
        super.onDestroy()
        pref = PreferenceManager.getDefaultSharedPreferences(this)
        val edit = pref!!.edit()

        edit.putString("Weigh", weigh)
        edit.putString("Height", height)
        edit.putInt("PositionGender", lastedSelectedGender)
        edit.putInt("PositionWeigh", lastedSelectedWeigh)
        edit.putInt("PositionHeight", lastedSelectedHeigh)
        edit.putBoolean("CheckMale", checkMale)
        edit.putBoolean("CheckProfile", checkProfile)


        edit.putInt("DetectedStep", DetectedStep)
        edit.putInt("CountUp", countSave)

        edit.apply()

    }

    /**
     * The two buttons dismiss their panel for good; the two gender rows set lastedSelectedGender
     * and swap which check mark shows. Any other id falls to the empty branch.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnProStart -> {
                rlProfile!!.visibility = View.GONE
                checkProfile = false
                edt!!.putBoolean("CheckProfile", false)
                // commit writes synchronously, so CheckProfile is false on disk before the restart
                // below makes a new instance read it.
                edt!!.commit()
                finish()
                // Relaunches with the intent that started this activity; the new onCreate finds
                // CheckProfile false and keeps the profile panel hidden.
                startActivity(intent)
            }
            R.id.btnNextGender -> {
                rlGender!!.visibility = View.GONE
                checkMale = false
                edt!!.putBoolean("CheckMale", false)
                // Unlike the profile button, this only hides the panel and keeps the current
                // instance.
                edt!!.commit()
            }
           R.id.lnMale -> {
                // After a tap only one check mark shows, marking the gender just stored.
                imgCheckMale!!.visibility = View.VISIBLE
                imgCheckFemale!!.visibility = View.GONE
                lastedSelectedGender = 1
                // Saved under "PositionGender", the key that onPause, onDestroy and Settings read.
                edt!!.putInt("PositionGender", lastedSelectedGender)
                edt!!.commit()

            }
           R.id.lnFeMale -> {
                imgCheckMale!!.visibility = View.GONE
                imgCheckFemale!!.visibility = View.VISIBLE
                lastedSelectedGender = 2
                edt!!.putInt("PositionGender", lastedSelectedGender)
                edt!!.commit()
            }
            else -> {
            }
        }
    }

    /**
     * Called on every start, so the alarm is set again each time. The same request code, intent
     * and FLAG_UPDATE_CURRENT resolve to the same PendingIntent, and setRepeating with it replaces
     * the earlier alarm rather than adding one.
     */
    override fun onStart() {
        super.onStart()

        // Example: started at 14:00, today's 01:10:10 has passed, so the first trigger is tomorrow
        // at 01:10:10; started at 00:30, it stays today.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 1)
        calendar.set(Calendar.MINUTE, 10)
        calendar.set(Calendar.SECOND, 10)
        // A past trigger would fire at once, so the reset comes at tomorrow's 01:10:10 instead.
        if (!calendar.after(Calendar.getInstance())) calendar.add(Calendar.DATE, 1)

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        pendingIntent = PendingIntent.getBroadcast(this, 0, Intent(this, AlarmService::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)
        // RTC_WAKEUP uses wall-clock time and wakes the device; after the first trigger the
        // broadcast repeats every INTERVAL_DAY.
        alarmManager!!.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent)


    }

    /**
     * Selects the tab of the page shown, so a swipe of the pager moves the tab too.
     */
    inner class PageListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Runs alongside the library listener added before it, which has usually selected this tab
         * already; selecting the current tab again lands in onTabReselected, which sets the pager
         * to the page it already shows.
         */
        override fun onPageSelected(position: Int) {
            tabLayout!!.getTabAt(position)!!.select()
        }
    }

    /**
     * Step counters shared by every instance of this class: onCreate loads them from DetectedStep
     * and CountUp, and onPause and onDestroy save them back under those keys.
     */
    companion object {
        var DetectedStep = 0
        var countSave = 0
    }


}
