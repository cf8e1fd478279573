/*
 * Robolectric tests that launch the lobby activity and then exercise the account-field provider,
 * the validation message texts and the auth session against the driver's server. The field test
 * loads the field definitions and waits until both the sign-up and login lists know the Login
 * field before validating. The session test walks one session through a failed login, a login, a
 * logout and three kinds of expiry. It records every state change in a list and counts the logout
 * calls the server received.
 */
package com.zaltanor.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaltanor.androidnative.enums.ValidationResult;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AccountFieldsProvider;
import unnamed.AppContainer;
import unnamed.AuthSession;
import unnamed.AuthSession.SessionState;
import unnamed.Callback;
import unnamed.LobbyConnection;
import unnamed.ResultError;
import unnamed.ValidationMessages;
import unnamed.ValidationMessages.ValidationArgs;

/** Issue 6: the account-field validation rules, their messages, and the session's states (live services, no screens). */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Shorthands for the two field lists that validateField chooses between.
     */
    private static final AccountFieldsProvider.AccountAction SIGN_UP = AccountFieldsProvider.AccountAction.SIGN_UP;
    private static final AccountFieldsProvider.AccountAction LOGIN = AccountFieldsProvider.AccountAction.LOGIN;

    /**
     * Builds a yyyy-MM-dd birth date yearsAgo years before today. Calendar months start at 0, so a
     * month index of 2 prints as 03, and a day of 5 prints as 05.
     */
    private static String birthdate(int yearsAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsAgo);
        return String.format("%d-%02d-%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    /** The server's LoginFields/CreateFields (lobby-data.json) judged by AccountFormValidator, first failing rule wins. */
    @Test
    public void accountFieldsFollowTheServersRules() {
        AppDriver.launch(LobbyActivity.class);
        AccountFieldsProvider fields = AppContainer.getAccountFieldsProvider();
        fields.load();
        // The checks below need the definitions loaded. Waiting for the Login field in both lists
        // covers the sign-up set and the login set.
        AppDriver.waitFor(() -> fields.getSignUpFieldDetail("Login") != null && fields.getLoginFieldDetail("Login") != null);

        // A null key gives UNKNOWN, which isValid treats as valid. A key absent from the list,
        // such as Nickname, gives INVALID instead.
        assertEquals(ValidationResult.UNKNOWN, fields.validateField(SIGN_UP, null, "x"));
        assertEquals(ValidationResult.INVALID, fields.validateField(SIGN_UP, "Nickname", "nora"));
        // The terms field accepts only the text true; false gives NOT_ACCEPTED.
        assertEquals(ValidationResult.NOT_ACCEPTED, fields.validateField(SIGN_UP, "terms", "false"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "terms", "true"));
        // An empty currency gives EMPTY, so currency counts as required.
        assertEquals(ValidationResult.EMPTY, fields.validateField(SIGN_UP, "currency", ""));
        // Required fields (the default) refuse an empty value, optional ones accept it.
        assertEquals(ValidationResult.EMPTY, fields.validateField(SIGN_UP, "FirstName", ""));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "AddressLine2", ""));
        // Login: 3-20 characters, no spaces, [A-Za-z0-9_]+.
        assertEquals(ValidationResult.MIN_LENGTH, fields.validateField(SIGN_UP, "Login", "no"));
        assertEquals(ValidationResult.MAX_LENGTH, fields.validateField(SIGN_UP, "Login", "nora_the_explorer_123"));
        // "nora o" has 6 characters, inside the limits, so the space rule is the first to fail.
        // "nora-1" fails only the pattern, because of its hyphen.
        assertEquals(ValidationResult.INCLUDE_SPACES, fields.validateField(SIGN_UP, "Login", "nora o"));
        assertEquals(ValidationResult.REGEXP_NOT_MATCH, fields.validateField(SIGN_UP, "Login", "nora-1"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "Login", "nora_1"));
        // Quotes: refused in FirstName, allowed in LastName; spaces allowed in both.
        assertEquals(ValidationResult.INCLUDE_QUOTES, fields.validateField(SIGN_UP, "FirstName", "O'Neil"));
        assertEquals(ValidationResult.INCLUDE_QUOTES, fields.validateField(SIGN_UP, "FirstName", "\"Nora\""));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "LastName", "O'Neil Smith"));
        // Password: every one of the patterns (a digit, a letter) must match.
        assertEquals(ValidationResult.REGEXP_NOT_MATCH, fields.validateField(SIGN_UP, "Password", "secret"));
        assertEquals(ValidationResult.REGEXP_NOT_MATCH, fields.validateField(SIGN_UP, "Password", "123456"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "Password", "secret1"));
        // The hyphens make the phone number fail the numbers-only rule; the same digits without
        // them pass.
        assertEquals(ValidationResult.NUMBERS_ONLY, fields.validateField(SIGN_UP, "cellPhone", "416-555-0199"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "cellPhone", "4165550199"));
        // An address without an @ fails the email check.
        assertEquals(ValidationResult.INVALID_EMAIL, fields.validateField(SIGN_UP, "EMailAddress", "nora.example.com"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "EMailAddress", "nora@example.com"));
        // Gender is numbers-only on the server, yet judged by name.
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "gender", "FEMALE"));
        // "1" would pass a numbers-only check, but it is not a gender name, so the result is
        // INVALID_GENDER.
        assertEquals(ValidationResult.INVALID_GENDER, fields.validateField(SIGN_UP, "gender", "1"));
        // Country by its shown name; states from the chosen country's list.
        assertEquals(ValidationResult.INVALID_COUNTRY, fields.validateField(SIGN_UP, "Country", "Atlantis"));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "Country", "Canada"));
        // selectCountry replaces the list State is checked against. Texas is not in Canada's list,
        // and after the switch to Germany, Bavaria passes.
        fields.selectCountry("Canada");
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "State", "Ontario"));
        assertEquals(ValidationResult.INVALID_STATE, fields.validateField(SIGN_UP, "State", "Texas"));
        fields.selectCountry("Germany");
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "State", "Bavaria"));
        // Minimum age 18 from PlayerRestrictions.
        assertEquals(18, fields.getMinimumAge());
        // 17 years is under the minimum of 18 and 19 is over it. A day/month/year string is not in
        // yyyy-MM-dd form, so it gives INVALID rather than an age failure.
        assertEquals(ValidationResult.NOT_ALLOWED_AGE, fields.validateField(SIGN_UP, "Birthdate", birthdate(17)));
        assertEquals(ValidationResult.OK, fields.validateField(SIGN_UP, "Birthdate", birthdate(19)));
        assertEquals(ValidationResult.INVALID, fields.validateField(SIGN_UP, "Birthdate", "01/02/1990"));
        // The login form has its own field list.
        assertEquals(ValidationResult.INCLUDE_SPACES, fields.validateField(LOGIN, "Login", "demo user"));
        assertEquals(ValidationResult.EMPTY, fields.validateField(LOGIN, "Password", ""));
        assertEquals(ValidationResult.OK, fields.validateField(LOGIN, "Login", "demo"));
        // The login list has no EMailAddress, so even a well-formed address gives INVALID there.
        assertEquals(ValidationResult.INVALID, fields.validateField(LOGIN, "EMailAddress", "demo@example.com"));
    }

    /**
     * Formats a result's message for a field named Username, with lengths 3 to 20 and a minimum
     * age of 21. A null message stays null.
     */
    private static String message(ValidationResult result) {
        CharSequence text = ValidationMessages.getValidationMessage(result, new ValidationArgs("Username", 3, 20, 21));
        return text == null ? null : text.toString();
    }

    /** ValidationMessages: each failure's text, with the field name, the limits and the minimum age filled in. */
    @Test
    public void validationMessagesNameTheFieldAndTheLimit() {
        // Each argument lands in its own message: the name in most of them, 3 and 20 in the length
        // messages, and 21 in the age message. The email, country, state and password messages use
        // none of them.
        assertEquals("Username cannot be empty", message(ValidationResult.EMPTY));
        assertEquals("Username must be at least 3 characters long", message(ValidationResult.MIN_LENGTH));
        assertEquals("Username must be at most 20 characters long", message(ValidationResult.MAX_LENGTH));
        assertEquals("Username cannot contain quotes", message(ValidationResult.INCLUDE_QUOTES));
        assertEquals("Username cannot contain spaces", message(ValidationResult.INCLUDE_SPACES));
        assertEquals("Username may contain numbers only", message(ValidationResult.NUMBERS_ONLY));
        assertEquals("Username is not valid", message(ValidationResult.REGEXP_NOT_MATCH));
        assertEquals("Username must be accepted", message(ValidationResult.NOT_ACCEPTED));
        assertEquals("You must be at least 21 years old", message(ValidationResult.NOT_ALLOWED_AGE));
        assertEquals("Please enter a valid email address", message(ValidationResult.INVALID_EMAIL));
        assertEquals("Please choose a valid country", message(ValidationResult.INVALID_COUNTRY));
        assertEquals("Please choose a valid state", message(ValidationResult.INVALID_STATE));
        assertEquals("Passwords do not match", message(ValidationResult.PASSWORD_MUST_MATCH));
        // INVALID_GENDER and INVALID share one generic text. OK, UNKNOWN and a null result have no
        // message at all.
        assertEquals("Invalid value", message(ValidationResult.INVALID_GENDER));
        assertEquals("Invalid value", message(ValidationResult.INVALID));
        assertNull(message(ValidationResult.OK));
        assertNull(message(ValidationResult.UNKNOWN));
        assertNull(message(null));
        // UNKNOWN counts as valid even though it has no message.
        assertTrue(ValidationResult.UNKNOWN.isValid());
        assertFalse(ValidationResult.PASSWORD_MUST_MATCH.isValid());
    }

    /** Records the login callback's answer and the session's state when it came. */
    private static class Answer implements Callback<Boolean> {
        /**
         * Left null until the matching callback runs; the waits below check these fields.
         */
        Boolean success;
        ResultError error;
        /**
         * Read inside the callback, so it shows the state the session had already reached when it
         * answered.
         */
        SessionState state;

        @Override
        public void onSuccess(Boolean value) {
            success = value;
            state = AppContainer.getAccounts().getState();
        }

        @Override
        public void onError(ResultError value) {
            error = value;
            state = AppContainer.getAccounts().getState();
        }
    }

    /**
     * Passes only for exactly the given class, not a subclass. fail throws an AssertionError,
     * which is not an Exception, so a missing throw escapes the catch and fails the test.
     */
    private static void expectThrows(Class<? extends Exception> type, Runnable action) {
        try {
            action.run();
            fail("no " + type.getSimpleName());
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }

    /**
     * Counts recorded server calls equal to the given name; for example, 1 after the first logout
     * and 2 after the expiry logout.
     */
    private static long count(String call) {
        return AppDriver.server().getCalls().stream().filter(call::equals).count();
    }

    /** AccountSessionManager: login failure and success, logout, expiry by lobby data and by clearSession, acknowledgements. */
    @Test
    public void sessionStatesFollowLoginLogoutAndExpiry() {
        AppDriver.launch(LobbyActivity.class);
        AuthSession session = AppContainer.getAccounts();
        List<SessionState> states = new ArrayList<>();
        // Adding the listener delivers the current state at once, so the list starts with
        // NOT_LOGGED_IN.
        session.addStateListener(states::add);
        assertEquals(List.of(SessionState.NOT_LOGGED_IN), states);

        // A server error (HasErrors) fails the login: the callback gets the server's message, the state FAILURE.
        states.clear();
        Answer failed = new Answer();
        session.login("demo", "wrong99", failed);
        AppDriver.waitFor(() -> failed.error != null);
        assertEquals("Invalid username or password.", failed.error.getResponse().getMessage());
        // The server's error code 1 and its message both reach the callback's error.
        assertEquals(1L, (long) failed.error.getResponse().getErrorCode());
        assertEquals(List.of(SessionState.LOGGING_IN, SessionState.FAILURE), states);
        assertEquals(SessionState.FAILURE, failed.state);
        assertNull(session.getUserData());
        // Acknowledging a state other than the current failure is refused with
        // IllegalArgumentException. Acknowledging FAILURE returns the session to NOT_LOGGED_IN.
        expectThrows(IllegalArgumentException.class, () -> session.acknowledgeFailure(SessionState.LOGGED_IN));
        session.acknowledgeFailure(SessionState.FAILURE);
        assertEquals(SessionState.NOT_LOGGED_IN, session.getState());

        // Success; a second login or a registration while logged in is refused.
        states.clear();
        Answer ok = new Answer();
        session.login("demo", "demo123", ok);
        AppDriver.waitFor(() -> ok.success != null);
        assertEquals(List.of(SessionState.LOGGING_IN, SessionState.LOGGED_IN), states);
        assertEquals(SessionState.LOGGED_IN, ok.state);
        assertTrue(session.isLoggedIn());
        // The session's PID must equal the one the server holds for the player demo.
        assertEquals(AppDriver.server().getPlayer("demo").get("PID").getAsString(), session.getUserData().getPID());
        assertTrue(session.getDepositData() != null && session.getPayoutData() != null && session.getAccountInfo() != null);
        // While logged in, both calls are refused with IllegalStateException, even with null
        // arguments.
        expectThrows(IllegalStateException.class, () -> session.login("demo", "demo123", null));
        expectThrows(IllegalStateException.class, () -> session.register(null, null));

        // The session check asks the server and keeps the session.
        Answer valid = new Answer();
        session.checkSession(valid);
        AppDriver.waitFor(() -> valid.success != null);
        assertTrue(valid.success);
        assertEquals(SessionState.LOGGED_IN, session.getState());

        // Log out: LOGGING_OUT, the logout call, NOT_LOGGED_IN; once logged out nothing more is sent.
        states.clear();
        session.logout();
        AppDriver.waitFor(() -> session.getState() == SessionState.NOT_LOGGED_IN);
        assertEquals(List.of(SessionState.LOGGING_OUT, SessionState.NOT_LOGGED_IN), states);
        assertNull(session.getUserData());
        // Exactly one logout call reached the server.
        assertEquals(1, count("logout"));
        // A second logout, clearSession and checkSession while logged out send no call: the count
        // is still 1 further down. checkSession answers false at once, without any wait.
        session.logout();
        session.clearSession();
        Answer guest = new Answer();
        session.checkSession(guest);
        assertEquals(Boolean.FALSE, guest.success);

        // Lobby data arriving while logged in (a new connection) expires the session at once, without a logout call.
        LobbyConnection.LobbyDataCallback dataListener = (LobbyConnection.LobbyDataCallback) session;
        // While logged out, the data leaves the state unchanged.
        dataListener.onData(AppContainer.getLobbyConnection().getData());
        assertEquals(SessionState.NOT_LOGGED_IN, session.getState());
        Answer again = new Answer();
        session.login("demo", "demo123", again);
        AppDriver.waitFor(() -> again.success != null);
        states.clear();
        // While logged in, the same data produces a single change to SESSION_EXPIRED with no
        // logout call, so the count stays 1.
        dataListener.onData(AppContainer.getLobbyConnection().getData());
        assertEquals(List.of(SessionState.SESSION_EXPIRED), states);
        assertNull(session.getUserData());
        assertEquals(1, count("logout"));
        session.acknowledgeFailure(SessionState.SESSION_EXPIRED);
        assertEquals(SessionState.NOT_LOGGED_IN, session.getState());

        // An invalid session found while logged in: expiry logout, ending in SESSION_EXPIRED until acknowledged.
        Answer third = new Answer();
        session.login("demo", "demo123", third);
        AppDriver.waitFor(() -> third.success != null);
        states.clear();
        // This expiry runs a logout first: the state passes through SESSION_EXPIRED_LOGGING_OUT
        // and the logout count rises to 2.
        session.clearSession();
        AppDriver.waitFor(() -> session.getState() == SessionState.SESSION_EXPIRED);
        assertEquals(List.of(SessionState.SESSION_EXPIRED_LOGGING_OUT, SessionState.SESSION_EXPIRED), states);
        assertEquals(2, count("logout"));
        session.acknowledgeFailure(SessionState.SESSION_EXPIRED);
        assertEquals(SessionState.NOT_LOGGED_IN, session.getState());

        // Acknowledged while the expiry logout still runs, it ends as a plain logout.
        Answer fourth = new Answer();
        session.login("demo", "demo123", fourth);
        AppDriver.waitFor(() -> fourth.success != null);
        states.clear();
        session.clearSession();
        // The acknowledgement arrives while the state is still SESSION_EXPIRED_LOGGING_OUT and is
        // accepted; the recorded list shows the switch to LOGGING_OUT.
        session.acknowledgeFailure(SessionState.SESSION_EXPIRED);
        AppDriver.waitFor(() -> session.getState() == SessionState.NOT_LOGGED_IN);
        assertEquals(List.of(SessionState.SESSION_EXPIRED_LOGGING_OUT, SessionState.LOGGING_OUT, SessionState.NOT_LOGGED_IN), states);
    }
}
