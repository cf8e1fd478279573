/*
 * Hosts the terms and conditions screen for TermsPresenter: it sets the layout and action bar,
 * then waits for the presenter to call showTerms with the text. Closing through Up is left to the
 * presenter rather than calling finish here.
 */
package com.zaltanor.androidnative.mvp.menu.terms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.TermsContract;
import unnamed.TermsPresenter;

/**
 * Screen that shows the terms and conditions text supplied by its presenter, with an Up button in
 * the action bar.
 */
public class TermsActivity extends BaseMvpActivity<TermsContract.View2, TermsContract.Presenter>
        implements TermsContract.View2 {

    @Override
    protected boolean hasBottomBar() {
        // Unlike the settings and promotions screens, this one asks BaseMvpActivity for the bottom
        // bar.
        return true;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TermsActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected TermsContract.Presenter createPresenter() {
        return new TermsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // terms_content can only be found once this layout is set, so showTerms needs it in place.
        setContentView(R.layout.activity_terms);
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme has no action bar; the title and Up button are then skipped.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.terms_conditions_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is routed to the presenter, which closes the screen.
                getPresenter().close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showTerms(String terms) {
        TextView view = findViewById(R.id.terms_content);
        // Replaces any earlier text; the string is shown as given, with no markup handling here.
        view.setText(terms);
    }
}
