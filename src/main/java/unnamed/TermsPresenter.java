/*
 * Shows the terms and conditions text from the config source, with a loading state until it
 * arrives. A successful config update that carries texts stores the terms and unsubscribes. Any
 * callback, including failures, re-renders from the stored text.
 */
package unnamed;

import com.zaltanor.androidnative.model.cdn.data.NativePagesTexts;

public class TermsPresenter extends BaseUserPresenter<TermsContract.View2>
        implements Observable.Listener,
        TermsContract.Presenter {

    private final ConfigSource termsRepository;
    private String termsText;

    public TermsPresenter() {
        termsRepository = AppContainer.getConfigSource();

        addListener(termsRepository);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.TERMS_AND_CONDITIONS.name();
    }

    @Override
    public void onStateChanged(Observable observable, boolean success) {
        if (observable == termsRepository && success) {
            final NativePagesTexts texts = termsRepository.getNativePagesTexts();
            // Null texts keep the subscription, so a later update can still deliver them.
            if (texts == null) {
                // Not ready yet
                return;
            }
            // Unsubscribed after the first texts, so later terms changes are not picked up.
            removeListener(termsRepository);
            termsText = texts.getTermsAndConditions();
        }

        final TermsContract.View2 view = getView();
        if (view != null) {
            renderTerms(view);
        }
    }

    private void renderTerms(TermsContract.View2 view) {
        // A null terms string in the texts also keeps the view in its loading state.
        if (termsText == null) {
            view.setLoading(true);
        } else {
            view.setLoading(false);
            view.showTerms(termsText);
        }
    }
}
