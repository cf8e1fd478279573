package unnamed;

/**
 * Listener for language selection.
 */
public interface LanguageSelectionListener {

    /**
     * Language selected.
     *
     * @param language selected language
     */
    void onLanguageSelected(String language);
}
