/*
 * Stores prefetched resource rows linking a game uid to a URL, with the downloaded file URI and
 * MIME type added later. One URL can belong to several games, so updates by URL touch every
 * matching row. Removal by game and URL deletes only that pairing.
 */
package unnamed;

import com.zaltanor.androidnative.model.dao.PrefetchResource;
import com.zaltanor.androidnative.model.dao.PrefetchResourceDao;

import java.util.List;

public class PrefetchResourceStore {

    private final PrefetchResourceDao dao;

    PrefetchResourceStore(PrefetchResourceDao dao) {
        this.dao = dao;
    }

    public List<PrefetchResource> getAllResources() {
        return dao.queryBuilder().list();
    }

    /**
     * Returns an empty list when the game has no resources.
     */
    public List<PrefetchResource> getResourcesByGame(String gameUid) {
        return dao.queryBuilder()
                .where(PrefetchResourceDao.Properties.GameUid.eq(gameUid))
                .list();
    }

    public List<PrefetchResource> getResourcesByUrl(String url) {
        return dao.queryBuilder()
                .where(PrefetchResourceDao.Properties.Url.eq(url))
                .list();
    }

    /**
     * The row id returned by insert is copied onto the entity, so callers can later delete or
     * update this same object.
     */
    public PrefetchResource addResource(String gameUid, String url) {
        PrefetchResource resource = new PrefetchResource();
        resource.setGameUid(gameUid);
        resource.setUrl(url);
        long id = dao.insert(resource);
        resource.setId(id);
        return resource;
    }

    /**
     * Every row sharing the URL gets the file info. One download serves all games that reference
     * it.
     */
    public void updateFileInfo(String url, String fileUri, String mimeType) {
        List<PrefetchResource> resources = getResourcesByUrl(url);
        for (PrefetchResource resource : resources) {
            resource.setFileUri(fileUri);
            resource.setMimeType(mimeType);
            dao.updateInTx(resource);
        }
    }

    /**
     * Deletes only rows matching both the game and the URL. Rows for other games that use the same
     * URL are kept.
     */
    public void removeResource(String gameUid, String url) {
        List<PrefetchResource> resources = dao.queryBuilder()
                .where(PrefetchResourceDao.Properties.GameUid.eq(gameUid),
                        PrefetchResourceDao.Properties.Url.eq(url))
                .list();
        dao.deleteInTx(resources);
    }

    public void deleteResource(PrefetchResource resource) {
        dao.deleteInTx(resource);
    }

    /**
     * Tells whether any game still references the URL, using a count rather than loading rows.
     */
    public boolean hasResourceUrl(String url) {
        return dao.queryBuilder()
                .where(PrefetchResourceDao.Properties.Url.eq(url))
                .count() > 0;
    }
}
