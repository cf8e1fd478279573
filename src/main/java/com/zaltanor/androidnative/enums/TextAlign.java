package com.zaltanor.androidnative.enums;

import unnamed.JsonExposed;
import unnamed.JsonName;

/**
 * Alignment read from JSON codes "0", "1" and "2".
 */
public enum TextAlign {
    @JsonExposed
    @JsonName(value = "0")
    CENTER,
    @JsonExposed
    @JsonName(value = "1")
    LEFT,
    @JsonExposed
    @JsonName(value = "2")
    RIGHT
}
