package com.zaltanor.androidnative.model.api.lobbycomponents;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Configuration model for the lobby's external links and services.
 */
public class LobbyComponents {

    /**
     * These keys contain spaces and hyphens and must match the payload exactly.
     */
    @ApiField @ApiName("Native - external log-in")
    private LobbyComponent loginForm;

    @ApiField @ApiName("Native - external sign-up")
    private LobbyComponent signUpForm;

    @ApiField @ApiName("Native - SignUp")
    private LobbyComponent signUpElement;

    /**
     * Each component here is null when its key is missing, so check before use.
     */
    @ApiField @ApiName("Cashier")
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
