/*
 * Parses an update-check JSON reply and keeps its data only when it offers a newer version than
 * the installed one. The reply must have a "c" code of 0, a "d" object and a non-empty "url". Its
 * "vc" value must also exceed the installed version code. The four fields are set together after
 * all reads are done, so they are either all filled or all left at null and 0.
 */
package sd.sazs.erd.update;

import android.content.Context;

import org.json.JSONObject;

import app.net.JsonUtils;
import app.net.LogUtils;
import app.net.StringUtils;
import app.net.VersionUtils;

public class AppUpdateInfo {

	private String versionName;
	private int versionCode;
	private String url;
	private String updateTips;

	public AppUpdateInfo(Context context, String json) {
		try {
			
			if (!StringUtils.isEmpty(json)) {

				JSONObject dataJson = JsonUtils.parseObject(json);

				if (dataJson != null) {

					// 1.Get Code
					int code = JsonUtils.getInt(dataJson, "c", 0);
					// A missing "c" defaults to 0, so a reply without it is treated as success.
					if (code == 0) {

						JSONObject contentJson = JsonUtils.getJsonObject(
								dataJson, "d", null);

						if (contentJson != null) {

							// The keys are built by concatenation; this one yields "url", and the
							// later ones yield "vc", "vn" and "tips".
							String url = JsonUtils.getString(contentJson, "u".trim()
									+ "rl", null);
							if (!StringUtils.isEmpty(url)) {
								int versionCode = JsonUtils.getInt(contentJson,
										"v".trim()
												+ "c", 0);
								// Example: if the installed code is 12, a "vc" of 13 fills the
								// fields, while 12 or a missing value (0) leaves them empty.
								if (versionCode > VersionUtils
										.getVersionCode(context)) {

									String versionName = JsonUtils.getString(
											contentJson,
											"v".trim()
													+ "n",
											null);
									String updateTips = JsonUtils.getString(contentJson,
											"ti".trim()
													+ "ps",
											null);
									setUpdateTips(updateTips);
									setUrl(url);
									setVersionCode(versionCode);
									setVersionName(versionName);
								}
							}
						}

					}
				}
			}
		} catch (Throwable t) {
			// Any parse error is logged and leaves every field at its default.
			LogUtils.logException(t);
		}
	}

	void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	void setUpdateTips(String updateTips) {
		this.updateTips = updateTips;
	}

	public String getUpdateTips() {
		return updateTips;
	}

	void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

}
