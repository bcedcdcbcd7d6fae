/*
 * Drives the home screen's bar and side menu on the JVM against the replacement backend, checking
 * both the screens and the server's stored rows. Each test logs in through the launcher, then
 * taps, swipes or drags the real views and waits on the main looper for requests that report
 * there. The private helpers at the end read and edit the backend's state lists by reflection.
 * Tests edit those rows in place, such as marking a notification read, to set up what the server
 * answers next. The state is reset before each test, so these edits only last one test.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.pellenor.customer.activities.ChangePasswordActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.NotificationsActivity;
import com.pellenor.customer.activities.ProfileActivity;
import com.pellenor.customer.activities.PromotionActivity;
import com.pellenor.customer.activities.YourJobsActivity;
import com.pellenor.customer.storage.NotificationListStorage;
import com.pellenor.customer.storage.PromotionListStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The jobs of the home screen's bar and side menu: notifications, promotions, the menu's rows, the push token. */
public class MenuJobsTest extends JobTestSupport {

    @Test
    public void tappingANotificationOpensItsJobAndSwipingMarksItReadAfterTheUndoDelay() throws Exception {
        // Builds the home screen from the intent the login started, keeping the controller so the
        // test can pause and resume it later.
        ActivityController<MainActivity> home = openHome();
        final NotificationsActivity notes = openNotifications(home.get());
        final RecyclerView list = notes.findViewById(R.id.notifications_rv);
        // The first row is notification 404, whose job is 1: the tap must start the details screen
        // with that id and post the read mark.
        tap(list.getChildAt(0));
        Intent job = shadowOf(notes).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(1, job.getIntExtra("id", 0));
        // The read mark is posted from a request thread, so this polls the server's row rather
        // than asserting at once.
        waitUntil("notification 404 read on the server", () -> isRead(404));

        // The swipe removes the row only after a delay that the undo button can cancel: after 500
        // ms the button shows and 403 is still unread.
        swipeLeft(list, list.getChildAt(0));
        idle(500);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_undo).getVisibility());
        assertFalse(isRead(403));
        // Moving the clock 3000 ms lets the delay run out; only then is the read posted and the
        // row dropped, leaving one item.
        idle(3000);
        waitUntil("notification 403 read after the undo delay", () -> isRead(403) && list.getAdapter().getItemCount() == 1);
        // Pausing and resuming home makes it read the unread count again: 3 unread less 404 and
        // 403 leaves 1 on the badge.
        home.pause().resume();
        assertEquals("1", ((TextView) home.get().findViewById(R.id.action_txt_notification)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsClearReadsAllAndTheBadgeFollows() throws Exception {
        ActivityController<MainActivity> home = openHome();
        final MainActivity main = home.get();
        // Waits for the badge before opening the list, so the later check of the hidden badge
        // starts from a known count of 3.
        waitUntil("badge 3", () -> "3".equals(((TextView) main.findViewById(R.id.action_txt_notification)).getText().toString()));
        final NotificationsActivity notes = openNotifications(main);
        final RecyclerView list = notes.findViewById(R.id.notifications_rv);
        // Marks 402 read in the server's own state, so the reload must bring back only 403 and
        // 404, that is 2 rows.
        notification(402).addProperty("is_read", 1);

        ViewGroup pull = notes.findViewById(R.id.noti_swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A finger drag: down at y 20, ten moves of 60 px each to y 620, then up there at 120 ms,
        // far enough past the refresh threshold.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 20 + i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 620, 0));
        // One second of clock lets the spinner's animation run.
        idle(1000);
        // the spinner's animation has run; its end reaches the view only from a drawn frame, which the host has not
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the layout's two children is not the list; calling its
        // onAnimationEnd starts the refresh.
        animationEnd.invoke(pull.getChildAt(pull.getChildAt(0) == list ? 1 : 0));
        waitUntil("the reloaded list", () -> list.getAdapter().getItemCount() == 2);

        // The bar's right text marks every notification read in one request.
        tap(notes.actionBar.tvRight);
        waitUntil("all read on the server", () -> isRead(403) && isRead(404));
        // With nothing unread, the list is replaced by the empty panel, and after a resume the
        // badge's whole area is hidden.
        assertEquals(View.VISIBLE, notes.findViewById(R.id.rl_no_data_available).getVisibility());
        home.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.action_bar_rl_notification).getVisibility());
    }

    @Test
    public void promotionsShowAmountOrPercentWithStateAndCopyTheCode() {
        // Clears the cached promotions so the screen loads them from the server rather than from
        // an earlier test.
        PromotionListStorage.getInstance().resetData();
        MainActivity main = logIn();
        tap(main.findViewById(R.id.ll_promo));
        idle(200);
        PromotionActivity promos = follow(main, PromotionActivity.class);
        idle(300);
        final RecyclerView list = promos.findViewById(R.id.notifications_rv);
        // Counts the adapter's items, not child views, since not every row may be laid out.
        waitUntil("four promotions", () -> list.getAdapter().getItemCount() == 4);
        String welcome = allTexts(row(list, 0));
        String save = allTexts(row(list, 1));
        // Row 0 is an amount promotion: a minus amount and no OFF label. Row 1 is a percent one
        // with its minimum spend.
        assertTrue(welcome, welcome.contains("WELCOME20") && welcome.contains("-$20") && !welcome.contains("OFF") && !welcome.contains("\nOff\n"));
        assertTrue(save, save.contains("SAVE10") && save.contains("10% OFF") && save.contains("$50"));
        // Expected state background per row, by position: two green, then yellow, then gray.
        int[] states = {R.drawable.bg_promotion_green, R.drawable.bg_promotion_green, R.drawable.bg_promotion_yellow, R.drawable.bg_promotion_gray};
        for (int i = 0; i < 4; i++) {
            ImageView state = row(list, i).findViewById(R.id.img_promo);
            assertEquals(states[i], shadowOf(state.getDrawable()).getCreatedFromResId());
        }

        // Tapping a row's button copies its code; the clipboard's first item must hold the code of
        // row 1.
        tap(row(list, 1).findViewById(R.id.btn_cell));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sideMenuShowsTheAccountAndEachRowOpensItsScreen() throws Exception {
        // Stores the photo as a scheme-relative address, the server's address without its scheme.
        // The app must add the scheme back, which the wait below checks.
        user().addProperty("photo", server.url().substring("http:".length()) + "/uploads/face.png");
        MainActivity main = logIn();
        tap(main.actionBar.ibtnLeft);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Nothing draws here, so the drawer's open animation is driven by hand: 60 frames of 16
        // ms, about one second, each followed by computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Tan Wei Ming", ((TextView) main.findViewById(R.id.tv_menu_name)).getText().toString());
        // The avatar address reaches the preferences only after the profile request answers, hence
        // the wait.
        waitUntil("the avatar from the server", () -> (server.url() + "/uploads/face.png")
                .equals(sg.pellenor.data.shared_preference.SharePrefImpl.getInstance().getUserAvatarUrl(app())));

        // Paired by index with screens: the profile row and the avatar both open the profile
        // screen.
        int[] rows = {R.id.ll_your_trips, R.id.ll_promo, R.id.ll_profile, R.id.sdv_menu_avatar, R.id.ll_change_pass};
        Class<?>[] screens = {YourJobsActivity.class, PromotionActivity.class, ProfileActivity.class, ProfileActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap must start exactly one screen, read off the started queue before the next
            // tap.
            tap(main.findViewById(rows[i]));
            idle(200);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Logout asks first: the test checks only the warning dialog and confirms nothing.
        tap(main.findViewById(R.id.ll_logout));
        waitForDialogText(app().getString(R.string.warning_message_logout));

        tap(main.findViewById(R.id.ll_support));
        // Support starts a chooser, and the mail intent rides inside it as its extra intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@coachapp.example", mail.getData().getSchemeSpecificPart());
        tap(main.findViewById(R.id.img_logo_pellenor));
        assertEquals("https://coachapp.example", shadowOf(main).getNextStartedActivity().getData().toString());
        tap(main.findViewById(R.id.tv_term_condition));
        assertEquals("https://api.coachapp.example/uploads/terms.pdf", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void changePasswordRowIsHiddenForFacebookUsers() throws Exception {
        // Links the seed user to the account id that the social login yields in tests, read from a
        // property with a default.
        user().addProperty("facebook_id", System.getProperty("facebook.user.id", "10000000001"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.btn_login_facebook));
        MainActivity main = waitForStart(login, MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.ll_change_pass).getVisibility());
    }

    @Test
    public void homeStartPostsThePushTokenThatTheServerStores() throws Exception {
        // Logs in without building home, so the token can be removed from the server before home
        // starts.
        Intent home = logInToHome();
        // the login body carries the token too: drop it so that only the home screen's post can store it
        user().remove("push_token");
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Compares with the token the messaging library hands out, so a stale or empty value
        // fails.
        waitUntil("the stored push token", () -> user().has("push_token")
                && user().get("push_token").getAsString().equals(FirebaseInstanceId.getInstance().getToken()));
    }

    /** Logs in with the seed account and returns the controller of the home screen that opens. */
    private static ActivityController<MainActivity> openHome() {
        // Setup runs create, start and resume, as Android does when the screen opens.
        return Robolectric.buildActivity(MainActivity.class, logInToHome()).setup();
    }

    /** Logs in with the seed account and returns the intent that starts the home screen. */
    private static Intent logInToHome() {
        // Types the seed account into the launcher's fields and taps log in.
        final LoginActivity login = typeLogin(EMAIL, PASSWORD);
        final Intent[] next = new Intent[1];
        // The login answers from a request thread, so the started intent is polled and kept in the
        // one-slot array the lambda can write.
        waitUntil("home to start", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the notifications from the bar's right icon and waits for the three unread rows. */
    private static NotificationsActivity openNotifications(MainActivity main) {
        // Clears the cached notifications so the screen fetches the server's three unread rows
        // afresh.
        NotificationListStorage.getInstance().resetData();
        tap(main.actionBar.ibtnRight);
        NotificationsActivity notes = follow(main, NotificationsActivity.class);
        idle(300);
        final RecyclerView list = notes.findViewById(R.id.notifications_rv);
        // Counts laid-out rows, which is what the tap and swipe in the tests use.
        waitUntil("three unread notifications", () -> list.getChildCount() == 3);
        return notes;
    }

    /** A left swipe across a row, as a finger makes it. */
    private static void swipeLeft(View list, View row) {
        // The swipe runs along the row's vertical middle, starting 5 px inside the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten steps of a tenth of x each: at step 10 the finger reaches x 0, where the up is
            // sent.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The row of the list at a position, scrolled into view as a user scrolls to it. */
    private static View row(RecyclerView list, int position) {
        // Scrolls first because the holder exists only for laid-out rows; 50 ms of clock lets the
        // layout run.
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's clicks take one at a time). */
    private static void tap(View view) {
        // Idling zero ms runs what the click posted for now, which ButterKnife needs before it
        // accepts the next tap.
        view.performClick();
        idle(0);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock too, so delayed posts that fall within the span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean isRead(int id) throws Exception {
        // Reads the server's stored flag, where 1 means read.
        return notification(id).get("is_read").getAsInt() == 1;
    }

    private JsonObject notification(int id) throws Exception {
        for (JsonObject n : serverRows("notifications")) {
            if (n.get("id").getAsInt() == id) {
                return n;
            }
        }
        // A missing id fails the test rather than giving a null row.
        throw new AssertionError("no notification " + id);
    }

    private JsonObject user() throws Exception {
        // The first user row is the seed account the tests log in with.
        return serverRows("users").get(0);
    }

    /** One of the replacement server's state lists, read as it stands. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> serverRows(String name) throws Exception {
        // Reaches the backend's private state object by reflection, then its list field named by
        // the argument.
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object rows = state.get(server);
        Field list = rows.getClass().getDeclaredField(name);
        list.setAccessible(true);
        // Tests change these rows in place to alter what the server answers next.
        return (List<JsonObject>) list.get(rows);
    }
}
