package app.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The offers service's config, kept in the shared preferences file "offers_config":
 * "enabled" (the service is switched on for this app) and "ready" (its config has been loaded).
 * Read from the context given on every call, so a change shows at once.
 */
public class ConfigManager {

	public static final String PREFS_NAME = "offers_config";
	public static final String KEY_ENABLED = "enabled";
	public static final String KEY_READY = "ready";

	private final SharedPreferences prefs;

	private ConfigManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static ConfigManager getInstance(Context context) {
		return new ConfigManager(context);
	}

	public boolean isEnabled() {
		return prefs.getBoolean(KEY_ENABLED, false);
	}

	public boolean isReady() {
		return prefs.getBoolean(KEY_READY, false);
	}
}
