/*
 * Asks PackageManager for this app's own package with only the activity or service list filled in.
 * It then looks for an entry whose name equals the class's getName(). A failed lookup or an empty
 * list gives false.
 */
package app.net;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether this app's AndroidManifest.xml declares an activity or a service of the given class.
 */
public class ComponentUtils {

	public static boolean hasActivity(Context context, Class<?> cls) {
		PackageInfo info = getPackageInfo(context, PackageManager.GET_ACTIVITIES);
		return info != null && contains(info.activities, cls);
	}

	public static boolean hasService(Context context, Class<?> cls) {
		PackageInfo info = getPackageInfo(context, PackageManager.GET_SERVICES);
		return info != null && contains(info.services, cls);
	}

	private static PackageInfo getPackageInfo(Context context, int flags) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * A null array means the manifest declares nothing of that kind; the names must match exactly,
	 * including case.
	 */
	private static boolean contains(ComponentInfo[] components, Class<?> cls) {
		if (components != null) {
			for (ComponentInfo component : components) {
				if (cls.getName().equals(component.name)) {
					return true;
				}
			}
		}
		return false;
	}
}
