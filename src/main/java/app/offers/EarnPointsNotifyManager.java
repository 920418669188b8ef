/*
 * Receives an earn-points result and delivers it as an EarnPointsOrderList to each registered
 * PointsEarnNotify listener. Delivery happens on the main thread: the listener is called directly
 * when already there, otherwise a PointsEarnTask is posted to the main handler. The private
 * constructor and synchronized getInstance keep a single shared instance. Listeners come from
 * BaseManager.getListeners.
 */
package app.offers;

import android.content.Context;

import java.util.List;

import app.net.BaseManager;
import app.net.ThreadUtils;

public class EarnPointsNotifyManager extends BaseManager{

	private EarnPointsNotifyManager() {

	}

	private static EarnPointsNotifyManager instance;

	public static synchronized EarnPointsNotifyManager getInstance() {
		if (instance == null) {
			instance = new EarnPointsNotifyManager();
		}

		return instance;
	}

	
	/**
	 * Passed to listeners; PointsEarnTask reads it when the task runs, not when it is posted.
	 */
	Context context;
	
	public void handleEarnResult(Object msg){
		try{
			// A null message reaches initFromJsonString as a null string rather than being
			// skipped.
			String result=msg==null?null:msg.toString();
			EarnPointsOrderList orders=new EarnPointsOrderList();
			orders.initFromJsonString(result);
			
			List<PointsEarnNotify> notifyList = (List<PointsEarnNotify>) getListeners();

			// Parsing still happens even with no listeners; the parsed orders are then dropped.
			if (notifyList == null || notifyList.isEmpty()) {
				return;
			}

			for (int i = 0; i < notifyList.size(); i++) {
				// Each listener has its own catch, so one listener that throws does not stop
				// delivery to the rest.
				try{
					PointsEarnNotify notify = notifyList.get(i);
					if (notify == null) {
						continue;
					}
					if (ThreadUtils.isMainThread()) {
						notify.onPointEarn(context, orders);
					} else {
						ThreadUtils.getMainHandler()
								.post(new PointsEarnTask(this, notify, orders));
					}
					
				}catch(Throwable t){
					
				}
			}
		}catch(Throwable t){
			
		}
	}
	
	
}
