package sd.sazs.erd.nm.sp;

/**
 * Stand-in for the ad service (not rebuilt, no ads): interstitial ad events.
 */
public interface SpotListener {

    void onShowSuccess();

    void onShowFailed(int errorCode);

    void onSpotClosed();

    void onSpotClicked(boolean isWebPage);
}
