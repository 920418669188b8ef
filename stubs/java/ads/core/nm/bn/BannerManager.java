package ads.core.nm.bn;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service (not rebuilt, no ads): the banner is an empty view, which the
 * caller can add to its layout, and the request is reported as served.
 */
public class BannerManager {

    private static BannerManager instance;

    public static synchronized BannerManager getInstance(Context context) {
        if (instance == null) instance = new BannerManager();
        return instance;
    }

    public View getBannerView(Context context, BannerViewListener listener) {
        listener.onRequestSuccess();
        return new FrameLayout(context);
    }
}
