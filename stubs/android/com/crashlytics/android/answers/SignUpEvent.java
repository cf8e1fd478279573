/*
 * Stand-in for com.crashlytics.android.answers.SignUpEvent (Fabric Answers).
 */
package com.crashlytics.android.answers;

public class SignUpEvent extends PredefinedEvent<SignUpEvent> {

    public SignUpEvent putMethod(String method) {
        return put(predefinedAttributes, "method", method == null ? null : limit(method));
    }

    public SignUpEvent putSuccess(boolean success) {
        return put(predefinedAttributes, "success", Boolean.toString(success));
    }

    @Override
    String getPredefinedType() {
        return "signUp";
    }
}
