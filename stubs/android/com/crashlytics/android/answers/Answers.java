/*
 * Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers).
 * The analytics kit: once started with Fabric.with() (alone or with Crashlytics), getInstance()
 * returns it and every logged event is written to the log and kept, in order, in getEvents().
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    static final String TAG = "Answers";

    private final List<AnswersEvent<?>> events = Collections.synchronizedList(new ArrayList<AnswersEvent<?>>());

    /** The started Answers kit, or null when Fabric has not started one. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logSearch(SearchEvent event) {
        record(event);
    }

    public void logLogin(LoginEvent event) {
        record(event);
    }

    public void logSignUp(SignUpEvent event) {
        record(event);
    }

    public void logRating(RatingEvent event) {
        record(event);
    }

    public void logContentView(ContentViewEvent event) {
        record(event);
    }

    /** The events logged so far, oldest first (for inspection). */
    public List<AnswersEvent<?>> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void record(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        // Events are kept in memory only, while Answers sends them to its servers.
        events.add(event);
        Log.i(TAG, "Logged event: " + event);
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }

    @Override
    public String getVersion() {
        return "1.4.3";
    }

    @Override
    protected Boolean doInBackground() {
        return Boolean.TRUE;
    }
}
