/*
 * Reports the default locale's language code, e.g. "zh" or "en".
 */
package app.net;

import java.util.Locale;

public class LocaleUtils {

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
