/*
 * Reports the time spent on one screen, looking up the tracker at send time instead of keeping it
 * in a field.
 */
package unnamed;

public class ContentViewEvent2 implements ScreenEvent {

  public  String              screenName;
  public  long                timeSpent;
  
  @Override
  public EventType getType() {
    return EventType.CONTENT_VIEW;
  }
  
  public void send() {
    AppContainer.getAnalytics().logEvent(screenName, timeSpent);
  }
}
