/*
 * Stand-in for com.facebook.drawee.generic.GenericDraweeHierarchy (Fresco drawee).
 * Its top-level drawable fills the view: the loaded image scaled to cover the bounds and centred
 * (centre-crop, Fresco's default), then the overlay (if any) over the whole bounds.
 */
package com.facebook.drawee.generic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.interfaces.DraweeHierarchy;

public class GenericDraweeHierarchy implements DraweeHierarchy {
    private final Drawable overlay;
    private final RootDrawable root = new RootDrawable();
    private Drawable image;

    GenericDraweeHierarchy(Drawable overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.setCallback(root);
        }
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return root;
    }

    /**
     * The image shows at once here, whereas Fresco's hierarchy fades it in (300 ms by default).
     */
    @Override
    public void setImage(Drawable image) {
        this.image = image;
        root.invalidateSelf();
    }

    private final class RootDrawable extends Drawable implements Drawable.Callback {
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (image != null && image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0) {
                float scale = Math.max(bounds.width() / (float) image.getIntrinsicWidth(),
                        bounds.height() / (float) image.getIntrinsicHeight());
                int w = Math.round(image.getIntrinsicWidth() * scale);
                int h = Math.round(image.getIntrinsicHeight() * scale);
                int left = bounds.left + (bounds.width() - w) / 2;
                int top = bounds.top + (bounds.height() - h) / 2;
                image.setBounds(left, top, left + w, top + h);
                canvas.save();
                canvas.clipRect(bounds);
                image.draw(canvas);
                canvas.restore();
            } else if (image != null) {
                image.setBounds(bounds);
                image.draw(canvas);
            }
            if (overlay != null) {
                overlay.setBounds(bounds);
                overlay.draw(canvas);
            }
        }

        /**
         * Alpha and colour filter (next method) are ignored by this stub, whereas Fresco's root
         * drawable passes them on to the layers it draws.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    }
}
