/*
 * Stand-in for com.facebook.drawee.generic.GenericDraweeHierarchyBuilder (Fresco drawee).
 * Builds a GenericDraweeHierarchy; the overlay is drawn over the image.
 */
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchyBuilder {
    private Drawable overlay;

    public GenericDraweeHierarchyBuilder(Resources resources) {
        // the resources would resolve drawables given by id; only drawables are given here
    }

    public static GenericDraweeHierarchyBuilder newBuilder(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    public GenericDraweeHierarchyBuilder setOverlay(Drawable overlay) {
        this.overlay = overlay;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(overlay);
    }
}
