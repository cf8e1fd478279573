package unnamed;

import com.zaltanor.androidnative.enums.TextPosition;

/**
 * Holds a promotion's banner id together with its TextPosition, which picks the tile layout.
 */
public class PromotionItem {

    private int bannerId;
    private TextPosition textPosition;

    public PromotionItem(int bannerId, TextPosition textPosition) {
        this.bannerId = bannerId;
        this.textPosition = textPosition;
    }

    public int getBannerId() {
        return bannerId;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }
}
