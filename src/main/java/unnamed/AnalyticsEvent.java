/*
 * Defines the common contract for analytics events. Each event reports one EventType, and
 * GameSource names the place a game action started from; the game launch and favorite events both
 * use it.
 */
package unnamed;

public interface AnalyticsEvent {

    public enum EventType {
        GAME_LAUNCH,
        GAME_FAVORITE,
        GAME_INFO_LAUNCH,
        CATEGORY_OPEN,
        SEARCH,
        LOGIN,
        SIGNUP,
        BOOT,
        SETTINGS,
        CACHE,
        MESSAGE,
        CONTENT_VIEW,
        FILTER,
        LOGIN_SESSION,
        TOTAL_SESSION, ORIENTATION, PROMOTION_LAUNCH, PROMOTION_ACTION_LAUNCH, PROMOTION,
        COUPON_REDEEM, FREE_SPIN_GAME_LAUNCH,
        UPGRADE, UPGRADE_RESULT
    }

    public enum GameSource {
        ALL_GAMES,
        FAVORITES,
        CATEGORY_SCREEN,
        SEARCH,
        USER_ACTIVITIES,
        GAME_INFO,
        ALL_GAMES_COUPON_BUBBLE,
        PROMOTION
    }

    /**
     * Implementations here return one fixed constant, whatever their field values.
     */
    EventType getType();

}
