/*
 * Stand-in for android.support.design.widget.BaseTransientBottomBar (support design library).
 * A bar shown at the bottom of a parent ViewGroup: show() adds the bar view to the parent and
 * animates it in, after the duration (unless LENGTH_INDEFINITE) it is dismissed, animated out and
 * removed. Only one bar is shown at a time; showing another dismisses the current one.
 */
package android.support.design.widget;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    static final int ANIMATION_DURATION = 250;
    static final int ANIMATION_FADE_DURATION = 180;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    /** The bar currently on screen (main thread only). */
    private static BaseTransientBottomBar<?> current;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Animates the bar's content when the bar comes in and goes out. */
    public interface ContentViewCallback {
        void animateContentIn(int delay, int duration);

        void animateContentOut(int delay, int duration);
    }

    private final ViewGroup targetParent;
    private final FrameLayout view;
    private final ContentViewCallback contentViewCallback;
    private int duration;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    protected BaseTransientBottomBar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        if (parent == null || content == null || contentViewCallback == null) {
            throw new IllegalArgumentException("parent, content and contentViewCallback must not be null");
        }
        this.targetParent = parent;
        this.contentViewCallback = contentViewCallback;
        float density = parent.getResources().getDisplayMetrics().density;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        view.setElevation(6 * density);
        view.addView(content);
    }

    public B setDuration(int duration) {
        this.duration = duration;
        return self();
    }

    /** The bar view that is added to the parent; it holds the content view. */
    public View getView() {
        return view;
    }

    public void show() {
        // Unlike the library, whose manager lets the current bar finish going out before showing
        // this one, the other bar is dismissed at once here.
        if (current != null && current != this) {
            current.dismiss();
        }
        current = this;
        HANDLER.removeCallbacks(timeout);
        if (view.getParent() == null) {
            ViewGroup.LayoutParams lp;
            if (targetParent instanceof FrameLayout) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            targetParent.addView(view, lp);
            view.setAlpha(0f);
            // This stub fades the bar in; the library slides it up from the bottom edge.
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION).setStartDelay(0).start();
            contentViewCallback.animateContentIn(ANIMATION_DURATION - ANIMATION_FADE_DURATION, ANIMATION_FADE_DURATION);
        } else {
            // shown again while going out: stay
            view.animate().cancel();
            view.setAlpha(1f);
        }
        if (duration != LENGTH_INDEFINITE) {
            int millis = duration == LENGTH_SHORT ? SHORT_DURATION_MS : duration == LENGTH_LONG ? LONG_DURATION_MS : duration;
            HANDLER.postDelayed(timeout, millis);
        }
    }

    public void dismiss() {
        HANDLER.removeCallbacks(timeout);
        if (current == this) {
            current = null;
        }
        if (view.getParent() == null) {
            return;
        }
        contentViewCallback.animateContentOut(0, ANIMATION_FADE_DURATION);
        view.animate().alpha(0f).setDuration(ANIMATION_DURATION).setStartDelay(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null && current != BaseTransientBottomBar.this) {
                    parent.removeView(view);
                }
            }
        }).start();
    }

    /** Whether this bar is the one currently shown. */
    public boolean isShown() {
        return current == this;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
