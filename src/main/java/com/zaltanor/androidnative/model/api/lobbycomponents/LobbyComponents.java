package com.zaltanor.androidnative.model.api.lobbycomponents;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Configuration model for the lobby's external links and services.
 */
public class LobbyComponents {

    /**
     * These keys contain spaces and hyphens and must match the payload exactly.
     */
    @Expose @SerializedName("Native - external log-in")
    private LobbyComponent loginForm;

    @Expose @SerializedName("Native - external sign-up")
    private LobbyComponent signUpForm;

    @Expose @SerializedName("Native - SignUp")
    private LobbyComponent signUpElement;

    /**
     * Each component here is null when its key is missing, so check before use.
     */
    @Expose @SerializedName("Cashier")
    private LobbyComponent cashierElements;

    /**
     * @return configuration model for the external log-in component.
     */
    public LobbyComponent getLoginForm() {
        return loginForm;
    }

    /**
     * @return configuration model for the external sign-up component.
     */
    public LobbyComponent getSignUpForm() {
        return signUpForm;
    }

    /**
     * @return configuration model for the sign-up component.
     */
    public LobbyComponent getSignUpElement() {
        return signUpElement;
    }

    /**
     * @return configuration model for the cashier component.
     */
    public LobbyComponent getCashierElements() {
        return cashierElements;
    }

}
