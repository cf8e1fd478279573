package com.zaltanor.androidnative.model.api.cashier;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Cashier settings from the API; Action, SkinID, PlayerSportsbook and RedirectURL feed the post
 * body built by CashierData.
 */
@SuppressWarnings("unused")
public class CashierSettings {

    @ApiField
    @ApiName(name = "Action")
    private String action;

    @ApiField
    @ApiName(name = "RedirectURL")
    private String redirectUrl;

    @ApiField
    @ApiName(name = "Id")
    private Integer id;

    @ApiField
    @ApiName(name = "Method")
    private String method;

    @ApiField
    @ApiName(name = "Name")
    private String name;

    @ApiField
    @ApiName(name = "SkinID")
    private String skinID;

    /**
     * The API name "PlayerSportsbook" is read into a field called sportsbook, and the post body
     * sends it as "Sportsbook".
     */
    @ApiField
    @ApiName(name = "PlayerSportsbook")
    private String sportsbook;

    @ApiField
    @ApiName(name = "Url")
    private String url;

    public String getAction() {
        return action;
    }

    public Integer getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getSkinID() {
        return skinID;
    }

    public String getSportsbook() {
        return sportsbook;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
