/*
 * Text corner positions that Gson maps from the strings "0" to "2"; for example, "2" becomes
 * BOTTOM_LEFT.
 */
package com.zaltanor.androidnative.enums;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public enum TextPosition {
    @Expose
    @SerializedName("0")
    TOP_RIGHT,
    @Expose
    @SerializedName("1")
    TOP_LEFT,
    @Expose
    @SerializedName("2")
    BOTTOM_LEFT
}
