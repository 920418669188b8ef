package sd.sazs.erd.os;

import android.content.Context;

/**
 * Stand-in for the offers service (not rebuilt, no ads), loaded by name from
 * app.offers.OffersManager: has nothing running to stop, so onAppExit only counts the calls.
 */
public class OffersManager {

    private static OffersManager instance;

    private int exitCount;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) instance = new OffersManager();
        return instance;
    }

    public void onAppExit() {
        exitCount++;
    }

    public int getExitCount() {
        return exitCount;
    }
}
