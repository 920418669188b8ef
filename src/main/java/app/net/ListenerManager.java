/*
 * Holds one process-wide set of ad listeners and a Handler whose callback receives this manager.
 * load finds a notify-manager class by name under the app's package, fetches its instance through
 * a static getInstance call, and passes the Handler to it through method "a". Registration is
 * attempted only while the config reports enabled and ready. loaded becomes true only after every
 * reflective call succeeds, so a failed attempt can be repeated. The setters only store listeners
 * in package-visible fields.
 */
package app.net;

import android.content.Context;
import android.os.Handler;

import sd.sazs.erd.nm.bn.BannerViewListener;
import sd.sazs.erd.nm.sp.SpotListener;
import sd.sazs.erd.nm.sp.SpotRequestListener;
import sd.sazs.erd.nm.vdo.VideoAdListener;
import sd.sazs.erd.nm.vdo.VideoAdRequestListener;

public class ListenerManager {

	BannerViewListener bannerViewListener;
	SpotListener spotListener;
	SpotRequestListener spotRequestListener;
	VideoAdListener videoAdListener;
	VideoAdRequestListener videoAdRequestListener;

	private static ListenerManager instance;

	public static synchronized ListenerManager getInstance() {
		if (instance == null) {
			instance = new ListenerManager();
		}

		return instance;
	}

	private boolean loaded;
	/**
	 * The no-Looper Handler constructor binds to the Looper of the thread that creates the
	 * singleton.
	 */
	private Handler handler = new Handler(new ListenerCallback(this));

	public void load(Context context) {
		if (!loaded && ConfigManager.getInstance(context).isEnabled()
				&& ConfigManager.getInstance(context).isReady()) {
			try {
				// The class name is the app package name with a dot-prefixed suffix appended, for
				// example an app package plus ".nm.cm.manager.NormalHandlerNotifyManager".
				Class<?> managerClass =ReflectUtils.forName(PackageNameUtils.getPackageName(context)+OffersActions.getNormalHandlerNotifyManagerClassName()) ;

				Object msgManager =ReflectUtils.invokeStatic(managerClass.getName(), OffersActions.getInstanceName(), null, null);
				ReflectUtils.invokeMethod(managerClass, "a" , new Class[]{Handler.class}, msgManager, new Object[]{handler});
				loaded = true;
			} catch (Throwable t) {

				// Any failure leaves loaded false, including a missing class or method, so a later
				// call tries again.
				loaded = false;
			}
		}
	}

	public void setBannerViewListener(BannerViewListener listener){
		this.bannerViewListener=listener;
	}
	
	public void setSpotListener(SpotListener listener){
		this.spotListener=listener;
	}
	
	
	public void setSpotRequestListener(SpotRequestListener listener){
		this.spotRequestListener=listener;
	}
	
	
	public void setVideoAdListener(VideoAdListener listener){
		this.videoAdListener=listener;
	}
	
	
	public void setVideoAdRequestListener(VideoAdRequestListener listener){
		this.videoAdRequestListener=listener;
	}
	
}
