package unnamed;

import java.util.Locale;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the text is null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        // Character.isWhitespace does not count the no-break space, so text made only of U+00A0 is
        // not blank.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when item contains part, ignoring case (used to match typed text against suggestions).
     */
    public static boolean contains(String item, String part) {
        if (item == null || part == null) {
            return false;
        }
        // Both sides are lowercased with the device locale, so matching follows that locale's case
        // rules. An empty part matches any non-null item.
        return item.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()));
    }
}
