/*
 * Stand-in for android.support.design.widget.BottomSheetDialog (support design library).
 * A dialog without title whose content sits along the bottom edge at full width, slides up from
 * the bottom and is cancelled by a touch outside it.
 */
package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            int background = a.getColor(0, Color.WHITE);
            a.recycle();
            window.setBackgroundDrawable(new ColorDrawable(background));
            // Unlike the library, this stub's sheet cannot be dragged down to close.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }
}
