package app.offers;

/**
 * Listener for the points balance; register it with PointsChangeNotifyManager.getInstance().
 */
public interface PointsChangeNotify {
	void onPointBalanceChange(float balance);
}
