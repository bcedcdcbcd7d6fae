/*
 * Drives the jobs list and the job details screen on the JVM against the replacement backend,
 * checking both what the screens show and what the server stores. Tests open a screen through its
 * real taps, using openYourJobs, openJob or openRating. They then act on the views and use await,
 * which moves the looper's clock in 100 ms steps, so requests that report on the main looper and
 * the screens' delayed steps both run. The server helpers at the end call the backend over HTTP
 * with the logged-in token to read a group's stored state or to add data. HTTPS goes through a
 * closed proxy port for the length of each test.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.YourJobsActivity;
import com.pellenor.customer.storage.YourJobStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import sg.pellenor.data.shared_preference.SharePrefImpl;

/**
 * Your jobs and job details from the menu: lists, history and links, messages, cancel, paying,
 * more time, promotion codes and rating.
 */
public class YourJobsTest extends JobTestSupport {

    /** Any HTTPS call (the payment SDK's to its own servers) goes to a closed local port and fails at once. */
    @Before
    public void closeOutsideHosts() throws Exception {
        // The payment SDK's HTTPS calls then go to a proxy port where nothing listens, so they
        // fail at once instead of waiting.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort()));
    }

    @After
    public void openOutsideHosts() {
        // System properties last for the whole JVM, so both are cleared after each test.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void listsShowEachStatusPageAndRefresh() throws Exception {
        // The seed's upcoming list runs newest first, from job 4 down to job 1; job 1, in
        // progress, shows no price.
        YourJobsActivity jobs = openYourJobs();
        ListView upcoming = jobs.findViewById(R.id.awaiting_job_execution_lv_booking);
        assertRow(row(upcoming, 0), "Job ID 4", "S$1200.0", "Unpaid");
        assertRow(row(upcoming, 1), "Job ID 3", "S$320.0", "Paid");
        assertRow(row(upcoming, 2), "Job ID 2", "S$680.0", "Time left to confirm");
        assertRow(row(upcoming, 3), "Job ID 1", "In progress");
        assertFalse(allTexts(row(upcoming, 3)).contains("S$"));

        // The past tab swaps in its own list, so listOf gives 500 ms of clock for the swap before
        // the view is looked up.
        tap(jobs.findViewById(R.id.tv_past));
        final ListView past = listOf(jobs, R.id.awaiting_quote_lv_booking);
        assertRow(row(past, 0), "Job ID 8", "Cancelled");
        assertRow(row(past, 1), "Job ID 7", "S$520.0", "Completed");
        // Only the completed job shows the rating icon; the cancelled one hides it.
        assertEquals(View.VISIBLE, row(past, 1).findViewById(R.id.img_rating).getVisibility());
        assertEquals(View.GONE, row(past, 0).findViewById(R.id.img_rating).getVisibility());
        assertRow(row(past, 3), "Job ID 5", "S$450.0", "Unpaid");

        // 14 more quotes asked for: a refresh shows the first page of 15, scrolling to its end the rest
        for (int i = 0; i < 14; i++) {
            // Each request adds a new quote group on the server; the day cycles over 1 to 9
            // through i % 9 + 1.
            server("POST", "/booking-group/new", new JSONObject().put("draft", false).put("booking_data", new JSONArray()
                    .put(new JSONObject("{type:'Trip', date_trip:'2027-01-0" + (i % 9 + 1) + "', time_trip:'09:00', passengers:2}"))));
        }
        // 14 new groups plus the 4 seed ones make 18 upcoming. The first page holds 15, and
        // scrolling to row 14 loads the last 3.
        tap(jobs.findViewById(R.id.tv_upcoming));
        final ListView list = listOf(jobs, R.id.awaiting_job_execution_lv_booking);
        pullToRefresh(jobs);
        waitForCount(list, 15);
        row(list, 14);
        waitForCount(list, 18);
        // Newest first, so the oldest group, job 1, ends up last at row 17.
        assertRow(row(list, 17), "Job ID 1");
    }

