/*
 * Runnable that delivers one order list to one listener. It reads owner.context at run time, so it
 * sees whatever context the manager holds when the posted task executes.
 */
package app.offers;

class PointsEarnTask implements Runnable {
	PointsEarnTask(EarnPointsNotifyManager owner, PointsEarnNotify notify,
			EarnPointsOrderList orders) {
		this.owner = owner;
		this.notify = notify;
		this.orders = orders;
	}

	PointsEarnNotify notify;
	EarnPointsOrderList orders;
	final EarnPointsNotifyManager owner;

	public void run() {
		notify.onPointEarn(owner.context, orders);
	}
}
