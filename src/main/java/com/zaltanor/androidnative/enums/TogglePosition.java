package com.zaltanor.androidnative.enums;

/**
 * Enum representing POJO thats indicate position of sliding toggle switch.
 */
public enum TogglePosition {
    /**
     * Stored by SlidingToggleSwitch as an ordinal, so the order of these constants matters.
     */
    LEFT, RIGHT;
}
