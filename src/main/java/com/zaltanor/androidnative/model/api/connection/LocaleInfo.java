/*
 * Gson model for the locale's number and currency formatting settings: currency symbol, decimal
 * and thousands separators, digit group size, fraction length, symbol placement and symbol
 * spacing. The int and boolean fields are primitives, so a missing key reads as 0 or false rather
 * than null. The separators and symbol are Strings and read as null. Setters let each value be
 * replaced after parsing.
 */
package com.zaltanor.androidnative.model.api.connection;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


@SuppressWarnings("unused")
public class LocaleInfo {

    @Expose
    @SerializedName("CurrencySymbol")
    private String currencySymbol;

    @Expose
    @SerializedName("DecimalSeparator")
    private String decimalSeparator;

    @Expose
    @SerializedName("ThousandsSeparator")
    private String thousandsSeparator;

    /**
     * Stays 0 when the key is missing, so code that divides or loops by this value should not rely
     * on it being positive.
     */
    @Expose
    @SerializedName("DigitGrouping")
    private int digitGrouping;

    @Expose
    @SerializedName("FractionLength")
    private int fractionLength;

    /**
     * The two flags default to false when absent, which is indistinguishable from the server
     * sending false.
     */
    @Expose
    @SerializedName("CurrencySymbolPrecedes")
    private boolean currencySymbolPrecedes;

    @Expose
    @SerializedName("CurrencySeparatedBySpaces")
    private boolean currencySeparatedBySpaces;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public String getThousandsSeparator() {
        return thousandsSeparator;
    }

    public int getDigitGrouping() {
        return digitGrouping;
    }

    public int getFractionLength() {
        return fractionLength;
    }

    public boolean isCurrencySymbolPrecedes() {
        return currencySymbolPrecedes;
    }

    public boolean isCurrencySeparatedBySpaces() {
        return currencySeparatedBySpaces;
    }

	/**
	 * These setters are not annotated, but Gson writes the fields directly, so they matter only
	 * for changes made in code after parsing.
	 */
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public void setThousandsSeparator(String thousandsSeparator) {
		this.thousandsSeparator = thousandsSeparator;
	}

	public void setDigitGrouping(int digitGrouping) {
		this.digitGrouping = digitGrouping;
	}

	public void setFractionLength(int fractionLength) {
		this.fractionLength = fractionLength;
	}

	public void setCurrencySymbolPrecedes(boolean currencySymbolPrecedes) {
		this.currencySymbolPrecedes = currencySymbolPrecedes;
	}

	public void setCurrencySeparatedBySpaces(boolean currencySeparatedBySpaces) {
		this.currencySeparatedBySpaces = currencySeparatedBySpaces;
	}
}
