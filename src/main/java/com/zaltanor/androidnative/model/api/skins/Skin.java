package com.zaltanor.androidnative.model.api.skins;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * One skin and its language. The culture name is the code form, the localized name is for display.
 */
public class Skin {
    @ApiField @ApiName ( value = "SkinId" )             private int skinId;
    @ApiField @ApiName ( value = "Language" )           private String language;
    @ApiField @ApiName ( value = "LanguageCultureName" ) private String languageCultureName;
    @ApiField @ApiName ( value = "LanguageLocalized" )   private String languageLocalized;

    public int getSkinId() {
        return skinId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCultureName() {
        return languageCultureName;
    }

    public String getLanguageLocalized() {
        return languageLocalized;
    }
}
