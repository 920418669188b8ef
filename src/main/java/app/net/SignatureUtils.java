package app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The offers app id and app secret, declared as <meta-data> of the application in
 * AndroidManifest.xml ("OFFERS_APP_ID", "OFFERS_APP_SECRET"); null when not declared.
 */
public class SignatureUtils {

	public static final String META_APP_ID = "OFFERS_APP_ID";
	public static final String META_APP_SECRET = "OFFERS_APP_SECRET";

	public static String getSignature(Context context) {
		return getMetaData(context, META_APP_ID);
	}

	public static String getSignatureAlt(Context context) {
		return getMetaData(context, META_APP_SECRET);
	}

	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// a number-only value is stored as a number, so it is read as an Object
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
