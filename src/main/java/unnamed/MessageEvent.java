/*
 * Reports an action on an inbox message, sending the action name, the numeric id as a string, and
 * the message name.
 */
package unnamed;

public class MessageEvent implements ScreenEvent {

    public enum MessageAction {
        OPEN,
        DELETE,
        CLOSE,
        ENGAGE
    }

    public MessageAction  action;
    public int  messageId;
    public String messageName;

    @Override
    public EventType getType() {
        return EventType.MESSAGE;
    }

    public void send() {
        // The tracker is looked up on each send, not stored.
        AppContainer.getAnalytics().logMessage(action.name(), String.valueOf(messageId), messageName);
    }
}
