/*
 * Drives several app screens through Robolectric, each launched by intent with the extras it
 * reads, and checks what they show as well as what the shared BackendServer and the local bookings
 * database record. Each test logs in first, then taps views, idles the main looper and polls with
 * waitUntil until the screen or the server reaches the expected state. The helpers at the bottom
 * hold the shared steps: pick walks the date and then the time dialog, chooseAddress runs the
 * address search as its own activity and feeds its result back, menu taps an action in the first
 * row's toolbar, and api reads server state with the stored access token.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenor.customer.activities.BookingBasedActivity;
import com.pellenor.customer.activities.BookingInformationActivity;
import com.pellenor.customer.activities.BookingsListActivity;
import com.pellenor.customer.activities.DiscussionActivity;
import com.pellenor.customer.activities.DoFunctionPaymentActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.SavedActivity;
import com.pellenor.customer.activities.SearchAddressActivity;
import com.pellenor.customer.activities.SuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import sg.pellenor.data.database.DatabaseHelper;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;

/**
 * Screens that no current flow starts, opened by intent with the extras their would-be callers
 * pass: the discussion, the draft builder, a cloud group's bookings, the old payment screen and
 * the booking file download.
 */
public class EntryScreensTest extends JobTestSupport {

    @Test
    public void discussionListsPollsSendsReloadsShowsTheGroupAndExitsHome() {
        logIn();
        Intent intent = new Intent(app(), DiscussionActivity.class);
        intent.putExtra("REQUESTED_QUOTE", true);
        intent.putExtra("DEFAULT_BOOKING_GROUP_POSITION", 0);
        // Only the id is set on this group, so the screen loads the rest of the group by itself.
        intent.putExtra("DEFAULT_BOOKING_GROUP", group(3));
        DiscussionActivity discussion = Robolectric.buildActivity(DiscussionActivity.class, intent).setup().get();
        final ListView messages = discussion.findViewById(R.id.conversation_lv_messages);
        // Advances the looper clock five seconds before polling, so anything the screen schedules
        // for later gets a chance to run.
        later(5);
        waitUntil("the group's history", () -> texts(messages).contains("via Bank Transfer"));

        ((TextView) discussion.findViewById(R.id.conversation_et_content)).setText("Is the coach air-conditioned?");
        discussion.findViewById(R.id.conversation_btn_send).performClick();
        // Checks the sent text on the server itself, not just in the list view, so a message that
        // shows up but never gets posted still fails here.
        waitUntil("the message on the server", () -> api("/booking-history/list?booking_group_id=3").contains("air-conditioned"));
        // After the reload, the new message must appear in the adapter, which shows that the list
        // was fetched again from the server.
        discussion.findViewById(R.id.conversation_btn_load_old_messages).performClick();
        waitUntil("the reloaded history", () -> texts(messages).contains("air-conditioned"));

        discussion.findViewById(R.id.discussion_btn_information).performClick();
        waitUntil("the group's status", () -> "Awaiting Job Execution".contentEquals(
                ((TextView) discussion.findViewById(R.id.information_txt_status)).getText()));

        // With this flag false, the left toolbar button starts MainActivity as well as finishing
        // the screen, which the two asserts below check.
        Constances.STARTED_MAIN_ACTIVITY = false; // entered from a notification
        discussion.findViewById(R.id.action_bar_ibtn_left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(discussion).getNextStartedActivity().getComponent().getClassName());
        assertTrue(discussion.isFinishing());
    }

