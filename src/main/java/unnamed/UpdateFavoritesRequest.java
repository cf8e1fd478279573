/*
 * Calls UpdateFavorites on the lobby hub to mark or unmark a game slug, and parses the reply as an
 * ErrorResponse.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class UpdateFavoritesRequest extends HubMethod<ErrorResponse> {

    public UpdateFavoritesRequest(String slug, boolean isFavorite,
            Callback<ErrorResponse> callback) {
        super(ErrorResponse.class, Hub.LOBBY, "UpdateFavorites", createArguments(slug, isFavorite),
                callback);
    }

    /**
     * The slug comes first, then the flag boxed to Boolean, so slug s with true sends [s, true].
     */
    private static List<Object> createArguments(String slug, boolean isFavorite) {
        Object[] arguments = new Object[]{
                slug, // slug
                isFavorite // isFavorite
        };
        return Arrays.asList(arguments);
    }

}
