package com.zaltanor.androidnative.model.api.accountfields;

import com.zaltanor.androidnative.model.api.KeyValue;

import java.util.List;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Account form description from the API: dropdown data, the fields for login and for account
 * creation, and player restrictions.
 */
public class AccountFields {

    @ApiField
    @ApiName(name = "DropdownData")
    private CountriesStatesData countriesStatesData;

    @ApiField
    @ApiName(name = "LoginFields")
    private List<FieldDetail> loginFields;

    @ApiField
    @ApiName(name = "CreateFields")
    private List<FieldDetail> createFields;

    @ApiField
    @ApiName(name = "PlayerRestrictions")
    private PlayerRestrictions playerRestrictions;

    /**
     * Dropdown lists keyed by the API names "Country", "State_US", "State_CA" and "State_AU"; each
     * list may be null if the response omits it.
     */
    @SuppressWarnings("unused")
    public static class CountriesStatesData {

        @ApiField
        @ApiName(name = "Country")
        private List<KeyValue> country;

        @ApiField
        @ApiName(name = "State_US")
        private List<KeyValue> stateUS;

        @ApiField
        @ApiName(name = "State_CA")
        private List<KeyValue> stateCA;

        @ApiField
        @ApiName(name = "State_AU")
        private List<KeyValue> stateAU;

        public List<KeyValue> getCountry() {
            return country;
        }

        public List<KeyValue> getStateUS() {
            return stateUS;
        }

        public List<KeyValue> getStateCA() {
            return stateCA;
        }

        public List<KeyValue> getStateAU() {
            return stateAU;
        }
    }

    /**
     * Age rule from the API; both values are boxed, so either may be null when the response leaves
     * it out.
     */
    @SuppressWarnings("unused")
    public static class PlayerRestrictions {

        @ApiField
        @ApiName(name = "minAge")
        private Integer minAge;

        @ApiField
        @ApiName(name = "appliesToSignup")
        private Boolean appliesToSignup;

        public Integer getMinAge() {
            return minAge;
        }

        /**
         * Returns the boxed value, so unboxing a null here throws a NullPointerException.
         */
        public Boolean getAppliesToSignup() {
            return appliesToSignup;
        }
    }

    @SuppressWarnings("unused")
    public CountriesStatesData getCountriesStatesData() {
        return countriesStatesData;
    }

    public List<FieldDetail> getLoginFields() {
        return loginFields;
    }

    public List<FieldDetail> getCreateFields() {
        return createFields;
    }

    public PlayerRestrictions getPlayerRestrictions() {
        return playerRestrictions;
    }

}
