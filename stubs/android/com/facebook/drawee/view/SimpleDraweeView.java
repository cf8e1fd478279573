/*
 * Stand-in for com.facebook.drawee.view.SimpleDraweeView (Fresco drawee).
 * A DraweeView with a GenericDraweeHierarchy (image centre-cropped, optional overlay on top),
 * given a default hierarchy when created.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class SimpleDraweeView extends DraweeView<GenericDraweeHierarchy> {

    public SimpleDraweeView(Context context) {
        super(context);
        init(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setHierarchy(GenericDraweeHierarchyBuilder.newBuilder(context.getResources()).build());
    }
}
