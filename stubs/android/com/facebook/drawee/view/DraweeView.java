/*
 * Stand-in for com.facebook.drawee.view.DraweeView (Fresco drawee).
 * An ImageView showing the top-level drawable of its hierarchy; its controller loads the image
 * while the view is attached to a window.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;

public class DraweeView<DH extends DraweeHierarchy> extends ImageView {
    private DH hierarchy;
    private DraweeController controller;
    private boolean attached;

    public DraweeView(Context context) {
        super(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHierarchy(DH hierarchy) {
        this.hierarchy = hierarchy;
        // This stub does not override setImageDrawable, so a drawable set by other code leaves the
        // controller in place, whereas Fresco's DraweeView removes its controller then.
        setImageDrawable(hierarchy.getTopLevelDrawable());
        if (controller != null) {
            controller.setHierarchy(hierarchy);
        }
    }

    /** Replaces the controller; setting the same controller again restarts it. */
    public void setController(DraweeController draweeController) {
        if (controller != null) {
            if (attached) {
                controller.onDetach();
            }
            controller.setHierarchy(null);
        }
        controller = draweeController;
        if (controller != null) {
            controller.setHierarchy(hierarchy);
            if (attached) {
                controller.onAttach();
            }
        }
    }

    public DraweeController getController() {
        return controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (controller != null) {
            controller.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if (controller != null) {
            controller.onDetach();
        }
        super.onDetachedFromWindow();
    }
}
