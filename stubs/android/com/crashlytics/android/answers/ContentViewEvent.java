/*
 * Stand-in for com.crashlytics.android.answers.ContentViewEvent (Fabric Answers).
 */
package com.crashlytics.android.answers;

public class ContentViewEvent extends PredefinedEvent<ContentViewEvent> {

    public ContentViewEvent putContentName(String contentName) {
        return put(predefinedAttributes, "contentName", contentName == null ? null : limit(contentName));
    }

    @Override
    String getPredefinedType() {
        return "contentView";
    }
}
