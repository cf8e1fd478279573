/*
 * Shows a splash screen that loops a bundled video, tells the presenter the animation has finished
 * 2500 ms after creation, then reacts to the presenter's view callbacks. The presenter either sets
 * the version text, opens the lobby or reports errors. Every error path funnels into
 * showErrorDialog, which keeps one dialog on screen and grows it with each new distinct message.
 * The dialog's Retry and Cancel buttons hand control back to the presenter. The errors set and
 * errorDialog are shared state: they are reset together when the dialog is retried or dismissed.
 */
package com.zaltanor.androidnative.mvp.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import java.util.Set;

import unnamed.BaseMvpActivity;
import unnamed.BrowseContract;
import unnamed.ErrorCode;
import unnamed.PresenterContract;
import unnamed.ResponseMessages;
import unnamed.ResultError;
import unnamed.SplashPresenter;
import unnamed.StringUtils;
import android.util.ArraySet;

public class SplashActivity extends BaseMvpActivity implements BrowseContract.View2 {

	/**
	 * Distinct messages shown in the current error dialog. Duplicates collapse here, and the set
	 * is emptied whenever the dialog is retried or dismissed.
	 */
	private final Set<String> errors = new ArraySet<String>();
	/**
	 * The one error dialog on screen, or null when none is showing. A new error replaces it rather
	 * than stacking a second dialog.
	 */
	private AlertDialog errorDialog;

	private TextView versionText;

	@Override
	protected PresenterContract createPresenter() {
		return createSplashPresenter();
	}

	public static void start(Activity source) {
		source.startActivity(createIntent(source));
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, SplashActivity.class);
		// NEW_TASK with CLEAR_TASK wipes the existing task, so the splash becomes the only
		// activity and the back stack starts over.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	@Override
	protected boolean hasBottomBar() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        // A launcher MAIN intent arriving while another activity is already the task root means
        // the app is running. Finishing here keeps a second splash from starting on top of it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finishWithoutPresenter();
                return;
            }
        }
		getWindow().setBackgroundDrawableResource(R.color.black);
		setContentView(R.layout.activity_splash);
		versionText = findViewById(R.id.version_text);

		playSplashVideo();

        // Runs once on the creating thread's looper, 2500 ms after onCreate, whatever the video's
        // progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BrowseContract.Presenter) getPresenter()).onAnimationFinished();
            }
        }, 2500);
	}

	protected BrowseContract.Presenter createSplashPresenter() {
		return new SplashPresenter();
	}

	@Override
	public void setReady(boolean ready) {

	}

	@Override
	public void showAppName(final String appName) {
		versionText.setText(appName);
	}

	@Override
	public void openLobby() {
		LobbyActivity.start(this);
		finish();
	}

	@Override
	public void showRetry() {
		showErrorDialog(getString(R.string.error_no_connection));
	}

	@Override
	public void showMessage(String message) {
		showErrorDialog(message);
	}

	@Override
	public void showError(ResultError result) {
		// A missing skin id produces no dialog at all; the error is dropped silently.
		if (result.getErrorCode() == ErrorCode.SKIN_ID_NOT_SET) {
			return;
		}
		final String message = ResponseMessages.getResponseMessage(result);
		showErrorDialog(message);
	}

	private void playSplashVideo() {
		// Points at the raw resource named splash_video inside this app's own package.
		String path = "android.resource://" + getPackageName() + "/raw/splash_video";
		final VideoView videoView = findViewById(R.id.splash_video_view);
		Uri uri = Uri.parse(path);
		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping keeps the video playing for as long as the splash stays up, since the
				// handoff is timed, not tied to the video's end.
				mp.setLooping(true);
			}
		});
		videoView.start();
	}

	/**
	 * Empty messages are ignored. If a dialog is up and already lists the message, nothing
	 * changes. Otherwise the old dialog is replaced by one listing every collected message.
	 * Example: "A" is showing and "B" arrives, so errors becomes {A, B} and the new dialog shows
	 * both.
	 */
	private void showErrorDialog(String message) {
		if (StringUtils.isEmpty(message)) {
			return;
		}
		if (errorDialog != null) {
			if (errors.contains(message)) {
				return;
			}
			// errors is not cleared here, so the replacement dialog still includes the earlier
			// messages.
			errorDialog.dismiss();
		}
		errors.add(message);
		errorDialog = new AlertDialog.Builder(this)
			.setMessage(buildErrorMessage())
			.setCancelable(false)
			.setPositiveButton(R.string.action_retry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The retry can fail before this dialog's dismiss listener runs, so the state
					// is reset here for the next error to show.
					errorDialog = null;
					errors.clear();
					((BrowseContract.Presenter) getPresenter()).onRetry();
				}
			})
			.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((BrowseContract.Presenter) getPresenter()).onCancel();
				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clearing both here resets the error state, so the next error starts a fresh
					// list; a dialog already replaced leaves the newer one's state alone.
					if (errorDialog == dialog) {
						errorDialog = null;
						errors.clear();
					}
				}
			})
			.show();
	}

	/**
	 * Precondition: errors holds at least one message. showErrorDialog always adds one before
	 * calling, so the exception marks a call made from anywhere else.
	 */
	private String buildErrorMessage() {
		if (errors.size() == 0) {
			throw new IllegalStateException("No error messages!");
		}
		StringBuilder sb = new StringBuilder();
		for (String e : errors) {
			// Messages are separated by a blank line and follow the set's iteration order, which
			// need not match the order they arrived in.
			if (sb.length() > 0) {
				sb.append("\n\n").append(e);
			} else {
				sb.append(e);
			}
		}
		return sb.toString();
	}
}
