/*
 * Loads the sign-up and login field rules, country and state tables and currency list from the
 * lobby connection, and checks single form values against them. requestValue sends two requests in
 * one call: the account-fields request is given this object, whose onSuccess hands the result to
 * loadFields, and the currencies request reports to currenciesCallback. Each result sets its own
 * loaded flag, and notifyIfReady reports ready only once both flags are true. A missing required
 * block clears its flag and reports MISSING_DATA instead. validateField reads the filled maps, and
 * selectCountry chooses which state table State values are checked against.
 */
package unnamed;

import android.util.Patterns;

import com.zaltanor.androidnative.enums.Gender;
import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.model.api.KeyValue;
import com.zaltanor.androidnative.model.api.accountfields.AccountFields;
import com.zaltanor.androidnative.model.api.accountfields.FieldDetail;
import com.zaltanor.androidnative.model.api.currencies.Currencies;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Validator for account info input.
 */
public class AccountFormValidator extends ValueManager<AccountFields> implements AccountFieldsProvider {

    /**
     * Keyed by FieldDetail.getField(); a later entry with the same key replaces an earlier one.
     * getField picks one of these two maps by AccountAction.
     */
    private final HashMap<String, FieldDetail> loginFields = new HashMap<>();
    private final HashMap<String, FieldDetail> createFields = new HashMap<>();

    /**
     * currencyNames maps each currency's KeyValue value to its key, while countryNames maps key to
     * value, so the two lookups run in opposite directions.
     */
    private final HashMap<String, String> currencyNames = new HashMap<>();
    private final HashMap<String, String> countryNames = new HashMap<>();

    /**
     * State tables keyed by KeyValue key; getStateNames and getStateId pick one of them from the
     * selected country.
     */
    private final HashMap<String, String> usStates = new HashMap<>();
    private final HashMap<String, String> caStates = new HashMap<>();
    private final HashMap<String, String> auStates = new HashMap<>();

    /**
     * Both flags must be true for notifyIfReady to report ready; each is set only by its own
     * response handler.
     */
    private boolean fieldsLoaded = false;
    private boolean currenciesLoaded = false;

    /**
     * Null means no age rule: getMinimumAge gives 0 and validateBirthdate accepts any date.
     */
    private AccountFields.PlayerRestrictions restrictions;

    public AccountFormValidator(LobbyConnection dependency) {
        super(dependency);
        initialize();
    }

    @Override
    protected void requestValue() {
        final LobbyConnection connection = getDependency();
        // Both requests go out together but their results arrive separately, at onSuccess and at
        // currenciesCallback.
        connection.invokeMethods(new GetAccountFieldsRequest(this),
                               new GetCurrenciesRequest(connection.getSkinId(), currenciesCallback));
    }

