/*
 * Decides whether the app needs an update each time onReadyChanged reports ready, comparing the
 * built-in version with the latest and minimum versions from the version source. A newer latest
 * version starts an APK download, allowed over cellular when the update is mandatory or the user
 * permits it. Otherwise a pending upgrade id is reported as failed, a stored download is
 * cancelled, and the state becomes up to date or first boot after update. Download callbacks move
 * the state on, and installUpdate hands the downloaded file to the package installer. Each state
 * change is made under the listener lock and pushed to all listeners.
 */
package unnamed;
import android.util.ArraySet;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zaltanor.androidnative.model.cdn.data.VersionInfo;

import java.io.File;
import java.util.Scanner;

public class UpdatePresenter extends DependencyManager
        implements DownloadApi.DownloadCallback, AppStateObservable.AppStateListener,
        UpdateManager {

    private final ArraySet<UpdateListener> listeners =
            new ArraySet<UpdateListener>();

    private Application application;

    private String pendingUpgradeId;

    /**
     * Despite its name, this holds the local destination path from onComplete, so installUpdate
     * should only be called after UPDATE_DOWNLOADED.
     */
    private String downloadedApkUrl;

    /**
     * Starts at IN_PROGRESS, a state that addListener never replays to a new listener.
     */
    private UpdateState state = UpdateState.IN_PROGRESS;

    private final SoundSettings settings;

    private final DownloadApi downloader;

    private final ConfigSource versionInfoSource;

    /**
     * True when the built-in version is below the server's minimum; it also forces downloads over
     * cellular.
     */
    private boolean updateRequired = false;

    private boolean updateDetected = false;

    private final PreferenceStore<UpgradePreference> updateStore;

    public UpdatePresenter(Application application,
                           SoundSettings settings,
                           DownloadApi downloader,
                           ConfigSource versionInfoSource,
                           ServiceProvider serviceProvider,
                           AppStateObservable appState) {
        super(settings, downloader, versionInfoSource);

        this.application = application;
        this.settings = settings;
        this.downloader = downloader;
        this.versionInfoSource = versionInfoSource;
        this.updateStore = serviceProvider.getUpdateService();

        appState.addListener(this);
    }

    @Override
    protected void onReadyChanged(boolean isReady) {
        if (isReady) {
            // The whole decision runs under the listener lock, so a listener added meanwhile sees
            // either the old state or the final one.
            synchronized (listeners) {
                VersionInfo versionInfo = versionInfoSource.getVersionInfo();

                if (versionInfo == null) {
                    logger.warn("VersionInfo is null");
                    setState(UpdateState.ERROR);
                    // Each early return notifies on its own, so the notifyUpdate at the end of the
                    // method runs only on the other paths.
                    notifyUpdate(true);
                    return;
                }

                String latest = versionInfo.getLatestVersion();
                String minimum = versionInfo.getMinimumVersion();
                String apkUrl = versionInfo.getLatestVersionAPKUrl();

                // get pending upgrade id (defaults to empty string)
                pendingUpgradeId = updateStore.getString(UpgradePreference.UPGRADE_ID, "");

                boolean missing = StringUtils.isEmpty("18.12.0.1791")
                        || StringUtils.isEmpty(latest)
                        || StringUtils.isEmpty(minimum)
                        || StringUtils.isEmpty(apkUrl);

                if (missing) {
                    logger.warn("VersionInfo doesn't contain required data");
                    setState(UpdateState.ERROR);
                    notifyUpdate(true);
                    return;
                }

                // Parts compare as numbers, so a built-in 3.2 against a latest 3.10 gives -1 (2 <
                // 10) and counts as an update.
                int compare1 = compareVersions("18.12.0.1791", latest);

                if (compare1 < 0) {
                    // Update detected, start download
                    updateDetected = true;
                    updateRequired = compareVersions("18.12.0.1791", minimum) < 0;
                    setState(UpdateState.UPDATE_DETECTED);

                    // A mandatory update downloads over cellular regardless of the user's setting.
                    boolean allowCellular = updateRequired || settings.isAllowCellularUpdates();

                    // Start downloading apk
                    startDownload(apkUrl, allowCellular);
                } else {
                    // Update not found

                    // if pending_upgrade has been set, then this user has failed upgrading
                    if (!StringUtils.isEmpty(pendingUpgradeId)) {
                        // Reported only once, because the stored id is cleared straight after.
                        reportUpgradeFailure(pendingUpgradeId);
                        updateStore.putString(UpgradePreference.UPGRADE_ID, "");
                    }

                    updateDetected = false;

                    // Cancel ongoing download if url has been set
                    String lastApkUrl = updateStore.getString(UpgradePreference.APK_URL, null);

                    // The download URL saved by startDownload is cancelled and forgotten, since no
                    // newer version is offered anymore.
                    if (!StringUtils.isEmpty(lastApkUrl)) {
                        downloader.cancel(lastApkUrl);
                        updateStore.remove(UpgradePreference.APK_URL);
                    }

                    if (DataMigrator.isMigrated()) {
                        setState(UpdateState.FIRST_BOOT_AFTER_UPDATE);
                    } else {
                        setState(UpdateState.UP_TO_DATE);
                    }
                }
            }
        }

        notifyUpdate(isReady);
    }

    @Override
    public void onBackground() {
        // NONE
    }

    @Override
    public void onForeground() {
        // Each return to the foreground while an update is detected sends another
        // incomplete-upgrade event.
        if (updateDetected) {
            reportIncompleteUpgrade(pendingUpgradeId);
        }
    }

    @Override
    public void addListener(UpdateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);

            // The current state is replayed at once under the lock, so a late listener does not
            // miss a change made before it registered.
            if (state != UpdateState.IN_PROGRESS) {
                listener.onStateChanged(state);
            }
        }
    }

    @Override
    public void removeListener(UpdateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setUpgradeId(String upgradeId) {
        // The id is persisted, not held in memory; it is read back as pendingUpgradeId on the next
        // ready pass.
        updateStore.putString(UpgradePreference.UPGRADE_ID, upgradeId);
    }

    @Override
    public boolean isUpdateRequired() {
        return updateRequired;
    }

    @Override
    public void checkForUpdate() {
        versionInfoSource.load();
    }

    @Override
    public void installUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From Android N, handing a file URI to another app throws FileUriExposedException, so the
        // file is wrapped in a FileProvider content URI; older versions pass the path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String path = Uri.parse(downloadedApkUrl).getPath();
            File file = new File(path);

            Uri contentUri = FileProvider.getUriForFile(
                    application,
                    "com.arrontech.androidnative.FileProvider",
                    file);

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(
                    Uri.parse(downloadedApkUrl),
                    "application/vnd.android.package-archive"
            );
        }

        // NEW_TASK is required when starting an activity from the application context, and the
        // read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        application.startActivity(intent);
    }

    @Override
    public UpdateState getState() {
        return state;
    }

    @Override
    public void onComplete(String url, String destinationPath, String uniqueId) {
        downloadedApkUrl = destinationPath;
        setState(UpdateState.UPDATE_DOWNLOADED);
    }

    @Override
    public void onFailed(String url, DownloadApi.DownloadError error) {
        logger.error("Failed to download init file from url: "
                + url + " with error status: " + error.toString());
        setState(UpdateState.UPDATE_DOWNLOAD_FAILED);
    }

    private void notifyListeners() {
        synchronized (listeners) {
            for (UpdateListener listener : listeners.toArray(
                    new UpdateListener[listeners.size()])) {
                listener.onStateChanged(state);
            }
        }
    }

    private void setState(UpdateState state) {
        // Assignment and notification share the lock, so listeners see the states in the order
        // they were set.
        synchronized (listeners) {
            this.state = state;
            notifyListeners();
        }
    }

    private void startDownload(String apkUrl, boolean allowCellular) {
        // There are three cases: with no stored URL, this one is saved; a different stored URL is
        // cancelled and replaced; the same URL is left stored. The download is requested in every
        // case.
        String lastApkUrl = updateStore.getString(UpgradePreference.APK_URL, null);

        if (StringUtils.isEmpty(lastApkUrl)) {
            // Download Url for last apk has never been set
            // set url for later
            updateStore.putString(UpgradePreference.APK_URL, apkUrl);
        } else {
            if (!lastApkUrl.equals(apkUrl)) {
                // a different update is being downloaded, cancel previous download
                downloader.cancel(lastApkUrl);
                updateStore.putString(UpgradePreference.APK_URL, apkUrl);
            }
        }

        downloader.download(apkUrl, "updates",
                allowCellular, false, this);
    }

    /**
     * Returns -1, 0 or 1. Characters other than digits and dots are dropped first, so "v1.5-beta"
     * reads as 1.5. Dot-separated parts then compare as integers from left to right. When one side
     * runs out, the other side wins only if one of its remaining parts is above zero, so "1.2"
     * equals "1.2.0" but "1.2.1" is greater.
     */
    private static int compareVersions(String str1, String str2) {

        Scanner vs1 = new Scanner(str1.replaceAll("[^\\d.]", ""));
        Scanner vs2 = new Scanner(str2.replaceAll("[^\\d.]", ""));

        vs1.useDelimiter("\\.");
        vs2.useDelimiter("\\.");

        boolean isNext1;
        boolean isNext2;
        int result;

        while (true) {
            isNext1 = vs1.hasNextInt();
            isNext2 = vs2.hasNextInt();

            if (isNext1 && isNext2) {
                result = Integer.compare(vs1.nextInt(), vs2.nextInt());
                if (result < 0) {
                    return -1;
                } else if (result > 0) {
                    return 1;
                }
            } else if (isNext1) {
                if (vs1.nextInt() > 0) {
                    return 1;
                }
            } else if (isNext2) {
                if (vs2.nextInt() > 0) {
                    return -1;
                }
            } else {
                return 0;
            }
        }
    }

    private void reportUpgradeFailure(String upgradeId) {
        UpgradeResultEvent upgrade = new UpgradeResultEvent();
        // A new event is built for each report, so the count is one step above the event's
        // starting value rather than a running total.
        upgrade.failCount += 1;
        upgrade.upgradeId = upgradeId;
        upgrade.send();
    }

    private void reportIncompleteUpgrade(String upgradeId) {
        UpgradeResultEvent upgrade = new UpgradeResultEvent();
        upgrade.successCount += 1;
        upgrade.failReason = "User did not complete upgrade";
        upgrade.upgradeId = upgradeId;
        upgrade.send();
    }

    /**
     * Empty; version info is fetched through checkForUpdate instead.
     */
    @Override
    public void load() {
    }
}
