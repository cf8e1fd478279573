/*
 * Adds orientation reporting, screen closing and app exit to the presenter contract.
 */
package unnamed;

public interface PresenterContract<V extends BaseView> extends Presentable<V> {

    void onOrientationChanged(String orientation);

    void close();

    void exitApp();
}
