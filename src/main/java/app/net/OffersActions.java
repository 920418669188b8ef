/*
 * Supplies fixed method, field and class-name strings for calls made by reflection. Each getter
 * returns one literal, and it is the literal that must match the target member's name, not the
 * getter's own name. Getters whose names start with set, bind, show or is still only return a
 * string and change nothing. Several getters return the same text, such as onDestroy, onAppExit,
 * onPause and onStop. Changing one of those getters does not change the others that share the same
 * string.
 */
package app.net;

public class OffersActions {
	/**
	 * getActivityDestroyName, getOffersDestroyName and getSpotDestroyName all return "onDestroy",
	 * and getAppExitName and getOffersAppExitName share "onAppExit". Edit each one separately.
	 */
	public static  String getActivityDestroyName() {
		return "onDestroy";
	}

	public static  String getAppExitName() {
		return "onAppExit";
	}

	public static  String getSetUserIdName() {
		return "setUserId";
	}

	/**
	 * These are names of video ad operations, each paired with the getter that returns it.
	 */
	public static  String getRequestVideoAdName() {
		return "requestVideoAd";
	}

	public static  String getVideoAdSettingsName() {
		return "getVideoAdSettings";
	}

	public static  String getShowVideoAdName() {
		return "showVideoAd";
	}

	public static  String getNativeVideoAdViewName() {
		return "getNativeVideoAdView";
	}

	public static  String getVideoInfoModelName() {
		return "getVideoInfoModel";
	}

	public static  String getVideoInfoViewBuilderName() {
		return "getVideoInfoViewBuilder";
	}

	/**
	 * These are lifecycle hook names. getSlideOnPauseName and getSlideOnStopName return the same
	 * text as getPauseName and getStopName.
	 */
	public static  String getStartName() {
		return "onStart";
	}

	public static  String getResumeName() {
		return "onResume";
	}

	public static  String getPauseName() {
		return "onPause";
	}


	public static  String getStopName() {
		return "onStop";
	}
	

	public static   String getOffersDestroyName() {
		return "onDestroy";
	}

	public static  String getOffersAppExitName() {
		return "onAppExit";
	}

	public static   String getDarkLoadingLogoName() {
		return "setDarkLoadingLogo";
	}

	public static  String getLightLoadingLogoName() {
		return "setLightLoadingLogo";
	}

	/**
	 * Despite its set prefix, this returns a name and sets nothing.
	 */
	public static  String setInterruptTipsName() {
		return "setInterruptTips";
	}

	/**
	 * These are names of per-offer accessors. getApkDownloadUrlName returns "getApkDownloadURL"
	 * with "URL" in capitals, and that casing must match the target member's name.
	 */
	public static  String getApkMd5Name() {
		return "getApkMd5";
	}

	public static  String getIdName() {
		return "getId";
	}

	public static  String getAppNameName() {
		return "getAppName";
	}

	public static  String getAppDescriptionName() {
		return "getAppDescription";
	}

	public static  String getAppPackageNameName() {
		return "getAppPackageName";
	}

	public static  String getAppIconPathName() {
		return "getAppIconPath";
	}

	public static  String getAppImagePathName() {
		return "getAppImagePath";
	}

	public static  String getApkDownloadUrlName() {
		return "getApkDownloadURL";
	}
	
	/**
	 * ListenerManager.load invokes this name as a static method to obtain the manager instance.
	 */
	public static  String getInstanceName() {
		return "getInstance";
	}

	
	/**
	 * These are names of view-binding calls, plus the matching release call.
	 */
	public static   String setRootContainerName() {
		return "setRootContainer";
	}

	
	public static  String bindAppIconViewName() {
		return "bindAppIconView";
	}

	
	public static   String bindAppNameViewName() {
		return "bindAppNameView";
	}

	
	public static  String bindAppDescriptionViewName() {
		return "bindAppDescriptionView";
	}

	
	public static  String bindDownloadButtonName() {
		return "bindDownloadButton";
	}

	
	public static  String releaseName() {
		return "release";
	}
	

	/**
	 * Class-name suffixes start with a dot because they are appended directly to the app package
	 * name. ListenerManager.load does this with getNormalHandlerNotifyManagerClassName.
	 */
	public static  String getBannerManagerClassName() {
		return ".nm.bn.BannerManager";
	}

	public static  String getSpotManagerClassName() {
		return ".nm.sp.SpotManager";
	}

	public static   String getVideoAdManagerClassName() {
		return ".nm.vdo.VideoAdManager";
	}

	/**
	 * The field name is used alongside the class name returned just below.
	 */
	public static  String getVideoActivityFieldName() {
		return "sVideoActivity";
	}

	public static  String getVideoActivityClassName() {
		return ".nm.vdo.VideoActivity";
	}
	
	
	public static   String getNormalHandlerNotifyManagerClassName() {
		return ".nm.cm.manager.NormalHandlerNotifyManager";
	}

	
	public static   String getBannerViewName() {
		return "getBannerView";
	}
	
	
	public static   String getSpotDestroyName() {
		return "onDestroy";
	}

	/**
	 * These are names of spot and splash settings calls, followed by their request and show calls.
	 */
	public static  String setAutoJumpToTargetWhenShowFailedName() {
		return "setAutoJumpToTargetWhenShowFailed";
	}
	
	public static  String setTargetClassName() {
		return "setTargetClass";
	}
	
	public static  String setSplashViewContainerAndLayoutParamsName() {
		return "setSplashViewContainerAndLayoutParams";
	}
	
	public static  String requestSpotName() {
		return "requestSpot";
	}
	
	public static  String setImageTypeName() {
		return "setImageType";
	}
	
	public static  String setAnimationTypeName() {
		return "setAnimationType";
	}

	
	public static  String getSplashViewSettingsName() {
		return "getSplashViewSettings";
	}

	
	public static  String showSplashName() {
		return "showSplash";
	}
	
	
	/**
	 * These are names of the show, check and hide calls for normal and slideable spots.
	 */
	public static  String showSpotName() {
		return "showSpot";
	}
	
	public static  String isSpotShowingName() {
		return "isSpotShowing";
	}
	
	public static  String hideSpotName() {
		return "hideSpot";
	}
	
	
	public static  String showSlideableSpotName() {
		return "showSlideableSpot";
	}
	
	public static  String isSlideableSpotShowingName() {
		return "isSlideableSpotShowing";
	}

	
	
	public static  String hideSlideableSpotName() {
		return "hideSlideableSpot";
	}
	
	public static  String getNativeSpotName() {
		return "getNativeSpot";
	}
	
	public static  String getSlideOnPauseName() {
		return "onPause";
	}
	
	public static  String getSlideOnStopName() {
		return "onStop";
	}
	
	
	
	
	
}
