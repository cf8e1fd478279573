package unnamed;

/**
 * Condition and settings service
 */
public interface SoundSettings extends Observable {

    /**
     * Sets whether cellular updates is allowed.
     *
     * @param allow True if cellular updates is allowed; otherwise false.
     */
    void setAllowCellularUpdates(boolean allow);

    /**
     * Sets whether cellular dowloads is allowed.
     *
     * @param allow True if cellular dowloads is allowed; otherwise false.
     */
    void setAllowCellularDownloads(boolean allow);

    /**
     * Whether cellular updates is allowed.
     *
     * @return True if cellular updates is allowed; otherwise false.
     */
    boolean isAllowCellularUpdates();

    /**
     * Whether cellular dowloads is allowed.
     *
     * @return True if cellular dowloads is allowed; otherwise false.
     */
    boolean isAllowCellularDownloads();

    /**
     * Version name as a dotted string, for example "18.12.0.1791" in SettingsPresenter.
     */
    String getVersionName();
}