    public void loadFields(AccountFields fields) {
        // Tables are cleared before refilling so a reload drops old entries; currencyNames is not
        // cleared here because the currency callback owns it.
        loginFields.clear();
        createFields.clear();
        countryNames.clear();

        usStates.clear();
        caStates.clear();
        auStates.clear();

        List<FieldDetail> loginFieldsList = fields.getLoginFields();
        if (loginFieldsList == null) {
            logger.debug("LoginFields not available");
        } else {
            for (FieldDetail loginField : loginFieldsList) {
                loginFields.put(loginField.getField(), loginField);
            }
        }

        // Without create fields the load stops with MISSING_DATA: login fields stay refilled, the
        // country and state tables stay empty, and restrictions keep their previous value.
        List<FieldDetail> createFieldsList = fields.getCreateFields();
        if (createFieldsList == null) {
            logger.debug("CreateFields not available");
            fieldsLoaded = false;
            updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
            return;
        }

        for (FieldDetail createField : createFieldsList) {
            createFields.put(createField.getField(), createField);
        }

        AccountFields.PlayerRestrictions playerRestrictions = fields.getPlayerRestrictions();
        if (playerRestrictions == null) {
            logger.debug("PlayerRestrictions not available");
        }

        // Restrictions may be null; getMinimumAge and validateBirthdate treat null as no age rule.
        restrictions = playerRestrictions;

        // Reached only after restrictions are stored, so a missing country block still updates the
        // age rule before MISSING_DATA is reported.
        AccountFields.CountriesStatesData countriesStatesData = fields.getCountriesStatesData();
        if (countriesStatesData == null) {
            logger.debug("CountriesStatesData not available");
            fieldsLoaded = false;
            updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
            return;
        }

        // These locals share names with the state fields, which is why the loops below write
        // through this.
        List<KeyValue> countries = countriesStatesData.getCountry();
        List<KeyValue> auStates = countriesStatesData.getStateAU();
        List<KeyValue> caStates = countriesStatesData.getStateCA();
        List<KeyValue> usStates = countriesStatesData.getStateUS();

        if (countries != null) {
            for (KeyValue keyValue : countries) {
                countryNames.put(keyValue.getKey(), keyValue.getValue());
            }
        }

        if (auStates != null) {
            for (KeyValue state : auStates) {
                this.auStates.put(state.getKey(), state.getValue());
            }
        }

        if (caStates != null) {
            for (KeyValue keyValue : caStates) {
                this.caStates.put(keyValue.getKey(), keyValue.getValue());
            }
        }

        if (usStates != null) {
            for (KeyValue keyValue : usStates) {
                this.usStates.put(keyValue.getKey(), keyValue.getValue());
            }
        }

        // Set only when both create fields and country data were present.
        fieldsLoaded = true;
        notifyIfReady();
    }

    @Override
    public FieldDetail getLoginFieldDetail(String regexName) {
        return loginFields.get(regexName);
    }

    @Override
    public FieldDetail getSignUpFieldDetail(String regexName) {
        return createFields.get(regexName);
    }

    @Override
    public ValidationResult validateField(AccountAction action, String validation, String value) {
        if (validation == null) {
            return ValidationResult.UNKNOWN;
        }

        // terms and currency are decided before the field lookup, so they need no FieldDetail for
        // the action.
        if ("terms".equals(validation)) {
            // Boolean.parseBoolean is true only for "true" in any case; null, empty or "yes" all
            // give NOT_ACCEPTED.
            if (Boolean.parseBoolean(value)) {
                return ValidationResult.OK;
            } else {
                return ValidationResult.NOT_ACCEPTED;
            }
        }

        if ("currency".equals(validation)) {
            return StringUtils.isEmpty(value) ? ValidationResult.EMPTY : ValidationResult.OK;
        }

        FieldDetail detail = getField(action, validation);
        // A field name with no entry for the chosen action is reported as INVALID rather than
        // skipped.
        if (detail == null) {
            return ValidationResult.INVALID;
        } else if (StringUtils.isEmpty(value)) {
            // An empty State passes even if required when the selected country has no state table,
            // including when no country is selected.
            if ("State".equals(validation) && getStateNames() == null) {
                // we have no values so don't request it.
                return ValidationResult.OK;
            }

            return detail.getRequired() ? ValidationResult.EMPTY : ValidationResult.OK;
        } else if ("Country".equals(validation)) {
            return (countryNames != null && !countryNames.containsKey(value))
                   ? ValidationResult.INVALID_COUNTRY
                   : ValidationResult.OK;
        }

        // Length limits are skipped for the names listed in isAlwaysValid.
        if (!checkMinLength(validation, detail, value)) {
            return ValidationResult.MIN_LENGTH;
        }

        if (!checkMaxLength(validation, detail, value)) {
            return ValidationResult.MAX_LENGTH;
        }

        // Either a single or a double quote is enough to fail.
        if (!detail.getAllowQuotes() && (value.contains("\'") || value.contains("\""))) {
            return ValidationResult.INCLUDE_QUOTES;
        }

        if (!detail.getAllowSpaces() && value.contains(" ")) {
            return ValidationResult.INCLUDE_SPACES;
        }

        if (detail.getNumbersOnly()) {
            // String.matches tests the whole value, so "12a" fails; gender is exempt even when the
            // field is marked numbers-only.
            if (!value.matches("[0-9]+") && !"gender".equals(validation)) {
                return ValidationResult.NUMBERS_ONLY;
            }
        }

        // Up to three patterns are collected, skipping empty ones, and the value must fully match
        // every one of them.
        if (detail.getUseRegExp()) {
            List<String> regexps = new ArrayList<>();
            String regex = detail.getRegExp();
            String regex1 = detail.getRegExp1();
            String regex2 = detail.getRegExp2();

            if (!StringUtils.isEmpty(regex)) {
                regexps.add(regex);
            }
            if (!StringUtils.isEmpty(regex1)) {
                regexps.add(regex1);
            }
            if (!StringUtils.isEmpty(regex2)) {
                regexps.add(regex2);
            }

            for (String pattern : regexps) {
                if (!value.matches(pattern)) {
                    return ValidationResult.REGEXP_NOT_MATCH;
                }
            }
        }

        // Checks tied to a field name run last; Birthdate returns the age check's result directly.
        if ("State".equals(validation)) {
            Set<String> states = getStateNames();
            if (states != null && !states.contains(value)) {
                return ValidationResult.INVALID_STATE;
            }
        } else if ("Birthdate".equals(validation)) {
            return validateBirthdate(value);
        } else if ("gender".equals(validation)) {
            if (Gender.fromValue(value) == null) {
                return ValidationResult.INVALID_GENDER;
            }
        } else if ("EMailAddress".equals(validation)) {
            // Uses Android's built-in email address pattern on the whole string.
            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                return ValidationResult.INVALID_EMAIL;
            }
        } else if ("terms".equals(validation)) {
            if (!Boolean.parseBoolean(value)) {
                return ValidationResult.NOT_ACCEPTED;
            }
        }

