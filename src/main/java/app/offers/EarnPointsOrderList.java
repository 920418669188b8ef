package app.offers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.StringUtils;

/**
 * Orders of one earn-points message: a JSON array of order objects, kept as they came.
 */
public class EarnPointsOrderList {

	private final List<JSONObject> orders = new ArrayList<JSONObject>();

	/**
	 * Null or empty text leaves the list empty.
	 */
	public void initFromJsonString(String json) throws JSONException {
		orders.clear();
		if (!StringUtils.isEmpty(json)) {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				orders.add(array.getJSONObject(i));
			}
		}
	}

	public int size() {
		return orders.size();
	}

	public JSONObject get(int index) {
		return orders.get(index);
	}
}
