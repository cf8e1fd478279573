package com.zaltanor.androidnative.model.api.user;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Account details, nested one level under "AccountInfo".
 */
public class PlayerAccountInfo {
	@ApiField @ApiName ( value = "AccountInfo" ) private AccountInfo accountInfo;

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}


	/**
	 * Player class, country id, birth date, account number and coupon exclusion are mapped but
	 * have no getters, so they cannot be read from outside.
	 */
	public static class AccountInfo {
		@ApiField @ApiName ( value = "PlayerClassID" ) private int playerClassID;
		@ApiField @ApiName ( value = "PlayerClass" ) private String playerClass;

		@ApiField @ApiName ( value = "Firstname" )     private String firstName;
		@ApiField @ApiName ( value = "Lastname" )      private String lastName;
		/**
		 * Keys are "Addr1" and "Addr2"; the field names differ from the keys.
		 */
		@ApiField @ApiName ( value = "Addr1" )         private String addressOne;
		@ApiField @ApiName ( value = "Addr2" )         private String addressTwo;
		@ApiField @ApiName ( value = "City" )          private String city;
		@ApiField @ApiName ( value = "State" )         private String state;
		@ApiField @ApiName ( value = "Zip" )           private String zip;

		/**
		 * Country id is a String here, not a number.
		 */
		@ApiField @ApiName ( value = "CountryId" )            private String countryId;
		@ApiField @ApiName ( value = "CountryDescription" )   private String countryDescription;

		@ApiField @ApiName ( value = "Email" )         private String email;
		@ApiField @ApiName ( value = "Dayphone" )      private String dayPhone;
		@ApiField @ApiName ( value = "Evephone" )      private String evePhone;

        @ApiField @ApiName ( value = "DateOfBirth" )   private String dateOfBirth;
		@ApiField @ApiName ( value = "AccountNumber" ) private String accountNumber;

		@ApiField @ApiName ( value = "ExcludedFromCoupons" ) private boolean excludedFromCoupons;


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
