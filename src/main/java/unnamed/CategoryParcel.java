/*
 * Parcelable category item holding an id, color and display name, with the name used as its label.
 * It can be built from a Category, from raw values or from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltanor.androidnative.model.api.game.Category;

public class CategoryParcel implements ParcelableItem {

    private int id;
    private int color;
    private String displayName;

    public CategoryParcel(Category category) {
        this.id = category.getId();
        this.displayName = category.getDisplayName();
        this.color = category.getColor();
    }

    public CategoryParcel(int id, int color, String displayName) {
        this.id = id;
        this.color = color;
        this.displayName = displayName;
    }

    @Override
    public String getLabel() {
        return displayName;
    }

    /**
     * Must read in the same order writeToParcel writes: id, color, then name.
     */
    protected CategoryParcel(Parcel in) {
        id = in.readInt();
        color = in.readInt();
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(color);
        dest.writeString(displayName);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the id, so two parcels with id 3 but different names are
        // equal and share hash 3.
        return o instanceof CategoryParcel && ((CategoryParcel)o).getId() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 2;
    }

    public static final Parcelable.Creator<CategoryParcel> CREATOR = new Parcelable.Creator<CategoryParcel>() {
        @Override
        public CategoryParcel createFromParcel(Parcel in) {
            return new CategoryParcel(in);
        }

        public CategoryParcel[] newArray(int size) {
            return new CategoryParcel[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }


}
