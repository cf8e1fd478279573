/*
 * Stand-in for com.crashlytics.android.answers.SearchEvent (Fabric Answers).
 */
package com.crashlytics.android.answers;

public class SearchEvent extends PredefinedEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        return put(predefinedAttributes, "query", query == null ? null : limit(query));
    }

    @Override
    String getPredefinedType() {
        return "search";
    }
}
