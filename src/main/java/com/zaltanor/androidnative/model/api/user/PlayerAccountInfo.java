/*
 * Unwraps an AccountInfo object holding a player's class, name, postal address, country, email,
 * phones, birth date, account number and coupon exclusion flag. Each field maps to its JSON key by
 * @SerializedName, and the getters return the stored strings unchanged.
 */
package com.zaltanor.androidnative.model.api.user;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class PlayerAccountInfo {
	@Expose @SerializedName("AccountInfo") private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}


	public static class AccountInfo {
		/**
		 * playerClassID is a primitive int and excludedFromCoupons a primitive boolean, so missing
		 * keys leave 0 and false; the string fields stay null instead.
		 */
		@Expose @SerializedName("PlayerClassID") private int playerClassID;
		@Expose @SerializedName("PlayerClass") private String playerClass;

		@Expose @SerializedName("Firstname")     private String firstName;
		@Expose @SerializedName("Lastname")      private String lastName;
		/**
		 * Addr1 and Addr2 are the two address lines, read through getAddressOne and getAddressTwo.
		 */
		@Expose @SerializedName("Addr1")         private String addressOne;
		@Expose @SerializedName("Addr2")         private String addressTwo;
		@Expose @SerializedName("City")          private String city;
		@Expose @SerializedName("State")         private String state;
		@Expose @SerializedName("Zip")           private String zip;

		/**
		 * CountryId is kept as a string, so no numeric conversion happens here.
		 */
		@Expose @SerializedName("CountryId")            private String countryId;
		@Expose @SerializedName("CountryDescription")   private String countryDescription;

		@Expose @SerializedName("Email")         private String email;
		@Expose @SerializedName("Dayphone")      private String dayPhone;
		@Expose @SerializedName("Evephone")      private String evePhone;

        /**
         * The birth date stays the raw string from JSON; nothing here parses it into a date.
         */
        @Expose @SerializedName("DateOfBirth")   private String dateOfBirth;
		@Expose @SerializedName("AccountNumber") private String accountNumber;

		@Expose @SerializedName("ExcludedFromCoupons") private boolean excludedFromCoupons;


		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}

		public String getAddressOne() {
			return addressOne;
		}

		public String getAddressTwo() {
			return addressTwo;
		}

		public String getCity() {
			return city;
		}

		public String getState() {
			return state;
		}

		public String getZip() {
			return zip;
		}

		public String getEmail() {
			return email;
		}

		public String getDayPhone() {
			return dayPhone;
		}

		public String getEvePhone() {
			return evePhone;
		}

		public String getCountryDescription() {
			return countryDescription;
		}
	}
}
