/*
 * Wraps ActivityOptions for scene transitions with shared elements and picks a wrapper subclass by
 * API level. On devices before Lollipop a bare instance with no options is returned.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.util.Pair;
import android.view.View;

public class ActivityOptionsCompat {

    public static ActivityOptionsCompat makeOptions(Activity activity,
            Pair<View, String>... sharedElements) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null sharedElements stays null; otherwise every pair is copied into a new array.
            Pair<View, String>[] pairs = null;

            if (sharedElements != null) {
                pairs = new Pair[sharedElements.length];
                for (int i = 0; i < sharedElements.length; i++) {
                    pairs[i] = Pair.create(sharedElements[i].first, sharedElements[i].second);
                }
            }

            return create(ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
        }

        return new ActivityOptionsCompat();
    }

    /**
     * API 24 and up gets Api24Options, API 23 Api23Options, older BaseOptions; all three only hold
     * the given options.
     */
    private static ActivityOptionsCompat create(ActivityOptions activityOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new Api24Options(activityOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Api23Options(activityOptions);
        }

        return new BaseOptions(activityOptions);
    }

    /**
     * Instances made here carry no ActivityOptions.
     */
    protected ActivityOptionsCompat() {
        /* empty */
    }

    static class BaseOptions extends ActivityOptionsCompat {

        protected final ActivityOptions options;

        BaseOptions(ActivityOptions options) {
            this.options = options;
        }
    }

    static class Api23Options extends BaseOptions {

        Api23Options(ActivityOptions options) {
            super(options);
        }
    }

    static class Api24Options extends Api23Options {

        Api24Options(ActivityOptions options) {
            super(options);
        }
    }
}
