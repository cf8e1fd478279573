package com.zaltanor.androidnative.model.cdn.data;

import unnamed.anf;
import unnamed.anh;

/**
 * Holds one string per native page, each null when its key is missing.
 */
public class NativePagesTexts {
    @anf
    @anh(a = "about_us")
    private String aboutUs;
    @anf
    @anh(a = "terms_conditions")
    private String termsConditions;
    @anf
    @anh(a = "contact_us")
    private String contactUs;

    public String getAboutUs() {
        return aboutUs;
    }

    /**
     * The getter is named termsAndConditions, but the key is terms_conditions.
     */
    public String getTermsAndConditions() {
        return termsConditions;
    }

    public String getContactUs() {
        return contactUs;
    }
}
