/*
 * Gson model holding three text strings for the about-us, terms and contact pages; each getter
 * returns null if its key is absent.
 */
package com.zaltanor.androidnative.model.cdn.data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class NativePagesTexts {
    @Expose
    @SerializedName("about_us")
    private String aboutUs;
    @Expose
    @SerializedName("terms_conditions")
    private String termsConditions;
    /**
     * The terms key here is "terms_conditions", whereas Pages reads the matching page from
     * "terms_and_conditions".
     */
    @Expose
    @SerializedName("contact_us")
    private String contactUs;

    public String getAboutUs() {
        return aboutUs;
    }

    public String getTermsAndConditions() {
        return termsConditions;
    }

    public String getContactUs() {
        return contactUs;
    }
}
