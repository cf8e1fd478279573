/*
 * Defines a component that is initialized, loaded on demand and reports readiness changes and load
 * errors to registered listeners.
 */
package unnamed;

public interface Observable {

	void initialize();

	void addListener(Listener listener);

	void removeListener(Listener listener);

	void load();

	interface Listener {

		void onStateChanged(Observable observable, boolean ready);

		void onLoadError(Observable observable, boolean ready, ResultError error);
	}
}
