package ads.core.nm.vdo;

/**
 * Stand-in for the ad service (not rebuilt, no ads): video ad request result.
 */
public interface VideoAdRequestListener {

    void onRequestSuccess();

    void onRequestFailed(int errorCode);
}
