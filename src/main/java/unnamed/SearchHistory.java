/*
 * Observable list of recent search suggestions that callers can add to or clear.
 */
package unnamed;

import java.util.List;

public interface SearchHistory extends Observable {

    public List<ParcelableItem> getSuggestions();

    public void add(ParcelableItem suggestion);

    public void clear();
}
