/*
 * Abstract host that lets fragment code ask whether its container is ready and look up views, and
 * that creates fragments by class name with argument bundles through Fragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class FragmentHost {
    public abstract boolean isReady();

    public abstract View findViewById(int viewId);

    public Fragment createFragment(Context context, String fname, Bundle args) {
        return Fragment.instantiate(context, fname, args);
    }
}
