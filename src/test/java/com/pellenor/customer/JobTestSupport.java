package com.pellenor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.activities.MainActivity;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * What every job test shares: the replacement backend on 127.0.0.1 with its seed state, the
 * settings that point the app at it, and the host's part of driving screens (waiting for requests
 * that report on the main looper, following started activities, reading alerts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    public static final String EMAIL = "customer@pellenor.test";
    public static final String PASSWORD = "secret123";

    static final String DATABASE = "/data/data/com.pellenor.customer/databases/PelleNor.sqlite";

    protected BackendServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = startServer();
        server.reset();
        // each test starts from the asset database, as a new install does
        new File(DATABASE).delete();
        // ButterKnife takes taps again only once the main looper ran after the last one; a test that
        // ended before that would leave every later tap of the JVM ignored
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Starts the replacement backend (once) and points the app's settings at it. */
    public static BackendServer startServer() {
        // the device's folder where DatabaseHelper keeps the app's database
        new File(DATABASE).getParentFile().mkdirs();
        SoLoader.setInTestMode();
        BackendServer server = BackendServer.shared();
        System.setProperty("pellenor.api.url", server.url());
        System.setProperty("pellenor.google.url", server.url());
        System.setProperty("pellenor.scheme", "http");
        return server;
    }

    /** Runs the main looper until the condition holds, as requests report there from their threads. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last, created and resumed as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits for the next activity that the given one starts, then opens it. */
    public static <T extends Activity> T waitForStart(final Activity from, Class<T> type) {
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                // permission requests are started too, with no screen of the app as target
                while (next[0] != null && next[0].getComponent() == null) {
                    next[0] = shadowOf(from).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Waits until the dialog shown last (the app's BBDialog or an AlertDialog) shows the given text. */
    public static void waitForDialogText(final String text) {
        waitUntil("a dialog saying " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && allTexts(dialog.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Every visible text under a view, joined by new lines: what a user reads on that screen. */
    public static String allTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Opens the launcher screen and logs in with the given account through its own views. */
    public static LoginActivity typeLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_email)).setText(email);
        ((TextView) login.findViewById(R.id.edt_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in with the seed account and returns the home screen that opens. */
    public static MainActivity logIn() {
        return waitForStart(typeLogin(EMAIL, PASSWORD), MainActivity.class);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
