/*
 * Keeps one value fetched through requestValue once a LobbyConnection dependency is ready, and
 * reports ready after each delivered value. A load before the dependency is ready loads the
 * dependency and sets pending, which onStateChanged turns into a request once the dependency
 * reports ready.
 */
package unnamed;

/**
 * Base class used to store and notify changes of the single value delivered through the {@link Callback}.
 */
public abstract class ValueManager<T> extends DependencyManager implements Callback<T> {

	private final LobbyConnection dependency;

	private boolean dependencyReady;
	private boolean pending;

	private T value;

	protected ValueManager(LobbyConnection dependency) {
		this(dependency, false);
	}

	protected ValueManager(LobbyConnection dependency, boolean dependencyReady) {
		// Passing true leaves DependencyManager with no dependencies to wait for, and load
		// requests the value straight away.
		super(dependencyReady ? null : new Observable[]{dependency});
		this.dependency = dependency;
		this.dependencyReady = dependencyReady;
	}

	@Override
	public void load() {
		if (dependencyReady) {
			requestValue();
		} else {
			dependency.load();
			pending = true;
		}
	}

	@Override
	public synchronized void onStateChanged(Observable observable, boolean ready) {
		super.onStateChanged(observable, ready);

		if (observable == dependency) {
			dependencyReady = ready;
			if (ready && pending) {
				pending = false;
				requestValue();
			}
		}
	}

	@Override
	protected synchronized void notifyUpdate(boolean ready) {
		if (!ready) {
			// Going not ready clears the stored value, so getValue returns null until the next
			// onSuccess.
			value = null;
		}

		super.notifyUpdate(ready);
	}

	@Override
	public void onSuccess(T value) {
		this.value = value;
		onValueChanged(value);
		notifyUpdate(true);
	}

	@Override
	public void onError(ResultError error) {
		notifyListeners(error);
	}

	protected LobbyConnection getDependency() {
		return dependency;
	}

	protected T getValue() {
		return value;
	}

	protected abstract void requestValue();

	protected abstract void onValueChanged(T value);

	@Override
	protected void onReadyChanged(boolean ready) {}
}
