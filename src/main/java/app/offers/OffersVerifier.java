/*
 * Checks that the host app is set up for the offers feature, in three stages. First, two signature
 * values must be non-empty. Second, seven permissions must be declared. Third, the required
 * activity and services must be declared in the manifest. verify runs the stages in that order and
 * stops at the first one that fails. Each failure logs a warning naming what is missing, except an
 * empty permission list, which fails silently.
 */
package app.offers;

import android.Manifest;
import android.content.Context;

import java.util.List;

import ads.core.AWERE;
import ads.core.BNKL;
import ads.core.DYNKD;

import app.net.ComponentUtils;
import app.net.LogUtils;
import app.net.OffersStrings;
import app.net.PackageUtils;
import app.net.SignatureUtils;
import app.net.StringUtils;

public class OffersVerifier {

	private static boolean checkPermissions(Context context) {
		boolean isOk = true;

		String packageName = context.getPackageName();
		List<String> permissions = PackageUtils.getPermissions(context,
				packageName);
		// A null or empty permission list fails without logging any warning.
		if (permissions == null || permissions.isEmpty()) {
			isOk = false;
		} else {
			// stops at the first missing permission
			if (!hasPermission(permissions, Manifest.permission.INTERNET)) {
				isOk = false;
			}
			if (isOk && !hasPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				isOk = false;
			}

			if (isOk && !hasPermission(permissions,
					Manifest.permission.ACCESS_NETWORK_STATE)) {
				isOk = false;
			}
			if (isOk && !hasPermission(permissions,
					Manifest.permission.ACCESS_WIFI_STATE)) {
				isOk = false;
			}
			if (isOk && !hasPermission(permissions,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				isOk = false;
			}
			
			if (isOk && !hasPermission(permissions, Manifest.permission.GET_TASKS)) {
				isOk = false;
			}
			
			if (isOk && !hasPermission(permissions, Manifest.permission.PACKAGE_USAGE_STATS)) {
				isOk = false;
			}
			
		}
		

		return isOk;
	}

	/**
	 * Returns true only when all three stages pass. For example, an empty signature value returns
	 * false without the permissions or components being checked.
	 */
	public static boolean verify(Context context, boolean isEnableAwere) {
		boolean isOk = checkAppInfo(context);
		
		if (isOk) {
			isOk = checkPermissions(context);
		}
		
		if (isOk) {
			isOk = checkComponents(context, isEnableAwere);
		}

		return isOk;
	}

	/**
	 * Checks by exact string match against the declared names, and logs the notFound template
	 * filled with the missing permission.
	 */
	private static boolean hasPermission(List<String> permissions,
			String permission) {
		boolean has = false;
		if (!permissions.contains(permission)) {
			has = false;
			LogUtils.logWarning(OffersStrings.notFoundMessage(), permission);
		} else {
			has = true;
		}
		return has;
	}

	/**
	 * The first value is reported as the app id and the second as the app secret. The second is
	 * read only when the first is non-empty.
	 */
	private static boolean checkAppInfo(Context context) {
		boolean isOk = false;
		String appId = SignatureUtils.getSignature(context);
		if (StringUtils.isEmpty(appId)) {
			LogUtils.logWarning(OffersStrings.invalidAppIdMessage());
		} else {
			String appSecret = SignatureUtils.getSignatureAlt(context);
			if (StringUtils.isEmpty(appSecret)) {
				LogUtils.logWarning(OffersStrings.invalidAppSecretMessage());
			} else {
				isOk = true;
			}
		}
		return isOk;

	}

	

	/**
	 * The AWERE activity is required only when isEnableAwere is true; the BNKL and DYNKD services
	 * are checked in every case. Example: with isEnableAwere false and BNKL missing, a warning
	 * names BNKL, DYNKD is not checked, and the result is false.
	 */
	private static boolean checkComponents(Context context, boolean isEnableAwere) {
		boolean isOk = true;
		if (isEnableAwere) {
			boolean hasActivity = ComponentUtils.hasActivity(context,
					AWERE.class);
			if (!hasActivity) {
				isOk = false;
				LogUtils.logWarning(OffersStrings.notFoundMessage(),
						AWERE.class.getName());
			} else {
				isOk = true;
			}
		}

		if (isOk) {
			boolean hasService = ComponentUtils.hasService(context,
					BNKL.class);
			if (!hasService) {
				isOk = false;
				LogUtils.logWarning(OffersStrings.notFoundMessage(),
						BNKL.class.getName());
			} else {
				isOk = true;
			}
		}

		if (isOk) {
			boolean hasService = ComponentUtils.hasService(context,
					DYNKD.class);
			if (!hasService) {
				isOk = false;
				LogUtils.logWarning(OffersStrings.notFoundMessage(),
						DYNKD.class.getName());
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

}
