/*
 * Stand-in for com.facebook.drawee.interfaces.DraweeController (Fresco drawee).
 * Loads the image of a request into the hierarchy of the DraweeView it is set on, while the view
 * is attached to a window.
 */
package com.facebook.drawee.interfaces;

public interface DraweeController {
    void setHierarchy(DraweeHierarchy hierarchy);

    /** The view is attached: the image is fetched (if not yet) and shown. */
    void onAttach();

    /** The view is detached from its window. */
    void onDetach();
}
