/*
 * Supplies reflective member names, class-name suffixes and warning templates for the offers
 * feature. The class suffixes start with a dot and are appended to the app package name, as
 * OffersLoader does with getOffersHandlerNotifyManagerClassName. The message getters return texts
 * that OffersVerifier passes to LogUtils.logWarning. The remaining getters each return one literal
 * member name and set or query nothing themselves.
 */
package app.net;

public class OffersStrings {
	
	public static  String setEnableEarnPointsToastTipsName() {
		return "setEnableEarnPointsToastTips";
	}
	
	
	public static  String isEnableEarnPointsToastTipsName() {
		return "isEnableEarnPointsToastTips";
	}

	/**
	 * This is a format template with one %s. OffersVerifier fills it with a missing permission or
	 * component class name. For example, with INTERNET missing it becomes "can not found
	 * android.permission.INTERNET in AndroidManifest.xml".
	 */
	public static  String notFoundMessage() {
		return "can not found %s in AndroidManifest.xml";
	}
	
	/**
	 * OffersVerifier.checkAppInfo logs this when the first signature value is empty.
	 */
	public static  String invalidAppIdMessage() {
		return "appId is invalid";
	}
	
	/**
	 * OffersVerifier.checkAppInfo logs this when the second signature value is empty.
	 */
	public static  String invalidAppSecretMessage() {
		return "appSecret is invalid";
	}

	/**
	 * OffersLoader.initialize loads the class named by the app package plus this suffix.
	 */
	public static  String getOffersHandlerNotifyManagerClassName() {
		return ".os.OffersHandlerNotifyManager";
	}

	public static  String getOffersManagerClassName() {
		return ".os.OffersManager";
	}

	public static  String getPointsManagerClassName() {
		return ".os.PointsManager";
	}

	public static  String getOffersBrowserConfigClassName() {
		return ".os.OffersBrowserConfig";
	}

	
	/**
	 * These are setter and getter name pairs for browser title settings and for points and logo
	 * visibility.
	 */
	public static  String setBrowserTitleTextName() {
		return "setBrowserTitleText";
	}

	public static  String getBrowserTitleTextName() {
		return "getBrowserTitleText";
	}

	public static  String setBrowserTitleBackgroundColorName() {
		return "setBrowserTitleBackgroundColor";
	}

	
	public static  String getBrowserTitleBackgroundColorName() {
		return "getBrowserTitleBackgroundColor";
	}
	
	public static   String setPointsLayoutVisibilityName() {
		return "setPointsLayoutVisibility";
	}

	public static   String isPointsLayoutVisbilityName() {
		return "isPointsLayoutVisbility";
	}

	public static  String setLogoVisibilityName() {
		return "setLogoVisibility";
	}

	
	public static  String isLogoVisibilityName() {
		return "isLogoVisibility";
	}
	
	

	/**
	 * These are names of the launch and exit hooks and of the custom user id and server callback
	 * settings.
	 */
	public static  String onAppLaunchName() {
		return "onAppLaunch";
	}
	
	
	public static  String onAppExitName() {
		return "onAppExit";
	}

	public static  String setCustomUserIdName() {
		return "setCustomUserId";
	}

	
	public static  String getCustomUserIdName() {
		return "getCustomUserId";
	}
	
	public static  String setUsingServerCallBackName() {
		return "setUsingServerCallBack";
	}

	
	public static  String isUsingServerCallBackName() {
		return "isUsingServerCallBack";
	}
	

	/**
	 * These are names of calls that open the offers wall and of calls that query, award or spend
	 * points.
	 */
	public static  String getShowOffersWallIntentName() {
		return "getShowOffersWallIntent";
	}
	
	public static  String showOffersWallName() {
		return "showOffersWall";
	}

	public static  String showOffersWallDialogName() {
		return "showOffersWallDialog";
	}

	
	public static  String queryPointsName() {
		return "queryPoints";
	}

	
	public static  String awardPointsName() {
		return "awardPoints";
	}
	
	public static  String spendPointsName() {
		return "spendPoints";
	}
	

	public static  String setEnableEarnPointsNotificationName() {
		return "setEnableEarnPointsNotification";
	}

	public static  String isEnableEarnPointsNotificationName() {
		return "isEnableEarnPointsNotification";
	}
	
}
