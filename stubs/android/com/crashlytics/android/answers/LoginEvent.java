/*
 * Stand-in for com.crashlytics.android.answers.LoginEvent (Fabric Answers).
 */
package com.crashlytics.android.answers;

public class LoginEvent extends PredefinedEvent<LoginEvent> {

    public LoginEvent putMethod(String method) {
        return put(predefinedAttributes, "method", method == null ? null : limit(method));
    }

    public LoginEvent putSuccess(boolean success) {
        return put(predefinedAttributes, "success", Boolean.toString(success));
    }

    @Override
    String getPredefinedType() {
        return "login";
    }
}
