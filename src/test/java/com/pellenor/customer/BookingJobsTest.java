/*
 * Drives the home screen's booking form. Each address row opens SearchLocationActivity for a
 * result, the test fills it in and hands the result back, and then dates, times and counts are
 * entered through the app's dialogs before the booking is sent. What the server stored is read
 * back through the backend's detail endpoint and compared field by field. Delays, debounces and
 * the checks the screens post are run by moving the main looper's clock with idleFor, and slower
 * work is awaited with waitUntil. Private fields are read by reflection to deliver location fixes
 * and to drive the list's drag and swipe callback. searchRequest links each openedSearch to the
 * returnResult after it, so a search screen must be returned before the next one is opened.
 */
package com.pellenor.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.SearchLocationActivity;
import com.pellenor.customer.storage.YourJobStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;

/** Building a booking on the home screen: addresses, trip and time bookings with add-ons, submit. */
public class BookingJobsTest extends JobTestSupport {
    /**
     * The full addresses the backend gives for the two places, in the form the home screen's rows
     * show them.
     */
    static final String CHANGI = "Singapore Changi Airport, Airport Blvd, Singapore 819666";
    static final String ORCHARD = "ION Orchard, 2 Orchard Turn, Singapore 238801";
    /**
     * The last for-result start of a search screen; every openedSearch overwrites it and
     * returnResult replays it.
     */
    private static ShadowActivity.IntentForResult searchRequest;

