package ads.core.nm.bn;

/**
 * Stand-in for the ad service (not rebuilt, no ads): banner events.
 */
public interface BannerViewListener {

    void onRequestSuccess();

    void onSwitchBanner();

    void onRequestFailed();
}