        return ValidationResult.OK;
    }

    @Override
    protected void onValueChanged(AccountFields accountFields) {
        onFieldsChanged(accountFields);
    }

    @Override
    public void onSuccess(AccountFields accountFields) {
        loadFields(accountFields);
    }

    protected void onFieldsChanged(AccountFields result) {

    }

    @Override
    public Set<String> getCountryNames() {
        // HashMap.keySet is a view backed by the map, so it changes when the tables are reloaded.
        return countryNames.keySet();
    }

    @Override
    public Set<String> getCurrencyNames() {
        // These are the currency value names; getCurrencyId turns one back into its key.
        return currencyNames.keySet();
    }

    @Override
    public String getCurrencyId(String key) {
        // Empty or unknown names give null.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        return currencyNames.get(key);
    }

    @Override
    public String getCountryId(String key) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        return countryNames.get(key);
    }

    @Override
    public int getMinimumAge() {
        if (restrictions == null) {
            return 0;
        }

        return restrictions.getMinAge();
    }

    @Override
    public void selectCountry(String key) {
        // The key is stored without checking; it drives getStateNames, State validation and
        // getStateId.
        selectedCountry = key;
    }

    @Override
    public Set<String> getStateNames() {
        if (StringUtils.isEmpty(selectedCountry)) {
            return null;
        }

        String name = countryNames.get(selectedCountry);

        if ("CA".equalsIgnoreCase(name)) {
            return caStates.keySet();
        } else if ("US".equalsIgnoreCase(name)) {
            return usStates.keySet();
        } else if ("AU".equalsIgnoreCase(name)) {
            return auStates.keySet();
        }

        return null;
    }

    @Override
    public String getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    public String getStateId(String key) {
        if (StringUtils.isEmpty(selectedCountry) && StringUtils.isEmpty(key)) {
            return null;
        }
        String countryString = getCountryId(selectedCountry);
        if ("CA".equals(countryString)) {
            return caStates.get(key);
        } else if ("US".equals(countryString)) {
            return usStates.get(key);
        } else if ("AU".equals(countryString)) {
            return auStates.get(key);
        } else {
            return null;
        }
    }

    /**
     * Synchronized because both response handlers call it; ready means both loaded flags are true.
     */
    private synchronized void notifyIfReady() {
        notifyUpdate(fieldsLoaded && currenciesLoaded);
    }

    /**
     * Null until selectCountry is called.
     */
    private String selectedCountry;

    /**
     * Field names exempt from the min and max length checks.
     */
    private boolean isAlwaysValid(String validation) {
        return "Country".equals(validation)
               || "State".equals(validation)
               || "Birthdate".equals(validation)
               || "gender".equals(validation)
               || "terms".equals(validation);
    }

    private boolean checkMinLength(String validation, FieldDetail detail, String value) {
        if (isAlwaysValid(validation)) {
            return true;
        }

        int minLength = detail.getMinLength();
        // A minimum of 0 turns the check off; with a minimum of 3, "ab" fails and "abc" passes.
        return minLength == 0 || (!StringUtils.isEmpty(value) && value.length() >= minLength);
    }

    private boolean checkMaxLength(String validation, FieldDetail detail, String value) {
        // An empty value always passes the maximum.
        return isAlwaysValid(validation) || StringUtils.isEmpty(value) || value.length() <= detail.getMaxLength();
    }

    private ValidationResult validateBirthdate(String value) {
        // The age rule applies only when restrictions exist and are marked as applying to sign-up.
        if (restrictions == null || !restrictions.getAppliesToSignup()) {
            return ValidationResult.OK;
        }

        int age = restrictions.getMinAge();
        // A non-positive configured age is replaced with 18.
        if (age <= 0) {
            logger.warn("Minimum allowed age was not set in configuration. Resetting age back to default 18");
            age = 18;
        }

        // Expects year-month-day separated by hyphens; any other number of parts is INVALID.
        String[] params = value.split("-");
        if (params.length != 3) {
            return ValidationResult.INVALID;
        }

        Calendar currentDate = Calendar.getInstance();
        // The cutoff is the current moment moved back by the minimum age; with 18, a birthdate 17
        // years back falls after it and gives NOT_ALLOWED_AGE.
        currentDate.add(Calendar.YEAR, -age);

        try {
            // Only the date fields are set, and the month is turned from 1-based to Calendar's
            // 0-based; the default lenient Calendar rolls out-of-range values over instead of
            // throwing.
            Calendar birthdate = Calendar.getInstance();
            birthdate.set(Calendar.YEAR, Integer.parseInt(params[0]));
            birthdate.set(Calendar.MONTH, Integer.parseInt(params[1]) - 1);
            birthdate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(params[2]));

            if (birthdate.after(currentDate)) {
                return ValidationResult.NOT_ALLOWED_AGE;
            } else {
                return ValidationResult.OK;
            }
        } catch (NumberFormatException ex) {
            return ValidationResult.INVALID;
        }
    }

    private FieldDetail getField(AccountAction action, String validation) {
        // Only SIGN_UP and LOGIN have field maps; any other action throws.
        switch (action) {
            case SIGN_UP:
                return createFields.get(validation);
            case LOGIN:
                return loginFields.get(validation);
            default:
                throw new IllegalArgumentException("Unexpected Type: " + action.toString());
        }
    }

    /**
     * Fills currencyNames and sets currenciesLoaded, the second condition for readiness.
     */
    private Callback<Currencies> currenciesCallback = new Callback<Currencies>() {
        @Override
        public void onSuccess(Currencies result) {
            currencyNames.clear();

            Currencies.CurrenciesData currenciesData = result.getCurrenciesData();
            // A response without currency data clears the flag and reports MISSING_DATA, leaving
            // currencyNames empty.
            if (currenciesData == null) {
                logger.debug("CurrenciesData for currencies not available");
                currenciesLoaded = false;
                updateWithError(new ResultError(ErrorCode.MISSING_DATA), false);
                return;
            }

            List<KeyValue> currencies = currenciesData.getCurrencies();
            if (currencies != null) {
                for (KeyValue keyValue : currencies) {
                    // Stored value to key, so getCurrencyNames lists display values and
                    // getCurrencyId returns keys.
                    currencyNames.put(keyValue.getValue(), keyValue.getKey());
                }
            }

            currenciesLoaded = true;
            notifyIfReady();
        }

        @Override
        public void onError(ResultError error) {
            // A request error clears the flag and passes the error to listeners.
            currenciesLoaded = false;
            notifyListeners(error);
        }
    };
}
