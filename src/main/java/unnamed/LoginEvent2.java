/*
 * Reports a login form event and picks one of three tracker payloads based on which fields are
 * set.
 */
package unnamed;

public class LoginEvent2 implements ScreenEvent {

    public enum LoginSource {
        FUN_PLAY_DISABLED,
        LOBBY,
        SESSION_EXPIRED,
        MENU,
        RESET_PASSWORD,
        SIGNUP,
        PROMOTION
    }

    public enum LoginTarget {
        RTG,
        EXTERNAL
    }

    public enum LoginAction {
        SUBMIT,
        CLOSE_FORM,
        EXIT_TO_SIGNUP,
        FORGOT_PASSWORD
    }

    public LoginSource   screen;
    public LoginTarget   target;
    public LoginAction   action;
    public boolean       remember;
    public String        errorMessage;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();
    
    public EventType getType() {
        return EventType.LOGIN;
    }

    /**
     * With no action and no error, only screen and target are sent. With no error and remember
     * false, only the action is sent. Otherwise action, remember and error are sent. Example:
     * SUBMIT with remember true and no error takes the third branch.
     */
    public void send() {
        if (action == null && errorMessage == null) {
            tracker.logEvent(
                screen.name(),
                target.name()
            );
        } else if (!remember && errorMessage == null) {
            tracker.logEvent(
                action.name()
            );
        } else {
            tracker.logEvent(
                action.name(),
                remember,
                errorMessage
            );
        }
    }
}
