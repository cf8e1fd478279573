/*
 * Shows the settings list and sends each row tap to the presenter, which replies by calling one of
 * the show methods to open a screen or dialog. onCreate inflates the layout, then sets up the
 * action bar, the three tappable rows and the EULA link, in that order. The Up button and every
 * row click only forward to the presenter. The code below, not the method names, fixes which
 * screen each callback opens: the language callback opens general settings, the help callback
 * opens cache settings, and the currency callback opens the language picker.
 */
package com.zaltanor.androidnative.mvp.menu.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.menu.settings.cache.CacheSettingsActivity;
import com.zaltanor.androidnative.mvp.menu.settings.general.GeneralSettingsActivity;

import unnamed.BaseMvpActivity;
import unnamed.HtmlUtils;
import unnamed.PresenterContract;
import unnamed.SettingsContract;
import unnamed.SettingsPresenter2;

public class SettingsActivity extends BaseMvpActivity<SettingsContract.View2, SettingsContract.Presenter>
        implements SettingsContract.View2 {

    /**
     * Holds the row whose tap goes to onCurrencyClicked; setEulaVisible shows or hides this same
     * row.
     */
    private TextView languageView;

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected SettingsContract.Presenter createPresenter() {
        return createSettingsPresenter();
    }

    protected SettingsContract.Presenter createSettingsPresenter()
    {
        return new SettingsPresenter2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // The action bar is set up first, then the row listeners; setupRows must run before
        // setEulaVisible can be called, since it assigns languageView.
        setupActionBar();
        setupRows();
        setupEulaListener();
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

    @Override
    public void setEulaVisible(boolean visible) {
        // languageView stays null until setupRows has run in onCreate, so this throws if
        // called earlier.
        languageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLanguageDialog() {
        GeneralSettingsActivity.start(this);
    }

    @Override
    public void showHelp() {
        CacheSettingsActivity.start(this);
    }

    @Override
    public void showCurrencyDialog() {
        LanguageActivity.start(this);
    }

    @Override
    public void showEula(final String content) {
        // A new dialog is built for each request, with the given content as its body.
        showEulaDialog(content);
    }

    private void setupRows() {
        findViewById(R.id.general).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onLanguageClicked();
            }
        });

        TextView cache = findViewById(R.id.cache);
        // The cache row appears only on API 21 (Lollipop) and later. On older versions it is
        // hidden and gets no click listener, so onHelpClicked cannot be reached from this row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cache.setVisibility(View.VISIBLE);
            cache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().onHelpClicked();
                }
            });
        } else {
            cache.setVisibility(View.GONE);
        }

        languageView = findViewById(R.id.language);
        languageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onCurrencyClicked();
            }
        });
    }

    private void showEulaDialog(String content) {
        // Cancelling the dialog (a back press, for example) and pressing OK both just dismiss it;
        // nothing is reported back to the presenter.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.settings_eula)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Inflated with a null parent because the dialog supplies the container once setView
        // attaches the view.
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_eula, null);
        builder.setView(viewInflated);

        TextView eulaText = viewInflated.findViewById(R.id.dialog_eula_text);
        // The content passes through HtmlUtils.fromHtml before it is set, rather than being set as
        // plain text.
        eulaText.setText(HtmlUtils.fromHtml(content));

        builder.create().show();
    }

    private void setupEulaListener() {
        // The EULA row only asks the presenter for the text; the dialog appears when the presenter
        // calls showEula back with the content.
        TextView eulaText = findViewById(R.id.eula_text);
        eulaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().onEulaRequested();
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and the
        // Up button are set only if one exists.
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
