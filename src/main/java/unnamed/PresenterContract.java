package unnamed;

/**
 * Presenter calls shared by content screens.
 */
public interface PresenterContract<V extends BaseView> extends Presentable<V> {

    void setTitle(String title);

    void refresh();

    void exitApp();
}
