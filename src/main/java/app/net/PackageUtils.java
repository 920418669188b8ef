package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class PackageUtils {

	/**
	 * The uses-permission names of the package; null when it declares none or is not installed.
	 */
	public static List<String> getPermissions(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);
			return info.requestedPermissions == null ? null : Arrays.asList(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
