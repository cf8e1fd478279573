package unnamed;

import android.os.Parcelable;

/**
 * A parcelable entry that can be listed by its label, e.g. a search suggestion (game, category or
 * plain text).
 */
public interface ParcelableItem extends Parcelable {

    /**
     * Text shown for this item.
     */
    String getLabel();
}
