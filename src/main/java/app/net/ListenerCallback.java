package app.net;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of ListenerManager's handler. The listener types it holds declare no events, so no
 * message is consumed here; each one goes on to the handler's normal dispatch.
 */
class ListenerCallback implements Handler.Callback {

	ListenerCallback(ListenerManager owner) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
