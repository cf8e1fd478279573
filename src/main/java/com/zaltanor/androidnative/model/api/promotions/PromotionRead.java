/*
 * Adds no members to ErrorResponse, so parsing into it fills only what ErrorResponse declares.
 */
package com.zaltanor.androidnative.model.api.promotions;

import unnamed.ErrorResponse;

public class PromotionRead extends ErrorResponse {
}
