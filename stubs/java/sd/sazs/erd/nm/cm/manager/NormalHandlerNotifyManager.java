package sd.sazs.erd.nm.cm.manager;

import android.os.Handler;

/**
 * Stand-in for the ad service (not rebuilt, no ads), loaded by name from
 * app.net.ListenerManager: keeps the handler the app registers and sends it nothing.
 */
public class NormalHandlerNotifyManager {

    private static NormalHandlerNotifyManager instance;

    private Handler handler;

    public static synchronized NormalHandlerNotifyManager getInstance() {
        if (instance == null) instance = new NormalHandlerNotifyManager();
        return instance;
    }

    public void a(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
