package com.zaltanor.androidnative.model.api.settings;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * EULA text nested under "StringTable"; both levels may be null.
 */
public class EulaText {
	@ApiField @ApiName ( value = "StringTable" ) private StringTable stringTable;

	public StringTable getStringTable() {
		return stringTable;
	}
	public static class StringTable {
		@ApiField @ApiName ( value = "EULA" ) private String eula;

		public String getEULA() {
			return eula;
		}	
	}
}
