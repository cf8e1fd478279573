/*
 * Keeps search history rows, each keyed by either a string id or an integer id. The update methods
 * build a fresh row stamped with the current time and pass it to saveUnique. saveUnique inserts
 * the row, or overwrites the first existing match and deletes any extras. Repeating a search moves
 * its row's timestamp forward, and getAllSearchData returns rows oldest first. findSearchData
 * picks the lookup from the suggestion's runtime type.
 */
package unnamed;

import com.zaltanor.androidnative.model.dao.SearchData;
import com.zaltanor.androidnative.model.dao.SearchDataDao;

import de.greenrobot.dao.query.WhereCondition;
import java.util.Date;
import java.util.List;

public class SearchDataStore {

    private final SearchDataDao dao;

    SearchDataStore(SearchDataDao dao) {
        this.dao = dao;
    }

    /**
     * Sorted by timestamp ascending, so the most recently repeated search comes last.
     */
    public List<SearchData> getAllSearchData() {
        return dao.queryBuilder()
                .orderAsc(SearchDataDao.Properties.Timestamp)
                .list();
    }

    public void updateStringId(int type, String stringId) {
        SearchData searchData = createSearchData(type);
        searchData.setStringId(stringId);
        // Uniqueness is by string id alone, so every row with that id is folded into one.
        saveUnique(searchData, SearchDataDao.Properties.StringId.eq(stringId));
    }

    public void updateIntegerId(int type, int integerId, int color) {
        SearchData searchData = createSearchData(type);
        searchData.setIntegerId(integerId);
        searchData.setColor(color);
        // Uniqueness uses the integer id only, not the color. Two colors with the same id share
        // one row, and the last color saved wins.
        saveUnique(searchData, SearchDataDao.Properties.IntegerId.eq(integerId));
    }

    public SearchData findSearchData(ParcelableItem suggestion) {
        // Game summaries are looked up by their unique id. Categories are looked up by id and
        // color. Any other type throws.
        if (suggestion instanceof GameSummary) {
            return findByStringId(((GameSummary) suggestion).getUniqueId());
        }
        if (suggestion instanceof CategoryParcel) {
            CategoryParcel category = (CategoryParcel) suggestion;
            return findByIntegerIdAndColor(category.getId(), category.getColor());
        }
        throw new IllegalArgumentException("Unexpected SearchSuggestion");
    }

    public void deleteSearchData(SearchData item) {
        dao.delete(item);
    }

    public void clearSearchData() {
        dao.deleteAll();
    }

    /**
     * Expects at least one matching row. An empty result makes get(0) throw.
     */
    private SearchData findByStringId(String stringId) {
        return dao.queryBuilder()
                .where(SearchDataDao.Properties.StringId.eq(stringId))
                .list()
                .get(0);
    }

    /**
     * Also requires a match. The color must equal the one last saved for that id.
     */
    private SearchData findByIntegerIdAndColor(int integerId, int color) {
        return dao.queryBuilder()
                .where(SearchDataDao.Properties.IntegerId.eq(integerId),
                        SearchDataDao.Properties.Color.eq(color))
                .list()
                .get(0);
    }

    /**
     * With no match the row is inserted and gets the new id. With, say, three matches, the second
     * and third are deleted. The new row then takes the first row's id and overwrites it,
     * refreshing its timestamp.
     */
    private void saveUnique(SearchData searchData, WhereCondition condition) {
        List<SearchData> entries = dao.queryBuilder()
                .where(condition)
                .list();
        if (entries.size() == 0) {
            searchData.setId(dao.insert(searchData));
        } else {
            // If there are duplicates, remove them.
            for (int i = 1; i < entries.size(); i++) {
                deleteSearchData(entries.get(i));
            }
            // Update with new timestamp.
            searchData.setId(entries.get(0).getId());
            dao.update(searchData);
        }
    }

    /**
     * Every new row starts with the current time and an empty title. saveUnique's overwrite
     * replaces any earlier title.
     */
    private SearchData createSearchData(int type) {
        SearchData searchData = new SearchData();
        searchData.setTimestamp(new Date());
        searchData.setType(type);
        searchData.setTitle("");
        return searchData;
    }
}
