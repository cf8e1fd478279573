package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsHelper {

    /**
     * Returns null below API 23, where AppOpsManager.permissionToOp does not exist.
     */
    public static String permissionToOp(String str) {
        String mode = null;

        if (Build.VERSION.SDK_INT >= 23) {
            mode = AppOpsManager.permissionToOp(str);
        }

        return mode;
    }

    /**
     * Below API 23 no op is noted and 1 is returned as the result.
     */
    public static int noteProxyOp2(Context context, String mode, String packageName) {
        if (Build.VERSION.SDK_INT >= 23) {
            // getSystemService by class needs API 23, which the version check above guarantees.
            return ((AppOpsManager) context.getSystemService(AppOpsManager.class))
                    .noteProxyOp(mode, packageName);
        }
        return 1;
    }
}
