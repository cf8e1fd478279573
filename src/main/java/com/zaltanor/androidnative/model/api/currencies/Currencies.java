package com.zaltanor.androidnative.model.api.currencies;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.zaltanor.androidnative.model.api.KeyValue;

import java.util.List;

import unnamed.ErrorResponse;

/**
 * A model of the currencies available for a certain Casino.
 */
public class Currencies extends ErrorResponse {

    /**
     * The currency list sits one level down under DropdownData, so callers reach it through
     * getCurrenciesData().getCurrencies().
     */
    @Expose @SerializedName("DropdownData")
    private CurrenciesData currenciesData;

    /**
     * @return CurrenciesData instance with the currencies for the Casino.
     */
    public CurrenciesData getCurrenciesData() {
        // Null when the response carried no DropdownData; check it before reading the list.
        return currenciesData;
    }

    /**
     * Inner model of the wrapper class for the list of currencies for a Casino.
     */
    public static class CurrenciesData {

        @Expose @SerializedName("Currencies")
        private List<KeyValue> currencies;

        /**
         * @return list of the currencies for the Casino.
         */
        public List<KeyValue> getCurrencies() {
            // Null when the Currencies key was absent.
            return currencies;
        }
    }
}
