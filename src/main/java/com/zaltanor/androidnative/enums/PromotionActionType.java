/*
 * Promotion action types that Gson maps by the strings "0" to "6" rather than by constant name.
 * For example, the JSON value "2" becomes GAME_LAUNCH.
 */
package com.zaltanor.androidnative.enums;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public enum PromotionActionType {
    @Expose
    @SerializedName("0")
    NONE,
    @Expose
    @SerializedName("1")
    DEPOSIT,
    @Expose
    @SerializedName("2")
    GAME_LAUNCH,
    @Expose
    @SerializedName("3")
    LOGIN,
    @Expose
    @SerializedName("4")
    REDEEM_COUPON,
    @Expose
    @SerializedName("5")
    SIGN_UP,
    @Expose
    @SerializedName("6")
    EXTERNAL_URL
}
