/*
 * Multi-page sign-up form built from the presenter's FormField objects. The presenter sets the
 * page count, then calls showFields for each page; the activity builds one FieldRow per field,
 * lays the rows out and renders their values and errors. Widget edits go through onFieldEdited,
 * which writes field.value in place and calls onFieldChanged. The presenter then answers with
 * updateField, clearErrors, setSubmitEnabled and the navigation calls. The rendering flag keeps
 * values written by render from being reported back as edits.
 */
package com.zaltanor.androidnative.mvp.user.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arrontech.androidnative.R;
import com.zaltanor.androidnative.android.views.StepIndicatorView;
import com.zaltanor.androidnative.enums.ExternalPages;
import com.zaltanor.androidnative.enums.Gender;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityOptionsCompat;
import unnamed.AutoCompleteAdapter;
import unnamed.BaseMvpActivity;
import unnamed.DatePickerView;
import unnamed.ExternalPagesManager;
import unnamed.GenderView;
import unnamed.LoginEvent2;
import unnamed.PresenterContract;
import unnamed.ProgressDialogHelper;
import unnamed.SignUpPresenter;
import unnamed.SignupContract;
import unnamed.SignupEvent;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.ValidationMessages;

/**
 * Native sign-up: the form is shown page by page as the presenter hands out its fields; every
 * edit goes back to the presenter, which validates it and decides what the buttons do.
 */
public class SignUpActivity extends BaseMvpActivity implements SignupContract.SignupView {

    /**
     * Dates travel in the form the account field validation reads: year-month-day.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private StepIndicatorView stepIndicator;
    private LinearLayout formContainer;
    private Button previousButton;
    private Button nextButton;

    /**
     * Rows of the current page only. showFields rebuilds them, and updateField and clearErrors
     * search them.
     */
    private final List<FieldRow> rows = new ArrayList<>();
    /**
     * Set while rows are filled from the fields, so the widgets' own change callbacks are not
     * taken for edits.
     */
    private boolean rendering;
    /**
     * Given to each DatePickerView when its row is created, so setLanguage must come before
     * showFields to apply to that page.
     */
    private String language;
    /**
     * Used only for the validation messages built in render.
     */
    private int minimumAge;

