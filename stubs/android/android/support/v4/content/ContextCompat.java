/*
 * Stand-in for android.support.v4.content.ContextCompat (support library v4, content).
 * Resolves colours and drawables with the context's theme, as the library does on API 23+.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
