/*
 * Thin wrappers over org.json's opt accessors, so a missing key gives the caller's fallback
 * instead of an exception; only parseObject declares JSONException.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from org.json objects, with a default for a missing key.
 */
public class JsonUtils {

	public static JSONObject parseObject(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static int getInt(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public static String getString(JSONObject json, String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public static JSONObject getJsonObject(JSONObject json, String key, JSONObject defaultValue) {
		// optJSONObject yields null when the key is absent or not an object, which selects the
		// default.
		JSONObject value = json.optJSONObject(key);
		return value == null ? defaultValue : value;
	}
}
