package unnamed;

public class ContentViewEvent2 implements ScreenEvent {

  public  String              contentId;
  public  long                timestamp;
  
  @Override
  public EventType getType() {
    return EventType.CONTENT_VIEW;
  }
  
  public void send() {
    // Looks up the tracker when sent, not when created.
    AppContainer.getAnalytics().logEvent(contentId, timestamp);
  }
}
