/*
 * Shows a non-cancelable, indeterminate ProgressDialog whose title comes from a string resource,
 * and returns it so the caller can dismiss it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    public static ProgressDialog showProgressDialog(Context context, int messageResId) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(messageResId));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }
}
