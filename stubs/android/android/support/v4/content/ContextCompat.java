/*
 * Stand-in for android.support.v4.content.ContextCompat (support library v4, content).
 * Resolves colours and drawables with the context's theme and checks permissions of this process,
 * as the library does on API 23+.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process (pid and uid).
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
