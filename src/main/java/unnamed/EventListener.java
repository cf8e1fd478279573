/*
 * Callback that receives any AnalyticsEvent; implementations can branch on getType().
 */
package unnamed;

public interface EventListener {

    public void onEvent(AnalyticsEvent event);

}
