/*
 * Makes a component whose readiness follows a fixed set of dependencies: it listens to each,
 * records the last ready flag each reported, and calls onReadyChanged whenever the all-ready
 * result flips. Errors from a tracked dependency are passed on to this component's own listeners.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An {@link Observable} component which can be ready only after its all dependencies are ready.
 */
public abstract class DependencyManager extends ObservableComponent implements Observable.Listener {

	private final Map<Observable, Boolean> dependencyStates;
	private final Observable[] dependencies;
	private boolean initialized;
	private boolean ready;

	public DependencyManager(Observable... dependencies) {
		this.dependencyStates = new HashMap<>();
		this.dependencies = dependencies == null ? new Observable[0] : dependencies;
	}

	@Override
	public void initialize() {
		// With no dependencies the component is marked ready at once, without calling
		// onReadyChanged and without listening to anything.
		if (dependencies.length == 0) {
			logger.debug("Using DependencyManager without any dependency");
			ready = true;
			return;
		}

		// If a dependency reports its state from inside addListener, initialized is still false,
		// so that call only records the flag; the single updateReadyState after the loop then
		// decides readiness.
		for (Observable dependency : dependencies) {
			dependencyStates.put(dependency, false);
			dependency.addListener(this);
		}
		initialized = true;
		updateReadyState();
	}

	@Override
	public synchronized void onStateChanged(Observable observable, boolean ready) {
		updateDependencyState(observable, ready);
	}

	@Override
	public synchronized void onLoadError(Observable observable, boolean ready, ResultError error) {
		// Errors from observables not in the map are dropped.
		if (updateDependencyState(observable, ready)) {
			notifyListeners(error);
		}
	}

	@Override
	protected boolean isReady() {
		return allDependenciesReady() && super.isReady();
	}

	protected abstract void onReadyChanged(boolean ready);

	protected synchronized boolean allDependenciesReady() {
		for (boolean state : dependencyStates.values()) {
			if (!state) {
				return false;
			}
		}
		return true;
	}

	private boolean updateDependencyState(Observable observable, boolean ready) {
		if (dependencyStates.containsKey(observable)) {
			dependencyStates.put(observable, ready);
			if (initialized) {
				updateReadyState();
			}
			return true;
		}
		return false;
	}

	private void updateReadyState() {
		boolean ready = allDependenciesReady();
		if (ready != this.ready) {
			this.ready = ready;
			onReadyChanged(ready);
		}
	}
}
