package app.net;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners a notify manager passes its results to.
 */
public class BaseManager {

	private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

	public void registerListener(Object listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(Object listener) {
		listeners.remove(listener);
	}

	protected List<?> getListeners() {
		return listeners;
	}
}
