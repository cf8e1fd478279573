/*
 * Gives Observable implementations a one-shot initialize guard, a listener set, and helpers that
 * push readiness and errors to every listener. Subclasses implement load and call notifyUpdate or
 * notifyListeners when a load finishes.
 */
package unnamed;
import android.util.ArraySet;

public abstract class ObservableComponent implements Observable {

	protected final Logger logger = AppLogger.getLogger(getClass());

	private boolean initialized;
	private boolean ready;

	private final ArraySet<Listener> listeners = new ArraySet<>();

	@Override
	public void initialize() {
		if (initialized) {
			throw new IllegalStateException(getClass().getSimpleName() + " already initialized");
		}
		initialized = true;
	}

	@Override
	public void addListener(Listener listener) {
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				return;
			}
			listeners.add(listener);
			// A new listener hears the current state immediately, and if the component is not
			// ready a load starts, so each registration made while not ready triggers another
			// load.
			listener.onStateChanged(this, ready);
			if (!isReady()) {
				load();
			}
		}
	}

	@Override
	public void removeListener(Listener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	protected boolean hasListeners() {
		synchronized (listeners) {
			return !listeners.isEmpty();
		}
	}

	protected synchronized void notifyUpdate(boolean ready) {
		logger.debug("notifyUpdate: " + ready);

		// A not-ready update while already not ready is dropped, so listeners only see false after
		// a true; true is always sent, even when already true.
		if (ready || this.ready) {
			synchronized (listeners) {
				this.ready = ready;
				// Listeners are copied first so one can add or remove listeners from inside its
				// callback.
				Listener[] listenerArray = listeners.toArray(new Listener[listeners.size()]);
				for (Listener listener : listenerArray) {
					listener.onStateChanged(this, this.ready);
				}
			}
		}
	}

	protected synchronized void notifyListeners(ResultError error) {

		AppLogger.logResponseError(logger, error);

		synchronized (listeners) {
			Listener[] listenerArray = listeners.toArray(new Listener[listeners.size()]);
			for (Listener listener : listenerArray) {
				listener.onLoadError(this, ready, error);
			}
		}
	}

	protected synchronized void updateWithError(ResultError error, boolean ready) {
		notifyUpdate(ready);
		notifyListeners(error);
	}

	protected boolean isReady() {
		return ready;
	}

	protected void checkReady() {
		if (!ready) {
			throw new IllegalStateException("Manager is not ready!");
		}
	}
}
