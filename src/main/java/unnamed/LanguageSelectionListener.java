package unnamed;

/**
 * Listener for the background image of the lobby.
 */
public interface LanguageSelectionListener {

    /**
     * Background image changed.
     *
     * @param imageUrl URL of the new image
     */
    void onBackgroundImageChanged(String imageUrl);
}
