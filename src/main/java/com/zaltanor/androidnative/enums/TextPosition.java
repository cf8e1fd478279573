package com.zaltanor.androidnative.enums;

import unnamed.JsonExposed;
import unnamed.JsonName;

/**
 * Text corner read from JSON codes "0", "1" and "2".
 */
public enum TextPosition {
    @JsonExposed
    @JsonName(value = "0")
    TOP_RIGHT,
    @JsonExposed
    @JsonName(value = "1")
    TOP_LEFT,
    @JsonExposed
    @JsonName(value = "2")
    BOTTOM_LEFT
}
