/*
 * Keeps a per-game jackpot amount that counts up smoothly between server refreshes. A
 * java.util.Timer started in the constructor fires every refreshIntervalMs. Each firing makes
 * every JackpotTicker push its extrapolated amount to listeners on the main thread, then asks the
 * lobby for fresh data once nextUpdateTime has passed. A response adds, adjusts or drops tickers
 * and sets the next poll time, while an error only reschedules. Readiness and login changes clear
 * or refresh the data.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.model.api.game.Jackpot;
import com.zaltanor.androidnative.model.api.game.JackpotData;
import com.zaltanor.androidnative.model.cdn.config.JackpotConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class JackpotServiceImpl extends DependencyManager implements JackpotService, AuthSession.StateListener, Callback<JackpotData> {
    private final ArraySet<JackpotService.JackpotListener> jackpotListeners = new ArraySet<>();
    /**
     * Maps game unique id to ticker. Its own monitor guards it, since the timer thread, response
     * callbacks and getJackpot all use it.
     */
    private final Map<String, JackpotServiceImpl.JackpotTicker> tickers = new HashMap<>();
    private final int refreshIntervalMs;

    private Timer timer;
    /**
     * Seconds between server polls; computeNextUpdateTime multiplies it by 1000. A config value
     * replaces it only when non-negative.
     */
    private int updateInterval = 30;
    /**
     * Base tick interval given to new tickers and used in every ticker adjustment; a config value
     * replaces it only when non-negative.
     */
    private int tickerInterval = 200;
    /**
     * Elapsed-realtime millisecond at which the next poll is due, or 0 while a request is in
     * flight.
     */
    private long nextUpdateTime;
    private boolean loggedIn;

    private final LobbyConnection lobbyService;
    private final ConfigSource configService;

    public JackpotServiceImpl(Application application, AuthSession sessionManager, LobbyConnection lobbyService, ConfigSource configService) {
        super(sessionManager, lobbyService, configService);
        this.lobbyService = lobbyService;
        this.configService = configService;
        refreshIntervalMs = application.getResources().getInteger(R.integer.jackpot_refresh_interval);

        sessionManager.addStateListener(this);

        // The timer starts before the service is ready. No poll happens until a response or error
        // first sets nextUpdateTime.
        startTimer();
    }

    @Override
    public void load() {
        configService.load();
    }

    @Override
    protected void onReadyChanged(boolean ready) {
        if (ready) {
            JackpotConfig jackpotConfig = configService.getJackpotConfig();
            if (jackpotConfig != null) {
                int tempUpdate = jackpotConfig.getUpdateInterval();
                int tempTicker = jackpotConfig.getTickerInterval();
                if (tempUpdate >= 0) {
                    updateInterval = tempUpdate;
                }

                if (tempTicker >= 0) {
                    tickerInterval = tempTicker;
                }
            }

            requestJackpots();
        }
    }

    @Override
    public void onSuccess(JackpotData response) {
        List<Jackpot> jackpots = response.getJackpots();
        // Tickers are reconciled before the null check, so a null list first removes every ticker
        // and sends 0 for each game. The timer then stops, and since startTimer is called only
        // from the constructor, ticking and polling do not resume for this instance.
        updateTickers(jackpots);
        if (jackpots == null) {
            logger.warn("Jackpots are null!");
            stopTimer();
            notifyUpdate(false);
            return;
        }

        notifyUpdate(true);

        // Update completed, set next update time
        nextUpdateTime = computeNextUpdateTime();
    }

    private long computeNextUpdateTime() {
        // With the default 30 seconds this is now plus 30000 ms.
        return SystemClock.elapsedRealtime() + (updateInterval * 1000);
    }

    @Override
    public void onError(ResultError error) {
        // This is the base class's error report, not the per-game overload below; the retry waits
        // a full updateInterval.
        notifyListeners(error);

        // Try again in a little while
        nextUpdateTime = computeNextUpdateTime();
    }

    @Override
    public void addListener(JackpotService.JackpotListener listener) {
        synchronized (jackpotListeners) {
            jackpotListeners.add(listener);
        }
    }

    @Override
    public void removeListener(JackpotService.JackpotListener listener) {
        synchronized (jackpotListeners) {
            jackpotListeners.remove(listener);
        }
    }

    @Override
    public double getJackpot(String gameUniqueId) {
        JackpotTicker ticker;
        synchronized (tickers) {
            ticker = tickers.get(gameUniqueId);
        }
        // Unknown games read as 0, the same value sent to listeners when a ticker is removed.
        return ticker == null ? 0 : ticker.currentAmount();
    }

    @Override
    public void onSessionStateChanged(AuthSession.SessionState state) {
        boolean newState = state.isLoggedIn();
        // Only a real change acts; because loggedIn starts false, an initial logged-out report
        // does nothing. The old tickers are cleared before re-requesting with the new login flag.
        if (newState != loggedIn) {
            loggedIn = newState;
            clearJackpots();
            requestJackpots();
        }
    }

    private void requestJackpots() {
        // Zeroing nextUpdateTime keeps the timer from sending another request until this one
        // succeeds or fails and sets the next due time.
        nextUpdateTime = 0;
        lobbyService.invokeMethods(new GetJackpotDataRequest(loggedIn, this));
    }

    private void clearJackpots() {
        updateTickers(null);
    }

    private void startTimer() {
        if (timer != null) {
            return;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (tickers) {
                    JackpotServiceImpl.JackpotTicker[] tickerArray = tickers.values().toArray(new JackpotServiceImpl.JackpotTicker[0]);
                    for (JackpotServiceImpl.JackpotTicker ticker : tickerArray) {
                        ticker.run();
                    }
                }

                if (isUpdateDue()) {
                    requestJackpots();
                }
            }
        }, 0, refreshIntervalMs);
    }

    private void stopTimer() {
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer.purge();
        timer = null;
    }

    private void notifyListeners(final String gameUniqueId, final double value) {
        // Listeners are called on the main thread through a posted runnable, and the caller
        // returns at once. Nothing is posted when there are no listeners at call time.
        Handler handler = new Handler(Looper.getMainLooper());
        synchronized (jackpotListeners) {
            if (jackpotListeners.size() == 0) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    JackpotListener[] listenerArray = jackpotListeners.toArray(new JackpotListener[0]);
                    for (JackpotListener listener : listenerArray) {
                        listener.onJackpotChanged(gameUniqueId, value);
                    }
                }
            });
        }
    }

    private void removeStaleTickers(List<Jackpot> jackpots) {
        synchronized (tickers) {
            String[] keys = tickers.keySet().toArray(new String[0]);
            for (String gameUniqueId : keys) {
                // A ticker survives only if some jackpot in the new list has its id; a null list
                // drops them all. Each dropped game gets a final value of 0.
                boolean shouldRemove = true;

                if (jackpots != null) {
                    for (Jackpot jackpot : jackpots) {
                        if (gameUniqueId.equals(jackpot.getGameUniqueId())) {
                            shouldRemove = false;
                            break;
                        }
                    }
                }

                if (shouldRemove) {
                    notifyListeners(gameUniqueId, 0);
                    tickers.remove(gameUniqueId);
                }
            }
        }
    }

    private void updateTickers(List<Jackpot> jackpots) {
        synchronized (tickers) {
            removeStaleTickers(jackpots);

            if (jackpots == null) {
                return;
            }

            for (Jackpot jackpot : jackpots) {
                String gameUniqueId = jackpot.getGameUniqueId();
                JackpotServiceImpl.JackpotTicker ticker = tickers.get(gameUniqueId);
                // A new game starts from the server amount and the current tickerInterval; a known
                // game keeps its ticker and adjusts it.
                if (ticker == null) {
                    ticker = new JackpotServiceImpl.JackpotTicker(jackpot);
                    tickers.put(gameUniqueId, ticker);
                } else {
                    ticker.update(jackpot);
                }
            }
        }
    }

    private boolean isUpdateDue() {
        // nextUpdateTime is set to 0 when a new jackpot request is sent
        return nextUpdateTime != 0 && SystemClock.elapsedRealtime() >= nextUpdateTime;
    }

    class JackpotTicker implements Runnable {
        private final String gameUniqueId;

        private double amount;
        private long lastUpdateTime = SystemClock.elapsedRealtime();
        private int tickInterval;

        private JackpotTicker(Jackpot jackpot) {
            gameUniqueId = jackpot.getGameUniqueId();
            amount = jackpot.getAmount();
            tickInterval = tickerInterval;
        }

        private synchronized boolean update(Jackpot jackpot) {
            if (!gameUniqueId.equals(jackpot.getGameUniqueId())) {
                return false;
            }

            // The base becomes the value currently shown, so small server changes do not make the
            // display jump. Only computeTickInterval can snap it to the server value.
            amount = currentAmount();
            // The adjustment starts from the service-wide tickerInterval, not this ticker's
            // previous tickInterval, so adjustments do not build up across polls.
            tickInterval = computeTickInterval(amount, jackpot.getAmount(), tickerInterval);
            lastUpdateTime = SystemClock.elapsedRealtime();

            return true;
        }

        @Override
        public void run() {
            notifyListeners(gameUniqueId, currentAmount());
        }

        private int computeTickInterval(double value, double newValue, int oldInterval) {
            if (oldInterval < 0) {
                // Disable the ticker
                return 0;
            }

            // With base interval 200, a shown 100.4 and a server 103 give diff 2.6: the interval
            // drops to 100 and the amount stays 100.4. A server 120 would also snap the amount to
            // 120, since the gap exceeds 10.
            double diff = newValue - value;
            double absDiff = Math.abs(diff);
            if (absDiff > 10) {
                // Jump value
                amount = newValue;
            }

            // A zero base interval means no ticking, except that a falling server value gets a
            // slow 5000 interval.
            if (oldInterval == 0) {
                if (diff < 0) {
                    // Slow down
                    return 5000;
                }
                // Don't tick
                return 0;
            }

            // Speeding up never goes below 5 and slowing down never goes above 1000. With 200,
            // diff 3 gives 100 and diff -3 gives 300; a diff within ±1 keeps 200.
            if (diff > 1) {
                // Speed up
                return Math.max(oldInterval - 100, 5);
            } else if (diff < -1) {
                // Slow down
                return Math.min(oldInterval + 100, 1000);
            }

            // No change in tick interval
            return oldInterval;
        }

        private synchronized double currentAmount() {
            if (tickInterval <= 0) {
                return amount;
            }
            // The amount grows by one unit per tickInterval × 100 ms: at interval 200, 10000 ms
            // after the last update adds 0.5. A non-positive interval freezes the amount.
            long currentTime = SystemClock.elapsedRealtime() - lastUpdateTime;
            return amount + (currentTime / (tickInterval * 100.0));
        }
    }
}
