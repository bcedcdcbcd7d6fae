/*
 * Checks the app's start against the replacement backend: logging in with the seed account opens
 * home with its name, an unread badge of 3 and both job totals. A wrong password shows the
 * server's error in a dialog.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.storage.YourJobStorage;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The app's start: logging in from the launcher opens the home screen with the account's data. */
public class StartTest extends JobTestSupport {

    @Test
    public void loginOpensHomeWithNameBadgeAndJobs() {
        // Clears the job totals so the wait counts what this login loads, not an earlier test's
        // lists.
        YourJobStorage.getInstance().resetData();
        final MainActivity main = logIn();
        assertEquals("Tan Wei Ming", ((TextView) main.findViewById(R.id.tv_menu_name)).getText().toString());
        // The badge area becomes visible and shows the count only after the notifications request
        // answers.
        waitUntil("the unread count on the badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.action_bar_rl_notification).getVisibility() == View.VISIBLE
                        && "3".equals(((TextView) main.findViewById(R.id.action_txt_notification)).getText().toString());
            }
        });
        waitUntil("both job lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The seed account has four upcoming and four completed jobs.
                return YourJobStorage.getInstance().getOnComingTotal() == 4
                        && YourJobStorage.getInstance().getCompletedTotal() == 4;
            }
        });
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        // The login form's text is read right after the tap, before the reply, so the fields still
        // hold what was typed.
        LoginActivity login = typeLogin(EMAIL, "wrong-password");
        // one form: its two fields and four actions
        assertEquals(EMAIL + "\nwrong-password\nLog in\nLog in with Facebook\nForgot password\nCreate an account\n",
                allTexts(login.findViewById(R.id.container)));
        // The message comes from the data module's strings, matched against the server's error
        // code.
        waitForDialogText(app().getString(sg.pellenor.data.R.string.error_message_usr_1));
    }
}
