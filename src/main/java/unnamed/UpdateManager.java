/*
 * Contract for the update flow: listeners receive UpdateState changes, and callers can trigger a
 * check, ask whether the update is mandatory, store an upgrade id and start installing the
 * downloaded package.
 */
package unnamed;

public interface UpdateManager extends Observable {

    interface UpdateListener {
        void onStateChanged(UpdateState state);
    }

    enum UpdateState {
        IN_PROGRESS,

        UPDATE_DETECTED,

        UPDATE_DOWNLOADED,

        UPDATE_DOWNLOAD_FAILED,

        UP_TO_DATE,

        FIRST_BOOT_AFTER_UPDATE,

        ERROR
    }

    void addListener(UpdateListener listener);

    void removeListener(UpdateListener listener);

    void setUpgradeId(String upgradeId);

    boolean isUpdateRequired();

    void checkForUpdate();

    void installUpdate();

    UpdateState getState();
}
