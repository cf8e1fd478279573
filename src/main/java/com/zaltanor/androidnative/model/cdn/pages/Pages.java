package com.zaltanor.androidnative.model.cdn.pages;

import unnamed.anf;
import unnamed.anh;

/**
 * Each page is null when its key is missing. The terms key is terms_and_conditions here but
 * terms_conditions in NativePagesTexts.
 */
public class Pages {
    @anf
    @anh(a = "about_us")
    private Page aboutUs;
    @anf
    @anh(a = "terms_and_conditions")
    private Page termsAndConditions;
    @anf
    @anh(a = "help")
    private Page help;
    @anf
    @anh(a = "contact_us")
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
