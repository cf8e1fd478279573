/*
 * Stand-in for com.facebook.imagepipeline.request.ImageRequest (Fresco image pipeline).
 * What to load (the source URI) and how to change it (optional postprocessor).
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri sourceUri;
    private final Postprocessor postprocessor;

    ImageRequest(ImageRequestBuilder builder) {
        sourceUri = builder.sourceUri;
        postprocessor = builder.postprocessor;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }
}
