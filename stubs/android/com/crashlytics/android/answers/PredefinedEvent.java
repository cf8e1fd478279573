/*
 * Stand-in for com.crashlytics.android.answers.PredefinedEvent (Fabric Answers).
 * An event of a type Answers knows (login, sign-up, search, ...) with the attributes of that type
 * besides the custom ones.
 */
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {
    final Map<String, Object> predefinedAttributes = new LinkedHashMap<>();

    abstract String getPredefinedType();

    /** The type's own attributes (for inspection). */
    public Map<String, Object> getPredefinedAttributes() {
        return Collections.unmodifiableMap(predefinedAttributes);
    }

    @Override
    public String toString() {
        return "{type:\"" + getPredefinedType() + "\", predefinedAttributes:" + predefinedAttributes
                + ", customAttributes:" + customAttributes + "}";
    }
}
