/*
 * Gson model for the account-fields response, with four parts. Country and state picker data is
 * the first. The login field list and the sign-up field list come next, and an age restriction is
 * the last. Each list entry is a FieldDetail describing one input, and the dropdown entries reuse
 * KeyValue pairs. Every member is an object or boxed type, so any key missing from the JSON leaves
 * its getter returning null rather than an empty list, zero or false. Callers must check for null
 * before reading.
 */
package com.zaltanor.androidnative.model.api.accountfields;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltanor.androidnative.model.api.KeyValue;

import java.util.List;


public class AccountFields {

    /**
     * Read from the "DropdownData" key, so the Java name and the JSON name differ.
     */
    @Expose
    @SerializedName("DropdownData")
    private CountriesStatesData countriesStatesData;

    /**
     * Login and create field lists are separate, so the two forms can describe different inputs
     * and in a different order.
     */
    @Expose
    @SerializedName("LoginFields")
    private List<FieldDetail> loginFields;

    @Expose
    @SerializedName("CreateFields")
    private List<FieldDetail> createFields;

    /**
     * Null when the response has no "PlayerRestrictions" object.
     */
    @Expose
    @SerializedName("PlayerRestrictions")
    private PlayerRestrictions playerRestrictions;

    /**
     * Holds one list of KeyValue pairs for countries, plus separate state lists under the keys
     * "State_US", "State_CA" and "State_AU". No list exists for any other country code.
     */
    @SuppressWarnings("unused")
    public static class CountriesStatesData {

        @Expose
        @SerializedName("Country")
        private List<KeyValue> country;

        @Expose
        @SerializedName("State_US")
        private List<KeyValue> stateUS;

        @Expose
        @SerializedName("State_CA")
        private List<KeyValue> stateCA;

        @Expose
        @SerializedName("State_AU")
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
     * Both values are boxed, so null means the server sent nothing, which differs from an age of 0
     * or a flag of false.
     */
    @SuppressWarnings("unused")
    public static class PlayerRestrictions {

        @Expose
        @SerializedName("minAge")
        private Integer minAge;

        @Expose
        @SerializedName("appliesToSignup")
        private Boolean appliesToSignup;

        public Integer getMinAge() {
            return minAge;
        }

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
