/*
 * Describes one game launch and, as a Parcelable, can be passed between Android components.
 * Besides the launch fields, it keeps running win and total counts that recordResult() updates to
 * derive winRate. send() reports the current fields, including that rate, to the tracker. The
 * parcel constructor and writeToParcel must read and write the same fields in the same order, with
 * each enum stored as its ordinal and -1 for null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class GameLaunchEvent implements Parcelable, ScreenEvent {

    public enum PlayMode {
        REAL,
        FUN
    }

    public enum Answer {
        YES,
        NO
    }

    public String categoryName;
    public String gameName;
    public String gameUid;
    public AnalyticsEvent.GameSource source;
    public PlayMode mode;
    public long timestamp;
    public Answer answer;
    public double winRate;  // percentage, 0-100

    // Win rate tracking
    private double totalCount = 0;
    /**
     * Both counts are doubles, so the division in recordResult() is floating point; both go into
     * the parcel, so the rate keeps accumulating after a restore.
     */
    private double winCount = 0;

    /**
     * transient has no effect on parceling; a restored copy gets its tracker through this
     * initializer, which also runs in the Parcel constructor.
     */
    private final transient AnalyticsTracker tracker = AppContainer.getAnalytics();

    /**
     * Leaves every enum null; send() needs source, mode and answer set.
     */
    public GameLaunchEvent() {
    }

    public EventType getType() {
        return EventType.GAME_LAUNCH;
    }

    public void send() {
        tracker.logEvent(
            gameName,
            categoryName,
            gameUid,
            source.name(),
            mode.name(),
            timestamp,
            winRate,
            answer.name()
        );
    }

    /**
     * Example: win, loss, win gives counts of 2 and 3, so winRate is 66.67.
     */
    public void recordResult(boolean didWin) {
        totalCount++;
        if (didWin) {
            winCount++;
        }
        winRate = (winCount / totalCount) * 100;
    }

    public static final Creator<GameLaunchEvent> CREATOR = new Creator<GameLaunchEvent>() {
        @Override
        public GameLaunchEvent createFromParcel(Parcel source) {
            return new GameLaunchEvent(source);
        }
        @Override
        public GameLaunchEvent[] newArray(int size) {
            return new GameLaunchEvent[size];
        }
    };

    protected GameLaunchEvent(Parcel source) {
        categoryName = source.readString();
        gameName = source.readString();
        gameUid = source.readString();
        int ord = source.readInt();
        // -1 marks null; any other value indexes values(), so reordering an enum changes what a
        // stored ordinal means.
        this.source = ord == -1 ? null : GameSource.values()[ord];
        ord = source.readInt();
        mode = ord == -1 ? null : PlayMode.values()[ord];
        timestamp = source.readLong();
        ord = source.readInt();
        answer = ord == -1 ? null : Answer.values()[ord];
        winRate = source.readDouble();
        totalCount = source.readDouble();
        winCount = source.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(gameName);
        dest.writeString(gameUid);
        dest.writeInt((source == null) ? -1 : source.ordinal());
        dest.writeInt((mode == null) ? -1 : mode.ordinal());
        dest.writeLong(timestamp);
        dest.writeInt((answer == null) ? -1 : answer.ordinal());
        dest.writeDouble(winRate);
        dest.writeDouble(totalCount);
        dest.writeDouble(winCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
