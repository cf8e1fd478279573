/*
 * Gson model for the reply to a discard-coupon request, with an error flag, an error code and a
 * message. The flag and the code default to false and 0 when their keys are missing.
 */
package com.zaltanor.androidnative.model.api.coupons;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class DiscardCoupon {

    @Expose
    @SerializedName("ErrorCode")
    private int errorCode;

    @Expose
    @SerializedName("HasErrors")
    private boolean hasErrors;

    @Expose
    @SerializedName("Message")
    private String message;

    public boolean hasErrors() {
        return hasErrors;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
