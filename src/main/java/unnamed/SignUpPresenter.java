/*
 * Runs a three-page player sign-up form. fieldGroups holds the pages and pageIndex the current
 * one, and each FormField keeps its own value and cached validation result. Loading is chained:
 * the configuration listener is added first, and the account-field provider is listened to only
 * after the configuration arrives; the provider then fills labels, options and the minimum age. On
 * the last page, nextPage builds RegistrationDetails and registers through AuthSession with this
 * presenter as the callback. submitState and lastError let a reattached view show progress,
 * success or a pending error.
 */
package unnamed;

import android.os.SystemClock;

import com.zaltanor.androidnative.enums.Gender;
import com.zaltanor.androidnative.enums.PromotionEventScreen;
import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.model.api.accountfields.FieldDetail;
import com.zaltanor.androidnative.model.api.user.RegistrationDetails;
import com.zaltanor.androidnative.model.cdn.Configuration;
import com.zaltanor.androidnative.model.cdn.config.CDNConfig;

import java.util.Arrays;
import java.util.List;

import unnamed.SignupContract.DropdownField;
import unnamed.SignupContract.FieldType;
import unnamed.SignupContract.FieldWidth;
import unnamed.SignupContract.FormField;
import unnamed.SignupContract.SignupPresenter;
import unnamed.SignupContract.SignupView;