    @Test
    public void lostConnectionPanelRetries() throws Exception {
        YourJobsActivity jobs = openYourJobs();
        final View lost = jobs.findViewById(R.id.rl_lost_connection);
        // Kept so the finally block can restore it, letting the retry tap and later tests reach
        // the server again.
        String api = System.getProperty("pellenor.api.url");
        try {
            // The app's next requests go to a port where nothing listens, so the refresh fails and
            // the panel shows.
            System.setProperty("pellenor.api.url", "http://127.0.0.1:" + closedPort());
            pullToRefresh(jobs);
            await("the lost-connection panel", visible(lost));
        } finally {
            System.setProperty("pellenor.api.url", api);
        }
        // Tapping the panel retries with the real address, which brings back the list and its 4
        // rows.
        tap(lost);
        await("the list back", visible(jobs.findViewById(R.id.awaiting_job_execution_swipe_refresh_layout)));
        assertEquals(View.GONE, lost.getVisibility());
        waitForCount((ListView) jobs.findViewById(R.id.awaiting_job_execution_lv_booking), 4);
    }

    @Test
    public void detailsShowTripsNoteHistoryAndLinksWithToken() {
        JobDetailsActivity details = openJob(4);
        // The history loads after the details, so this waits for its last price change before the
        // other checks.
        waitForText(details, "Admin had changed price by amount is +$40.0");
        // The note and the invoice section stay collapsed until their headers are tapped.
        assertFalse(details.findViewById(R.id.tv_note_content).isShown() || details.findViewById(R.id.ll_invoice_content).isShown());
        assertRow(details.getWindow().getDecorView(), "Admin had added a quote with price $1200.0",
                "new invoice on your order", "new booking addon invoice on for trip #105");
        ((android.support.v4.view.ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        String screen = allTexts(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Trip-based") && screen.contains("Marina Bay Cruise Centre Singapore"));
        tap(details.findViewById(R.id.tv_note));
        assertEquals("Cruise arrival, heavy luggage.", text(details, R.id.tv_note_content));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_note_content).getVisibility());

        // Document links carry the access token as a query, so it is read from the same
        // preferences the app uses.
        String token = "?token=" + SharePrefImpl.getInstance().getAccessToken(app());
        // The invoices header expands its section first, so its links are laid out to tap.
        tap(details.findViewById(R.id.tv_invoices));
        tap(details.findViewById(R.id.tv_view_quote));
        assertEquals(server.url() + "/documents/quote/4" + token, browsed(details));
        tap(details.findViewById(R.id.tv_view_invoices));
        assertEquals(server.url() + "/addon_invoice/71/pdf" + token, browsed(details));
    }

    @Test
    public void sentMessageShowsInTheReloadedHistory() {
        final JobDetailsActivity details = openJob(1);
        waitForText(details, "wheelchair access");
        ((TextView) details.findViewById(R.id.et_comment)).setText("Please keep 50% of the seats for the elderly.");
        tap(details.findViewById(R.id.btn_send));
        // The cleared box shows that the post succeeded; the wait then finds the text in the
        // history reloaded after it.
        await("the comment box cleared", () -> text(details, R.id.et_comment).isEmpty());
        waitForText(details, "Please keep 50% of the seats for the elderly.");
    }

    @Test
    public void cancelAsksFirstAndNoSendsNothing() throws Exception {
        final JobDetailsActivity details = openJob(1);
        tap(details.findViewById(R.id.tv_right));
        // The dialog's cancel button means no: after a second of clock the server's status must
        // still be awaiting quotation.
        tap(waitForDialog("Do you want to cancel this job?").findViewById(R.id.dialog_bt_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("awaiting_quotation", serverGroup(1).getString("status"));

        tap(details.findViewById(R.id.tv_right));
        // The OK button sends the cancel, and the screen's status follows the server's answer.
        tap(waitForDialog("Do you want to cancel this job?").findViewById(R.id.dialog_bt_ok));
        await("the cancelled status", () -> "Cancelled".equals(text(details, R.id.tv_status)));
        assertEquals("cancelled", serverGroup(1).getString("status"));
    }

    @Test
    public void bankTransferAcceptsTheQuoteThenPays() throws Exception {
        JobDetailsActivity details = openJob(2);
        // Row 2 is bank transfer; its reference is typed before paying in full.
        Dialog payment = choosePayment(details, R.id.ll_pay2);
        ((TextView) payment.findViewById(R.id.edt_reference_number)).setText("DBS-2024");
        tap(payment.findViewById(R.id.btn_full));
        waitForDialog("Payment successful.");
        waitForText(details, "Reference number: DBS-2024");
        JSONObject group = serverGroup(2);
        // Paying also accepts the quote, so the group moves on to awaiting execution and the
        // payment waits to be received.
        assertEquals("awaiting_job_execution", group.getString("status"));
        assertEquals("waiting_receive", group.getString("payment_status"));
        String history = server("GET", "/booking-history/list?booking_group_id=2", null).toString();
        // The acceptance must come before the payment message in the server's history.
        assertTrue(history, history.indexOf("I accept your offer.") < history.indexOf("I have sent the payment of $680 via Bank Transfer"));
    }

    @Test
    public void chequeNeedsAReferenceNumber() throws Exception {
        JobDetailsActivity details = openJob(4);
        Dialog payment = choosePayment(details, R.id.ll_pay3);
        // With an empty reference the screen shows its error and sends nothing, so the group stays
        // unpaid.
        tap(payment.findViewById(R.id.btn_full));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.tv_reference_error).getVisibility());
        assertEquals("unpaid", serverGroup(4).getString("payment_status"));

        ((TextView) payment.findViewById(R.id.edt_reference_number)).setText("CHQ 000123");
        tap(payment.findViewById(R.id.btn_full));
        waitForDialog("Payment successful.");
        waitForText(details, "via Cheque. Reference number: CHQ 000123");
        assertEquals("waiting_receive", serverGroup(4).getString("payment_status"));
    }

    @Test
    public void cardPaymentReachesNoBillingAndStaysUnpaid() throws Exception {
        JobDetailsActivity details = openJob(4);
        // the key from /ephemeral-key reached the payment SDK, whose own call to its servers failed at once
        await("the payment SDK's error", () -> logged("=== Stripe onError"));
        assertTrue(logged("==== key received"));
        Dialog payment = choosePayment(details, R.id.ll_pay1);
        assertEquals("Select Payment", ((TextView) payment.findViewById(R.id.tv_stripe_payment_method)).getText().toString());
        // With no card chosen, paying opens the SDK's method picker instead of charging.
        tap(payment.findViewById(R.id.btn_full));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent stripe = shadowOf(details).getNextStartedActivity();
        assertEquals("com.stripe.android.view.PaymentMethodsActivity", stripe.getComponent().getClassName());

        // the source the payment SDK keeps once a card is chosen (it can't be chosen here): the
        // screen's own charge then goes to /charge, which answers unpaid
        java.lang.reflect.Field source = JobDetailsActivity.class.getDeclaredField("sourceId");
        source.setAccessible(true);
        // Sets the source the SDK would keep after a card is chosen, so the next tap charges
        // through the backend.
        source.set(details, "src_card");
        tap(payment.findViewById(R.id.btn_full));
        // The backend answers unpaid, and the screen says so in a dialog.
        tap(waitForDialog("the job remains unpaid").findViewById(R.id.dialog_bt_ok));
        assertEquals("unpaid", serverGroup(4).getString("payment_status"));
        tap(payment.findViewById(R.id.img_close));
        assertFalse(payment.isShowing());
        // After the payment dialog closes, the pay button stays for another try.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void moreMinutesOnceThenAnotherTime() throws Exception {
        final JobDetailsActivity details = openJob(2);
        // Read after a tick, so the later reading compares like with like.
        int before = minutesLeft(details);
        tap(details.findViewById(R.id.btn_more_mins));
        await("the more-minutes button to hide", () -> details.findViewById(R.id.btn_more_mins).getVisibility() == View.GONE);
        assertEquals(1, serverGroup(2).getInt("is_add_more_minutes"));
        // Asserts the countdown grew by at least 14 minutes, with some slack for the clock that
        // ran between readings.
        assertTrue(minutesLeft(details) >= before + 14);
        waitForText(details, "You have been given more time to accept this quote");

        tap(details.findViewById(R.id.btn_confirm_another_time));
        waitForText(details, "Please confirm another time for this job.");
        // After another time is asked for, the countdown shows at least 58 minutes.
        assertTrue(minutesLeft(details) >= 58);
    }

    @Test
    public void promotionCodeShowsTheServersMessageAndDiscount() throws Exception {
        JobDetailsActivity details = openJob(2);
        // The price shown without a status is the one a code changes: 680 before any code.
        assertTrue(details.findViewById(R.id.tv_job_price_no_status).isShown());
        assertEquals("S$680.0", text(details, R.id.tv_job_price_no_status));
        applyCode(details, "NOSUCHCODE");
        // Each rejected code shows the server's message in a dialog, which is closed before the
        // next try.
        tap(waitForDialog("The promotion code NOSUCHCODE is not valid.").findViewById(R.id.dialog_bt_ok));
        applyCode(details, "FIRSTRIDE");
        tap(waitForDialog("FIRSTRIDE has already been used.").findViewById(R.id.dialog_bt_ok));

        applyCode(details, "WELCOME20");
        tap(waitForDialog("takes $20.0 off").findViewById(R.id.dialog_bt_ok));
        // WELCOME20 takes 20 off: 680 - 20 gives 660. The apply button then shows the discount,
        // and the server stores the code on the group.
        waitForText(details, "S$660.0");
        assertEquals("S$660.0", text(details, R.id.tv_job_price_no_status));
        assertEquals("-$20.0", text(details, R.id.tv_apply));
        assertEquals("WELCOME20", serverGroup(2).getString("promotion_code"));
    }

    @Test
    public void happyRatingPostsAtOnce() throws Exception {
        JobDetailsActivity details = openRating();
        tap(details.findViewById(R.id.img_rating_popup_happy));
        // A happy face posts at once with no reasons, and the icon switches to the happy drawable.
        await("the rating stored", ratingIs(7, "smiley"));
        assertEquals(R.drawable.ic_rating_happy, drawableOf(details));
        assertEquals(View.GONE, details.findViewById(R.id.rating_ll_popup).getVisibility());
    }

    @Test
    public void sadRatingPostsChosenReasonsCancelPostsNothing() throws Exception {
        JobDetailsActivity details = openRating();
        tap(details.findViewById(R.id.img_rating_popup_normal));
        // The middle face offers one driver reason.
        assertEquals("Took a longer route\n", allTexts(details.findViewById(R.id.ll_driver_content)));
        tap(details.findViewById(R.id.rating_bt_cancel));
        assertEquals(View.GONE, details.findViewById(R.id.rating_ll_popup).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cancel posts nothing, so the server's rating stays empty.
        assertEquals("", serverGroup(7).getString("rating"));

        // The rating icon reopens the popup for a second try.
        tap(details.findViewById(R.id.img_rating));
        tap(details.findViewById(R.id.img_rating_popup_sad));
        ViewGroupTexts bus = new ViewGroupTexts(details, R.id.ll_bus_content);
        assertEquals("Dirty seats\nBus arrived late\n", bus.texts);
        // One reason from each list is chosen before OK.
        bus.click("Bus arrived late");
        new ViewGroupTexts(details, R.id.ll_driver_content).click("Unsafe driving");
        tap(details.findViewById(R.id.rating_bt_ok));
        await("the rating stored", ratingIs(7, "sad"));
        // The server stores the ids of the two chosen reasons, in that order.
        assertEquals("604,607", serverGroup(7).getString("rating_detail_list_id"));
        assertEquals(R.drawable.ic_rating_sad, drawableOf(details));
    }

    // ------------------------------------------------------------------ driving the screens

    /** Logs in, opens Your jobs from the menu and waits for the upcoming list's first page. */
    static YourJobsActivity openYourJobs() {
        MainActivity main = logIn();
        // Home's own job requests must finish before the totals are cleared; otherwise their late
        // answers could fill the storage the jobs screen reads.
        await("home's job lists", () -> YourJobStorage.getInstance().getCompletedTotal() > 0 && YourJobStorage.getInstance().getOnComingTotal() > 0);
        YourJobStorage.getInstance().resetData();
        tap(main.findViewById(R.id.ll_your_trips));
        // 300 ms lets the drawer's click handler start the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        YourJobsActivity jobs = waitForStart(main, YourJobsActivity.class);
        // The screen is ready once the upcoming list holds the seed's 4 rows.
        waitForCount((ListView) jobs.findViewById(R.id.awaiting_job_execution_lv_booking), 4);
        return jobs;
    }

    /** Opens an upcoming job (1-4) by its row, as the seed lists them newest first. */
    static JobDetailsActivity openJob(int id) {
        YourJobsActivity jobs = openYourJobs();
        // Rows run newest first, so job id sits at row 4 - id: id 4 is row 0, id 1 is row 3.
        tap(row((ListView) jobs.findViewById(R.id.awaiting_job_execution_lv_booking), 4 - id).findViewById(R.id.ll_container));
        JobDetailsActivity details = waitForStart(jobs, JobDetailsActivity.class);
        // One second of clock lets the details and history requests report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    /** Opens the rating of the closed, unrated job 7 from its icon in the past list. */
    static JobDetailsActivity openRating() {
        YourJobsActivity jobs = openYourJobs();
        tap(jobs.findViewById(R.id.tv_past));
        ListView past = listOf(jobs, R.id.awaiting_quote_lv_booking);
        waitForCount(past, 4);
        // Row 1 of the past list is job 7, the completed one; its rating icon opens the details
        // with the popup shown.
        tap(row(past, 1).findViewById(R.id.img_rating));
        JobDetailsActivity details = waitForStart(jobs, JobDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rating_ll_popup).getVisibility());
        return details;
    }

    /** btn_pay, then the chooser's row: 1 card, 2 and 3 the group's other methods; returns the PaymentDialog. */
    static Dialog choosePayment(JobDetailsActivity details, int row) {
        tap(details.findViewById(R.id.btn_pay));
        // The chooser is the dialog listing Credit Card; the tapped row opens the payment dialog,
        // which is then the latest shown.
        tap(waitForDialog("Credit Card").findViewById(row));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on the wrong
        // view fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void applyCode(JobDetailsActivity details, String code) {
        ((TextView) details.findViewById(R.id.edt_promo_code)).setText(code);
        // The apply button sends the typed code.
        tap(details.findViewById(R.id.tv_apply));
    }

    /**
     * A drag down from the top of the upcoming list, as a user pulls to refresh; the spinner's
     * animation, which calls the layout's listener at its end, is not drawn here, so the listener
     * (the list's fragment) is called as the layout would.
     */
    static void pullToRefresh(YourJobsActivity jobs) {
        SwipeRefreshLayout layout = jobs.findViewById(R.id.awaiting_job_execution_swipe_refresh_layout);
        // Scrolls to the top, as the layout only starts a pull when its list cannot scroll further
        // up.
        row((ListView) jobs.findViewById(R.id.awaiting_job_execution_lv_booking), 0);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then 50 moves of 20 px each to y 1000, then up there at 1020 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The drag must have put the layout into its refreshing state before the fragment's
        // refresh is called by hand.
        assertTrue(layout.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) jobs.getSupportFragmentManager().findFragmentById(R.id.oncoming_frl_content)).onRefresh();
    }

    /** Scrolls the list to a row and returns its view. */
    static View row(ListView list, int position) {
        // setSelection scrolls the row into view; the idle lays it out.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children hold only visible rows, so the position is offset by the first visible one: row
        // 14 with row 12 first is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static ListView listOf(YourJobsActivity jobs, int id) {
        // Half a second lets the tab switch run before the list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return jobs.findViewById(id);
    }

    static void waitForCount(final ListView list, final int count) {
        // getCount is the adapter's count, including rows not laid out.
        await(count + " rows", () -> list.getCount() == count);
    }

    static void assertRow(View row, String... texts) {
        String shown = allTexts(row);
        for (String text : texts) {
            // The message shows the whole row's text when a piece is missing.
            assertTrue(shown, shown.contains(text));
        }
    }

    /** Waits as the app's requests report, with the clock running for the screens' delayed steps. */
    static void await(String what, Callable<Boolean> condition) {
        waitUntil(what, () -> {
            // Each check first moves the clock 100 ms, so delayed posts such as the undo delay or
            // the countdown run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The shown dialog holding the text, once it shows. */
    static Dialog waitForDialog(final String text) {
        final Dialog[] found = new Dialog[1];
        await("a dialog with " + text, () -> {
            // Looks through every dialog shown so far; when several match, the last one in that
            // list wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && allTexts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void waitForText(final JobDetailsActivity details, final String text) {
        await(text, () -> allTexts(details.getWindow().getDecorView()).contains(text));
    }

    /** The address of the last browser opened from the screen (other started screens skipped). */
    static String browsed(JobDetailsActivity details) {
        Intent intent;
        do {
            intent = shadowOf(details).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent.getDataString();
    }

    static String text(JobDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** The countdown's minutes as it reads after its next tick. */
    static int minutesLeft(JobDetailsActivity details) {
        // 1100 ms moves the clock past at least one second, so the countdown has ticked once
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rel_count_down).getVisibility());
        // The text reads minutes and seconds; the part before the colon is the minutes, so "14:59"
        // gives 14.
        return Integer.parseInt(text(details, R.id.tv_min_count_down).split(":")[0]);
    }

    static int drawableOf(JobDetailsActivity details) {
        return shadowOf(((ImageView) details.findViewById(R.id.img_rating)).getDrawable()).getCreatedFromResId();
    }

    static boolean logged(String text) {
        // The card test looks for the screen's log lines under the tag TAG, matching each line's
        // start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    static Callable<Boolean> visible(final View view) {
        return () -> view.getVisibility() == View.VISIBLE;
    }

    static Callable<Boolean> ratingIs(final int id, final String rating) {
        // Reads the server's state afresh on each call, so it fits await's polling.
        return () -> rating.equals(serverGroup(id).getString("rating"));
    }

    /** The reason chips of one list, read and tapped by their text. */
    static final class ViewGroupTexts {
        final android.view.ViewGroup group;
        final String texts;

        ViewGroupTexts(JobDetailsActivity details, int id) {
            group = details.findViewById(id);
            texts = allTexts(group);
        }

        void click(String text) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Clicks every child whose text equals the given one, and does not stop at the
                // first.
                if (((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                    group.getChildAt(i).performClick();
                }
            }
        }
    }

    // ------------------------------------------------------------------ the server's side

    static int closedPort() throws Exception {
        // Binds a free port and closes it again, so the port number returned has nothing listening
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The group as the server holds it now. */
    static JSONObject serverGroup(int id) throws Exception {
        // The details call wraps the group in a data field.
        return server("GET", "/booking-group/detail?booking_group_id=" + id, null).getJSONObject("data");
    }

    /** One call to the replacement server with the logged-in account's token. */
    static JSONObject server(String method, String path, JSONObject body) throws Exception {
        String token = SharePrefImpl.getInstance().getAccessToken(app());
        String url = System.getProperty("pellenor.api.url") + path;
        // A call without a body appends the token with &, so its path must already have a query. A
        // call with a body sends the token in the JSON instead.
        HttpURLConnection http = (HttpURLConnection) new URL(body == null ? url + "&token=" + token : url).openConnection();
        http.setRequestMethod(method);
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                // put adds the token to the caller's body object itself.
                out.write(body.put("token", token).toString().getBytes("UTF-8"));
            }
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole reply in one piece.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
