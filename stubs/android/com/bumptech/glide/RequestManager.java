/*
 * Stand-in for com.bumptech.glide.RequestManager (Glide 4 image loading).
 * Starts image requests for a context.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    /**
     * Ignores lifecycle, whereas Glide pauses and clears requests with the activity.
     */
    RequestManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A request for the image at the URL (or any URI string). */
    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<>(context, string);
    }
}
