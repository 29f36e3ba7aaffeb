/*
 * Checks the subscription screen shown before the app's main screen. Without a stored purchase it
 * stays open with its offer buttons and shows a close control after a delay. A stored premium or
 * trial flag in the STEP_COUNTER preferences sends it straight to MainActivity. The last test
 * swaps in a billing helper that reports success at once, showing the purchase being written to
 * those preferences before Main opens.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.util.IabHelper;
import bem.trackerapp.weightloss.stepcounter.util.IabResult;
import bem.trackerapp.weightloss.stepcounter.util.Purchase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    /**
     * This is the preferences file in which the screen keeps its purchase flags.
     */
    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("STEP_COUNTER", Context.MODE_PRIVATE);
    }

    /**
     * Returns the class name of the next activity this one started, or null if it started none.
     * Each call consumes that recorded intent.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void unpaidTheBuyButtonsLeaveTheScreenAndTheCloseButtonOpensMain() {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        assertEquals(View.INVISIBLE, sub.findViewById(R.id.imgClose).getVisibility());

        // With no purchase result arriving, neither button finishes the screen, starts another
        // activity or stores a flag.
        sub.findViewById(R.id.buttonFree).performClick();
        sub.findViewById(R.id.buttonSub).performClick();
        assertFalse(sub.isFinishing());
        assertNull(started(sub));
        assertTrue(store().getAll().isEmpty());

        // Advancing the looper clock in two steps shows the close control appearing between 6.9
        // and 7 seconds after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertEquals(View.INVISIBLE, sub.findViewById(R.id.imgClose).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.imgClose).getVisibility());

        sub.findViewById(R.id.imgClose).performClick();
        assertEquals(MainActivity.class.getName(), started(sub));
        assertTrue(sub.isFinishing());
    }

    @Test
    public void aStoredPremiumOrTrialGoesStraightToMain() {
        for (String sku : new String[]{"premium_step_counter_sub", "free_trial_step_counter_sub"}) {
            // Clearing first leaves exactly one flag set, so each pass checks one key alone.
            // commit writes the flag before the activity is built and reads it.
            store().edit().clear().putBoolean(sku, true).commit();
            SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), started(sub));
            assertTrue(sub.isFinishing());
            // No offer button is found among the screen's views.
            assertNull(sub.findViewById(R.id.buttonSub));
        }
    }

    /** Billing set to paid by this test alone: the bought subscription is stored and opens Main. */
    @Test
    public void aPaidPurchaseIsStoredAndOpensMain() throws Exception {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        // The overridden purchase flow calls the listener at once with an OK result and a purchase
        // for the requested sku, so no store connection is involved.
        sub.mBillingHelper = new IabHelper(sub, "test") {
            @Override
            public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                                       OnIabPurchaseFinishedListener listener) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(sku));
            }
        };

        sub.findViewById(R.id.buttonSub).performClick();

        assertTrue(store().getBoolean("premium_step_counter_sub", false));
        // Only the bought sku is stored, and the trial key is not written at all.
        assertFalse(store().contains("free_trial_step_counter_sub"));
        assertEquals(MainActivity.class.getName(), started(sub));
    }
}
