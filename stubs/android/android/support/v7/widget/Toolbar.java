/*
 * Stand-in for android.support.v7.widget.Toolbar (support library v7 appcompat).
 * It is the framework android.widget.Toolbar, so AppCompatActivity.setSupportActionBar can hand it
 * to Activity.setActionBar; inflated from layouts through the XML constructors.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike this stub, the real support Toolbar extends ViewGroup, not the framework Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
