package com.zaltanor.androidnative.model.api.connection;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Number and currency formatting rules sent by the server; the setters let the values be changed
 * locally after parsing.
 */
@SuppressWarnings("unused")
public class LocaleInfo {

    @ApiField
    @ApiName(name = "CurrencySymbol")
    private String currencySymbol;

    @ApiField
    @ApiName(name = "DecimalSeparator")
    private String decimalSeparator;

    @ApiField
    @ApiName(name = "ThousandsSeparator")
    private String thousandsSeparator;

    /**
     * A primitive, so it defaults to 0 when the field is absent; strings left out stay null.
     */
    @ApiField
    @ApiName(name = "DigitGrouping")
    private int digitGrouping;

    /**
     * Number of digits after the decimal separator; also 0 when the field is absent.
     */
    @ApiField
    @ApiName(name = "FractionLength")
    private int fractionLength;

    @ApiField
    @ApiName(name = "CurrencySymbolPrecedes")
    private boolean currencySymbolPrecedes;

    @ApiField
    @ApiName(name = "CurrencySeparatedBySpaces")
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
