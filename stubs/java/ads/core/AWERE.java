package ads.core;

import android.app.Activity;

/**
 * Stand-in for the ad service (not rebuilt, no ads): an activity the app only checks the manifest
 * for. It shows nothing.
 */
public class AWERE extends Activity {
}
