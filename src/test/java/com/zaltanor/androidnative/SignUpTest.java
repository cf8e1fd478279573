/*
 * Covers sign-up from the lobby and the birth date picker. field() finds the n-th EditText with a
 * given hint by counting down a shared counter across the tree walk, and fill() types into it and
 * lets the form react. The first test fills three pages, provoking each form message, meets the
 * server's taken-username error, goes back to change the name, then checks the stored registration
 * and that login followed createPlayer. The second test runs the DatePickerView alone in a time
 * zone where local time is about 14:00.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.arrontech.androidnative.R;
import com.google.gson.JsonObject;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.user.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import unnamed.DatePickerView;

/** Job 15: sign up page by page with the account-field validation, then the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static EditText field(View root, String hint, int[] skip) {
        // skip is one shared element across the recursion: each EditText with the hint compares it
        // with 0, then decrements it. With 1 for "Password", the first match sees 1 and is
        // skipped, the next sees 0 and is returned. String.valueOf turns a missing hint into
        // "null".
        if (root instanceof EditText && hint.contentEquals(String.valueOf(((EditText) root).getHint())) && skip[0]-- == 0) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint, skip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the index-th form field labelled hint. */
    private static void fill(String hint, int index, String text) {
        // A fresh array per call, so the count starts at index each time.
        EditText input = field(AppDriver.view(R.id.sign_up_form_container), hint, new int[] {index});
        assertNotNull("no field " + hint, input);
        input.setText(text);
        // A short run lets the form's validation react to the new text.
        AppDriver.run(20);
    }

    private static boolean showing(String text) {
        return AppDriver.texts(AppDriver.current()).contains(text);
    }

    @Test
    public void signUpValidatesEachPageCreatesTheAccountAndLogsIn() {
        AppDriver.launch(LobbyActivity.class);
        AppDriver.click(R.id.button_sign_in);
        AppDriver.follow(SignUpActivity.class);
        // new int[1] means index 0: waits until the form has a Username field.
        AppDriver.waitFor(() -> field(AppDriver.view(R.id.sign_up_form_container), "Username", new int[1]) != null);
        AppDriver.click(R.id.sign_up_next_button);
        // Next on an empty first page leaves the button disabled.
        assertFalse(AppDriver.view(R.id.sign_up_next_button).isEnabled());

        fill("First name", 0, "Nora");
        fill("Last name", 0, "O'Neil");
        fill("Username", 0, "demo");
        fill("E-mail", 0, "nora@example.com");
        // "secret" is rejected; "secret1" below is accepted.
        fill("Password", 0, "secret");
        assertTrue(showing("Password is not valid"));
        fill("Password", 0, "secret1");
        // Index 1 is the second Password field, the confirmation.
        fill("Password", 1, "secret2");
        assertTrue(showing("Passwords do not match"));
        fill("Password", 1, "secret1");
        assertTrue(AppDriver.view(R.id.sign_up_next_button).isEnabled());
        AppDriver.click(R.id.sign_up_next_button);

        fill("Address", 0, "5 Elm Road");
        fill("Country", 0, "Canada");
        fill("State", 0, "Ontario");
        fill("Postal code", 0, "M5V 2T6");
        fill("City", 0, "Toronto");
        AppDriver.click(R.id.sign_up_next_button);

        Spinner year = AppDriver.view(R.id.spinner_year);
        // getCount() - 10 picks a year that triggers the 18-year message; getCount() - 31 below
        // picks one that passes.
        year.setSelection(year.getCount() - 10);
        AppDriver.run(100);
        fill("Mobile phone", 0, "4165550199");
        fill("Currency", 0, "Euro");
        AppDriver.click(R.id.male);
        // The terms box is ticked by a direct click.
        AppDriver.view(R.id.sign_up_terms_checkbox).performClick();
        AppDriver.run(100);
        assertTrue(showing("You must be at least 18 years old"));
        year.setSelection(year.getCount() - 31);
        AppDriver.run(100);
        AppDriver.click(R.id.sign_up_next_button);
        // The taken username comes back from the server; back on the first page it is changed.
        AppDriver.waitFor(() -> showing("5: The username is already taken."));
        // Two Previous clicks return to page one; after the username change, three Next clicks
        // submit again with every other value kept.
        AppDriver.click(R.id.sign_up_previous_button);
        AppDriver.click(R.id.sign_up_previous_button);
        fill("Username", 0, "nora");
        AppDriver.click(R.id.sign_up_next_button);
        AppDriver.click(R.id.sign_up_next_button);
        AppDriver.click(R.id.sign_up_next_button);

        LobbyActivity lobby = AppDriver.follow(LobbyActivity.class);
        // "0,00 €" is the new account's euro balance shown after the automatic login.
        AppDriver.waitFor(() -> AppDriver.texts(lobby).contains("0,00 €"));
        JsonObject registration = AppDriver.server().getPlayer("nora").getAsJsonObject("Registration");
        // Entered names are stored as codes: Canada as "CA", Ontario as "ON", Euro as "EUR", male
        // as "1".
        assertEquals("CA", registration.get("countryId").getAsString());
        assertEquals("ON", registration.get("stateId").getAsString());
        assertEquals("EUR", registration.get("playerCurrencyId").getAsString());
        assertEquals("1", registration.get("gender").getAsString());
        // The login must come after the account was created.
        assertTrue(AppDriver.server().getCalls().indexOf("login") > AppDriver.server().getCalls().indexOf("createPlayer"));
    }

    private static Date date(int year, int month, int day) {
        // clear() zeroes every field, so the result is local midnight of that day; month uses the
        // 0-based Calendar constants.
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        return date.getTime();
    }

    /** The birth date picker, made in the afternoon: midnight, and days fitted to the month and year shown. */
    @Test
    public void datePickerFitsTheDaysAndKeepsMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // Takes the current UTC hour to build an offset that puts local time at about 14:00.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+03d gives a sign and two digits: UTC hour 9 gives "GMT+05:00", hour 20 gives
        // "GMT-06:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - hour)));
        try {
            // A plain Activity is enough to host the picker on its own.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DatePickerView picker = new DatePickerView(activity, "en-US");
            activity.setContentView(picker);
            Calendar made = Calendar.getInstance();
            made.setTime(picker.getDate());
            // The picker's first date has hour 0 even in the afternoon.
            assertEquals(0, made.get(Calendar.HOUR_OF_DAY));
            Spinner day = activity.findViewById(R.id.spinner_day);
            // Set while the days list 28 of February 2001, the 29th of a leap year's February shows.
            picker.setDate(date(2001, Calendar.FEBRUARY, 10));
            AppDriver.run(100);
            picker.setDate(date(2004, Calendar.FEBRUARY, 29));
            AppDriver.run(100);
            assertEquals(date(2004, Calendar.FEBRUARY, 29), picker.getDate());
            assertEquals(28, day.getSelectedItemPosition());
            // Another year's February lists 28 days again.
            picker.setDate(date(2004, Calendar.FEBRUARY, 10));
            ((Spinner) activity.findViewById(R.id.spinner_year)).setSelection(2001 - 1900);
            // After the year change February lists 28 days again.
            AppDriver.run(100);
            assertEquals(28, day.getCount());
        } finally {
            // The default zone is restored even when an assertion fails, so later tests run in the
            // original zone.
            TimeZone.setDefault(zone);
        }
    }
}
