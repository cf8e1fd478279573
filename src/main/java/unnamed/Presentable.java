/*
 * Base presenter contract: attach and detach a view and receive analytics events.
 */
package unnamed;

public interface Presentable<V extends MvpView> {

    void onEvent(AnalyticsEvent event);

    void attachView(V view);

    void detachView(V view);
}