    /**
     * Non-null only while the sign-up progress dialog is showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected PresenterContract createPresenter() {
        return createSignupPresenter();
    }

    /**
     * Private; start is the way in from other screens.
     */
    private static Intent createIntent(Context context, SignupEvent.SignupScreen source) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // Same key and form as the login screen: the source enum by name.
        intent.putExtra("EXTRA_REFERRER", source.name());
        return intent;
    }

    public static void start(Activity activity, SignupEvent.SignupScreen source) {
        activity.startActivity(createIntent(activity, source));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setupToolbar();

        // Receives the referrer enum's name, or null if the intent has no such extra.
        getSignupPresenter().setReferrer(getIntent().getStringExtra("EXTRA_REFERRER"));

        stepIndicator = findViewById(R.id.sign_up_step_indicator);
        formContainer = findViewById(R.id.sign_up_form_container);

        nextButton = findViewById(R.id.sign_up_next_button);
        // Always calls nextPage, even on the last page where showFields labels the button as sign
        // up.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignupPresenter().nextPage();
            }
        });

        previousButton = findViewById(R.id.sign_up_previous_button);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignupPresenter().previousPage();
            }
        });

        findViewById(R.id.sign_up_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSignupPresenter().onLoginClicked();
            }
        });
    }

    protected SignupContract.SignupPresenter createSignupPresenter() {
        return new SignUpPresenter();
    }

    private SignupContract.SignupPresenter getSignupPresenter() {
        return (SignupContract.SignupPresenter) getPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up, drawn as a clear icon, is handled by the presenter instead of finishing here.
            getSignupPresenter().goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLanguage(String language) {
        // Stored for date rows created afterwards.
        this.language = language;
    }

    @Override
    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    @Override
    public void setSubmitting(boolean submitting) {
        // A second show while the dialog is open is ignored; a hide with no dialog open does
        // nothing.
        if (submitting) {
            if (progressDialog != null) { return; }
            progressDialog = ProgressDialogHelper.showProgressDialog(this, R.string.msg_sign_up_progress);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showSignupComplete() {
        // Registered and logged in. The presenter's close would step back a page here, so the
        // screen closes without it.
        LobbyActivity.start(this);
        finishWithoutPresenter();
    }

    @Override
    public void showDiscardDialog() {
        // The keyboard is hidden so it does not cover the dialog.
        UiUtils.hideKeyboard(this);
        new AlertDialog.Builder(this, R.style.DiscardChangesDialog)
                .setMessage(R.string.text_discard_changes)
                .setPositiveButton(R.string.action_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discard is handled by the presenter; cancel only closes the dialog.
                        getSignupPresenter().discardChanges();
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void updateField(SignupContract.FormField field) {
        // Matches by object identity, so every row holding this field is re-rendered; a field not
        // on the current page is ignored.
        for (FieldRow row : rows) {
            if (row.field == field) {
                render(row);
            }
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Only enables or disables the next button; its label is set in showFields.
        nextButton.setEnabled(enabled);
    }

    @Override
    public void clearErrors() {
        // Each row clears the message on whichever widget it uses.
        for (FieldRow row : rows) {
            row.setError(null);
        }
    }

    @Override
    public void showLogin() {
        // The player already has an account: on to the login screen, sharing the logo and button.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeOptions(this, createSharedElements());
        // The shared elements from createSharedElements are passed in the options along with the
        // sign-up source.
        ExternalPagesManager.getInstance().openLoginWithReferrer(this, options, LoginEvent2.LoginSource.SIGNUP);
    }

    @Override
    public void setPageCount(int pageCount) {
        // Must come before showFields, which reads the count to place the indicator and label the
        // button.
        stepIndicator.setPageCount(pageCount);
    }

    @Override
    public void showFields(List<SignupContract.FormField> fields, int page) {
        // The previous page's views and rows are dropped before the new page is built.
        formContainer.removeAllViews();
        rows.clear();

        LinearLayout halfRow = null;
        for (SignupContract.FormField field : fields) {
            FieldRow row = createRow(field);
            rows.add(row);
            // Two half-width fields in a row share one line.
            if (field.width == SignupContract.FieldWidth.HALF) {
                // A new line starts when there is none or the current one is full. For example,
                // HALF, HALF, HALF gives lines of two and one, and HALF, FULL, HALF puts each half
                // on its own line, because a full field resets halfRow.
                if (halfRow == null || halfRow.getChildCount() >= 2) {
                    halfRow = new LinearLayout(this);
                    halfRow.setOrientation(LinearLayout.HORIZONTAL);
                    formContainer.addView(halfRow, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // Zero width with weight 1 splits the line evenly; a half field alone on its line
                // takes the whole width.
                halfRow.addView(row.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            } else {
                halfRow = null;
                formContainer.addView(row.view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Rendered after layout; the rendering flag keeps the widget changes this makes from
            // counting as edits.
            render(row);
        }

        // For example, with 3 pages, page 2 gets the sign-up label and pages 0 and 1 get next. A
        // page at or past the count leaves the indicator where it was.
        int pageCount = stepIndicator.getPageCount();
        if (page < pageCount) {
            stepIndicator.setCurrentPage(page);
        }
        nextButton.setText(page == pageCount - 1 ? R.string.action_sign_up : R.string.action_next);
    }

    @Override
    public void setPreviousVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the layout does not shift when it hides.
        previousButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected boolean hasBottomBar() {
        return false;
    }

    /**
     * DROPDOWN and SELECTOR share the dropdown layout, date and gender widgets are built in code,
     * terms uses its own layout, and every other type gets a text field.
     */
    private FieldRow createRow(final SignupContract.FormField field) {
        final FieldRow row = new FieldRow(field);
        switch (field.type) {
            case DROPDOWN:
            case SELECTOR:
                row.view = getLayoutInflater().inflate(R.layout.view_sign_up_dropdown_field, formContainer, false);
                row.layout = row.view.findViewById(R.id.sign_up_field_layout);
                row.input = row.view.findViewById(R.id.sign_up_field_input);
                // The adapter's items are set later in render from the DropdownField options.
                row.adapter = new AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
                ((AutoCompleteTextView) row.input).setAdapter(row.adapter);
                row.input.addTextChangedListener(new FieldWatcher(field));
                break;
            case DATE:
                row.date = new DatePickerView(this, language);
                row.view = row.date;
                row.date.setOnDateChangedListener(new DatePickerView.DateChangeListener() {
                    @Override
                    public void onDateChanged(DatePickerView datePicker, Date date) {
                        // US locale keeps the digits ASCII; for example, 5 March 1990 becomes
                        // "1990-03-05".
                        onFieldEdited(field, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date));
                    }
                });
                break;
            case GENDER:
                row.gender = new GenderView(this);
                row.view = row.gender;
                row.gender.setOnSelectListener(new GenderView.GenderSelectListener() {
                    @Override
                    public void onGenderSelected(Gender gender) {
                        // A null selection clears the value; otherwise the enum name is stored.
                        onFieldEdited(field, gender == null ? null : gender.name());
                    }
                });
                break;
            case TERMS_AND_CONDITIONS:
                row.view = getLayoutInflater().inflate(R.layout.view_sign_up_terms_field, formContainer, false);
                row.terms = row.view.findViewById(R.id.sign_up_terms_checkbox);
                row.termsError = row.view.findViewById(R.id.sign_up_terms_error);
                row.terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stored as "true" or "false", which render reads back with
                        // Boolean.parseBoolean.
                        onFieldEdited(field, String.valueOf(isChecked));
                    }
                });
                row.view.findViewById(R.id.sign_up_terms_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the terms page without changing the checkbox.
                        ExternalPagesManager.getInstance().openPage(SignUpActivity.this, ExternalPages.TERMS);
                    }
                });
                break;
            default:
                row.view = getLayoutInflater().inflate(R.layout.view_sign_up_text_field, formContainer, false);
                row.layout = row.view.findViewById(R.id.sign_up_field_layout);
                row.input = row.view.findViewById(R.id.sign_up_field_input);
                // The keyboard type follows the field type through getInputType.
                row.input.setInputType(getInputType(field.type));
                row.input.addTextChangedListener(new FieldWatcher(field));
                break;
        }
        return row;
    }

    /**
     * Fills a row from its field: label, limits, options, value and the message of the last
     * validation once the field has been edited.
     */
    private void render(FieldRow row) {
        SignupContract.FormField field = row.field;
        // The terms and the currency have no field definition, so no label; the terms' messages
        // name the terms link.
        CharSequence label = field.label != null ? field.label
                : row.terms != null ? getString(R.string.terms_conditions_title)
                : field.type == SignupContract.FieldType.SELECTOR ? getString(R.string.user_currency) : null;
        // The message is built only once the field needs validation; otherwise null, which clears
        // any shown message.
        CharSequence error = field.needsValidation
                ? ValidationMessages.getValidationMessage(field.validationResult,
                        new ValidationMessages.ValidationArgs(label, field.minLength, field.maxLength, minimumAge))
                : null;

        // The finally block resets the flag even if a widget call throws.
        rendering = true;
        try {
            if (row.input != null) {
                row.input.setHint(label);
                if (field.maxLength != null) {
                    // This replaces the input's filters; a null maxLength leaves them as they
                    // were.
                    row.input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(field.maxLength) });
                }
                if (field instanceof SignupContract.DropdownField) {
                    SignupContract.DropdownField dropdown = (SignupContract.DropdownField) field;
                    row.adapter.setItems(dropdown.options);
                    row.input.setEnabled(dropdown.enabled);
                }
                String value = field.value == null ? "" : field.value;
                // Text is only set when it differs, so re-rendering after the user's own typing
                // does not reset the text and the cursor with it.
                if (!value.equals(row.input.getText().toString())) {
                    row.input.setText(value);
                }
            } else if (row.date != null) {
                // The date and gender titles use field.label directly, not the fallback label
                // worked out above.
                row.date.setTitle(field.label);
                Date date = parseDate(field.value);
                // An empty or unparsable value leaves the picker's date as it was.
                if (date != null) {
                    row.date.setDate(date);
                }
            } else if (row.gender != null) {
                row.gender.setTitle(field.label);
                Gender gender = Gender.fromValue(field.value);
                if (gender != row.gender.getGender()) {
                    row.gender.setGender(gender);
                }
            } else if (row.terms != null) {
                // Only "true", in any letter case, checks the box; anything else, null included,
                // unchecks it.
                row.terms.setChecked(Boolean.parseBoolean(field.value));
            }
            row.setError(error);
        } finally {
            rendering = false;
        }
    }

    private void onFieldEdited(SignupContract.FormField field, String value) {
        // Changes fired while render writes the widgets are dropped, so values render itself wrote
        // are never sent back to the presenter.
        if (rendering) {
            return;
        }
        // The shared FormField object is changed in place, and the presenter receives that same
        // object.
        field.value = value;
        getSignupPresenter().onFieldChanged(field);
    }

    private static int getInputType(SignupContract.FieldType type) {
        switch (type) {
            case EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case PASSWORD:
            case CONFIRM_PASSWORD:
                // Both password types hide the typed characters.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case NUMBER:
                return InputType.TYPE_CLASS_NUMBER;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Returns null for empty or unparsable input. SimpleDateFormat is lenient by default, so
     * "1990-13-01" parses as 1 January 1991.
     */
    private static Date parseDate(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Pairs the logo and the next button with the transition names the login screen uses.
     */
    private Pair<View, String>[] createSharedElements() {
        List<Pair<View, String>> sharedElements = new ArrayList<>();
        sharedElements.add(Pair.create(findViewById(R.id.sign_up_screen_casino_logo), getString(R.string.transition_casino_logo)));
        sharedElements.add(Pair.create(nextButton, getString(R.string.transition_login_button)));
        // A sized array gives a Pair array matching the declared return type.
        return sharedElements.toArray(new Pair[sharedElements.size()]);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            return;
        }
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        // Replaces the up arrow with a clear icon; a tap still goes through goBack.
        ab.setHomeAsUpIndicator(R.drawable.ic_action_clear_24dp);
    }

    /**
     * The widgets of one form field; only those of its type are set.
     */
    private static class FieldRow {
        final SignupContract.FormField field;
        View view;
        TextInputLayout layout;
        EditText input;
        AutoCompleteAdapter adapter;
        DatePickerView date;
        GenderView gender;
        CheckBox terms;
        TextView termsError;

        FieldRow(SignupContract.FormField field) {
            this.field = field;
        }

        /**
         * Uses the first widget the row has, checked in order: input layout, date, gender, terms.
         * For example, a null or empty error hides the terms error text.
         */
        void setError(CharSequence error) {
            if (layout != null) {
                layout.setError(error);
            } else if (date != null) {
                date.setError(error);
            } else if (gender != null) {
                gender.setError(error == null ? null : error.toString());
            } else if (termsError != null) {
                termsError.setText(error);
                termsError.setVisibility(StringUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Reports the full text after each change to onFieldEdited, which ignores it during render.
     */
    private class FieldWatcher implements TextWatcher {
        private final SignupContract.FormField field;

        FieldWatcher(SignupContract.FormField field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onFieldEdited(field, s.toString());
        }
    }
}
