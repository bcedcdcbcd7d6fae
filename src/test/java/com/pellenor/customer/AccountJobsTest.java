/*
 * Runs the account screens end to end under Robolectric against the backend that JobTestSupport
 * starts. Each test builds an activity, types into views by id and clicks, then checks the alert
 * shown, the activity started next, the stored preferences, the local database or the backend's
 * own answer. Work the app does later is awaited by polling through waitUntil. Client-side
 * validation is read at once with shownAlert, since it shows its dialog during the click. opened()
 * consumes the next started intent and builds the target activity from it, so screen changes are
 * followed in order. Tests set the shared SharePrefImpl values first to fix what a new screen
 * fills in.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.pellenor.customer.activities.ChangePasswordActivity;
import com.pellenor.customer.activities.FacebookSignUpActivity;
import com.pellenor.customer.activities.ForgotPasswordActivity;
import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.ProfileActivity;
import com.pellenor.customer.activities.ResetPasswordActivity;
import com.pellenor.customer.activities.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sg.pellenor.data.shared_preference.SharePrefImpl;

/** The account jobs from the launcher: sign up, log in, Facebook, passwords, profile, photo, logout. */
public class AccountJobsTest extends JobTestSupport {

    /**
     * The same preference singleton the activities use, read and written with the application
     * context, so a value put here is what the next screen built sees.
     */
    private final SharePrefImpl prefs = SharePrefImpl.getInstance();

