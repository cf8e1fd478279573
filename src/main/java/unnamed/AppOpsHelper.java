/*
 * Wraps two AppOpsManager calls behind an API 23 (M) check: permissionToOp maps a permission name
 * to its app-op name, or returns null on older releases, and noteProxyOp notes the op for a
 * package through the system service.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsHelper {

    public static String permissionToOp(String str) {
        String mode = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode = AppOpsManager.permissionToOp(str);
        }

        return mode;
    }

    /**
     * Below API 23 no op is noted and MODE_IGNORED is returned as the result.
     */
    public static int noteProxyOp(Context context, String mode, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ((AppOpsManager) context.getSystemService(AppOpsManager.class))
                    .noteProxyOp(mode, packageName);
        }
        return AppOpsManager.MODE_IGNORED;
    }
}
