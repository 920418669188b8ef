package ads.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad service (not rebuilt, no ads): a service the app only checks the manifest
 * for. It does nothing.
 */
public class BNKL extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
