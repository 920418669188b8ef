package sd.sazs.erd.nm.sp;

import android.content.Context;

/**
 * Stand-in for the ad service (not rebuilt, no ads). No interstitial is ever on screen; a show
 * request is reported as shown at once, so code that waits for the ad goes on.
 */
public class SpotManager {

    private static SpotManager instance;

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) instance = new SpotManager();
        return instance;
    }

    public void setImageType(int type) {
    }

    public void setAnimationType(int type) {
    }

    public void showSlideableSpot(Context context, SpotListener listener) {
        listener.onShowSuccess();
    }

    public boolean isSlideableSpotShowing() {
        return false;
    }

    public void hideSlideableSpot() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
