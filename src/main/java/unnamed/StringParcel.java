/*
 * Parcelable wrapper of a single string that also serves as its label.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class StringParcel implements ParcelableItem {

    private String value;

    public StringParcel(String value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the other parcel holds the same text.
        return o instanceof StringParcel && ((StringParcel) o).getText().equals(this.value);
    }

    public static final Parcelable.Creator<StringParcel> CREATOR = new Parcelable.Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel in) {
            return new StringParcel(in);
        }

        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };

    protected StringParcel(Parcel in) {
        // Reads the one string writeToParcel writes.
        value = in.readString();
    }

    public String getText() {
        return value;
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }
}
