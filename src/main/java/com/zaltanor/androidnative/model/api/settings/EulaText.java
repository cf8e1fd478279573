/*
 * Unwraps a StringTable object whose EULA key carries the agreement text; each level is null when
 * its key is absent.
 */
package com.zaltanor.androidnative.model.api.settings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class EulaText {
	@Expose @SerializedName("StringTable") private StringTable stringTable;

	public StringTable getStringTable() {
		return stringTable;
	}
	public static class StringTable {
		@Expose @SerializedName("EULA") private String eula;

		public String getEULA() {
			return eula;
		}	
	}
}
