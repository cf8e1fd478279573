/*
 * Turns a text field's keyboard submit into one callback. setOnSubmitListener installs an
 * editor-action listener, replacing any already set on the field, that treats Done, Go, Send and a
 * hardware Enter as a submit.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Helpers for text fields.
 */
public final class EditTextUtils {

    /**
     * Called when the user submits a field from the keyboard (Done/Go/Send or Enter).
     */
    public interface OnSubmitListener {
        void onSubmit();
    }

    private EditTextUtils() {
    }

    public static void setOnSubmitListener(EditText editText, final OnSubmitListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions. Enter is matched only on ACTION_DOWN,
                // so one key press, which also sends ACTION_UP, submits once.
                boolean submit = actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN);
                if (submit && listener != null) {
                    listener.onSubmit();
                    // Returning true consumes the action. Without a listener or for other actions,
                    // false keeps the keyboard's default handling.
                    return true;
                }
                return false;
            }
        });
    }
}
