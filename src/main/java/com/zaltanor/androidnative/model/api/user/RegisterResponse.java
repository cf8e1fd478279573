/*
 * Adds no members to ErrorResponse; only its declared fields are filled by a parse.
 */
package com.zaltanor.androidnative.model.api.user;

import unnamed.ErrorResponse;

public class RegisterResponse extends ErrorResponse {
}
