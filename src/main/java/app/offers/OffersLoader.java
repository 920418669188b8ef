/*
 * Registers one shared OffersHandler with a notify-manager class that is looked up by name under
 * the app's package. This happens at most once per process. It is attempted only while the config
 * reports enabled and ready, and it is retried on later calls if an earlier attempt failed.
 */
package app.offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import app.net.ConfigManager;
import app.net.OffersStrings;
import app.net.PackageNameUtils;

public class OffersLoader {

	private static boolean loaded = false;

	@SuppressLint("HandlerLeak")
	static public Handler handler = new OffersHandler();

	public static void initialize(Context context) {
		if (!loaded && ConfigManager.getInstance(context).isEnabled()
				&& ConfigManager.getInstance(context).isReady()) {
			try {
				// registers the handler with the notify manager found by class name
				Class<?> managerClass = OffersLoader.class.getClassLoader()
						.loadClass(
								PackageNameUtils.getPackageName(context)
										+ OffersStrings
												.getOffersHandlerNotifyManagerClassName());

				// The no-argument method "i" is invoked with the class object as receiver. Its
				// result is the object that receives the handler through method "a".
				Object msgManager = managerClass.getDeclaredMethod("i")
						.invoke(managerClass);
				managerClass.getMethod("a", Handler.class).invoke(msgManager,
						handler);
				loaded = true;
			} catch (Throwable t) {
				// Any failure leaves loaded false, so the next initialize call tries again.
				loaded = false;
			}
		}
	}

}
