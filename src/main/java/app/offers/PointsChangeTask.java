/*
 * Runnable that passes one balance value to one PointsChangeNotify listener. Nothing here catches
 * an exception thrown by that listener.
 */
package app.offers;

class PointsChangeTask implements Runnable{
	PointsChangeTask(PointsChangeNotifyManager owner, PointsChangeNotify notify,float balance) {
		this.owner = owner;
		this.notify = notify;
		this.balance=balance;
	}

	PointsChangeNotify notify;
	float balance;
	final PointsChangeNotifyManager owner;
	public void run() {
		notify.onPointBalanceChange(balance);
	}
}
