package unnamed;

import com.zaltanor.androidnative.model.api.game.JackpotData;

import java.util.Arrays;
import java.util.List;

/**
 * This request is sent to Lobby hub to get jackpot data
 */
public class GetJackpotDataRequest extends HubMethod<JackpotData> {

    /**
     * @param allGames flag passed as the only argument of getJackpotData
     */
    public GetJackpotDataRequest(boolean allGames, Callback<JackpotData> callback) {
        super(JackpotData.class, Hub.LOBBY, "getJackpotData",
                buildParams(allGames), callback);
    }

    private static List<Object> buildParams(boolean allGames) {
        // The flag is the only argument, boxed to Boolean.
        return Arrays.asList(new Object[]{allGames});
    }
}
