/*
 * Exposes a jackpot amount per game id and lets listeners receive per-game jackpot value updates.
 */
package unnamed;

public interface JackpotService extends Observable {

    double getJackpot(String gameId);

    void addListener(JackpotListener listener);

    void removeListener(JackpotListener listener);

    public interface JackpotListener {
        void onJackpotChanged(String gameUniqueId, double value);
    }

}
