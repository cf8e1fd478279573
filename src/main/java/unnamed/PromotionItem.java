package unnamed;

import com.zaltanor.androidnative.enums.TextPosition;

/**
 * Holds a promotion's priority together with its TextPosition, which picks the tile layout.
 */
public class PromotionItem {

    private int priority;
    private TextPosition textPosition;

    public PromotionItem(int priority, TextPosition textPosition) {
        this.priority = priority;
        this.textPosition = textPosition;
    }

    public int getPriority() {
        return priority;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }
}
