/*
 * Shows a single promotional message for the chosen type: entry messages come from the session's
 * user data, and exit messages come from the message repository's cached list. setType stores the
 * type and renders at once if a view is attached; otherwise bindView renders it when a view
 * attaches. A missing message closes the screen. getScreenName also depends on the type, so
 * setType must come before any use of it.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.RtgMessage;
import com.zaltanor.androidnative.model.api.user.UserData;

import java.util.List;

public class PromoMessagePresenter extends BaseContentPresenter<PromoMessageContract.View> implements PromoMessageContract.Presenter {
    private final AuthSession sessionRepo = AppContainer.getAccounts();
    /**
     * Null until setType is called; bindView renders nothing while it is null.
     */
    private PromoMessageContract.PromoType type;

    @Override
    protected void onAttach(PromoMessageContract.View mvpView) {
        bindView(mvpView);
    }

    @Override
    protected void onDetach(PromoMessageContract.View mvpView) {
        unbindView(mvpView);
    }

    protected void bindView(PromoMessageContract.View view) {
        if (type != null) renderType(view, type);
    }

    protected void unbindView(PromoMessageContract.View view) {
    }

    @Override
    protected String getScreenName() {
        switch (type) {
            case ENTRY:
                return ScreenEvent.Screen.PROMO_ENTRY_MESSAGE.name();
            case EXIT:
                return ScreenEvent.Screen.PROMO_EXIT_MESSAGE.name();
            default:
                // Reached only by a value outside the two handled ones.
                throw new IllegalArgumentException("Unknown Message Type: " + type);
        }
    }

    @Override
    public void setType(PromoMessageContract.PromoType type) {
        this.type = type;
        PromoMessageContract.View view = (PromoMessageContract.View) getView();
        if (view != null) renderType(view, type);
    }

    private void renderType(PromoMessageContract.View view, PromoMessageContract.PromoType type) {
        List<RtgMessage> messages = fetchMessages(type);
        renderMessages(view, messages);
    }
    private void renderMessages(PromoMessageContract.View view, List<RtgMessage> messages) {
        String text = null;
        // Only the first message is used; a null or empty list, or empty text, logs and
        // closes the screen instead.
        if (messages != null && !messages.isEmpty()) {
            text = messages.get(0).getText();
        }
        if (StringUtils.isEmpty(text)) {
            log.error("Promo Message not available");
            view.closeScreen();
        } else {
            view.showText(text);
        }
    }

    private List<RtgMessage> fetchMessages(PromoMessageContract.PromoType type) {
        switch (type) {
            case ENTRY:
                UserData user = sessionRepo.getUserData();
                // No user data means no entry messages, which renderMessages treats like an empty
                // list by closing the screen.
                return user != null ? user.getEntryMessages() : null;
            case EXIT:
                MessageRepository messageRepo = AppContainer.getMessageRepository();
                // Reads only the repository's cached list; nothing is fetched here.
                return messageRepo.getCachedMessages();
        }
        return null;
    }
}
