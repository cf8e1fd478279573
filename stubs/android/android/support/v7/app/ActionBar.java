/*
 * Stand-in for android.support.v7.app.ActionBar (support library v7 appcompat).
 * Obtained from AppCompatActivity.getSupportActionBar(); every call goes to the activity's
 * framework android.app.ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    final android.app.ActionBar frameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
    }

    public void setTitle(CharSequence title) {
        frameworkBar.setTitle(title);
    }

    public void setTitle(int resId) {
        frameworkBar.setTitle(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        frameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        frameworkBar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        frameworkBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeAsUpIndicator(int resId) {
        frameworkBar.setHomeAsUpIndicator(resId);
    }
}
