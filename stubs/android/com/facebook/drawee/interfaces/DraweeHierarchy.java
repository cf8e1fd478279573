/*
 * Stand-in for com.facebook.drawee.interfaces.DraweeHierarchy (Fresco drawee).
 * What a DraweeView shows: one top-level drawable; the controller puts the loaded image into it.
 */
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface DraweeHierarchy {
    /** The drawable the view displays. */
    Drawable getTopLevelDrawable();

    /** Shows the loaded image (called on the main thread). */
    void setImage(Drawable image);
}
