/*
 * Text alignment options that Gson maps from the strings "0", "1" and "2"; for example, "1"
 * becomes LEFT.
 */
package com.zaltanor.androidnative.enums;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public enum TextAlign {
    @Expose
    @SerializedName("0")
    CENTER,
    @Expose
    @SerializedName("1")
    LEFT,
    @Expose
    @SerializedName("2")
    RIGHT
}
