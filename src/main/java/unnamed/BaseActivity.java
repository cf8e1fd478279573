/*
 * Base activity that lets subclasses supply their own views during layout inflation and checks
 * request codes passed to startIntentSenderForResult. Both onCreateView overloads ask
 * createCustomView first and fall back to the platform only when it returns null, so a subclass
 * decides per tag name which views it builds.
 */
package unnamed;
import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseActivity extends Activity {

    /**
     * When true, startIntentSenderForResult skips the 16-bit request code check entirely.
     */
    boolean skipRequestCodeCheck;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        final View customView = createCustomView(parent, name, context, attrs);
        return customView == null ? super.onCreateView(parent, name, context, attrs) : customView;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        final View customView = createCustomView(null, name, context, attrs);
        return customView == null ? super.onCreateView(name, context, attrs) : customView;
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags) throws IntentSender.SendIntentException {
        // -1 is exempt because it asks for no result; any other negative code has upper bits set
        // and fails validation, e.g. -2.
        if (!skipRequestCodeCheck && requestCode != -1) {
            validateRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
                extraFlags);
    }

    abstract View createCustomView(View parent, String name, Context context, AttributeSet attrs);

    static void validateRequestCode(int requestCode) {
        // Codes must fit in the lower 16 bits: 65535 (0xffff) passes, while 65536 (0x10000) sets
        // bit 16 and throws.
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }
}
