/*
 * Dispatches by message code: 1001 passes msg.obj to the earn-points manager and 1000 passes it to
 * the points-change manager. Any other code is only passed on to the default dispatch.
 */
package app.offers;

import android.os.Handler;
import android.os.Message;

final class OffersHandler extends Handler {

	public static final int sEarnPointsFlag = 1001;
	public static final int sPointsChangeFlag = 1000;

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case sEarnPointsFlag:
			EarnPointsNotifyManager.getInstance().handleEarnResult(msg.obj);
			break;

		case sPointsChangeFlag:
			PointsChangeNotifyManager.getInstance().handlePointsChange(msg.obj);
			break;

		default:
			break;
		}
		// Runs after routing, so any callback or handleMessage still sees every message.
		super.dispatchMessage(msg);
	}
}
