/*
 * Loads one message by id for the detail screen. It reads the repository's local copy first, and
 * when that copy has empty text it starts an asynchronous fetch that reports back through
 * onSuccess or onError. The message, its title, the requested id and any load error are kept in
 * fields, so bindView can render a view that attaches later from them. While a view is attached,
 * the presenter also listens to the session and closes the screen on logout. Deleting calls the
 * repository and closes the screen on success; showing, closing and deleting each send a tracking
 * event.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.RtgMessage;

public class MessageDetailsPresenter extends BaseContentPresenter<MessageDetailsContract.View>
        implements MessageDetailsContract.Presenter, Callback<RtgMessage>,
        AuthSession.StateListener {
    private final MessageRepository messageRepo = AppContainer.getMessageRepository();
    private final AuthSession sessionRepo = AppContainer.getAccounts();

    private RtgMessage message;
    private String title;
    private Integer messageId;
    private ResultError loadError;
    /**
     * Set once a delete succeeds, so that close does not send a CLOSE event after the DELETE one.
     */
    private boolean deleted = false;

    @Override
    protected void onAttach(MessageDetailsContract.View mvpView) {
        bindView(mvpView);
    }

    @Override
    protected void onDetach(MessageDetailsContract.View mvpView) {
        unbindView(mvpView);
    }

    protected void bindView(MessageDetailsContract.View view) {
        // The listener is added before the early returns below, so it is registered on every
        // attach and matches the removal in unbindView.
        sessionRepo.addStateListener(this);
        if (loadError != null) {
            ErrorHandler.handleError(getView(), loadError);
            return;
        }
        // Nothing has been requested yet; loadMessage renders when it is called.
        if (messageId == null) return;
        render(view);
    }

    protected void unbindView(MessageDetailsContract.View view) {
        sessionRepo.removeStateListener(this);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState sessionState) {
        if (!sessionState.isLoggedIn()) {
            MessageDetailsContract.View view = getView();
            if (view != null) view.closeScreen();
        }
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.MESSAGE.name();
    }

    @Override
    public void close() {
        // No CLOSE event is sent after a successful delete, which already sent DELETE, or while
        // only the title is known.
        if (!deleted && message != null) {
            trackEvent(MessageEvent.MessageAction.CLOSE, message.getId(), title);
        }
        super.close();
    }

    @Override
    public void loadMessage(int messageId) {
        this.messageId = messageId;
        // A cached entry without text counts as a summary: its title is shown now and the full
        // message is fetched. On a cache miss nothing is fetched, and on a first call render shows
        // the empty state.
        RtgMessage message = messageRepo.getMessageById(messageId);
        if (message != null) {
            title = message.getTitle();
            if (StringUtils.isEmpty(message.getText())) {
                messageRepo.fetchMessage(messageId, this);
            } else {
                this.message = message;
            }
        }
        MessageDetailsContract.View view = getView();
        // Renders at once with whatever is known; for a fetched message the full text arrives
        // later through onSuccess.
        if (view != null) render(view);
    }

    @Override
    public void deleteMessage() {
        MessageDetailsContract.View view = getView();
        if (view != null) view.setLoading(true);
        // After success the loading state is left on because the screen closes; on error it is
        // turned off after the error is shown.
        messageRepo.deleteMessage(messageId, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                trackEvent(MessageEvent.MessageAction.DELETE, messageId, title);
                deleted = true;
                MessageDetailsContract.View view = getView();
                if (view == null) return;
                view.closeScreen();
            }

            @Override
            public void onError(ResultError error) {
                MessageDetailsContract.View view = getView();
                if (view == null) return;
                ErrorHandler.handleError(view, error);
                view.setLoading(false);
            }
        });
    }

    @Override
    public void onSuccess(RtgMessage message) {
        this.message = message;
        MessageDetailsContract.View view = getView();
        if (view != null) showMessage(view, this.message);
    }

    @Override
    public void onError(ResultError error) {
        // Kept so that a view attached later still gets the error through bindView.
        loadError = error;
        ErrorHandler.handleError(getView(), error);
    }

    private void render(MessageDetailsContract.View view) {
        // There are three cases: the full message; only a cached title, shown while the text is
        // fetched; or nothing known, shown as empty.
        if (message == null) {
            if (title == null) {
                view.showEmpty();
            } else {
                view.showTitle(title);
            }
        } else {
            showMessage(view, message);
        }
    }

    private void showMessage(MessageDetailsContract.View view, RtgMessage message) {
        // Each display sends an OPEN event, including the re-render when a view attaches again.
        trackEvent(MessageEvent.MessageAction.OPEN, message.getId(), message.getTitle());
        view.showMessage(message.getTitle(), message.getText());
    }

    private void trackEvent(MessageEvent.MessageAction action, int id, String title) {
        MessageEvent event = new MessageEvent();
        event.action = action;
        event.messageId = id;
        event.messageName = title;
        event.send();
    }
}
