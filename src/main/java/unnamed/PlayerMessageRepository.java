/*
 * Keeps the player's messages, loading them only after the session reaches LOGGED_IN. requestValue
 * only registers as a session state listener; each LOGGED_IN state then sends a player-messages
 * request handed this object, together with a force-on-exit request whose result goes to the
 * separate messages field read by getCachedMessages. Any other state reports not ready. Delete and
 * fetch first find the message in the current value, then call the server and update that message
 * and the listeners.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.user.Messages;
import com.zaltanor.androidnative.model.api.user.RtgMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves and holds the current stored player messages
 */
public class PlayerMessageRepository extends ValueManager<Messages> implements MessageRepository, AuthSession.StateListener {

    private final AuthSession session;
    /**
     * Holds the force-on-exit response, separate from getValue(); null until that request
     * succeeds.
     */
    private Messages messages;

    private Callback<Messages> messagesCallback = new Callback<Messages>() {
        @Override
        public void onSuccess(Messages result) {
            messages = result;
        }

        @Override
        public void onError(ResultError error) {
            // Errors are only logged, so messages keeps its previous result.
            AppLogger.logResponseError(logger, error);
        }
    };

    public PlayerMessageRepository(AuthSession session, LobbyConnection connection) {
        super(connection);
        this.session = session;
    }

    @Override
    protected void requestValue() {
        // No request here: loading waits for onSessionStateChanged to see LOGGED_IN.
        session.addStateListener(this);
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        if (state == AuthSession.SessionState.LOGGED_IN) {
            final LobbyConnection connection = getDependency();
            connection.invokeMethods(new PlayerMessagesRequest(this), new GetForceOnExitMessagesRequest(messagesCallback));
        } else {
            // Every state other than LOGGED_IN, including busy ones such as LOGGING_IN, marks the
            // data not ready.
            notifyUpdate(false);
        }
    }

    @Override
    protected void onValueChanged(Messages messages) {
        onMessagesChanged(messages);
    }

    protected void onMessagesChanged(Messages messages) {
        // noop
    }

    @Override
    public synchronized List<RtgMessage> getMessages() {
        Messages messages = getValue();
        // With no value a new empty list is returned; deleteMessage removes entries from the list
        // returned here.
        return messages == null ? new ArrayList<RtgMessage>() : messages.getPlayerMessages();
    }

    @Override
    public List<RtgMessage> getCachedMessages() {
        if (messages == null) {
            return null;
        }

        return messages.getPlayerMessages();
    }

    @Override
    public synchronized RtgMessage getMessageById(int id) {
        Messages messages = getValue();
        if (messages == null) {
            return null;
        }

        // Linear scan returning the first message with a matching id.
        for (RtgMessage message : messages.getPlayerMessages()) {
            if (message.getId() == id) {
                return message;
            }
        }
        return null;
    }

    @Override
    public void deleteMessage(final int id, final Callback<Object> callback) {
        // An id not in the current list fails with NOT_FOUND and no server call.
        final RtgMessage message = getMessageById(id);
        if (message == null) {
            callback.onError(new ResultError(ErrorCode.NOT_FOUND));
            return;
        }

        getDependency().invokeMethods(new DeletePlayerMessageRequest(id, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // remove the message from the cached list
                getMessages().remove(message);

                // if ready, notify listeners that cached data has been changed
                if (isReady()) {
                    notifyUpdate(true);
                }

                // call caller callback
                callback.onSuccess(result);
            }

            @Override
            public void onError(ResultError error) {
                callback.onError(error);
            }
        }));
    }

    @Override
    public void fetchMessage(final int id, final Callback<RtgMessage> callback) {
        final RtgMessage message = getMessageById(id);
        if (message == null) {
            callback.onError(new ResultError(ErrorCode.NOT_FOUND));
            return;
        }

        // Text already present is returned at once, with no request and no change to the read
        // flag.
        if (!StringUtils.isEmpty(message.getText())) {
            callback.onSuccess(message);
            return;
        }

        getDependency().invokeMethods(new PlayerMessageRequest(id, new Callback<Messages>() {
            @Override
            public void onSuccess(Messages result) {
                // The text is taken from the first message in the response.
                message.setText(result.getPlayerMessages().get(0).getText());
                // set read and update listeners if previously unread
                if (!message.isRead()) {
                    message.setRead(true);
                    notifyUpdate(true);
                }
                // notify caller callback
                callback.onSuccess(message);
            }

            @Override
            public void onError(ResultError error) {
                callback.onError(error);
            }
        }));
    }

    @Override
    public synchronized int getUnreadCount() {
        Messages messages = getValue();

        if (messages == null) {
            return 0;
        }

        List<RtgMessage> playerMessagesList = messages.getPlayerMessages();

        if (playerMessagesList == null) {
            return 0;
        }

        int unreadMessages = 0;

        for (RtgMessage message : playerMessagesList) {
            if (!message.isRead()) {
                ++unreadMessages;
            }
        }
        return unreadMessages;
    }
}
