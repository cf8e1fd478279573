/*
 * Holds one promotional banner read from JSON by Gson: id, read flag, image URL, text alignment
 * and position, title, subtitle and details texts, a button, and an Action. Colors are stored as
 * strings and turned into int colors on each getter call, with nothing cached. After parsing, only
 * the read flag can be changed, through setRead.
 */
package com.zaltanor.androidnative.model.api.promotions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.graphics.Color;

import com.zaltanor.androidnative.enums.PromotionActionType;
import com.zaltanor.androidnative.enums.TextAlign;
import com.zaltanor.androidnative.enums.TextPosition;

import unnamed.ColorUtils;
import unnamed.StringUtils;

public class Promotion {
    /**
     * Fallback for every color getter; as a static and transient field, Gson's default settings
     * neither read nor write it.
     */
    public static final transient int DEFAULT_COLOR = Color.BLACK;

    @Expose @SerializedName("BannerID")         private int bannerID;
    @Expose @SerializedName("IsRead")           private boolean isRead;
    /**
     * The JSON key is spelled TextAligment, and the annotation must keep that spelling for this
     * field to be filled.
     */
    @Expose @SerializedName("TextAligment")     private TextAlign textAlignment;
    @Expose @SerializedName("BannerImageUrl")   private String bannerImageUrl;
    @Expose @SerializedName("TextPosition")     private TextPosition textPosition;

    @Expose @SerializedName("Title")            private String title;
    @Expose @SerializedName("TitleColor")       private String titleColor;

    @Expose @SerializedName("Subtitle")         private String subtitle;
    @Expose @SerializedName("SubtitleColor")    private String subtitleColor;

    @Expose @SerializedName("Details")          private String details;
    @Expose @SerializedName("DetailsColor")     private String detailsColor;

    @Expose @SerializedName("ButtonText")       private String buttonText;
    @Expose @SerializedName("ButtonTextColor")  private String buttonTextColor;
    @Expose @SerializedName("ButtonColor")      private String buttonColor;

    @Expose @SerializedName("Action")           private Action action;

    /**
     * Copies id, read flag, the three texts, action, image URL and button text from another
     * instance, sharing the same Action object rather than duplicating it; a null argument throws
     * NullPointerException.
     */
    public Promotion(Promotion promotion) {
        this.bannerID       = promotion.getBannerID();
        this.isRead         = promotion.isRead();
        this.title          = promotion.getTitle();
        this.subtitle       = promotion.getSubtitle();
        this.details        = promotion.getDetails();
        this.action         = promotion.getAction();
        this.bannerImageUrl = promotion.getBannerImageUrl();
        this.buttonText     = promotion.getButtonText();
    }

    public int getBannerID() {
        return bannerID;
    }

    public boolean isRead() {
        return isRead;
    }

    public TextAlign getTextAlignment() {
        return textAlignment;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns DEFAULT_COLOR when StringUtils.isEmpty reports titleColor empty; otherwise hands the
     * string to ColorUtils.parseColor with DEFAULT_COLOR as its fallback. Example: TitleColor sent
     * as "" gives Color.BLACK without any parsing.
     */
    public int getTitleColor() {
        return !StringUtils.isEmpty(titleColor) ? ColorUtils
                .parseColor(titleColor, DEFAULT_COLOR) : DEFAULT_COLOR;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Same empty check and DEFAULT_COLOR fallback as getTitleColor, applied to subtitleColor.
     */
    public int getSubtitleColor() {
        return !StringUtils.isEmpty(subtitleColor) ? ColorUtils
                .parseColor(subtitleColor, DEFAULT_COLOR) : DEFAULT_COLOR;
    }

    public String getDetails() {
        return details;
    }

    public int getDetailsColor() {
        return !StringUtils.isEmpty(detailsColor) ? ColorUtils
                .parseColor(detailsColor, DEFAULT_COLOR) : DEFAULT_COLOR;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonTextColor() {
        return !StringUtils.isEmpty(buttonTextColor) ? ColorUtils
                .parseColor(buttonTextColor, DEFAULT_COLOR) : DEFAULT_COLOR;
    }

    /**
     * Same rule as getTitleColor, applied to the button background string.
     */
    public int getButtonColor() {
        return !StringUtils.isEmpty(buttonColor) ? ColorUtils
                .parseColor(buttonColor, DEFAULT_COLOR) : DEFAULT_COLOR;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Changes only the local flag; nothing in this class reports the change elsewhere.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Pairs a PromotionActionType with its string value; each stays null when its key is absent.
     */
    public static class Action {
        @Expose @SerializedName("Type")  private PromotionActionType type;
        @Expose @SerializedName("Value") private String value;

        public PromotionActionType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
