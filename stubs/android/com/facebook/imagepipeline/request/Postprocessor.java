/*
 * Stand-in for com.facebook.imagepipeline.request.Postprocessor (Fresco image pipeline).
 * Changes a decoded image before it is cached and shown.
 */
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

public interface Postprocessor {
    String getName();

    /** Identifies the result, so processed images are cached apart from the originals. */
    String getPostprocessorCacheKey();

    /** Processes the (mutable) bitmap in place. */
    void process(Bitmap bitmap);
}
