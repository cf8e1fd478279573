/*
 * Gson model for the cashier session, which also builds the form body posted to open the cashier.
 * getPostData reads this object's fields and its nested CashierSettings. It joins eleven
 * name=value pairs with '&' in a fixed order, URL-encoding each value through urlEncode. It then
 * returns the text as UTF-8 bytes.
 */
package com.zaltanor.androidnative.model.api.cashier;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;


@SuppressWarnings("unused")
public class CashierData {

	/**
	 * The one charset name used for two jobs: URL-encoding each value and turning the finished
	 * body into bytes.
	 */
	private static final transient String ENCODING = "utf-8";

	@Expose
	@SerializedName("RTGLogin")
	private String rtgLogin;

	@Expose
	@SerializedName("RTGPID")
	private String rtgPID;

	@Expose
	@SerializedName("HashedPassword")
	private String hashedPassword;

	@Expose
	@SerializedName("CashierSettings")
	private CashierSettings cashierSettings;

	@Expose
	@SerializedName("CashierSessionID")
	private Integer cashierSessionID;

	@Expose
	@SerializedName("CasinoID")
	private Integer casinoID;

	@Expose
	@SerializedName("LanguageCode")
	private String languageCode;

	@Expose
	@SerializedName("IsActionURLValid")
	private Boolean isActionURLValid;

	public CashierSettings getCashierSettings() {
		return cashierSettings;
	}

	public String getHashedPassword() {
		return hashedPassword;
	}

	public String getRtgPID() {
		return rtgPID;
	}

	public String getRtgLogin() {
		return rtgLogin;
	}

	public Integer getCashierSessionID() {
		return cashierSessionID;
	}

	public Integer getCasinoID() {
		return casinoID;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public Boolean isActionURLValid() {
		return isActionURLValid;
	}

	/**
	 * The body is in application/x-www-form-urlencoded form. For example, a session ID of 42
	 * becomes "SessionID=42", and a value "a b&c" becomes "a+b%26c", so the '&' cannot split a
	 * pair. Every value read here, and the CashierSettings object itself, must be non-null,
	 * because urlEncode calls toString on each one.
	 */
	public byte[] getPostData() {
		final CashierSettings cashier = getCashierSettings();

		String postParams = "Sportsbook=" + urlEncode(cashier.getSportsbook()) + "&Action=" + urlEncode(cashier.getAction()) + "&HashedPassword=" +
				urlEncode(getHashedPassword()) + "&RTG_PID=" + urlEncode(getRtgPID()) + "&RTGLogin=" + urlEncode(getRtgLogin()) + "&SessionID=" +
				urlEncode(getCashierSessionID()) + "&CasinoID=" + urlEncode(getCasinoID()) + "&Lang=" + urlEncode(getLanguageCode()) + "&IsActionURLValid=" +
				urlEncode(isActionURLValid()) + "&SkinId=" + urlEncode(cashier.getSkinID()) + "&RedirectURL=" + urlEncode(cashierSettings.getRedirectUrl());

		// UTF-8 is always supported on Java, so the catch falls back to the platform default
		// charset only in theory.
		try {
			return postParams.getBytes(ENCODING);

		} catch (UnsupportedEncodingException e) {
			return postParams.getBytes();
		}
	}

    /**
     * Takes Object so the Integer and Boolean fields can be passed directly; their toString gives
     * text such as "7" or "true". On an encoding failure the raw, unencoded text is returned
     * instead of throwing.
     */
    private static String urlEncode(Object value) {
		final String item = value.toString();
		try {
			return URLEncoder.encode(item, ENCODING);

		} catch (UnsupportedEncodingException e) {
			return item;
		}
    }

}
