package app.net;

import android.util.Log;

/**
 * Logs warnings and caught exceptions under one tag.
 */
public class LogUtils {

	public static final String TAG = "Offers";

	/**
	 * The message is a format string filled with args.
	 */
	public static void logWarning(String format, Object... args) {
		Log.w(TAG, String.format(format, args));
	}

	public static void logException(Throwable t) {
		Log.w(TAG, t);
	}
}
