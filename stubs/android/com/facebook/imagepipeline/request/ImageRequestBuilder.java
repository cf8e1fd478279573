/*
 * Stand-in for com.facebook.imagepipeline.request.ImageRequestBuilder (Fresco image pipeline).
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {
    final Uri sourceUri;
    Postprocessor postprocessor;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setPostprocessor(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
