package sd.sazs.erd.os;

import android.os.Handler;

/**
 * Stand-in for the offers service (not rebuilt, no ads), loaded by name from
 * app.offers.OffersLoader: keeps the handler the app registers. The service would send it
 * what=1001 (earned orders, JSON text) and what=1000 (points balance); the stand-in earns nothing
 * and sends nothing itself.
 */
public class OffersHandlerNotifyManager {

    private static OffersHandlerNotifyManager instance;

    private Handler handler;

    public static synchronized OffersHandlerNotifyManager i() {
        if (instance == null) instance = new OffersHandlerNotifyManager();
        return instance;
    }

    public void a(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
