/*
 * Names the kinds of error a web page can report.
 */
package com.zaltanor.androidnative.enums;

public enum WebPageError {
    CONNECTION_ERROR, UNKNOWN, AUTH_FAILURE_ERROR, SSL_ERROR
}
