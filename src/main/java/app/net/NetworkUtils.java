package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetworkUtils {

	/**
	 * The APN name of an active mobile connection in lower case (e.g. "cmwap"); "" otherwise.
	 */
	public static String getApnType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getExtraInfo() != null) {
			return info.getExtraInfo().toLowerCase(Locale.ENGLISH);
		}
		return "";
	}
}
