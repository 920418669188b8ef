package app.offers;

import android.content.Context;

/**
 * Listener for earned points; register it with EarnPointsNotifyManager.getInstance().
 */
public interface PointsEarnNotify {
	void onPointEarn(Context context, EarnPointsOrderList orders);
}
