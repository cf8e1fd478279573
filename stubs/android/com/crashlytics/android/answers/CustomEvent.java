/*
 * Stand-in for com.crashlytics.android.answers.CustomEvent (Fabric Answers).
 * An event of the app's own type, named by eventName.
 */
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String eventName;

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = limit(eventName);
    }

    public String getCustomType() {
        return eventName;
    }

    @Override
    public String toString() {
        return "{eventName:\"" + eventName + "\", customAttributes:" + customAttributes + "}";
    }
}
