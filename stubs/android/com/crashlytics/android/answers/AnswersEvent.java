/*
 * Stand-in for com.crashlytics.android.answers.AnswersEvent (Fabric Answers).
 * An analytics event with custom attributes. As in Answers, an attribute with a null key or value
 * is dropped, strings are cut to 100 characters and at most 20 custom attributes are kept.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {
    static final int MAX_NUM_ATTRIBUTES = 20;
    static final int MAX_STRING_LENGTH = 100;

    final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public T putCustomAttribute(String key, String value) {
        return put(customAttributes, key, value == null ? null : limit(value));
    }

    public T putCustomAttribute(String key, Number value) {
        return put(customAttributes, key, value);
    }

    /** The custom attributes in the order they were put (for inspection). */
    public Map<String, Object> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    @SuppressWarnings("unchecked")
    T put(Map<String, Object> attributes, String key, Object value) {
        if (key == null || value == null) {
            Log.e(Answers.TAG, "Invalid attribute " + key + "=" + value + ": null keys and values are dropped");
        } else if (attributes == customAttributes && attributes.size() >= MAX_NUM_ATTRIBUTES
                && !attributes.containsKey(key)) {
            Log.e(Answers.TAG, "Limit of " + MAX_NUM_ATTRIBUTES + " attributes reached, " + key + " dropped");
        } else {
            attributes.put(limit(key), value);
        }
        return (T) this;
    }

    static String limit(String value) {
        return value.length() > MAX_STRING_LENGTH ? value.substring(0, MAX_STRING_LENGTH) : value;
    }
}
