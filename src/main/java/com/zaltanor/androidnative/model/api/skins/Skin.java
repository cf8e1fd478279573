/*
 * Describes one skin entry: a numeric id and its language given three ways, a plain name, a
 * culture name and a localized name, each mapped from its JSON key.
 */
package com.zaltanor.androidnative.model.api.skins;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class Skin {
    /**
     * Primitive int, so an absent SkinId leaves 0.
     */
    @Expose @SerializedName("SkinId")             private int skinId;
    @Expose @SerializedName("Language")           private String language;
    @Expose @SerializedName("LanguageCultureName") private String languageCultureName;
    @Expose @SerializedName("LanguageLocalized")   private String languageLocalized;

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