    @Test
    public void draftTripIsSavedListedEditedAndDeletedLocally() {
        logIn();
        ActivityController<BookingBasedActivity> screen = Robolectric.buildActivity(BookingBasedActivity.class).setup();
        BookingBasedActivity builder = screen.get();
        // Three days ahead keeps the chosen start in the future.
        pick(builder.findViewById(R.id.tripbased_btn_day), 3);
        ((TextView) builder.findViewById(R.id.tripbased_edt_numOfPass)).setText("30");
        chooseAddress(builder, R.id.tripbased_btn_from, "Changi");
        chooseAddress(builder, R.id.tripbased_btn_to, "Marina Bay");
        builder.findViewById(R.id.booking_based_btn_save).performClick();
        RecyclerView list = waitForRows(builder, 1);
        View card = list.getChildAt(0);
        assertEquals("30", ((TextView) card.findViewById(R.id.booking_txt_passengers)).getText().toString());
        assertTrue(card.findViewById(R.id.booking_card_title_passengers).isShown());
        // A trip booking shows the passengers row but none of the end, hours or return-time rows,
        // which belong to the time-based form.
        assertFalse(card.findViewById(R.id.booking_card_title_end).isShown() || card.findViewById(R.id.booking_txt_hours).isShown()
                || card.findViewById(R.id.booking_card_title_return_time).isShown());
        assertEquals(1, local().size());
        // The single destination picked above is stored as exactly one to-address.
        assertEquals(1, local().get(0).getToAddresses().size());

        menu(list, R.id.action_edit);
        waitUntil("the form with the booking", () -> "30".contentEquals(((TextView) builder.findViewById(R.id.tripbased_edt_numOfPass)).getText()));
        // Cycling pause and resume must leave exactly one detail row in the form, so resuming does
        // not add the booking a second time.
        screen.pause().resume();
        assertEquals(1, ((ViewGroup) builder.findViewById(R.id.tripbased_details)).getChildCount());
        ((TextView) builder.findViewById(R.id.tripbased_edt_numOfPass)).setText("42");
        builder.findViewById(R.id.booking_based_btn_save).performClick();
        // Still one stored booking after the edit, so saving an edited draft replaces it instead
        // of adding a new one.
        waitUntil("the edited booking", () -> local().size() == 1 && local().get(0).getNumberOfPassengers() == 42);

        menu(waitForRows(builder, 1), R.id.action_delete);
        waitUntil("the deleted booking", () -> local().isEmpty());
    }

    @Test
    public void draftsAreSentAsOneGroupForAQuoteOrAsADraftAndClearedLocally() {
        logIn();
        // The arrays are matched by index: the quote button should lead to SuccessActivity and the
        // draft button to SavedActivity.
        Class<?>[] ends = {SuccessActivity.class, SavedActivity.class};
        int[] buttons = {R.id.booking_btn_request_for_quote, R.id.booking_btn_save_as_draft};
        for (int i = 0; i < 2; i++) {
            ActivityController<BookingBasedActivity> screen = Robolectric.buildActivity(BookingBasedActivity.class).setup();
            BookingBasedActivity builder = screen.get();
            builder.findViewById(R.id.booking_based_tv_time).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The end day is one day after the start day, so the range runs forward.
            pick(builder.findViewById(R.id.timebased_btn_dayStart), 2);
            pick(builder.findViewById(R.id.timebased_btn_dayEnd), 3);
            ((TextView) builder.findViewById(R.id.timebased_edt_numOfPass)).setText("12");
            ((TextView) builder.findViewById(R.id.timebased_edt_numOfHours)).setText("5");
            chooseAddress(builder, R.id.timebased_btn_location, "Orchard");
            builder.findViewById(R.id.booking_based_btn_save).performClick();
            menu(waitForRows(builder, 1), R.id.action_edit);
            waitUntil("the form with the booking", () -> "12".contentEquals(((TextView) builder.findViewById(R.id.timebased_edt_numOfPass)).getText()));
            screen.pause().resume();
            assertEquals(1, ((ViewGroup) builder.findViewById(R.id.timebased_details)).getChildCount());
            builder.findViewById(R.id.booking_based_btn_save).performClick();
            waitForRows(builder, 1);
            // getNextStartedActivity removes each queued start as it reads it, so this loop
            // empties the queue, and waitForStart below then sees only the start caused by the
            // button.
            while (shadowOf(builder).getNextStartedActivity() != null) {
                // the location permission request of the screen's start
            }
            builder.findViewById(buttons[i]).performClick();
            Activity end = waitForStart(builder, ends[i].asSubclass(Activity.class));
            waitUntil("the local store cleared", () -> local().isEmpty());
            String group = api("/booking-group/detail?booking_group_id=" + groupId(end));
            // For i = 0 (quote) the group must hold "draft":0, and for i = 1 (draft) it must hold
            // "draft":1. In both runs the five hours typed above must come through.
            assertTrue(group, group.contains("\"draft\":" + i) && group.contains("\"hours\":5"));
        }
    }