    @Test
    public void signUpCreatesTheAccountAndLoginStartsWithAnEmptyEmail() {
        // An email is stored first, so the empty email field checked at the end shows that a
        // successful sign-up leaves the next login screen without it.
        prefs.putUserEmail(app(), EMAIL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_create_account).performClick();
        SignUpActivity signUp = follow(login, SignUpActivity.class);
        type(signUp, R.id.edt_full_name, "Lim Mei Ling");
        type(signUp, R.id.edt_email, EMAIL);
        type(signUp, R.id.edt_pass, "newpass1");
        type(signUp, R.id.edt_contact, "+65 8123 0000");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // EMAIL already has an account on the backend, so the first attempt gets its
        // duplicate-email message and the user stays on the sign-up screen.
        waitForAlert("The email has already been taken.");
        clickDialogOk();

        // Only the email is retyped; the name, password and phone typed before the refusal are
        // still in their fields.
        type(signUp, R.id.edt_email, "mei.ling@pellenor.test");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        waitForAlert("Register successfully.");
        clickDialogOk();
        // Confirming the success alert finishes the sign-up screen.
        assertTrue(signUp.isFinishing());
        assertEquals("", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.edt_email));
        // The new account's password works on the login screen right away.
        opened(typeLogin("mei.ling@pellenor.test", "newpass1"), MainActivity.class);
    }

    @Test
    public void emailLoginStoresTheSessionAndTheNextStartFillsInTheEmail() {
        // The stored email is cleared first, so the filled field at the end can only come from
        // this login.
        prefs.putUserEmail(app(), "");
        logIn();
        // Login stores the backend's answer for EMAIL in preferences, and the id, name and token
        // are read back from there.
        assertEquals("1", prefs.getUserId(app()));
        assertEquals("Tan Wei Ming", prefs.getFullName(app()));
        assertTrue(prefs.getAccessToken(app()).length() > 10);
        assertEquals(EMAIL, text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.edt_email));
    }

    @Test
    public void loginRefusesAMalformedEmailOrShortPasswordBeforeAnyRequest() {
        // The token is emptied so the last assertion proves that no login request stored one.
        prefs.putAccessToken(app(), "");
        // The warning is read without running the looper, because validation shows it during the
        // click.
        typeLogin("customer@", PASSWORD);
        assertEquals(app().getString(R.string.warning_message_invalid_email), shownAlert());
        // typeLogin returns the login screen, which is kept so the test can check below that it
        // started nothing.
        LoginActivity login = typeLogin(EMAIL, "12345");
        assertEquals(app().getString(R.string.warning_message_invalid_password), shownAlert());
        // One second of looper time lets any posted request or screen start run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs.getAccessToken(app()));
    }

    @Test
    public void facebookUserSignsUpOnceThenGoesStraightHomeAndLogsOut() {
        // Clears the Facebook SDK's current session so the button starts a new login.
        LoginManager.getInstance().logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_facebook).performClick();
        // This Facebook user has no account yet, so login opens the Facebook sign-up screen with
        // the email already filled in.
        FacebookSignUpActivity fbSignUp = opened(login, FacebookSignUpActivity.class).get();
        assertEquals("fb.user@pellenor.test", text(fbSignUp, R.id.fbsignup_edt_email));
        fbSignUp.findViewById(R.id.fbsignup_btn_submit).performClick();
        // An empty phone is refused at once, before any request.
        assertEquals(app().getString(R.string.warning_message_empty_phone), shownAlert());
        clickDialogOk();
        type(fbSignUp, R.id.fbsignup_edt_phone, "+65 9000 1111");
        fbSignUp.findViewById(R.id.fbsignup_btn_submit).performClick();
        opened(fbSignUp, MainActivity.class);

        // In the second round the account exists, so the same button goes straight to the home
        // screen.
        LoginManager.getInstance().logOut();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_facebook).performClick();
        MainActivity main = opened(login, MainActivity.class).get();
        assertEquals("Facebook User", text(main, R.id.tv_menu_name));
        // The change-password row is hidden for a Facebook account.
        assertEquals(View.GONE, main.findViewById(R.id.ll_change_pass).getVisibility());
        main.findViewById(R.id.ll_logout).performClick();
        waitForAlert(app().getString(R.string.warning_message_logout));
        clickDialogOk();
        opened(main, LoginActivity.class);
        // Logout empties the stored Facebook user id and the SDK's current access token.
        assertEquals("", prefs.getFacebookUserId(app()));
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }

    @Test
    public void forgotPasswordSendsACodeThatResetsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pass).performClick();
        // The forgot link first shows an alert. Its OK leads to ForgotPasswordActivity, and its
        // cancel (below) leads to ResetPasswordActivity.
        assertEquals(app().getString(R.string.forgot_or_reset_message), shownAlert());
        clickDialogOk();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        type(forgot, R.id.edt_email, EMAIL);
        // The backend prints the reset code to standard output, so output is captured while the
        // request runs.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            forgot.findViewById(R.id.btn_submit).performClick();
            waitForAlert(app().getString(R.string.warning_message_check_email));
        } finally {
            // Restored in finally, so a failed wait does not leave standard output captured for
            // later tests.
            System.setOut(out);
        }
        // Takes the digits after "reset code for EMAIL: " from the captured output; find() fails
        // the test if no code was printed.
        Matcher code = Pattern.compile("reset code for " + EMAIL + ": (\\d+)").matcher(mail.toString());
        assertTrue(code.find());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_pass).performClick();
        // Cancel on the same alert opens the reset screen instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_cancel).performClick();
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        // A wrong code first gets the data module's error message, while the email and password
        // stay typed for the retry.
        type(reset, R.id.reset_password_edt_reset_code, "wrong");
        type(reset, R.id.reset_password_edt_email, EMAIL);
        type(reset, R.id.reset_password_edt_password, "renewed1");
        reset.findViewById(R.id.reset_password_btn_submit).performClick();
        waitForAlert(app().getString(sg.pellenor.data.R.string.error_message_usr_4));
        clickDialogOk();
        // Only the code is replaced, with the one captured above.
        type(reset, R.id.reset_password_edt_reset_code, code.group(1));
        reset.findViewById(R.id.reset_password_btn_submit).performClick();
        waitForAlert("Your password has been reset.");
        // The new password now logs in.
        opened(typeLogin(EMAIL, "renewed1"), MainActivity.class);
    }

    @Test
    public void changePasswordFromTheMenuWorksAtTheNextLogin() {
        MainActivity main = logIn();
        main.findViewById(R.id.ll_change_pass).performClick();
        ChangePasswordActivity change = waitForMenuStart(main, ChangePasswordActivity.class).get();
        type(change, R.id.change_current_pass, "wrong-old");
        type(change, R.id.change_new_pass, "changed1");
        // The confirmation differs from the new password, so the screen refuses it without a
        // request.
        type(change, R.id.change_confirm_pass, "changed2");
        change.findViewById(R.id.tv_right).performClick();
        assertEquals(app().getString(R.string.warning_message_password_not_match), shownAlert());
        clickDialogOk();
        type(change, R.id.change_confirm_pass, "changed1");
        change.findViewById(R.id.tv_right).performClick();
        // With matching passwords but a wrong current one, the request reaches the backend, and
        // its refusal arrives later.
        waitForAlert(app().getString(sg.pellenor.data.R.string.error_message_usr_5));
        clickDialogOk();
        type(change, R.id.change_current_pass, PASSWORD);
        change.findViewById(R.id.tv_right).performClick();
        waitForAlert("Your password has been changed successfully.");
        clickDialogOk();
        // Success finishes the change-password screen.
        assertTrue(change.isFinishing());
        opened(typeLogin(EMAIL, "changed1"), MainActivity.class);
    }

    @Test
    public void profileShowsTheServersFieldsAndSavesEdits() {
        // The controller is kept, not just the activity, so the home screen can be paused and
        // resumed later.
        ActivityController<MainActivity> main = opened(typeLogin(EMAIL, PASSWORD), MainActivity.class);
        main.get().findViewById(R.id.ll_profile).performClick();
        final ProfileActivity profile = waitForMenuStart(main.get(), ProfileActivity.class).get();
        // The profile loads later; a non-empty company field shows that the answer has arrived.
        waitUntil("the profile", () -> !text(profile, R.id.profile_edt_company).isEmpty());
        assertEquals("Tan Wei Ming\n" + EMAIL + "\nLion City Events Pte Ltd\n10 Anson Road #12-01, Singapore 079903\n+65 9123 4567",
                profileFields(profile));
        // A single space counts as empty, so the company check trims before testing.
        type(profile, R.id.profile_edt_company, " ");
        profile.findViewById(R.id.tv_right).performClick();
        assertEquals(app().getString(R.string.warning_message_empty_company), shownAlert());
        clickDialogOk();

        type(profile, R.id.profile_edt_fullname, "Tan Wei Ling");
        type(profile, R.id.profile_edt_company, "Merlion Tours");
        profile.findViewById(R.id.tv_right).performClick();
        waitForAlert("Your profile has been updated.");
        // Pausing and resuming the home screen makes its menu show the new name.
        main.pause().resume();
        assertEquals("Tan Wei Ling", text(main.get(), R.id.tv_menu_name));
        // A newly built profile screen loads its fields again, which shows the edits were saved.
        final ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        waitUntil("the saved profile", () -> text(reopened, R.id.profile_edt_company).equals("Merlion Tours"));
        assertEquals("Tan Wei Ling", text(reopened, R.id.profile_edt_fullname));
    }

    @Test
    public void pickedPhotoIsUploadedAndItsNewPathShown() throws Exception {
        ActivityController<MainActivity> main = opened(typeLogin(EMAIL, PASSWORD), MainActivity.class);
        main.get().findViewById(R.id.sdv_menu_avatar).performClick();
        ProfileActivity profile = waitForMenuStart(main.get(), ProfileActivity.class).get();
        profile.findViewById(R.id.sdv_avatar).performClick();
        // Tapping the photo starts a picker for a result with ACTION_GET_CONTENT.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // These bytes, written to a temporary file, are compared below with what the stored URL
        // serves.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        File image = File.createTempFile("avatar", ".png");
        try (FileOutputStream file = new FileOutputStream(image)) {
            file.write(png);
        }
        // Hands the picker's result back with a file Uri, as a picker app would.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The uploaded photo's path starts with /uploads/avatar_1_ for user id 1.
        waitUntil("the new photo on the profile", () -> shows(profile, R.id.sdv_avatar, "/uploads/avatar_1_"));
        // After the upload the stored avatar URL holds the new path, which the menu must show once
        // the home screen resumes.
        String path = prefs.getUserAvatarUrl(app());
        main.pause().resume();
        waitUntil("the new photo in the menu", () -> shows(main.get(), R.id.sdv_menu_avatar, path));
        // Downloads the stored URL; its bytes must equal those of the picked file.
        try (InputStream stored = new URL(path).openStream()) {
            assertArrayEquals(png, readAll(stored));
        }
    }

    @Test
    public void logoutDropsTheTokenClearsLocalDataAndOpensLogin() throws Exception {
        MainActivity main = logIn();
        final String token = prefs.getAccessToken(app());
        // One row is put into each of the three local tables so that the clearing below can be
        // seen.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO Booking (NUM_OF_PASSENGERS, TYPE) VALUES (10, 'trip')");
        db.execSQL("INSERT INTO Address (BOOKING_ID, TYPE, ADDRESS) VALUES (1, 'from', 'Changi Airport')");
        db.execSQL("INSERT INTO Notification (BOOKING_GROUP_ID, STATUS, MESSAGE, TYPE) VALUES (1, 'closed', 'Hi', 'x')");
        db.close();
        assertEquals(3, localRows());

        main.findViewById(R.id.ll_logout).performClick();
        waitForAlert(app().getString(R.string.warning_message_logout));
        clickDialogOk();
        Intent next = opened(main, LoginActivity.class).get().getIntent();
        // The login screen is started with NEW_TASK and CLEAR_TASK, so no screen of the session
        // stays on the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", prefs.getAccessToken(app()));
        // The clearing is awaited, since it may finish after the login screen opens.
        waitUntil("local bookings, addresses and notifications cleared", () -> localRows() == 0);
        // The old token is sent to the backend's profile endpoint; an answer with success false
        // shows that logout revoked it on the server.
        try (InputStream answer = new URL(server.url() + "/user/profile?user_id=1&token=" + token).openStream()) {
            assertTrue(new String(readAll(answer), "UTF-8").contains("\"success\":false"));
        }
    }

    /**
     * Sets the text directly, without key events or focus.
     */
    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The five profile fields joined by newlines, in screen order, so one assertion checks them
     * all.
     */
    private static String profileFields(Activity profile) {
        return text(profile, R.id.profile_edt_fullname) + "\n" + text(profile, R.id.profile_edt_email) + "\n"
                + text(profile, R.id.profile_edt_company) + "\n" + text(profile, R.id.profile_edt_address) + "\n"
                + text(profile, R.id.profile_edt_phone);
    }

    /** The message of the alert shown at once, before anything reaches the looper. */
    private static String shownAlert() {
        // Reads the newest dialog without running the looper; if no dialog has been shown it
        // throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message)).getText().toString();
    }

    /** Waits until the dialog shown last holds the expected text. */
    private static void waitForAlert(final String expected) {
        // A one-element array lets the polling lambda keep the last text it saw, for the failure
        // message.
        final String[] seen = {""};
        try {
            waitUntil(expected, () -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a dialog still showing counts, and the text of its whole view tree is
                // searched, not just the message view.
                seen[0] = dialog != null && dialog.isShowing() ? allTexts(dialog.getWindow().getDecorView()) : "";
                return seen[0].contains(expected);
            });
        } catch (AssertionError e) {
            // On timeout the error names what the alert did show.
            throw new AssertionError("the alert shows: " + seen[0], e);
        }
    }

    private static void clickDialogOk() {
        // Clicks the OK button of the newest dialog, then one second of looper time runs what the
        // click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Menu rows start their screen after the drawer closes, 200 ms later. */
    private static <T extends Activity> ActivityController<T> waitForMenuStart(Activity main, Class<T> type) {
        // 300 ms is past the drawer's 200 ms delay, so the menu row's screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return opened(main, type);
    }

    /** The screen started next, skipping the home screen's location permission request. */
    private static <T extends Activity> ActivityController<T> opened(final Activity from, Class<T> type) {
        // getNextStartedActivity removes each intent it returns, so intents without a component,
        // such as the permission request, are skipped for good.
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        // The first intent with a component must be for the expected class.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // Builds that screen from the same intent so its extras arrive, and runs it through setup.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Whether the image view loads an image from the given path. */
    private static boolean shows(Activity screen, int id, String path) {
        // Relies on the controller's toString naming the image URI it loads; no controller means
        // nothing is loading.
        DraweeController image = ((SimpleDraweeView) screen.findViewById(id)).getController();
        return image != null && image.toString().contains(path);
    }

    /**
     * Sums the rows of the three tables that logout clears; the database is opened read-only and
     * closed on each call.
     */
    private static long localRows() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DATABASE, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "Booking") + DatabaseUtils.queryNumEntries(db, "Address")
                    + DatabaseUtils.queryNumEntries(db, "Notification");
        } finally {
            db.close();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            all.write(buffer, 0, n);
        }
        return all.toByteArray();
    }
}
