package com.zaltanor.androidnative.model.api.coupons;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Result of discarding a coupon; check hasErrors before using the message.
 */
public class DiscardCoupon {

    @ApiField
    @ApiName(name = "ErrorCode")
    private int errorCode;

    @ApiField
    @ApiName(name = "HasErrors")
    private boolean hasErrors;

    @ApiField
    @ApiName(name = "Message")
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
