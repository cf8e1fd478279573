/*
 * Stand-in for com.facebook.drawee.backends.pipeline.PipelineDraweeController (Fresco).
 * Loads the image of its request on the pipeline threads once its view is attached and shows it
 * in the view's hierarchy on the main thread; a result of an older request is dropped.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeController implements DraweeController {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Resources resources;
    private ImageRequest request;
    private DraweeHierarchy hierarchy;
    private Drawable image;
    private boolean fetching;
    private int generation;

    PipelineDraweeController(Resources resources) {
        this.resources = resources;
    }

    void initialize(ImageRequest imageRequest) {
        request = imageRequest;
        image = null;
        fetching = false;
        generation++;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy != null) {
            hierarchy.setImage(image);
        }
    }

    @Override
    public void onAttach() {
        if (image != null || fetching || request == null) {
            return;
        }
        Bitmap cached = Fresco.getCached(request);
        if (cached != null) {
            show(cached);
            return;
        }
        fetching = true;
        final int requestGeneration = generation;
        final ImageRequest imageRequest = request;
        Fresco.executor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Fresco.load(imageRequest);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration != generation) {
                            return;
                        }
                        fetching = false;
                        if (bitmap != null) {
                            show(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDetach() {
        // a running fetch completes into the cache; it is shown if the view comes back
    }

    private void show(Bitmap bitmap) {
        image = new BitmapDrawable(resources, bitmap);
        if (hierarchy != null) {
            hierarchy.setImage(image);
        }
    }
}
