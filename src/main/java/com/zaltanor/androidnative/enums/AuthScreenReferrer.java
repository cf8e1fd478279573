package com.zaltanor.androidnative.enums;

/**
 * Enum, identifying referrers of AuthScreen.
 */

public enum AuthScreenReferrer {
    /**
     * Places that can open the auth screen.
     */
    LOBBY_TOOLBAR, SESSION_EXPIRED, LOBBY_PROMOTION, OVERLAY_PROMOTION
}
