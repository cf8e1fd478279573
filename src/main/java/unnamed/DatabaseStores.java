/*
 * Opens the app's SQLite database through greenDAO once, in the constructor, and keeps a single
 * DaoSession. Each store getter wraps that session's DAO in a new store object. Schema upgrades
 * run one version step at a time through migrate.
 */
package unnamed;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zaltanor.androidnative.model.dao.CachedGameDao;
import com.zaltanor.androidnative.model.dao.DaoMaster;
import com.zaltanor.androidnative.model.dao.DaoSession;
import com.zaltanor.androidnative.model.dao.PrefetchResourceDao;

public class DatabaseStores implements DataStores {

    /**
     * Created lazily by ensureSession. It may already exist from an upgrade before openDatabase
     * finishes.
     */
    private DaoSession session;

    public DatabaseStores(Application application) {
        openDatabase(application);
    }

    @Override
    public SearchDataStore getSearchStore() {
        return new SearchDataStore(session.getSearchDataDao());
    }

    @Override
    public PrefetchResourceStore getPrefetchStore() {
        return new PrefetchResourceStore(session.getPrefetchResourceDao());
    }

    @Override
    public CachedGameStore getCachedGameStore() {
        return new CachedGameStore(session.getCachedGameDao());
    }

    private void openDatabase(Application application) {
        // The anonymous helper overrides only onUpgrade, so version changes go through the
        // step-by-step migrations below.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(application, "zaltanor.db", null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Applies each version step in order. Upgrading from 4 to 6, for example, runs
                // migrate for 5 and then for 6.
                for (int i = oldVersion + 1; i <= newVersion; i++) {
                    migrate(db, i);
                }
            }
        };
        // getWritableDatabase can run onUpgrade first. In that case the session already exists and
        // this call does nothing.
        ensureSession(helper.getWritableDatabase());
    }

    private void migrate(SQLiteDatabase db, int version) {
        // Migration may run inside getWritableDatabase before openDatabase has created the
        // session, so one is created from the database being upgraded.
        ensureSession(db);
        // Versions without a case need no schema change and fall through doing nothing.
        switch (version) {
            case 5:
                // Remove DownloadData.
                dropTable(db, "DOWNLOAD_DATA");
                break;

            case 6:
                // Added prefetch resources.
                dropTable(db, "PREFETCH_RESOURCES");
                PrefetchResourceDao.createTable(db, false);
                // Added cached games.
                dropTable(db, "CACHED_GAMES");
                CachedGameDao.createTable(db, false);
                break;
        }
    }

    private void ensureSession(SQLiteDatabase db) {
        // Only the first database seen creates the session. Later calls keep it.
        if (session == null) {
            DaoMaster master = new DaoMaster(db);
            session = master.newSession();
        }
    }

    private void dropTable(SQLiteDatabase db, String name) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
    }
}
