/*
 * Reads the about-us text from the config source's native page texts and puts it on the view,
 * which stays in a loading state until the text is known.
 */
package unnamed;

import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;

public class AboutUsPresenter extends BaseUserPresenter<AboutUsContract.View2>
        implements Observable.Listener, AboutUsContract.Presenter {
    private final ConfigSource configSource;
    private String aboutUs;

    public AboutUsPresenter() {
        configSource = AppContainer.getConfigSource();
        addListener(configSource);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.ABOUT_US.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (observable == configSource && success) {
            NativePagesTexts nativePagesTexts = configSource.getNativePagesTexts();
            // Without page texts the listener stays registered and the view is not touched, so a
            // later config event can try again.
            if (nativePagesTexts == null) {
                return;
            }
            // The listener is dropped once texts are read, so later config updates no longer
            // change the stored text.
            removeListener(configSource);
            aboutUs = nativePagesTexts.getAboutUs();
        }
        // Failed or unrelated notifications skip the read and only redraw from the stored text.
        AboutUsContract.View2 view = getView();
        if (view != null) {
            showAboutUs(view);
        }
    }

    private void showAboutUs(AboutUsContract.View2 view) {
        // A null text keeps the view loading.
        if (aboutUs == null) {
            view.setLoading(true);
        } else {
            view.setLoading(false);
            view.showText(aboutUs);
        }
    }
}
