/*
 * Moves prefetch work onto the PrefetchService through a message queue. Public methods turn their
 * arguments into a Bundle: settings as longs and an int, game uids and resource URLs as string
 * lists, and a single finished URL. They post one of five message codes. onMessage reads the same
 * keys back and calls the matching service method, so service work happens one message at a time.
 * The service is held weakly, so messages handled after it is gone are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.zaltanor.androidnative.manager.cache.PrefetchService;
import com.zaltanor.androidnative.model.api.game.GameResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrefetchHandler extends MessageHandler {

    /**
     * Each public method posts one of these codes, and onMessage dispatches on it. Both sides must
     * agree.
     */
    private static final int SET_SETTINGS = 1;
    private static final int PREFETCH_GAMES = 2;
    private static final int NEXT_GAME = 3;
    private static final int PREFETCH_RESOURCES = 4;
    private static final int DOWNLOAD_FINISHED = 5;

    /**
     * The weak reference keeps pending messages from holding the service in memory.
     */
    private final WeakReference<PrefetchService> serviceRef;

    public PrefetchHandler(PrefetchService service) {
        super("PrefetchHandler");
        serviceRef = new WeakReference<>(service);
    }

    public void setPrefetchSettings(long defaultGameSize, long maxFolderSize, long maxDevicePercentage, int recentGameAge) {
        Bundle data = new Bundle();
        data.putLong("defaultGameSize", defaultGameSize);
        data.putLong("maxFolderSize", maxFolderSize);
        data.putLong("maxDevicePercentage", maxDevicePercentage);
        data.putInt("recentGameAge", recentGameAge);
        Message msg = obtainMessage(SET_SETTINGS);
        msg.setData(data);
        sendMessage(msg);
    }

    public void prefetchGames(List<String> gameUids) {
        Bundle data = new Bundle();
        // Bundles accept only an ArrayList of strings, so the incoming list is converted first.
        data.putStringArrayList("gameUids", ListUtils.toArrayList(gameUids));
        Message msg = obtainMessage(PREFETCH_GAMES);
        msg.setData(data);
        sendMessage(msg);
    }

    public void prefetchNextGame() {
        sendMessageWhat(NEXT_GAME);
    }

    public void prefetchResources(List<GameResources.GameResource> resources) {
        // Only each resource's URI is sent. The service receives plain URL strings, not resource
        // objects.
        ArrayList<String> urls = new ArrayList<>();
        for (GameResources.GameResource resource : resources) {
            urls.add(resource.getUri());
        }

        Bundle data = new Bundle();
        data.putStringArrayList("gameResources", urls);
        Message msg = obtainMessage(PREFETCH_RESOURCES);
        msg.setData(data);
        sendMessage(msg);
    }

    public void onDownloadFinished(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        Message msg = obtainMessage(DOWNLOAD_FINISHED);
        msg.setData(data);
        sendMessage(msg);
    }

    @Override
    public void onMessage(Message msg) {
        // Does nothing if the service has already been collected.
        PrefetchService service = serviceRef.get();
        if (service == null) {
            return;
        }

        Bundle data = msg.getData();
        switch (msg.what) {
            // The keys read here must match those written in setPrefetchSettings.
            case SET_SETTINGS:
                service.configure(
                        data.getLong("defaultGameSize"),
                        data.getLong("maxFolderSize"),
                        data.getLong("maxDevicePercentage"),
                        data.getInt("recentGameAge"));
                break;

            case PREFETCH_GAMES:
                service.queueGames(data.getStringArrayList("gameUids"));
                break;

            case NEXT_GAME:
                service.prefetchNextGame();
                break;

            case PREFETCH_RESOURCES:
                service.prefetchResources(data.getStringArrayList("gameResources"));
                break;

            case DOWNLOAD_FINISHED:
                service.onDownloadFinished(data.getString("url"));
                break;

            default:
                // Any other code is rejected, since only this class's methods post messages.
                throw new IllegalArgumentException("Unexpected message: " + msg.what);
        }
    }
}
