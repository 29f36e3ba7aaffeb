/*
 * Stand-in for the app's ads helper (banner and native banner ads), an ad service that is not
 * rebuilt here: it shows no ad and leaves the given container empty.
 */
package bem.trackerapp.weightloss.stepcounter.util;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Constants {

    public static class BannerAds {
    }

    public static class NativeBannerAds {
    }

    public static BannerAds showBannerAds(String facebookPlacementId, String admobUnitId,
                                          Activity activity, RelativeLayout container) {
        return new BannerAds();
    }

    public static NativeBannerAds showNativeBannerAds(String facebookPlacementId, String admobUnitId,
                                                      Activity activity, RelativeLayout container) {
        return new NativeBannerAds();
    }
}
