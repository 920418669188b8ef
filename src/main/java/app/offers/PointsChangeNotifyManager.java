package app.offers;

import java.util.List;

import app.net.BaseManager;
import app.net.ThreadUtils;

/**
 * Singleton that passes a new points balance to every registered listener, on the main thread.
 */
public class PointsChangeNotifyManager extends BaseManager {

	private PointsChangeNotifyManager() {

	}

	private static PointsChangeNotifyManager instance;

	public static synchronized PointsChangeNotifyManager getInstance() {
		if (instance == null) {
			instance = new PointsChangeNotifyManager();
		}
		return instance;
	}

	/**
	 * The message object is the balance, read through toString (a number or its text); an
	 * unreadable one reaches no listener.
	 */
	public void handlePointsChange(Object msg) {
		try {
			float balance = Float.parseFloat(msg.toString());
			List<PointsChangeNotify> notifyList = (List<PointsChangeNotify>) getListeners();
			for (int i = 0; i < notifyList.size(); i++) {
				try {
					PointsChangeNotify notify = notifyList.get(i);
					if (ThreadUtils.isMainThread()) {
						notify.onPointBalanceChange(balance);
					} else {
						ThreadUtils.getMainHandler()
								.post(new PointsChangeTask(this, notify, balance));
					}
				} catch (Throwable t) {

				}
			}
		} catch (Throwable t) {

		}
	}
}
