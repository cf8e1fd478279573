/*
 * Parcelable pair of a game's unique id and name, built from a Game, from the two strings or from
 * a parcel. The name serves as the item label. Equality and hash code use only the unique id, so
 * two summaries with the same id but different names are equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltanor.androidnative.model.api.game.Game;

public class GameSummary implements ParcelableItem {

  public static final Parcelable.Creator<GameSummary> CREATOR = new Parcelable.Creator<GameSummary>() {
    @Override
    public GameSummary createFromParcel(Parcel source) {
      return new GameSummary(source);
    }

    @Override
    public GameSummary[] newArray(int size) {
      return new GameSummary[size];
    }
  };

  private String uniqueId;
  private String name;

  public GameSummary(Game game) {
    uniqueId = game.getUniqueId();
    name = game.getName();
  }

  public GameSummary(String uniqueId, String name) {
    this.uniqueId = uniqueId;
    this.name = name;
  }

  /**
   * Fields are read in the order writeToParcel writes them: the unique id first, then the name.
   */
  protected GameSummary(Parcel in) {
    uniqueId = in.readString();
    name = in.readString();
  }

  @Override
  public String getLabel() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(uniqueId);
    dest.writeString(name);
  }

  @Override
  public boolean equals(Object o) {
    // Throws NullPointerException when this summary's uniqueId is null. hashCode matches this
    // equals, so hash-based collections treat equal ids as one entry.
    return o instanceof GameSummary && ((GameSummary) o).getUniqueId().equals(getUniqueId());
  }

  @Override
  public int hashCode() {
    return uniqueId.hashCode();
  }

  public String getUniqueId() {
    return uniqueId;
  }
}
