package com.zaltanor.androidnative.model.api.lobbycomponents;

/**
 * Configuration model for the external pages (log-in and sign-up, cashier, etc.).
 */
public class ExternalPageConfig {

    /**
     * Unlike the API models, this one is built in code, not deserialized.
     */
    private String returnUrl;
    /**
     * The three param fields hold parameter names, not the user or token values.
     */
    private String paramUser;
    private String paramRtgToken;
    private String paramPortalToken;
    private String closeUrl;

    /**
     * Constructor for ExternalPageConfig model.
     * @param returnUrl       return URL of the external page.
     * @param paramUser       name of the parameter that contains the Username value.
     * @param paramRtgToken   name of the parameter that contains the RTG token.
     * @param closeUrl        URL used for the close action.
     * @param paramPortalToken name of the parameter that contains the portal token.
     */
    public ExternalPageConfig(final String returnUrl, final String paramUser, final String paramRtgToken, final String closeUrl, final String paramPortalToken) {
        // In the constructor, closeUrl comes before paramPortalToken, unlike the field order.
        // Check the argument order at call sites.
        this.returnUrl = returnUrl;
        this.paramUser = paramUser;
        this.paramRtgToken = paramRtgToken;
        this.closeUrl = closeUrl;
        this.paramPortalToken = paramPortalToken;
    }

    /**
     * @return return URL of the external page.
     */
    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * @return name of the parameter that contains the Username value.
     */
    public String getParamUser() {
        return paramUser;
    }

    /**
     * @return name of the parameter that contains the RTG token.
     */
    public String getParamRtgToken() {
        return paramRtgToken;
    }

    /**
     * @return name of the parameter that contains the portal token.
     */
    public String getParamPortalToken() {
        return paramPortalToken;
    }

    /**
     * @return URL used for the close action.
     */
    public String getCloseUrl() {
        return closeUrl;
    }
}
