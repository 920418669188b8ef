package ads.core.nm.vdo;

import android.content.Context;

/**
 * Stand-in for the ad service (not rebuilt, no ads): a video request is reported as served, with
 * nothing to play.
 */
public class VideoAdManager {

    private static VideoAdManager instance;

    public static synchronized VideoAdManager getInstance(Context context) {
        if (instance == null) instance = new VideoAdManager();
        return instance;
    }

    public void setUserId(String userId) {
    }

    public void requestVideoAd(Context context, VideoAdRequestListener listener) {
        listener.onRequestSuccess();
    }
}
