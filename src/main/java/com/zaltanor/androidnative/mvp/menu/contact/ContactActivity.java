/*
 * Shows the contact-us screen. The static start helper launches it, and onCreate inflates the
 * layout and sets a titled action bar with an Up button. The presenter built by
 * createContactPresenter drives the screen and pushes the text to display through showText. A
 * press on Up goes to the presenter's close and is not finished here, so closing depends on the
 * presenter the base class attached.
 */
package com.zaltanor.androidnative.mvp.menu.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.ContactUsContract;
import unnamed.ContactUsPresenter;
import unnamed.PresenterContract;

public class ContactActivity extends BaseMvpActivity<ContactUsContract.View2, ContactUsContract.Presenter>
        implements ContactUsContract.View2 {

    /**
     * Tells the base class that this screen has a bottom bar.
     */
    @Override
    protected boolean hasBottomBar() {
        return true;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ContactActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected ContactUsContract.Presenter createPresenter() {
        // The base class takes the presenter from this method; createContactPresenter builds it so a
        // subclass can substitute another presenter.
        return createContactPresenter();
    }

    /**
     * Override point for supplying a different presenter; the default builds a new
     * ContactUsPresenter on each call.
     */
    protected ContactUsContract.Presenter createContactPresenter()
    {
        return new ContactUsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.contact_title));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

    }

    @Override
    public void showText(String content) {

        // The view is looked up on every call rather than cached, so showText works only after
        // setContentView in onCreate has inflated the layout.
        TextView view = findViewById(R.id.contact_us_content);
        view.setText(content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            //Respond to the action bar's Up/Home button
            case android.R.id.home:
                getPresenter().close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
