package app.net;

import android.content.Context;

/**
 * Root package of the offers/ad service; its classes are found by name under it
 * (root + OffersStrings / OffersActions suffixes).
 */
public class PackageNameUtils {

	private static final String SERVICE_PACKAGE = "sd.sazs.erd";

	public static String getPackageName(Context context) {
		return SERVICE_PACKAGE;
	}
}
