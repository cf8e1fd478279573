/*
 * Collects sign-up form values through setters and is then read as a whole by serialization; only
 * the username, password, affiliate id and birth date can be read back in code. Each setter just
 * stores its argument, with no trimming, checks or format conversion, so the values go out exactly
 * as the caller passed them.
 */
package com.zaltanor.androidnative.model.api.user;

/**
 * The new player's details sent with createPlayer; Gson writes them under the field names.
 */
public class RegistrationDetails {

    private String firstName;
    private String lastName;
    private String username;
    private String password;
    private String address1;
    private String address2;
    /**
     * A primitive, so it is 0 when never set and is still written out; unlike the String fields it
     * cannot be absent.
     */
    private int affiliateId;
    /**
     * Both flags default to false, so a form that never calls their setters sends both opt-ins as
     * declined.
     */
    private boolean acceptPromotions;
    private boolean smsMessages;
    /**
     * Kept as a plain string; no date format is enforced here, so the caller must supply the
     * format the receiving side expects.
     */
    private String birthDate;
    private String city;
    private String stateId;
    private String zipCode;
    private String countryId;
    private String email;
    private String gender;
    private String dayPhone;
    private String evePhone;
    private String cellPhone;
    /**
     * String fields left unset stay null, and Gson by default leaves null fields out of the JSON
     * unless the instance is built with serializeNulls.
     */
    private String playerCurrencyId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAffiliateId(int affiliateId) {
        this.affiliateId = affiliateId;
    }

    public int getAffiliateId() {
        return affiliateId;
    }

    public void setAcceptPromotions(boolean acceptPromotions) {
        this.acceptPromotions = acceptPromotions;
    }

    public void setSmsMessages(boolean smsMessages) {
        this.smsMessages = smsMessages;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDayPhone(String dayPhone) {
        this.dayPhone = dayPhone;
    }

    public void setEvePhone(String evePhone) {
        this.evePhone = evePhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setPlayerCurrencyId(String playerCurrencyId) {
        this.playerCurrencyId = playerCurrencyId;
    }
}
