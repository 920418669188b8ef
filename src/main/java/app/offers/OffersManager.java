package app.offers;

import android.content.Context;

import app.net.LogUtils;
import app.net.OffersActions;
import app.net.OffersStrings;
import app.net.PackageNameUtils;
import app.net.ReflectUtils;

/**
 * The app's entry to the offers service, whose OffersManager is found by class name.
 */
public class OffersManager {

	private static OffersManager instance;

	private Context context;

	/**
	 * Keeps the latest application context and hands it to the earn-points notifications.
	 */
	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		instance.context = context.getApplicationContext();
		EarnPointsNotifyManager.getInstance().context = instance.context;
		return instance;
	}

	/**
	 * Calls the service's onAppExit; a missing service is logged only.
	 */
	public void onAppExit() {
		try {
			String className = PackageNameUtils.getPackageName(context)
					+ OffersStrings.getOffersManagerClassName();
			Object manager = ReflectUtils.invokeStatic(className, OffersActions.getInstanceName(),
					new Class<?>[]{Context.class}, new Object[]{context});
			ReflectUtils.invokeMethod(manager.getClass(), OffersStrings.onAppExitName(), null,
					manager, null);
		} catch (Throwable t) {
			LogUtils.logException(t);
		}
	}
}
