/*
 * Shows one message, chosen by its id. onCreate reads the id from the intent and asks the
 * presenter to load it. The presenter answers with showMessage, showTitle or showEmpty, and each
 * of these switches which of the three text views are visible. The delete menu item goes to the
 * presenter, while the up arrow finishes the screen directly.
 */
package com.zaltanor.androidnative.mvp.user.messages.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.MessageDetailsContract;
import unnamed.MessageDetailsPresenter;
import unnamed.PresenterContract;
import unnamed.StringUtils;

/**
 * Shows one player message; the message can be deleted from the toolbar menu.
 */
public class MessageActivity extends BaseMvpActivity implements MessageDetailsContract.View {

    /**
     * Holds the int message id; when it is missing, onCreate reads -1.
     */
    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    private TextView titleText;
    private TextView bodyText;
    private TextView emptyText;

    @Override
    protected PresenterContract createPresenter() {
        // Delegates to createMessagePresenter, so a subclass can supply another presenter by
        // overriding that method.
        return createMessagePresenter();
    }

    public static Intent createIntent(Context context, int messageId) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        return intent;
    }

    public static void start(Activity activity, int messageId) {
        activity.startActivity(createIntent(activity, messageId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupToolbar();

        // The views are looked up before loadMessage because every show method dereferences these
        // fields.
        titleText = findViewById(R.id.message_title);
        bodyText = findViewById(R.id.message_text);
        emptyText = findViewById(R.id.message_empty);

        // The message is shown once the view attaches.
        ((MessageDetailsContract.Presenter) getPresenter()).loadMessage(getIntent().getIntExtra(EXTRA_MESSAGE_ID, -1));
    }

    protected MessageDetailsContract.Presenter createMessagePresenter() {
        return new MessageDetailsPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        // Returning true shows the menu, including the delete action.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Up finishes here without telling the presenter, unlike delete, which goes through it.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_delete_message) {
            ((MessageDetailsContract.Presenter) getPresenter()).deleteMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String title, String text) {
        // Visibilities are reset on every call, so the title and body show again after an earlier
        // showEmpty.
        emptyText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        // An empty text is set as an empty string instead of being parsed as HTML.
        bodyText.setVisibility(View.VISIBLE);
        // Message texts come from the casino back office as HTML.
        bodyText.setText(StringUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }

    @Override
    public void showTitle(String title) {
        emptyText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        // The body is cleared, but its visibility is left as the previous call set it.
        bodyText.setText("");
    }

    @Override
    public void showEmpty() {
        // showMessage and showTitle hide the empty text again.
        titleText.setVisibility(View.GONE);
        bodyText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar becomes the action bar. getSupportActionBar can still return null, in which case
     * setup stops.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        // The title is hidden, and the up arrow shown here is handled in onOptionsItemSelected as
        // finish.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    @Override
    protected boolean hasBottomBar() {
        // No bottom bar on this screen.
        return false;
    }
}
