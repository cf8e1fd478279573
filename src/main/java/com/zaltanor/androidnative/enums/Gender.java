/*
 * fromValue matches text to a constant name ignoring case, so "male" gives MALE; unmatched or null
 * text gives null.
 */
package com.zaltanor.androidnative.enums;

public enum Gender {
    MALE, FEMALE;

    public static Gender fromValue(String value) {
        for (Gender g : Gender.values()) {
            if (g.toString().equalsIgnoreCase(value)) {
                return g;
            }
        }

        return null;
    }
}
