/*
 * Checks the request codes passed to startActivityForResult and startIntentSenderForResult with
 * validateRequestCode before handing them on to the platform. A code of -1 skips the check, and so
 * does a set skip flag.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

abstract class ResultHandlingActivity extends BaseActivity {
    /**
     * Package-private flag; when true, startActivityForResult passes codes on without checking
     * them.
     */
    boolean skipActivityRequestCodeCheck;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // A request code of -1 asks for no result and is not checked; once skipActivityRequestCodeCheck is set,
        // checks are skipped.
        if (!skipActivityRequestCodeCheck && requestCode != -1) validateRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
                                           int flagsMask, int flagsValues,
                                           int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        // Same rule as startActivityForResult: a code of -1 or a set skipRequestCodeCheck bypasses
        // validation.
        if (!skipRequestCodeCheck && requestCode != -1) validateRequestCode(requestCode);
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