    @Test
    public void currentLocationFillsThePickUpRowAndTheSearchScreensButton() throws Exception {
        // Granted before the home screen starts, so that it registers its location callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final MainActivity main = logIn();
        // A fix handed straight to the registered callback, which the home screen reverse-geocodes
        // into the pick-up row.
        deliverFix(main, 1.3645, 103.9914);
        waitUntil("the pick-up row to show the nearest place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(main, 0).equals(CHANGI);
            }
        });
        // Row 1 is the drop-off row.
        final SearchLocationActivity search = openSearch(main, 1);
        // The search screen has its own callback, which is fed a second fix.
        deliverFix(search, 1.2835, 103.8606);
        waitUntil("the search screen's own reverse geocode", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // curAddress is the search screen's private result of that reverse geocode.
                return ((AddressEntity) field(search, "curAddress")).getAddress().contains("Marina Bay Sands");
            }
        });
        // The current-location button finishes the search with that address as its result.
        tap(search, R.id.img_current_location);
        returnResult(main, search);
        assertEquals("Marina Bay Sands, 10 Bayfront Ave, Singapore 018956", row(main, 1));
    }

    @Test
    public void searchListsMatchingPlacesAndReturnsThePickedOne() {
        MainActivity main = logIn();
        SearchLocationActivity search = openSearch(main, 1);
        EditText field = (EditText) search.findViewById(R.id.edt_address);
        // The backend gives three suggestions for "marina".
        ListView list = suggestions(search, "marina");
        assertEquals(3, list.getCount());
        // Clear empties both the field and the list.
        tap(search, R.id.img_clear);
        assertEquals("", field.getText().toString());
        assertEquals(0, list.getCount());
        // Picking a suggestion finishes the search screen with that suggestion as its result.
        pick(suggestions(search, "orchard"), "ION Orchard");
        waitForFinish(search);
        returnResult(main, search);
        assertEquals(ORCHARD, row(main, 1));
    }

    @Test
    public void addressRowsAddRemoveReorderAndGateTheNextStep() throws Exception {
        MainActivity main = logIn();
        // With no addresses picked, next leaves the form on the address step.
        tap(main, R.id.tv_next);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_next).getVisibility());
        pickAddress(main, 0, "changi", "Singapore Changi Airport");
        pickAddress(main, 1, "orchard", "ION Orchard");
        // Adds rows 3 to 6, each through add-more and a search.
        for (int rows = 3; rows <= 6; rows++) {
            tap(main, R.id.view_addmore);
            idleFor(100);
            pickResult(main, openedSearch(main), "raffles", "Raffles Hotel");
        }
        // At six rows add-more is hidden and the note about the six-location limit shows.
        assertEquals(6, rows(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_time_hint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_addmore).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_more_6_locations).getVisibility());
        // Removes the rows at indexes 5, 4 and 3 through each search screen's remove card, which
        // leaves three rows.
        for (int rows = 6; rows > 3; rows--) {
            SearchLocationActivity search = openSearch(main, rows - 1);
            assertEquals(View.VISIBLE, search.findViewById(R.id.card_remove_location).getVisibility());
            tap(search, R.id.rel_remove_location);
            returnResult(main, search);
        }
        // Dragging row 0 onto row 1 swaps them, so the second place now comes first.
        drag(main, 0, 1);
        // Swiping row 2 away leaves two rows.
        touchCallback(main).onSwiped(rows(main).findViewHolderForAdapterPosition(2), ItemTouchHelper.START);
        idleFor(1000);
        assertEquals(2, rows(main).getAdapter().getItemCount());
        // With two rows left the remove card is hidden, so no row can be removed below two.
        assertEquals(View.GONE, openSearch(main, 1).findViewById(R.id.card_remove_location).getVisibility());
        assertEquals(ORCHARD, row(main, 0));
        assertEquals(CHANGI, row(main, 1));
        // Next now moves to the booking step: the button hides and the bottom panel shows, and
        // back reverses both.
        tap(main, R.id.tv_next);
        assertEquals(View.GONE, main.findViewById(R.id.tv_next).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_root).getVisibility());
        tap(main, R.id.ll_back);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_next).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom_root).getVisibility());

        tap(main, R.id.tv_next);
        idleFor(500);
        tap(main, R.id.v_tripbase);
        pickDate(main, R.id.trip_view_tv_date, daysAhead(5));
        pickTime(main, R.id.trip_view_tv_time, 9, 30);
        answer(main, R.id.passenger_view_et_passenger, "12");
        // started() takes intents in order, and leftover search starts have a component that would
        // fail its class check, so they are drained first.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the search screens started above, already handled
        }
        tap(main, R.id.ll_book);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_location_bt_ok).performClick(); // Changi is an airport
        String locations = storedGroup(opened(main)).getAsJsonArray("bookings").get(0).getAsJsonObject().get("booking_location").toString();
        // The stored locations leave out the removed row and keep the dragged order.
        assertTrue(locations, !locations.contains("Raffles") && locations.indexOf("ION Orchard") < locations.indexOf("Changi"));
    }

    @Test
    public void tripBookingIsSentAndOpensTheNewJob() throws Exception {
        MainActivity main = logIn();
        // Picks the pick-up and drop-off and moves to the booking step.
        fillRoute(main, "orchard", "ION Orchard", "raffles", "Raffles Hotel");
        tap(main, R.id.v_tripbase);
        Calendar day = daysAhead(5);
        pickDate(main, R.id.trip_view_tv_date, day);
        pickTime(main, R.id.trip_view_tv_time, 9, 30);
        answer(main, R.id.passenger_view_et_passenger, "12");
        answer(main, R.id.moreinfo_view_et_passenger, "Two wheelchairs, 50% of seats near the door");
        // book returns the group id that the job details screen was opened with.
        int id = book(main);
        JsonObject group = storedGroup(id);
        assertEquals("awaiting_quotation", group.get("status").getAsString());
        JsonObject booking = group.getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("trip", booking.get("type").getAsString());
        JsonObject info = booking.getAsJsonObject("booking_detail");
        // %tF formats the day as yyyy-MM-dd.
        assertEquals(String.format("%tF", day), info.get("date_trip").getAsString());
        // The 9:30 picked is stored as "09:30", in 24-hour form.
        assertEquals("09:30", info.get("time_trip").getAsString());
        assertEquals("12", info.get("passengers").getAsString());
        assertEquals("Two wheelchairs, 50% of seats near the door", info.get("more_info").getAsString());
        // After booking the form is reset: the pick-up row shows its prompt again and the
        // passenger count is empty.
        assertEquals(app().getString(R.string.search_pick_me_from2), row(main, 0));
        assertEquals("", ((TextView) main.findViewById(R.id.passenger_view_et_passenger)).getText().toString());
    }

    @Test
    public void tripsUnder48HoursAheadAndZeroPassengersAreRefusedBeforeAnyRequest() throws Exception {
        MainActivity main = logIn();
        fillRoute(main, "orchard", "ION Orchard", "raffles", "Raffles Hotel");
        // Tomorrow at 23:00 is at most 47 hours away, so it falls under the 48-hour minimum
        // whatever the current time.
        pickDate(main, R.id.trip_view_tv_date, daysAhead(1));
        pickTime(main, R.id.trip_view_tv_time, 23, 0);
        answer(main, R.id.passenger_view_et_passenger, "5");
        tap(main, R.id.ll_book);
        // Refused with a toast, before any request.
        assertEquals(app().getString(R.string.warning_message_invalid_48h_booking), ShadowToast.getTextOfLatestToast());
        pickDate(main, R.id.trip_view_tv_date, daysAhead(5));
        // Five days ahead passes the time check, so zero passengers is what gets refused next.
        answer(main, R.id.passenger_view_et_passenger, "0");
        tap(main, R.id.ll_book);
        assertEquals("Please input number of passengers greater than zero.", ShadowToast.getTextOfLatestToast());
        // Lets any posted request run before counting.
        idleFor(500);
        String token = SharePrefImpl.getInstance().getAccessToken(app());
        // The oncoming total stays at the backend's 4, so neither refused attempt created a group.
        assertEquals(4, get("/booking-group/list?token=" + token + "&status=oncoming&offset=15&page=1").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void timeBookingUnderFourHoursIsStretchedThenSent() throws Exception {
        MainActivity main = logIn();
        fillRoute(main, "orchard", "ION Orchard", "raffles", "Raffles Hotel");
        tap(main, R.id.v_timebase);
        pickDate(main, R.id.time_view_tv_date, daysAhead(3));
        // 9:00 to 11:00 is two hours, under the four-hour minimum.
        pickTime(main, R.id.time_view_tv_time_start, 9, 0);
        pickTime(main, R.id.time_view_tv_time_end, 11, 0);
        // The screen warns and moves the end to four hours after the start: 9:00 + 4 = 13:00,
        // shown as 01:00 PM.
        assertEquals(app().getString(R.string.warning_message_invalid_timebase), ShadowToast.getTextOfLatestToast());
        assertEquals("01:00 PM", ((TextView) main.findViewById(R.id.time_view_tv_time_end)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.time_view_tv_hours)).getText().toString().startsWith("4"));
        answer(main, R.id.passenger_view_et_passenger, "8");
        // The stretched times and the four hours are what the backend stored.
        JsonObject info = storedGroup(book(main)).getAsJsonArray("bookings").get(0).getAsJsonObject().getAsJsonObject("booking_detail");
        assertEquals("09:00", info.get("time_start_time").getAsString());
        assertEquals("13:00", info.get("time_end_time").getAsString());
        assertEquals(4, info.get("hours").getAsInt());
    }

    @Test
    public void portAddOnsAndTheThreeRowQuestionsReachTheStoredBooking() throws Exception {
        final MainActivity main = logIn();
        // An airport pick-up and a hotel, then a third row at the cruise centre below.
        pickAddress(main, 0, "changi", "Singapore Changi Airport");
        pickAddress(main, 1, "raffles", "Raffles Hotel");
        tap(main, R.id.view_addmore);
        idleFor(100);
        pickResult(main, openedSearch(main), "cruise", "Marina Bay Cruise Centre Singapore");
        tap(main, R.id.tv_next);
        // The add-on section appears for this route.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_add_on_content).getVisibility());
        pickDate(main, R.id.trip_view_tv_date, daysAhead(4));
        pickTime(main, R.id.trip_view_tv_time, 7, 0);
        answer(main, R.id.passenger_view_et_passenger, "25");
        TextView fee = (TextView) main.findViewById(R.id.tv_add_on_fee_value);
        // The luggage van add-on is already ticked before any tap, and the fee shows that first.
        assertEquals(" (+$80 add-ons)", fee.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.aoi_luggage_van).findViewById(R.id.iv_tick).getVisibility());
        tap(main, R.id.ll_meet);
        // Meet-and-greet and box water are added, then water is set to two boxes with two plus
        // taps and one minus.
        tap(main, R.id.aoi_box_water);
        tap(main, R.id.img_plus);
        tap(main, R.id.img_plus);
        tap(main, R.id.img_sub);
        assertEquals(" (+$120 add-ons)", fee.getText().toString());
        // Luggage space replaces the luggage van: the tick moves and the fee changes.
        tap(main, R.id.ll_luggage_space);
        assertEquals(" (+$40 add-ons)", fee.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.aoi_luggage_space).findViewById(R.id.iv_tick).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.aoi_luggage_van).findViewById(R.id.iv_tick).getVisibility());
        // The pick-up and drop-off distances come from Directions requests, and both must be known
        // before booking.
        waitUntil("both Directions answers", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return (Integer) field(main.getCurrentFragment(), "distanceDropoff") > 0
                        && (Integer) field(main.getCurrentFragment(), "distancePickup") > 0;
            }
        });
        tap(main, R.id.ll_book);
        // With three rows, the trip_3 message comes first.
        waitForDialogText(app().getString(R.string.trip_3_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        Dialog ports = ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) ports.findViewById(R.id.ll_dialog_location);
        // The port dialog lists the two rows at an airport or cruise port, each with its own
        // choice.
        assertEquals(2, rows.getChildCount());
        ((RadioButton) rows.getChildAt(0).findViewById(R.id.rb1)).setChecked(true);
        ((RadioButton) rows.getChildAt(1).findViewById(R.id.rb2)).setChecked(true);
        ports.findViewById(R.id.dialog_location_bt_ok).performClick();
        JsonObject booking = storedGroup(opened(main)).getAsJsonArray("bookings").get(0).getAsJsonObject();
        // The add-on choices are stored as 0 or 1 flags, along with the water count.
        assertEquals(1, booking.get("need_storage_space").getAsInt());
        assertEquals(0, booking.get("need_luggage").getAsInt());
        assertEquals(1, booking.get("need_meet_greet").getAsInt());
        assertEquals(1, booking.get("need_box_water").getAsInt());
        assertEquals(2, booking.get("number_box_water").getAsInt());
        assertEquals(30, booking.get("amount_option_water").getAsInt());
        assertEquals("airport", booking.get("airport_type").getAsString());
        // The third row is described as an extra drop-off.
        assertEquals("Extra drop-off", booking.get("description").getAsString());
        // The stored distance equals the backend's Directions leg between these two points.
        JsonObject leg = get("/maps/api/directions/json?origin=1.2949,103.8545&destination=1.265,103.8646");
        assertEquals(leg.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonArray("legs").get(0).getAsJsonObject()
                .getAsJsonObject("distance").get("value").getAsInt(), booking.get("distance").getAsInt());
        String locations = booking.get("booking_location").toString();
        // Both rows' port choices reach the stored locations.
        assertTrue(locations, locations.contains("\"option\":\"arrival\"") && locations.contains("\"option\":\"departure\""));
    }

    @Test
    public void feedbackBannerOpensTheUnratedJobsRatingOrHides() {
        // Empties the job storage singleton so that data from earlier tests does not carry into
        // this home screen.
        YourJobStorage.getInstance().resetData();
        MainActivity main = logIn();
        waitForBanner(main);
        tap(main, R.id.rel_feedback);
        // The banner starts the job details screen with the rating extra set, for booking 7.
        Intent rating = started(main);
        assertTrue(rating.getBooleanExtra("rating", false));
        assertEquals(7, new JsonParser().parse(rating.getStringExtra("booking")).getAsJsonObject().get("id").getAsInt());
        // A second home screen shows the banner again, and its clear button hides it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForBanner(again);
        tap(again, R.id.fb_img_clear);
        idleFor(1000);
        assertEquals(View.GONE, again.findViewById(R.id.rel_feedback).getVisibility());
    }

    /** The banner shows once MainFragment's check, 3 s after start, finds a closed unrated job. */
    private static void waitForBanner(MainActivity main) {
        final View banner = main.findViewById(R.id.rel_feedback);
        waitUntil("the feedback banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the clock 500 ms, so the 3 s check is reached within a few
                // polls.
                idleFor(500);
                return banner.getVisibility() == View.VISIBLE;
            }
        });
    }

    // ---------------------------------------------------------------- driving the screens

    /** Delivers a location fix through the fused-location callback that the activity registered. */
    private static void deliverFix(Activity activity, double lat, double lng) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        ((LocationCallback) field(activity, "mLocationCallback")).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /**
     * getDeclaredField finds only the fields declared on the object's own class, not inherited
     * ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps a view, then lets the main looper run what the tap posted (the binder's debounce too). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(10);
    }

    /** Lets the main looper's clock run on, for the screens' delayed work. */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView rows(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.list_location);
    }

    private static String row(MainActivity main, int index) {
        // Idles first so posted adapter updates reach the views. The index is a child view
        // position, which matches the adapter position while every row is on screen.
        idleFor(10);
        return ((TextView) rows(main).getChildAt(index).findViewById(R.id.item_address_booking_tv_address)).getText().toString();
    }

    private static SearchLocationActivity openSearch(MainActivity main, int index) {
        // Idles first so the list is laid out before its child is clicked.
        idleFor(200);
        rows(main).getChildAt(index).performClick();
        return openedSearch(main);
    }

    /** The search screen that the home screen started for a result (kept to hand the result back). */
    private static SearchLocationActivity openedSearch(MainActivity main) {
        searchRequest = shadowOf(main).getNextStartedActivityForResult();
        // The home screen asks for search results with request code 50010.
        assertEquals(50010, searchRequest.requestCode);
        // The search screen is built from that same intent, with its extras.
        return Robolectric.buildActivity(SearchLocationActivity.class, searchRequest.intent).setup().get();
    }

    /** Types into the search field and waits out the debounce for the suggestions. */
    private static ListView suggestions(SearchLocationActivity search, String typed) {
        ((EditText) search.findViewById(R.id.edt_address)).setText(typed);
        // 500 ms runs past the debounce, so the suggestions request has gone out.
        idleFor(500);
        final ListView list = (ListView) search.findViewById(R.id.search_address_lv_addresses);
        waitUntil("the suggestions for " + typed, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        // A ListView creates its child views only when laid out, and pick reads those children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static void pick(ListView list, String name) {
        // Only laid-out children are scanned, and the match must be exact.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.searched_address_txt_address)).getText().toString().equals(name)) {
                // Passes i as both the position and the id.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    private static void waitForFinish(final Activity activity) {
        waitUntil(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Hands the finished search screen's result back to the home screen that started it. */
    private static void returnResult(MainActivity main, SearchLocationActivity search) {
        // Replays the stored request with the search screen's result code and intent, then idles
        // so the home screen applies it.
        shadowOf(main).receiveResult(searchRequest.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleFor(100);
    }

    private static void pickResult(MainActivity main, SearchLocationActivity search, String typed, String suggestion) {
        pick(suggestions(search, typed), suggestion);
        waitForFinish(search);
        returnResult(main, search);
    }

    /** Taps a row, types into the search screen, picks the suggestion and hands its result back. */
    private static void pickAddress(MainActivity main, int index, String typed, String suggestion) {
        pickResult(main, openSearch(main, index), typed, suggestion);
    }

    private static void fillRoute(MainActivity main, String from, String fromName, String to, String toName) {
        // Row 0 is the pick-up and row 1 the drop-off.
        pickAddress(main, 0, from, fromName);
        pickAddress(main, 1, to, toName);
        tap(main, R.id.tv_next);
        idleFor(500);
    }

    /** Moves a row onto another through the drag callback that the home screen attached to its list. */
    private static void drag(MainActivity main, int from, int to) throws Exception {
        RecyclerView list = rows(main);
        // onMove is called directly, with no touch gesture.
        touchCallback(main).onMove(list, list.findViewHolderForAdapterPosition(from), list.findViewHolderForAdapterPosition(to));
        idleFor(1000);
    }

    /** The drag and swipe callback (the app's SimpleItemTouchHelperCallback) of the home screen's list. */
    private static ItemTouchHelper.Callback touchCallback(MainActivity main) throws Exception {
        // Two reflection steps: first the fragment's ItemTouchHelper, then that helper's callback.
        return (ItemTouchHelper.Callback) field(field(main.getCurrentFragment(), "mItemTouchHelper"), "mCallback");
    }

    private static Calendar daysAhead(int days) {
        // Counts from the current clock, so dates are relative to when the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    /** Opens a date field's picker and sets the day, as the user does. */
    private static void pickDate(MainActivity main, int field, Calendar day) {
        tap(main, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button fires the app's date listener as a user's
        // choice would.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    private static void pickTime(MainActivity main, int field, int hour, int minute) {
        tap(main, field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is given in 24-hour form.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(10);
    }

    /** Taps a field that asks through the app's input dialog, types the answer and confirms. */
    private static void answer(MainActivity main, int field, String text) {
        tap(main, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_edt_input)).setText(text);
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        // 600 ms lets the dialog's handling finish before the next step.
        idleFor(600);
    }

    /** Books, then returns the id of the group that the job details screen opens on. */
    private static int book(MainActivity main) {
        tap(main, R.id.ll_book);
        return opened(main);
    }

    /** Waits for the job details screen that the activity starts (permission requests left aside). */
    private static Intent started(final Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil("a screen to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Intents without a component, such as permission requests, are consumed and
                // skipped.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null && next[0].getComponent() != null;
            }
        });
        // The first intent with a component must open the job details screen.
        assertEquals(JobDetailsActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the job details screen that booking opens, shows it and returns its group id. */
    private static int opened(MainActivity main) {
        Intent next = started(main);
        final JobDetailsActivity details = Robolectric.buildActivity(JobDetailsActivity.class, next).setup().get();
        waitUntil("the new job's status", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // item_job_process appears once the job details have loaded.
                return allTexts(details.getWindow().getDecorView()).contains(app().getString(R.string.item_job_process));
            }
        });
        // The "id" extra the screen was opened with, or 0 if it is missing.
        return next.getIntExtra("id", 0);
    }

    /** The group as the server stored it, read through its own detail endpoint. */
    private static JsonObject storedGroup(int id) throws Exception {
        String token = SharePrefImpl.getInstance().getAccessToken(app());
        // The "data" object of the detail answer holds the group.
        return get("/booking-group/detail?token=" + token + "&booking_group_id=" + id).getAsJsonObject("data");
    }

    private static JsonObject get(String path) throws Exception {
        // The \A delimiter makes Scanner return the whole body as one token.
        try (InputStream in = new URL(startServer().url() + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
