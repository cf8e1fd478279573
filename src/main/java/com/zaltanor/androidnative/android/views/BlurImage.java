/*
 * A Fresco drawee view that always draws a fixed overlay drawable on top of its image. It loads a
 * URL through a controller that ImageLoader builds for this view with a given blur radius. All
 * three constructors install the same hierarchy, so the overlay is present however the view is
 * created.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.arrontech.androidnative.R;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.ImageLoader;

public class BlurImage extends SimpleDraweeView {

    public BlurImage(Context context) {
        super(context);

        setupHierarchy(context);
    }

    public BlurImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupHierarchy(context);
    }

    public BlurImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupHierarchy(context);
    }

    /**
     * An empty url leaves the current controller and image untouched, and a null url throws
     * NullPointerException from isEmpty.
     */
    public void loadImage(String url, int blurRadius) {
        if (!url.isEmpty()) {
            setController(
                    ImageLoader.getInstance(getContext())
                            .buildController(this, url, blurRadius));
        }
    }

    private void setupHierarchy(Context context) {
        setHierarchy(GenericDraweeHierarchyBuilder.newBuilder(context.getResources())
                .setOverlay(context.getResources()
                        .getDrawable(R.drawable.btn_blur_overlay))
                .build());
    }

}
