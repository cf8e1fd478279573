/*
 * Stand-in for android.support.v7.app.AppCompatActivity (support library v7 appcompat).
 * Built on the support-v4 r7 FragmentActivity; the compat action bar is the framework action bar
 * of this activity (a Toolbar installed with setSupportActionBar becomes the framework one).
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    /**
     * Installs the toolbar as this activity's action bar. As with appcompat, the window must not
     * have a decor action bar (use a NoActionBar theme), otherwise an IllegalStateException is thrown.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    /**
     * The current action bar (from the window decor or from a Toolbar set with
     * setSupportActionBar), or null when the activity has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar frameworkBar = getActionBar();
        if (frameworkBar == null) {
            supportActionBar = null;
        } else if (supportActionBar == null || supportActionBar.frameworkBar != frameworkBar) {
            supportActionBar = new ActionBar(frameworkBar);
        }
        return supportActionBar;
    }

    /**
     * Finishes the activity after running the reverse of its shared element / enter transition.
     */
    public void supportFinishAfterTransition() {
        finishAfterTransition();
    }
}
