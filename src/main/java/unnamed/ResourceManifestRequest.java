/*
 * Calls getResourceManifest on the lobby hub for one slug and header size, and parses the reply as
 * GameResources.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.game.GameResources;

import java.util.Arrays;
import java.util.List;

public class ResourceManifestRequest extends HubMethod<GameResources> {

    public ResourceManifestRequest(String slug, int headerHeight, int headerWidth,
            Callback<GameResources> callback) {
        super(GameResources.class, Hub.LOBBY, "getResourceManifest",
                createArguments(slug, headerHeight, headerWidth), callback);
    }

    /**
     * The fixed string sits second, and height comes before width, so slug s with height 120 and
     * width 360 sends [s, "smartphone", 120, 360].
     */
    private static List<Object> createArguments(String slug, int headerHeight, int headerWidth) {
        Object[] arguments = new Object[]{
                slug, // slug
                "smartphone",
                headerHeight, // headerHeight
                headerWidth // headerWidth
        };
        return Arrays.asList(arguments);
    }
}
