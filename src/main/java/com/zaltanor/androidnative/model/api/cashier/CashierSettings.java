/*
 * Gson model for the cashier settings nested in CashierData. getPostData reads the action, skin
 * ID, sportsbook value and redirect URL from it. The rest (id, method, name, url) are exposed only
 * through getters here. All fields are object types, so a missing JSON key gives null.
 */
package com.zaltanor.androidnative.model.api.cashier;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


@SuppressWarnings("unused")
public class CashierSettings {

    @Expose
    @SerializedName("Action")
    private String action;

    @Expose
    @SerializedName("RedirectURL")
    private String redirectUrl;

    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("Method")
    private String method;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("SkinID")
    private String skinID;

    /**
     * The JSON key is "PlayerSportsbook", but it is sent on as the "Sportsbook" form field.
     */
    @Expose
    @SerializedName("PlayerSportsbook")
    private String sportsbook;

    @Expose
    @SerializedName("Url")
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
