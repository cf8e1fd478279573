/*
 * Shows how much space the game cache takes and lets the user trigger optimizeCache. onCreate
 * gives the presenter the cache directory under the app's external files folder, sets the action
 * bar, reads the disabled color and wires the optimize button to the presenter. The presenter
 * reports back through showCacheSize, whose value formatSize turns into text, and through
 * showCacheOptimized. showCacheOptimized disables the button and opens a single success dialog,
 * and the dialog field is cleared when that dialog is dismissed.
 */
package com.zaltanor.androidnative.mvp.menu.settings.cache;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import java.io.File;

import unnamed.BaseMvpActivity;
import unnamed.CacheSettingsContract;
import unnamed.CacheSettingsPresenter;
import android.support.v4.content.ContextCompat;
import unnamed.PresenterContract;

public class CacheSettingsActivity extends BaseMvpActivity<CacheSettingsContract.View2, CacheSettingsContract.Presenter>
        implements CacheSettingsContract.View2 {

    private int disabledColor;
    private Button optimizeButton;
    /**
     * Non-null only while the success dialog is on screen; it is the guard against opening a
     * second one.
     */
    private AlertDialog dialog;

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CacheSettingsActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected CacheSettingsContract.Presenter createPresenter() {
        return createCacheSettingsPresenter();
    }

    protected CacheSettingsContract.Presenter createCacheSettingsPresenter()
    {
        return new CacheSettingsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_cache);

        // Set first in onCreate, so the presenter has the directory before any button press can
        // call optimizeCache.
        getPresenter().setCacheDirectory(new File(getExternalFilesDir(null), "cache/games"));

        setupActionBar();
        // The color is read once here; showCacheOptimized uses it to grey out the button.
        disabledColor = ContextCompat.getColor(this, R.color.disabled_button_color);

        optimizeButton = findViewById(R.id.optimize_cache);
        optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().optimizeCache();
            }
        });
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
    public void showCacheSize(long size) {
        TextView value = findViewById(R.id.optimize_cache_value);
        value.setText(formatSize(size));
    }

    @Override
    public void showCacheOptimized() {
        // A repeated success report while the dialog is open is ignored instead of stacking a
        // second dialog.
        if (dialog != null) {
            return;
        }

        // Nothing in this class enables the button again once it is disabled here.
        optimizeButton.setEnabled(false);
        optimizeButton.setTextColor(disabledColor);

        dialog = new AlertDialog.Builder(this, R.style.OptimizeCacheDialog)
                .setTitle(R.string.msg_success)
                .setMessage(R.string.msg_optimize_cache)
                .setCancelable(true)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field lets a later showCacheOptimized open a new dialog.
                        CacheSettingsActivity.this.dialog = null;
                    }
                })
                .show();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_cache);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * The checks use strict greater-than and integer division, so results are truncated. For
     * example, 3,500,000 bytes gives 3 with the MB unit, exactly 1,048,576 gives 1024 KB, and
     * exactly 1,024 stays 1024 B.
     */
    private String formatSize(long size) {
        int unit;

        if (size > 1048576) {
            size /= 1048576;
            unit = R.string.unit_mb;
        } else if (size > 1024) {
            size /= 1024;
            unit = R.string.unit_kb;
        } else {
            unit = R.string.unit_b;
        }

        // The number and the unit text are passed as the two format arguments of the
        // settings_cache_used string.
        return String.format(getString(R.string.settings_cache_used), size, getString(unit));
    }
}