public class SignUpPresenter extends BaseUserPresenter<SignupView>
        implements Observable.Listener,
        SignupPresenter,
        Callback<Boolean> {
    /**
     * There are three pages of fields; nextPage on the last page submits instead of advancing.
     * Both password entries use the key "Password", so findField resolves that key to the first
     * match, the PASSWORD entry. The same FormField objects live for the presenter's lifetime, so
     * values, types and results persist across page changes.
     */
    private final List<List<FormField>> fieldGroups = Arrays.asList(Arrays.asList(
            new FormField(FieldType.TEXT, "FirstName", FieldWidth.HALF),
            new FormField(FieldType.TEXT, "LastName", FieldWidth.HALF),
            new FormField(FieldType.TEXT, "Login"),
            new FormField(FieldType.EMAIL, "EMailAddress"),
            new FormField(FieldType.PASSWORD, "Password"),
            new FormField(FieldType.CONFIRM_PASSWORD, "Password")),
            Arrays.asList(
                    new FormField(FieldType.TEXT, "AddressLine1"),
                    new FormField(FieldType.TEXT, "AddressLine2"),
                    new DropdownField(FieldType.DROPDOWN, "Country"),
                    new DropdownField(FieldType.DROPDOWN, "State"),
                    new FormField(FieldType.TEXT, "Zip", FieldWidth.HALF),
                    new FormField(FieldType.TEXT, "City", FieldWidth.HALF)),
            Arrays.asList(
                    new FormField(FieldType.DATE, "Birthdate"),
                    new FormField(FieldType.NUMBER, "cellPhone"),
                    new DropdownField(FieldType.SELECTOR, "currency"),
                    new FormField(FieldType.GENDER, "gender"),
                    new FormField(FieldType.TERMS_AND_CONDITIONS, "terms")));
    /**
     * This is the source of field details, validation, the country, state and currency lists, and
     * their id lookups. It is listened to only after the configuration has loaded, and dropped
     * once its data has been applied.
     */
    private final AccountFieldsProvider signUpForm;
    /**
     * It is listened to from the constructor until it reports data, which is then copied into
     * configuration.
     */
    private final ConfigSource configLoader;
    private final PreferenceStore<SkinPreference> settings;
    private final String language;
    /**
     * Null until configLoader reports. While it is null, updateView shows loading and
     * submitRegistration refuses to send.
     */
    private Configuration configuration;
    /**
     * Shows the SIGNUP promotion screen when the form is left by close, or by discardChanges
     * without a login request.
     */
    private final PromotionEventNotifier navigator;
    /**
     * Set once the account fields are populated. Until then, showPage shows only the loading
     * state.
     */
    private boolean dataLoaded;
    /**
     * Set by onLoginClicked and read by discardChanges. Every view update clears it.
     */
    private boolean loginRequested = false;
    /**
     * Overwritten with signUpForm.getMinimumAge() once the form data arrives; 18 holds only until
     * then.
     */
    private int minimumAge = 18;
    /**
     * Index into fieldGroups, kept between 0 and fieldGroups.size() - 1 by nextPage and
     * previousPage.
     */
    private int pageIndex = 0;
    /**
     * Kept so a view reattached mid-request shows the right state: spinner while IN_PROGRESS, the
     * completed sign-up after SUCCESSFUL, the stored error after ERROR.
     */
    private SubmitState submitState = SubmitState.IDLE;
    /**
     * The error from the last registration attempt that has not yet been shown. resetAfterError
     * hands it to ErrorHandler once and then clears it.
     */
    private ResultError lastError;
    /**
     * One event object is reused for every send, so fields set earlier stay set. onSuccess and
     * onError send with the SUBMIT action and page count that submitRegistration set.
     */
    private SignupEvent analyticsEvent = new SignupEvent();
    /**
     * Uptime in milliseconds, taken just before register. The callbacks subtract it to get
     * elapsedMs; for example, 1500 at the start and 2300 on the reply gives 800.
     */
    private long requestStartTime;

    /**
     * Only the configuration listener is added here; onStateChanged later swaps it for the
     * account-field listener. The language is read once, is null when unset, and is pushed to
     * every view on attach.
     */
    public SignUpPresenter() {
        signUpForm = AppContainer.getAccountFieldsProvider();
        configLoader = AppContainer.getConfigSource();
        navigator = AppContainer.getPromotionEventNotifier();
        settings = AppContainer.getServiceProvider().getLanguageService();
        addListener(configLoader);
        this.language = settings.getString(SkinPreference.LANGUAGE, null);
    }

    /**
     * Both attach hooks end in updateView, so the view is refreshed whichever one the base class
     * calls.
     */
    @Override
    protected void onViewAttached(SignupView view) {
        updateView(view);
    }

    @Override
    protected void onAttach(SignupView view) {
        updateView(view);
    }

    /**
     * Pushes the stored state to a new or reattached view. The submitting flag is set first. A
     * logged-in account then short-circuits to the completed screen. Otherwise, a SUCCESSFUL or
     * ERROR outcome recorded while no view was attached is replayed.
     */
    protected void updateView(SignupView view) {
        // A new view starts without a pending login request.
        loginRequested = false;
        // This calls the superclass's onViewAttached, not this class's override, so it does not
        // loop back into updateView.
        super.onViewAttached(view);
        view.setLanguage(language);
        view.setMinimumAge(minimumAge);
        view.setSubmitting(submitState == SubmitState.IN_PROGRESS);
        // A login done on the login page opened from here ends sign-up as a registration does.
        if (AppContainer.getAccounts().isLoggedIn()) {
            view.showSignupComplete();
            return;
        }
        // IDLE and IN_PROGRESS need nothing beyond the submitting flag. ERROR shows the stored
        // error and returns the state to IDLE.
        switch (submitState) {
            case SUCCESSFUL:
                view.showSignupComplete();
                break;
            case ERROR:
                resetAfterError();
                break;
        }
        // Only the loading flag is set here; the fields appear when onStateChanged calls showPage.
        if (configuration == null) view.setLoading(true);
    }

    @Override
    protected String getScreenName() {
        return ScreenEvent.Screen.SIGN_UP.name();
    }

    /**
     * Called back from AuthSession.register; the Boolean value is not read. submitState changes
     * before the view check, so a view attached later still shows the completed sign-up.
     */
    @Override
    public void onSuccess(Boolean aBoolean) {
        long sendTime = SystemClock.uptimeMillis() - requestStartTime;
        submitState = SubmitState.SUCCESSFUL;
        lastError = null;

        analyticsEvent.success = true;
        analyticsEvent.elapsedMs = sendTime;
        analyticsEvent.send();

        SignupView view = getView();
        if (view == null) return;

        view.setSubmitting(false);
        view.showSignupComplete();
    }

    /**
     * Records the error and the elapsed time. If no view is attached, the error waits in lastError
     * until updateView replays it. Otherwise it is shown at once through resetAfterError.
     */
    @Override
    public void onError(ResultError error) {
        long sendTime = SystemClock.uptimeMillis() - requestStartTime;
        lastError = error;
        submitState = SubmitState.ERROR;

        analyticsEvent.success = false;
        analyticsEvent.elapsedMs = sendTime;
        // Analytics use the error code's enum name, and fall back to the response message when
        // there is no code.
        if (error.hasErrorCode()) analyticsEvent.error = error.getErrorCode().name();
        else analyticsEvent.error = error.getResponse().getMessage();
        analyticsEvent.send();

        SignupView view = getView();
        if (view == null) return;

        view.setSubmitting(false);
        resetAfterError();
    }

    @Override
    public void close() {
        // On the first page this leaves the form, but only when nothing was typed; otherwise only
        // the discard dialog is shown. On later pages it steps back one page.
        if (pageIndex == 0) {
            if (isFormEmpty()) {
                trackCloseForm();
                navigator.showScreen(PromotionEventScreen.SIGNUP);
                super.close();
            } else {
                SignupView view = getView();
                if (view != null) view.showDiscardDialog();
            }
        } else {
            previousPage();
        }
    }

    /**
     * Unlike close, this ignores the current page and does not show the promotion screen. An empty
     * form closes directly; anything typed brings up the discard dialog first.
     */
    @Override
    public void goBack() {
        if (isFormEmpty()) {
            trackCloseForm();
            super.close();
        } else {
            SignupView view = getView();
            if (view != null) view.showDiscardDialog();
        }
    }

    /**
     * Every edit revalidates the field at once, and the submit button then reflects whether each
     * field on the current page is valid.
     */
    @Override
    public void onFieldChanged(FormField field) {
        field.needsValidation = true;
        validateField(field);
        SignupView view = getView();
        if (view == null) return;

        // The currency selector is not pushed back through updateField, but its result still
        // counts toward the submit state.
        if (!field.key.equals("currency")) view.updateField(field);
        view.setSubmitEnabled(isPageValid());
    }

    /**
     * Revalidates the current page from scratch. If the page passes, it either submits (on the
     * last page, index 2 of three groups) or moves forward and sends NEXT_PAGE with the new index.
     * Nothing happens without an attached view.
     */
    @Override
    public void nextPage() {
        SignupView view = getView();
        if (view == null) return;

        if (validateCurrentPage()) {
            if (pageIndex == fieldGroups.size() - 1) {
                submitRegistration();
            } else {
                pageIndex++;
                analyticsEvent.action = SignupEvent.SignupAction.NEXT_PAGE;
                analyticsEvent.pageCount = pageIndex;
                analyticsEvent.send();
                showPage(view);
            }
        } else {
            // Stays disabled until an edit makes the page valid again (see onFieldChanged).
            view.setSubmitEnabled(false);
        }
    }

    /**
     * Does nothing on the first page. Otherwise it steps back and sends PREVIOUS_PAGE, and the
     * index changes even when no view is attached.
     */
    @Override
    public void previousPage() {
        if (pageIndex == 0) return;
        pageIndex--;
        analyticsEvent.action = SignupEvent.SignupAction.PREVIOUS_PAGE;
        analyticsEvent.pageCount = pageIndex;
        analyticsEvent.send();

        SignupView view = getView();
        if (view != null) showPage(view);
    }

    @Override
    public void clearErrors() {
        SignupView view = getView();
        if (view != null) view.clearErrors();
    }

    @Override
    public void onLoginClicked() {
        // Remembered so discardChanges() shows the login screen instead of the promotion screen.
        loginRequested = true;
        SignupView view = getView();
        if (view == null) return;

        if (isFormEmpty()) {
            view.showLogin();
        } else {
            view.showDiscardDialog();
        }
    }

    @Override
    public void discardChanges() {
        trackCloseForm();
        // Either way super.close() runs afterwards.
        if (loginRequested) {
            SignupView view = getView();
            if (view != null) view.showLogin();
        } else {
            navigator.showScreen(PromotionEventScreen.SIGNUP);
        }
        super.close();
    }

    /**
     * A null screen skips analytics entirely. Any other value must be the exact name of a
     * SignupScreen constant, because Enum.valueOf throws IllegalArgumentException otherwise.
     */
    @Override
    public void setReferrer(String screen) {
        if (screen != null) {
            analyticsEvent.screen = SignupEvent.SignupScreen.valueOf(screen);
            analyticsEvent.action = SignupEvent.SignupAction.ENTER_SIGNUP;
            analyticsEvent.target = SignupEvent.SignupTarget.RTG;
            analyticsEvent.send();
        }
    }

    /**
     * A configuration update stores the configuration, swaps the listener to the account-field
     * provider and returns without drawing. An account-field update resets the country, takes the
     * minimum age, refills every page, sets the page count, stops listening and marks the data as
     * loaded. Any other notification, including one without new data, only redraws the current
     * page.
     */
    @Override
    public void onStateChanged(Observable model, boolean dataUpdated) {

        SignupView view = getView();
        if (model == signUpForm) {
            if (dataUpdated) {
                signUpForm.selectCountry(null);
                minimumAge = signUpForm.getMinimumAge();

                for (List<FormField> fields : fieldGroups) {
                    populateFields(fields);
                }

                if (view != null) {
                    view.setPageCount(fieldGroups.size());
                    view.setMinimumAge(minimumAge);
                }
                removeListener(signUpForm);
                dataLoaded = true;
            }
        } else if (model == configLoader && dataUpdated) {
            configuration = configLoader.getConfiguration();
            removeListener(configLoader);
            addListener(signUpForm);
            return;
        }
        if (view != null) showPage(view);
    }

    /**
     * After the base class handles the error, the view is asked to restart only when dataUpdated
     * is false.
     */
    @Override
    public void onLoadError(Observable model, boolean dataUpdated, ResultError status) {
        super.onLoadError(model, dataUpdated, status);
        if (dataUpdated) return;

        SignupView view = getView();
        if (view != null) view.showRestartRequired();
    }

    private void trackCloseForm() {
        analyticsEvent.action = SignupEvent.SignupAction.CLOSE_FORM;
        analyticsEvent.send();
    }

    /**
     * Resets each field from the provider. The value and validation result are cleared; Country
     * gets the country names, State gets no options until a country is chosen, and the currency
     * selector gets the currency names. The casts hold because fieldGroups builds every DROPDOWN
     * and SELECTOR entry as a DropdownField.
     */
    private void populateFields(List<FormField> fields) {
        for (FormField field : fields) {
            switch (field.type) {
                case DROPDOWN:
                    if ("Country".equals(field.key)) {
                        ((DropdownField) field).options = signUpForm.getCountryNames();
                    } else {
                        ((DropdownField) field).options = null;
                    }
                    break;
                case SELECTOR:
                    ((DropdownField) field).options = signUpForm.getCurrencyNames();
                    break;
            }
            field.validationResult = null;
            field.value = null;

            FieldDetail fieldData = signUpForm.getSignUpFieldDetail(field.key);
            // If the provider has no detail for a key, the field stays but its label and length
            // limits are cleared.
            if (fieldData == null) {
                field.label = null;
                field.minLength = null;
                field.maxLength = null;
                continue;
            }
            field.label = fieldData.getDisplay();
            field.minLength = fieldData.getMinLength();
            field.maxLength = fieldData.getMaxLength();

            // A numbers-only TEXT field becomes NUMBER for good, because the FormField is reused.
            // For example, Zip stays NUMBER even after a later repopulate.
            if (fieldData.getNumbersOnly()
                    && field.type == FieldType.TEXT) field.type = FieldType.NUMBER;
        }
    }

    /**
     * Refills the State options only when the country differs from getSelectedCountry(). State is
     * cleared, and disabled when the new list is null or empty.
     */
    private void onCountryChanged(String oldValue) {
        // A null value always refreshes the State options. Otherwise they refresh only on a real
        // change, so revalidating an unchanged Country keeps the chosen State.
        if (oldValue == null || !oldValue.equals(signUpForm.getSelectedCountry())) {
            signUpForm.selectCountry(oldValue);
            DropdownField stateField = (DropdownField) findField("State");
            if (stateField == null) return;

            stateField.options = signUpForm.getStateNames();
            stateField.value = null;
            // For example, an empty state list leaves State disabled with no value.
            stateField.enabled = stateField.options != null && !stateField.options.isEmpty();

            SignupView view = getView();
            if (view != null) view.updateField(stateField);
        }
    }

    /**
     * Checks every field without stopping at the first failure, so each field gets a cached
     * result. Results that are already cached are reused.
     */
    private boolean isPageValid() {
        boolean formValid = true;
        for (FormField field : fieldGroups.get(pageIndex)) {
            if (!isFieldValid(field)) formValid = false;
        }
        return formValid;
    }

    // True only while every field of the form is still empty.
    private boolean isFormEmpty() {
        for (List<FormField> fieldGroup : fieldGroups) {
            for (FormField field : fieldGroup) {
                if (!StringUtils.isEmpty(field.value)) return false;
            }
        }
        return true;
    }

    /**
     * Unlike isPageValid, this clears each cached result first, so every field on the page is
     * revalidated from its current value.
     */
    private boolean validateCurrentPage() {
        boolean formValid = true;
        for (FormField field : fieldGroups.get(pageIndex)) {
            field.validationResult = null;
            if (!isFieldValid(field)) formValid = false;
        }
        return formValid;
    }

    /**
     * Validates lazily when no result is cached. This relies on the provider's validateField
     * returning a non-null result.
     */
    private boolean isFieldValid(FormField field) {
        if (field.validationResult == null) validateField(field);
        return field.validationResult.isValid();
    }

    /**
     * Extra checks run only when the provider returns OK. A password field is compared with the
     * other non-empty password field on the current page: equal values mark the other one OK, and
     * a mismatch marks this one PASSWORD_MUST_MATCH. For example, Password "abc" then Confirm
     * "abd" marks Confirm; changing Password to "abd" then makes both OK. A valid Country
     * refreshes the State options.
     */
    private void validateField(FormField field) {
        field.validationResult = signUpForm.validateField(AccountFieldsProvider.AccountAction.SIGN_UP, field.key, field.value);

        if (field.validationResult == ValidationResult.OK) {
            if (field.type == FieldType.PASSWORD || field.type == FieldType.CONFIRM_PASSWORD) {
                for (FormField formField : fieldGroups.get(pageIndex)) {
                    if (formField == field
                            || (formField.type != FieldType.PASSWORD
                            && formField.type != FieldType.CONFIRM_PASSWORD)
                            || StringUtils.isEmpty(formField.value)) continue;

                    if (formField.value.equals(field.value)) {
                        formField.validationResult = ValidationResult.OK;
                    } else {
                        field.validationResult = ValidationResult.PASSWORD_MUST_MATCH;
                    }
                }
            } else if ("Country".equals(field.key)) {
                onCountryChanged(field.value);
            }
        }
    }

    /**
     * Returns silently while the account is REGISTERING, LOGGING_IN or LOGGED_IN, so a second tap
     * sends nothing. Without a CDNConfig, it shows an unknown-error message and leaves submitState
     * unchanged.
     */
    private void submitRegistration() {
        SignupView view = getView();
        if (view == null) return;

        AuthSession authenticator = AppContainer.getAccounts();
        switch (authenticator.getState()) {
            case REGISTERING:
                return;
            case LOGGING_IN:
                return;
            case LOGGED_IN:
                return;
            default:
                CDNConfig config = configuration == null ? null : configuration.getCDNConfig();
                if (config == null) {
                    view.showMessage(ResponseMessages.getResponseMessage(new ResultError(ErrorCode.UNKNOWN_ERROR)));
                    log.error("Configuration not available");
                    return;
                }

                // IN_PROGRESS is set before register, so a view attached in the meantime shows the
                // spinner. The SUBMIT action is sent later, by onSuccess or onError.
                submitState = SubmitState.IN_PROGRESS;
                analyticsEvent.action = SignupEvent.SignupAction.SUBMIT;
                analyticsEvent.pageCount = pageIndex;
                view.setSubmitting(true);
                RegistrationDetails details = new RegistrationDetails();
                details.setFirstName(getFieldValue("FirstName"));
                details.setLastName(getFieldValue("LastName"));
                details.setUsername(getFieldValue("Login"));
                details.setPassword(getFieldValue("Password"));
                details.setAddress1(getFieldValue("AddressLine1"));
                details.setAddress2(getFieldValue("AddressLine2"));
                // The affiliate, promotion and SMS choices come from the CDN config, not from the
                // form.
                details.setAffiliateId(config.getDefaultAffiliateId());
                details.setAcceptPromotions(config.acceptPromotions());
                details.setSmsMessages(config.acceptSms());
                details.setBirthDate(getFieldValue("Birthdate"));
                details.setCity(getFieldValue("City"));
                // The provider turns the display names chosen in the form into ids. An empty state
                // id is sent as "None".
                String state = signUpForm.getStateId(getFieldValue("State"));
                details.setStateId(StringUtils.isEmpty(state) ? "None" : state);
                details.setZipCode(getFieldValue("Zip"));

                details.setCountryId(signUpForm.getCountryId(getFieldValue("Country")));

                details.setEmail(getFieldValue("EMailAddress"));
                details.setGender(getGenderValue());
                // The single phone field fills the day, evening and cell phone numbers.
                details.setDayPhone(getFieldValue("cellPhone"));
                details.setEvePhone(getFieldValue("cellPhone"));
                details.setCellPhone(getFieldValue("cellPhone"));
                details.setPlayerCurrencyId(
                        signUpForm.getCurrencyId(getFieldValue("currency")));

                requestStartTime = SystemClock.uptimeMillis();
                authenticator.register(details, this);
        }
    }

    /**
     * Returns null when no field has the key. When keys are duplicated, the first match wins.
     */
    private String getFieldValue(String key) {
        FormField field = findField(key);
        return field == null ? null : field.value;
    }

    /**
     * Compares the chosen value with the Gender names, ignoring case: "male" gives "1", "Female"
     * gives "0", and anything else gives null.
     */
    private String getGenderValue() {
        String value = getFieldValue("gender");
        if (value == null) return null;

        if (value.equalsIgnoreCase(Gender.MALE.toString())) return "1";
        if (value.equalsIgnoreCase(Gender.FEMALE.toString())) return "0";
        return null;
    }

    /**
     * Until the data has loaded, only the loading state is shown.
     */
    private void showPage(SignupView view) {
        view.setLoading(!dataLoaded);
        if (!dataLoaded) return;

        view.showFields(fieldGroups.get(pageIndex), pageIndex);
        // setPreviousVisible is true on every page after the first.
        view.setPreviousVisible(pageIndex > 0);
        view.setSubmitEnabled(isPageValid());
    }

    /**
     * Searches linearly across all pages, in order.
     */
    private FormField findField(String key) {
        for (List<FormField> fieldGroup : fieldGroups) {
            for (FormField field : fieldGroup) {
                if (field.key.equals(key)) return field;
            }
        }
        return null;
    }

    /**
     * The state moves from IDLE to IN_PROGRESS on submit, then to SUCCESSFUL or ERROR from the
     * callbacks. ERROR goes back to IDLE through resetAfterError.
     */
    enum SubmitState {IDLE, IN_PROGRESS, SUCCESSFUL, ERROR}

    /**
     * The state returns to IDLE even when no error is stored. A stored error is shown once and
     * then dropped, so a later attach does not repeat it.
     */
    private void resetAfterError() {
        submitState = SubmitState.IDLE;
        if (lastError == null) return;
        ErrorHandler.handleError(getView(), lastError);
        lastError = null;
    }
}
