/*
 * Stand-in for com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder (Fresco).
 * Builds the controller of an image request, reusing the old controller when one is given.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private final Context context;
    private ImageRequest imageRequest;
    private DraweeController oldController;
    private boolean autoPlayAnimations;

    PipelineDraweeControllerBuilder(Context context) {
        this.context = context;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        this.oldController = oldController;
        return this;
    }

    /** Animated images would start by themselves; images are decoded as stills (first frame). */
    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        this.autoPlayAnimations = enabled;
        return this;
    }

    public PipelineDraweeController build() {
        PipelineDraweeController controller = oldController instanceof PipelineDraweeController
                ? (PipelineDraweeController) oldController
                : new PipelineDraweeController(context.getResources());
        controller.initialize(imageRequest);
        return controller;
    }
}
