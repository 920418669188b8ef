/*
 * Checks for the main thread by comparing loopers, and lazily makes one main-looper Handler that
 * all callers share.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

	private static Handler mainHandler;

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
