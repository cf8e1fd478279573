/*
 * Stand-in for com.crashlytics.android.answers.RatingEvent (Fabric Answers).
 */
package com.crashlytics.android.answers;

public class RatingEvent extends PredefinedEvent<RatingEvent> {

    public RatingEvent putContentName(String contentName) {
        return put(predefinedAttributes, "contentName", contentName == null ? null : limit(contentName));
    }

    public RatingEvent putContentId(String contentId) {
        return put(predefinedAttributes, "contentId", contentId == null ? null : limit(contentId));
    }

    @Override
    String getPredefinedType() {
        return "rating";
    }
}
