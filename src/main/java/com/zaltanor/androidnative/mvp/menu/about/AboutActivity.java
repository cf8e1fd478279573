package com.zaltanor.androidnative.mvp.menu.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.AboutUsContract;
import unnamed.AboutUsPresenter;
import unnamed.BaseMvpActivity;
import unnamed.PresenterContract;

/**
 * Screen that shows about-us text supplied by its presenter, with an Up button in the action bar.
 */
public class AboutActivity extends BaseMvpActivity<AboutUsContract.View2, AboutUsContract.Presenter>
        implements AboutUsContract.View2 {

    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected AboutUsContract.Presenter createPresenter() {
        // The base class takes the presenter from this method; it is built through
        // createAboutPresenter so a subclass can substitute another presenter.
        return createAboutPresenter();
    }

    protected AboutUsContract.Presenter createAboutPresenter()
    {
        return new AboutUsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        // Runs after setContentView and super.onCreate so the support action bar exists.
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and Up
        // setup are skipped then.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.about_us_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            //Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is routed to the presenter rather than finishing here, so the presenter
                // decides where back leads.
                getPresenter().close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showText(String content) {
        // The view is looked up on every call, so this must only be called after setContentView in
        // onCreate.
        TextView view = findViewById(R.id.about_us_content);
        view.setText(content);
    }
}
