/*
 * Reads the contact-us text from the config source's native page texts and puts it on the view,
 * which stays in a loading state until the text is known.
 */
package unnamed;

import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;

public class ContactUsPresenter extends BaseUserPresenter<ContactUsContract.View2>
        implements Observable.Listener, ContactUsContract.Presenter {
    private final ConfigSource configSource;
    private String contactUs;

    public ContactUsPresenter() {
        configSource = AppContainer.getConfigSource();
        addListener(configSource);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.CONTACT_US.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (observable == configSource && success) {
            NativePagesTexts nativePagesTexts = configSource.getNativePagesTexts();
            // Without page texts the listener stays registered and the view is left alone, so a
            // later config event can try again.
            if (nativePagesTexts == null) {
                return;
            }
            // The listener is dropped once texts are read, so later config updates no longer
            // replace the stored text.
            removeListener(configSource);
            contactUs = nativePagesTexts.getContactUs();
        }
        // Failed or unrelated notifications skip the read and only redraw from the stored text.
        ContactUsContract.View2 view = getView();
        if (view != null) {
            showContactUs(view);
        }
    }

    private void showContactUs(ContactUsContract.View2 view) {
        // A null text keeps the view loading.
        if (contactUs == null) {
            view.setLoading(true);
        } else {
            view.setLoading(false);
            view.showText(contactUs);
        }
    }
}
