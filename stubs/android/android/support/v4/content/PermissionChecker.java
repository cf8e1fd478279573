/*
 * Stand-in for android.support.v4.content.PermissionChecker (support library v4, content).
 * A permission counts only if it is granted to this process and, for permissions backed by an app
 * op, the app op is allowed too (same two steps as the library).
 */
package android.support.v4.content;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final int PERMISSION_DENIED_APP_OP = PackageManager.PERMISSION_DENIED - 1;

    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return PERMISSION_GRANTED;
        }
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        if (appOps != null && appOps.noteProxyOpNoThrow(op, context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            return PERMISSION_DENIED_APP_OP;
        }
        return PERMISSION_GRANTED;
    }
}
