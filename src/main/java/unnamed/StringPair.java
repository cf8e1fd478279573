/*
 * An immutable pair of strings that can be passed in an Android Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a pair of Strings.
 */
public class StringPair implements Parcelable {

    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the private Parcel constructor: key first, then
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * The CREATOR is required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StringPair> CREATOR = new Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel source) {
            return new StringPair(source);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    private StringPair(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

}
