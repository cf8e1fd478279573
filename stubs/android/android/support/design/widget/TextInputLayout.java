/*
 * Stand-in for android.support.design.widget.TextInputLayout (support design library).
 * A vertical LinearLayout around an EditText: its hint is android:hint of the layout or, when that
 * is empty, the hint of the EditText added to it; setError shows the error text under the field
 * (and tints the field) until it is set to null or empty.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private static final int ERROR_COLOR = Color.rgb(0xD5, 0x00, 0x00);

    private CharSequence hint;
    private EditText editText;
    private TextView errorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint}, defStyleAttr, 0);
        hint = a.getText(0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Unlike the library, which throws on a second EditText, extra ones are just added here;
        // the EditText also keeps its own hint.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            if (TextUtils.isEmpty(hint)) {
                hint = editText.getHint();
            }
        }
    }

    public CharSequence getHint() {
        return hint;
    }

    /** Shows the error under the field; null or empty hides it. */
    public void setError(CharSequence error) {
        boolean show = !TextUtils.isEmpty(error);
        if (show && errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(ERROR_COLOR);
            errorView.setTextSize(12);
            super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(show ? VISIBLE : GONE);
        }
        if (editText != null) {
            editText.setBackgroundTintList(show ? ColorStateList.valueOf(ERROR_COLOR) : null);
        }
    }
}
