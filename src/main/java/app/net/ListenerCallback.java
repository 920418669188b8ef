package app.net;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of ListenerManager's handler. The listener types it holds declare no events, so no
 * message is consumed here; each one goes on to the handler's normal dispatch.
 */
class ListenerCallback implements Handler.Callback {

	final ListenerManager owner;

	ListenerCallback(ListenerManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
