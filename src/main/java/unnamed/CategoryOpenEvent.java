/*
 * Plain holder for an opened category's id and name; it defines no send().
 */
package unnamed;

public class CategoryOpenEvent implements AnalyticsEvent {
  public int    categoryId;
  public String categoryName;
  
  @Override
  public EventType getType() {
    return EventType.CATEGORY_OPEN;
  }
}
