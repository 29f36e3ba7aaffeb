/*
 * Keeps the user out of MainActivity until one of two subscriptions is bought, using the IabHelper
 * billing wrapper. On create, two flags in the private STEP_COUNTER preferences decide: if either
 * is true the screen closes and MainActivity starts; otherwise the paywall layout is shown,
 * billing setup starts, and each button launches a purchase flow for its own SKU. A successful
 * purchase writes its flag to the same preferences, so later launches skip this screen. Purchase
 * results come back through onActivityResult, which hands them to the helper, and onDestroy
 * disposes the helper.
 */
package bem.trackerapp.weightloss.stepcounter.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import bem.trackerapp.weightloss.stepcounter.R;
import bem.trackerapp.weightloss.stepcounter.util.IabHelper;
import bem.trackerapp.weightloss.stepcounter.util.IabResult;
import bem.trackerapp.weightloss.stepcounter.util.Inventory;
import bem.trackerapp.weightloss.stepcounter.util.Purchase;

public class SubActivity extends AppCompatActivity {
    /**
     * Built in initSub and set to null in onDestroy; the buy methods and onActivityResult check
     * for null, so they do nothing on the already-subscribed path or after the screen is
     * destroyed.
     */
    IabHelper mBillingHelper;

    /**
     * Both fields point at the private STEP_COUNTER file; the editor is created once in onCreate
     * and reused by both purchase callbacks.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sharedPreferences = getSharedPreferences("STEP_COUNTER", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Either flag counts as subscribed; both default to false when never written, so a fresh
        // install sees the paywall.
        if (sharedPreferences.getBoolean("premium_step_counter_sub", false) || sharedPreferences.getBoolean("free_trial_step_counter_sub", false)) {
            // Finishing before starting MainActivity removes this screen from the back stack, so
            // back from MainActivity won't return to it.
            this.finish();
            startActivity(new Intent(SubActivity.this, MainActivity.class));
        } else {

            setContentView(R.layout.activity_sub);
            // The close button only appears after 7000 ms (7 seconds), so the user must wait
            // before dismissing the paywall to MainActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.imgClose).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SubActivity.this, MainActivity.class));
                            finish();
                        }
                    });
                }
            }, 7000);

            // Setup starts before the button listeners are attached; if a launch then throws
            // IllegalStateException, the buy methods turn it into a retry toast.
            initSub();

            findViewById(R.id.buttonFree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An async-in-progress exception is only printed, so the tap has no visible
                    // effect.
                    try {
                        buySubscriptionFree();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            });

            findViewById(R.id.buttonSub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        buySubscriptionPrenium();
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }


    private void initSub() {

        // Builds the helper and starts setup; a failed setup sends the user straight to
        // MainActivity, so a device where billing can't start is not stuck on the paywall.
        mBillingHelper = new IabHelper(SubActivity.this,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        try {
            mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) throws IabHelper.IabAsyncInProgressException {
                    if (result.isFailure()) {
                        finish();
                        startActivity(new Intent(SubActivity.this, MainActivity.class));
                    } else {
                        /*
                         * If the result is succes the setup is completed and we can
                         * use the billing library.
                         *   - So we can now query the inventory.
                         */
                        mBillingHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {


                                if (inventory != null && inventory.getPurchase("free_trial_step_counter_sub") != null) {
                                    inventory.getPurchase("premium_step_counter_sub");
                                }

                                // A failed inventory query also leaves the paywall for
                                // MainActivity.
                                if (result.isFailure()) {
                                    Log.e("queryInventoryAsync", "result failure");
                                    finish();
                                    startActivity(new Intent(SubActivity.this, MainActivity.class));
                                } else {
                                    inventory.hasPurchase("free_trial_step_counter_sub");
                                    inventory.hasPurchase("premium_step_counter_sub");
                                }
                            }
                        });
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the purchase flow for free_trial_step_counter_sub with request code 1001; that code
     * comes back through onActivityResult, which passes it to the helper.
     */
    private void buySubscriptionFree() throws IabHelper.IabAsyncInProgressException {
        if (mBillingHelper != null) {
            try {
                mBillingHelper.launchSubscriptionPurchaseFlow(this, "free_trial_step_counter_sub",
                        1001,
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                // A failed result leaves the flag untouched and the paywall open.
                                // On success the returned SKU is compared with the requested one:
                                // a match stores true and moves on to MainActivity, any other SKU
                                // stores false.
                                if (!result.isFailure()) {
                                    if (purchase.getSku().equals("free_trial_step_counter_sub")) {
                                        editor.putBoolean("free_trial_step_counter_sub", true);
                                        editor.apply();
                                        finish();
                                        startActivity(new Intent(SubActivity.this, MainActivity.class));
                                    } else {
                                        editor.putBoolean("free_trial_step_counter_sub", false);
                                        editor.apply();
                                    }
                                }
                            }
                        });
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Please retry in a few seconds.",
                        Toast.LENGTH_SHORT).show();
                mBillingHelper.flagEndAsync();
            }
        }
    }

    /**
     * Same flow as buySubscriptionFree but for premium_step_counter_sub, writing the premium flag
     * on success.
     */
    private void buySubscriptionPrenium() throws IabHelper.IabAsyncInProgressException {
        if (mBillingHelper != null) {
            try {
                mBillingHelper.launchSubscriptionPurchaseFlow(this, "premium_step_counter_sub",
                        1001,
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                if (!result.isFailure()) {
                                    if (purchase.getSku().equals("premium_step_counter_sub")) {
                                        editor.putBoolean("premium_step_counter_sub", true);
                                        editor.apply();
                                        finish();
                                        startActivity(new Intent(SubActivity.this, MainActivity.class));
                                    } else {
                                        editor.putBoolean("premium_step_counter_sub", false);
                                        editor.apply();
                                    }
                                }
                            }
                        });
            } catch (IllegalStateException e) {
                Toast.makeText(this, "Please retry in a few seconds.",
                        Toast.LENGTH_SHORT).show();
                mBillingHelper.flagEndAsync();
            }
        }
    }

    /**
     * The empty body swallows the back button, so the paywall can only be left by buying, by the
     * delayed close button, or by a failed billing setup.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * The helper sees each result first; only results it reports as not handled fall through to
     * the default handling.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (mBillingHelper == null)
            return;

        // Pass on the activity result to the helper for handling
        if (!this.mBillingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing and then nulling the field makes the null checks in the buy methods and
        // onActivityResult skip any late clicks or results.
        if (mBillingHelper != null) {
            try {
                mBillingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
            mBillingHelper = null;
        }
    }
}
