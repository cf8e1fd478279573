/*
 * Gson model grouping four Page entries read from the keys "about_us", "terms_and_conditions",
 * "help" and "contact_us". Each getter returns the matching Page, or null when the key is absent,
 * and adds a "Page" suffix to the field name.
 */
package com.zaltanor.androidnative.model.cdn.pages;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Pages {
    @Expose
    @SerializedName("about_us")
    private Page aboutUs;
    @Expose
    @SerializedName("terms_and_conditions")
    private Page termsAndConditions;
    @Expose
    @SerializedName("help")
    private Page help;
    @Expose
    @SerializedName("contact_us")
    private Page contactUs;

    public Page getAboutUsPage() {
        return aboutUs;
    }

    public Page getTermsAndConditionsPage() {
        return termsAndConditions;
    }

    public Page getHelpPage() {
        return help;
    }

    public Page getContactUsPage() {
        return contactUs;
    }
}
