package bem.trackerapp.weightloss.stepcounter.activities;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import bem.trackerapp.weightloss.stepcounter.util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the country service's answer: its countryCode goes into the default SharedPreferences
 * under "countryCode". A failed call or an answer without a code leaves the preferences as they
 * were.
 */
public class IpCallback implements Callback<NetworkUtil.IpApi> {
    private final Context context;

    public IpCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResponse(Call<NetworkUtil.IpApi> call, Response<NetworkUtil.IpApi> response) {
        NetworkUtil.IpApi ipApi = response.body();
        if (ipApi != null && ipApi.getCountryCode() != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("countryCode", ipApi.getCountryCode())
                    .apply();
        }
    }

    @Override
    public void onFailure(Call<NetworkUtil.IpApi> call, Throwable t) {
        Log.w("IpCallback", "Country lookup failed", t);
    }
}
