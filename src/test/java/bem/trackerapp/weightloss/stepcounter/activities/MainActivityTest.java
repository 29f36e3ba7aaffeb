/*
 * Robolectric tests of MainActivity's first-run panels, its tabs, its country lookup and its daily
 * alarm. Each test acts on the UI and then reads the app's default SharedPreferences through pref.
 * Robolectric gives each test a fresh application and fresh preferences. Tests that set the
 * country service URL rely on the @After method to clear it, so that later tests fall back to the
 * default address.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Report;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Setting;
import bem.trackerapp.weightloss.stepcounter.fragment.Fragment_Today;
import bem.trackerapp.weightloss.stepcounter.service.AlarmService;
import bem.trackerapp.weightloss.stepcounter.util.HelperUtils;

import countryservice.CountryServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Initialised for each test instance against the current test's application, so it sees
     * whatever the activity under test writes.
     */
    private final SharedPreferences pref =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void forgetCountryService() {
        // Without this, a URL that points at a stopped server would carry over into the next test
        // in the same JVM.
        System.clearProperty(HelperUtils.COUNTRY_SERVICE_URL);
    }

    /**
     * setup() takes the activity through create, start and resume. The idle then runs any work
     * posted to the main looper during those steps.
     */
    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void genderPanelShowsTheCheckOfTheChoiceAndSettingsKeepsItAfterStart() {
        // Keeps the controller, not just the activity, so the test can drive pause, resume and
        // destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlGender).getVisibility());
        // Left while the gender panel shows: onPause stores the default gender first.
        controller.pause().resume();

        // Each click both swaps the check marks and stores the gender position at once: 1 for
        // male, 2 for female.
        main.findViewById(R.id.lnMale).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgCheckMale).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgCheckFeMale).getVisibility());
        assertEquals(1, pref.getInt("PositionGender", 0));
        main.findViewById(R.id.lnFeMale).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgCheckFeMale).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgCheckMale).getVisibility());
        assertEquals(2, pref.getInt("PositionGender", 0));

        // Next hides the gender panel and stores CheckMale as false. Because the read below
        // defaults to true, the assert passes only if false was actually written.
        main.findViewById(R.id.btnNextGender).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rlGender).getVisibility());
        assertFalse(pref.getBoolean("CheckMale", true));
        main.findViewById(R.id.btnProStart).performClick();
        controller.pause().stop().destroy();

        // The restarted activity is built from the intent the first one started, just as the app
        // would start it. Its third tab then shows the stored gender.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Female", text(again, R.id.txtSetGender));
    }

    @Test
    public void profilePanelLabelsAndStoresTheChoiceAndStartRestartsWithoutPanels() {
        MainActivity main = launch();
        Spinner weight = main.findViewById(R.id.spinPWeigh);
        Spinner height = main.findViewById(R.id.spinProHeight);
        // Weight labels follow position + 39 kg and height labels follow position + 144 cm, as the
        // asserts below bear out. For weight, position 20 gives 59kg, 26 gives 65kg and 1 gives
        // 40kg. For height, 25 gives 169cm, 55 gives 199cm and 1 gives 145cm.
        assertEquals("59kg", text(main, R.id.txtPWeight));
        assertEquals("169cm", text(main, R.id.txtPHeight));
        // The spinners' call at launch reports the blank entry; the positions shown are stored.
        assertEquals(20, pref.getInt("PositionWeigh", -1));
        assertEquals(25, pref.getInt("PositionHeight", -1));

        weight.setSelection(26);
        height.setSelection(55);
        assertEquals("65kg", text(main, R.id.txtPWeight));
        assertEquals("199cm", text(main, R.id.txtPHeight));
        // The stored strings keep the spinner entry's padding spaces, so the comparison uses the
        // exact text, spaces included.
        assertEquals("    65    ", pref.getString("Weigh", null));
        assertEquals("   199   ", pref.getString("Height", null));
        assertEquals(26, pref.getInt("PositionWeigh", -1));
        assertEquals(55, pref.getInt("PositionHeight", -1));

        // The blank first entry keeps the last real choice on the label and in the positions.
        weight.setSelection(0);
        height.setSelection(0);
        assertEquals("65kg", text(main, R.id.txtPWeight));
        assertEquals("199cm", text(main, R.id.txtPHeight));
        assertEquals(26, pref.getInt("PositionWeigh", -1));
        assertEquals(55, pref.getInt("PositionHeight", -1));
        // Position 1 is the first real entry: 1 + 39 = 40kg.
        weight.setSelection(1);
        assertEquals("40kg", text(main, R.id.txtPWeight));

        // Walks the panels in the app's order, gender first and then profile.
        main.findViewById(R.id.btnNextGender).performClick();
        main.findViewById(R.id.btnProStart).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rlProfile).getVisibility());
        assertFalse(pref.getBoolean("CheckProfile", true));
        // Start finishes this activity and starts a new MainActivity. Building that new activity
        // shows that both panels stay hidden once CheckProfile is false.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rlGender).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rlProfile).getVisibility());
    }

    @Test
    public void aStoredBlankWeightComesBackAs59kg() {
        // commit() writes synchronously, so the values are in place before launch reads them.
        // Stored position 0 is the blank entry, so weight falls back to 59kg, while height
        // position 1 gives 1 + 144 = 145cm.
        pref.edit().putInt("PositionWeigh", 0).putInt("PositionHeight", 1).commit();
        MainActivity main = launch();
        assertEquals("59kg", text(main, R.id.txtPWeight));
        assertEquals("145cm", text(main, R.id.txtPHeight));
    }

    @Test
    public void tabsMoveThePagerAndThePagerSelectsItsTab() {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The three tabs map to pages 0 to 2, holding the Today, Report and Setting fragments.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Today", tabs.getTabAt(0).getText());

        tabs.getTabAt(1).select();
        // Idling lets the pager's page change and its fragment transactions finish before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(main) instanceof Fragment_Report);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof Fragment_Setting);

        // Checks the reverse link: moving the pager selects the matching tab.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(main) instanceof Fragment_Today);
    }

    /** The page that the pager shows is the fragment that it marks visible to the user. */
    private static Fragment shown(MainActivity main) {
        // Returns the first fragment that carries the user-visible hint, or null if none is
        // marked.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void countryLookupKeepsTheCodeThatTheServerLookedUp() throws Exception {
        // The server listens on the port that start() returns, and the property routes the app's
        // lookup there.
        CountryServer server = new CountryServer(0);
        System.setProperty(HelperUtils.COUNTRY_SERVICE_URL, "http://localhost:" + server.start() + "/");
        try {
            launch();
            // Waits up to 100 rounds of 50 ms, about 5 s, for the callback to write countryCode.
            for (int i = 0; i < 100 && !pref.contains("countryCode"); i++) {
                Thread.sleep(50);
            }
            // The expected code comes from the server's own lookup of the loopback address, so the
            // test does not hard-code a country.
            assertEquals(CountryServer.lookup("127.0.0.1"), pref.getString("countryCode", null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void countryLookupWithNoServerLeavesTheAppRunningAndNothingStored() throws Exception {
        CountryServer server = new CountryServer(0);
        // Starting and then stopping the server yields a port on which the server no longer
        // listens, so the app's call fails.
        int port = server.start();
        server.stop();
        System.setProperty(HelperUtils.COUNTRY_SERVICE_URL, "http://localhost:" + port + "/");
        MainActivity main = launch();
        // Waits half a second for the failure, then idles the looper so that a failure callback
        // posted there runs before the asserts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed lookup must neither finish the activity nor store countryCode, in line with
        // IpCallback's onFailure, which only logs.
        assertFalse(main.isFinishing());
        assertFalse(pref.contains("countryCode"));
    }

    @Test
    public void startSchedulesTheDailyResetAt0110() {
        launch();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm is set during launch, and getNextScheduledAlarm returns the one due to fire
        // first.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The next 01:10:10: ahead of now and at most a day away, so a start never fires it.
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now);
        assertTrue(alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        // Calendar.getInstance uses the JVM's default time zone, so the 01:10:10 check is made in
        // that zone.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(1, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, at.get(Calendar.MINUTE));
        assertEquals(10, at.get(Calendar.SECOND));
        // The alarm's PendingIntent must start AlarmService. getSavedIntent reads the intent that
        // Robolectric recorded for it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmService.class.getName(), fired.getComponent().getClassName());
    }
}