    @Test
    public void cloudGroupBookingsAreListedEditedAddedAndDeleted() {
        logIn();
        Intent intent = new Intent(app(), BookingsListActivity.class);
        intent.putExtra("DEFAULT_BOOKING_GROUP", group(1));
        BookingsListActivity bookings = Robolectric.buildActivity(BookingsListActivity.class, intent).setup().get();
        menu(waitForRows(bookings, 1), R.id.action_edit);
        ShadowActivity shadow = shadowOf(bookings);
        // The list reports the edit back through its result intent, with this action code and the
        // chosen booking under DEFAULT_BOOKING.
        assertEquals(12290, shadow.getResultIntent().getIntExtra("BOOKING_ACTION", 0));

        // its caller opens the builder on the chosen booking
        Intent edit = new Intent(app(), BookingBasedActivity.class);
        edit.putExtra("DEFAULT_BOOKING_GROUP", group(1));
        edit.putExtra("DEFAULT_BOOKING", shadow.getResultIntent().getSerializableExtra("DEFAULT_BOOKING"));
        BookingBasedActivity builder = Robolectric.buildActivity(BookingBasedActivity.class, edit).setup().get();
        ((TextView) builder.findViewById(R.id.tripbased_edt_numOfPass)).setText("44");
        chooseAddress(builder, R.id.tripbased_btn_to, "Orchard"); // the last place of a booking reads as its return
        builder.findViewById(R.id.booking_based_btn_save).performClick();
        waitForRows(builder, 1);
        // The server stores the passenger count as a quoted string, so the match looks for "44"
        // with its quotes.
        assertTrue(api("/booking-group/detail?booking_group_id=1").contains("\"passengers\":\"44\""));

        // Switches the form to the trip tab and idles so its views are laid out before the new
        // booking is entered.
        builder.findViewById(R.id.booking_based_tv_trip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(builder.findViewById(R.id.tripbased_btn_day), 4);
        ((TextView) builder.findViewById(R.id.tripbased_edt_numOfPass)).setText("8");
        chooseAddress(builder, R.id.tripbased_btn_from, "Changi");
        chooseAddress(builder, R.id.tripbased_btn_to, "Orchard");
        builder.findViewById(R.id.booking_based_btn_save).performClick();
        menu(waitForRows(builder, 2), R.id.action_delete);
        // Splitting on the key gives one piece more than it occurs, so a length of 2 means exactly
        // one booking_detail is left, for example "a\"booking_detail\"b" splits into two pieces.
        waitUntil("one booking left on the server", () -> api("/booking-group/detail?booking_group_id=1").split("\"booking_detail\"").length == 2);
    }

    @Test
    public void bookingInformationEditOpensTheBuilder() {
        logIn();
        BookingInformationActivity information = Robolectric.buildActivity(BookingInformationActivity.class).setup().get();
        shadowOf(information).clickMenuItem(R.id.action_edit);
        // The edit action must start the builder, and the builder shows the trip form's day
        // button.
        BookingBasedActivity builder = follow(information, BookingBasedActivity.class);
        assertEquals(View.VISIBLE, builder.findViewById(R.id.tripbased_btn_day).getVisibility());
    }

    @Test
    public void bankTransferIsPostedAndAnEmptyAmountRefused() {
        logIn();
        Bundle data = new Bundle();
        // The payment screen reads everything from the one "data" bundle: the allowed methods as a
        // JSON string, the total, the currency and the group id.
        data.putString("methods", "[\"bank_transfer\",\"cheque\"]");
        data.putDouble("totalPrice", 450);
        data.putString("money", "SGD");
        data.putInt("id", 5);
        Intent intent = new Intent(app(), DoFunctionPaymentActivity.class).putExtra("data", data);
        DoFunctionPaymentActivity payment = Robolectric.buildActivity(DoFunctionPaymentActivity.class, intent).setup().get();
        ((TextView) payment.findViewById(R.id.et_payment_reference_number)).setText("OCBC-1234");
        payment.findViewById(R.id.btn_payment_submit).performClick();
        waitForDialogText("Please enter a number in Amount!");
        // The refused submit must leave the group unpaid on the server, not only show the dialog.
        assertTrue(api("/booking-group/detail?booking_group_id=5").contains("\"payment_status\":\"unpaid\""));

        ((TextView) payment.findViewById(R.id.et_payment_amount)).setText("450");
        payment.findViewById(R.id.btn_payment_submit).performClick();
        // Once an amount is given, the reference typed earlier appears in the group's history
        // text.
        waitUntil("the payment recorded", () -> api("/booking-history/list?booking_group_id=5").contains("Reference number: OCBC-1234"));
    }

    @Test
    public void bookingFileIsFetchedDownloadedAndOpened() {
        logIn();
        Intent intent = new Intent(app(), BookingsListActivity.class);
        intent.putExtra("DEFAULT_BOOKING_GROUP", group(4));
        BookingsListActivity bookings = Robolectric.buildActivity(BookingsListActivity.class, intent).setup().get();
        RecyclerView list = waitForRows(bookings, 2);
        ViewGroup files = list.getChildAt(0).findViewById(R.id.ll_content_files_card);
        // The first row lists this group's files, and tapping the name queues one download through
        // DownloadManager.
        assertEquals("passenger-list.txt", ((TextView) files.getChildAt(0)).getText().toString());
        files.getChildAt(0).performClick();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil("the download request", () -> shadowOf(downloads).getRequestCount() == 1);
        // The request goes to the booking file endpoint, with the session token in the query.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().contains("/booking/file?token="));

        // A completion broadcast with some other download id must not open a viewer.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(bookings).peekNextStartedActivity();
        assertFalse("another download's end opens nothing", started != null && Intent.ACTION_VIEW.equals(started.getAction()));
        // The test expects the viewer only after a completion for id 0, the id it takes the single
        // request to hold.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitUntil("the viewer", () -> {
            Intent view = shadowOf(bookings).peekNextStartedActivity();
            // The viewer intent must carry a plain-text type and point at the file's name under
            // Download.
            return view != null && Intent.ACTION_VIEW.equals(view.getAction()) && "text/plain".equals(view.getType())
                    && view.getData().getPath().endsWith("/Download/passenger-list.txt");
        });
    }

    // ------------------------------------------------------------------ helpers

    /** A group as the job lists hold it: its id is what the screens read. */
    private static BookingGroupEntity group(int id) {
        BookingGroupEntity group = new BookingGroupEntity();
        group.setId(id);
        return group;
    }

    /** Lets the main looper's clock run on, as the screen's timers wait for it. */
    private static void later(int seconds) {
        // Robolectric's paused looper runs delayed tasks only as its clock moves, so this moves it
        // on by whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A GET on the replacement server with the stored session, to read what it recorded. */
    private static String api(String path) {
        String token = SharePrefImpl.getInstance().getAccessToken(app());
        // The token is added with "&", so every path passed in must already carry a query string,
        // as each caller's does.
        try (InputStream in = new URL(server().url() + path + "&token=" + token).openStream()) {
            // The \A delimiter makes next() return the whole body at once. An empty body makes
            // next() throw, which the catch turns into a failed assertion.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            // Any network or read error fails the test at this point, so callers need no throws
            // clauses.
            throw new AssertionError(e);
        }
    }

    private static backend.BackendServer server() {
        return backend.BackendServer.shared();
    }

    private static java.util.ArrayList<BookingEntity> local() {
        // Reads the bookings stored on the device, which the draft tests compare with what the
        // screens show.
        return DatabaseHelper.getInstance(app()).getBookingsList();
    }

    private static int groupId(Activity end) {
        // The end screen gets the saved group as a serializable RESULT extra, and its id is used
        // to look the group up on the server.
        return ((BookingGroupEntity) end.getIntent().getSerializableExtra("RESULT")).getId();
    }

    private static String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for every adapter item, so rows that were never laid out on
            // screen are still read.
            out.append(allTexts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** Waits for the bookings list on screen to show the given number of rows. */
    private static RecyclerView waitForRows(final Activity screen, final int rows) {
        waitUntil(rows + " booking rows", () -> {
            RecyclerView list = screen.findViewById(R.id.booking_rv);
            // Also needs at least one laid-out child, so callers can safely call getChildAt(0) on
            // the list returned.
            return list != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
        });
        return screen.findViewById(R.id.booking_rv);
    }

    /** Taps an item of the first row's menu. */
    private static void menu(RecyclerView list, int item) {
        // Only the first row is reached, so tests that hold more than one row always act on row 0.
        Toolbar toolbar = list.getChildAt(0).findViewById(R.id.booking_group_card_toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
        // Idling lets the menu action's posted work run before the caller checks for its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date some days ahead at 10:00 through the form's date and time dialogs. */
    private static void pick(View button, int daysAhead) {
        Calendar at = Calendar.getInstance();
        // Counts days from today, so for example the 10th with daysAhead 3 gives the 13th, and
        // Calendar carries any overflow into the next month.
        at.add(Calendar.DAY_OF_MONTH, daysAhead);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens the time dialog, so the idle below must run before that dialog
        // can be fetched.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Every pick sets 10:00, so picks made on different days never tie.
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the address search from the form's button, types, and hands the first result back. */
    private static void chooseAddress(BookingBasedActivity host, int button, String typed) {
        host.findViewById(button).performClick();
        // The tap only queues an intent, so the search screen is built here from that exact
        // request.
        Intent request = shadowOf(host).getNextStartedActivity();
        final SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, request).setup().get();
        ((TextView) search.findViewById(R.id.edt_address)).setText(typed);
        // Moves the clock one second so the typed text can reach the search before the results are
        // polled.
        later(1);
        final ListView found = search.findViewById(R.id.search_address_lv_addresses);
        // The wait requires more than one entry, not just one, before the first entry is taken.
        waitUntil("addresses for " + typed, () -> found.getAdapter().getCount() > 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // Hands the search's result code and intent back to the form as its activity result for
        // the original request, which sets the address on the button.
        shadowOf(host).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
