/*
 * View contract for turning a loading indicator on and off.
 */
package unnamed;

public interface LoadingView extends MvpView {

    void setLoading(boolean isLoading);
}
