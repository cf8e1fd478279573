/*
 * Binds the general settings layout to its presenter in both directions. User changes to the two
 * switches and taps on the install button go to the presenter, while the presenter pushes the
 * version text, switch states and the downloaded-update signal back through the View2 methods. The
 * updatingViews flag separates the two directions: it is raised only around programmatic
 * setChecked calls, so those changes never loop back as user input.
 */
package com.zaltanor.androidnative.mvp.menu.settings.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import unnamed.BaseMvpActivity;
import unnamed.GeneralSettingsContract;
import unnamed.GeneralSettingsPresenter;

/**
 * General settings: the app version, the two cellular-data switches and, once an update has been
 * downloaded, the button that installs it.
 */
public class GeneralSettingsActivity
        extends BaseMvpActivity<GeneralSettingsContract.View2, GeneralSettingsContract.Presenter>
        implements GeneralSettingsContract.View2 {

    /**
     * Assigned in onCreate and null before it, so the View2 setters need onCreate to have run.
     */
    private CompoundButton autoDownloadView;
    private CompoundButton cellularView;
    private View installView;

    /** Set while the presenter sets a switch, so that change is not reported back to it. */
    private boolean updatingViews;

    public static Intent createIntent(Context context) {
        return new Intent(context, GeneralSettingsActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected GeneralSettingsContract.Presenter createPresenter() {
        return new GeneralSettingsPresenter();
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.activity_settings_general);
        setupActionBar();

        // The ids must point at CompoundButton subclasses, or the generic findViewById result
        // fails with ClassCastException here.
        autoDownloadView = findViewById(R.id.general_auto_download_updates);
        cellularView = findViewById(R.id.general_cellular_downloads);
        installView = findViewById(R.id.general_install_update);

        autoDownloadView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips the call while setAutoDownloadChecked is changing the switch.
                if (!updatingViews) {
                    getPresenter().setAutoDownloadUpdates(isChecked);
                }
            }
        });
        cellularView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!updatingViews) {
                    getPresenter().setAllowCellular(isChecked);
                }
            }
        });
        installView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().installUpdate();
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme supplies no action bar; the title and Up button are then simply not
        // set.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.settings_general));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The presenter reports the changed settings, then closes the screen.
                getPresenter().close();
                // Returning true consumes the Up press here instead of passing it on.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showVersion(String version) {
        TextView view = findViewById(R.id.general_version);
        // The version is passed as the format argument of the string resource.
        view.setText(getString(R.string.settings_general_version, version));
    }

    @Override
    public void setAutoDownloadChecked(boolean checked) {
        // setChecked calls the change listener synchronously, so the flag is raised before and
        // dropped after; for example, setAutoDownloadChecked(true) reaches the listener with
        // updatingViews true and setAutoDownloadUpdates is not called.
        updatingViews = true;
        autoDownloadView.setChecked(checked);
        updatingViews = false;
    }

    @Override
    public void setCellularChecked(boolean checked) {
        // Same guard as above, for the cellular switch and setAllowCellular.
        updatingViews = true;
        cellularView.setChecked(checked);
        updatingViews = false;
    }

    @Override
    public void showUpdateDownloaded() {
        // Install only works once the update file is there. The download finishes on a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only ever shows the button; nothing on this screen hides it again.
                installView.setVisibility(View.VISIBLE);
            }
        });
    }
}
