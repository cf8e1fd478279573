/*
 * Reports a sign-up form event. The tracker payload depends on target, success and a page counter
 * that send() itself advances.
 */
package unnamed;

public class SignupEvent implements ScreenEvent {

    public enum SignupScreen {
        LOBBY, LOGIN, PROMOTION
    }

    public enum SignupTarget {
        RTG, EXTERNAL
    }

    public enum SignupAction {
        SUBMIT,
        CLOSE_FORM,
        EXIT_TO_LOGIN,
        ENTER_SIGNUP,
        NEXT_PAGE,
        PREVIOUS_PAGE
    }

    public SignupScreen  screen;
    public SignupTarget  target;
    public SignupAction  action;
    public int           pageCount;
    public boolean       success;
    public String        error;
    public long          elapsedMs;

    private final AnalyticsTracker tracker = AppContainer.getAnalytics();

    public EventType getType() {
        return EventType.SIGNUP;
    }

    public void send() {
        // For RTG, each send increments pageCount before branching, so a fresh event's first send
        // sees 1. A failure on page 1 sends action, screen and target. A later failure sends the
        // page number through logSignUp. Success sends the page, success, error and elapsed time.
        // Example: a failing third send reports "3".
        if (target == SignupTarget.RTG) {
            pageCount++;
            if (success == false && pageCount == 1) {
                tracker.logEvent(
                    action.name(),
                    screen.name(),
                    target.name()
                );
            } else if (success == false && pageCount > 1) {
                tracker.logSignUp(
                    action.name(),
                    screen.name(),
                    String.valueOf(pageCount)
                );
            } else {
                tracker.logEvent(
                    action.name(),
                    screen.name(),
                    String.valueOf(pageCount),
                    success, error, elapsedMs
                );
            }
        } else if (success == false) {
            // For any other target, including null, the counter is left alone; String.valueOf
            // turns a null target into "null".
            tracker.logEvent(
                action.name(),
                screen.name(),
                String.valueOf(target)
            );
        } else {
            tracker.logEvent(
                action.name(),
                screen.name(),
                success, error, elapsedMs
            );
        }
    }
}
