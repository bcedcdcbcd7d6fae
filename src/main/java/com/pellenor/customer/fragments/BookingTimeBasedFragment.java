/*
 * Collects a time-based booking, made up of start and end date-times, passenger count, hours and
 * one or more destination addresses, into a BookingEntity, then hands it to the host
 * BookingBasedActivity to save. Date buttons open a picker whose listener validates each choice
 * and stores it as a local "yyyy-MM-dd HH:mm" string. The address button launches a search whose
 * result comes back through onActivityResult as a new row plus a map entry. checkAllDataValid
 * checks the fields in a fixed order and stops at the first alert; on success it converts the
 * times to UTC and picks a save path. onPause copies the form into static fields that onResume
 * restores, unless a one-time flag asks for the booking in the arguments instead.
 */
package com.pellenor.customer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BookingBasedActivity;
import com.pellenor.customer.activities.SearchAddressActivity;
import com.pellenor.customer.utils.UtilDialog;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class BookingTimeBasedFragment extends BaseFragment {

    // Views
    @Bind(R.id.timebased_btn_dayStart)
    Button btnDayStart;

    @Bind(R.id.timebased_tv_timeStart)
    TextView txtTimeStart;

    @Bind(R.id.timebased_btn_dayEnd)
    Button btnDayEnd;

    @Bind(R.id.timebased_tv_timeEnd)
    TextView txtTimeEnd;

    @Bind(R.id.timebased_edt_numOfPass)
    EditText edtNumOfPass;

    @Bind(R.id.timebased_edt_numOfHours)
    EditText edtNumOfHours;


    @Bind(R.id.timebased_btn_location)
    Button btnSearchAddress;

    @Bind(R.id.start_text)
    TextView txtStart;

    @Bind(R.id.end_text)
    TextView txtEnd;

    @Bind(R.id.timebased_details)
    LinearLayout layoutContent;

    private View rootView;
    private Context context;
    /**
     * Created in onActivityCreated; the picker listener formats chosen dates with it, using the
     * device's default time zone, which matches the local strings kept in startDateTime and
     * endDateTime.
     */
    private SimpleDateFormat mFormatter = null;

    // Current view is used to choose date time. (btnStart, btnEnd)
    private View viewForChooseDateTime = null;

    /**
     * One entity is kept for the fragment's life; showBooking, the reset methods and
     * checkAllDataValid all write into it, and getBookingData returns this same object.
     */
    private BookingEntity bookingEntity = new BookingEntity();
    /**
     * Keyed by latitude plus longitude, e.g. 1.3 + 103.8 gives 105.1. An address whose sum is
     * already taken by another address gets the next free key.
     */
    private Map<Double, AddressEntity> toAddresses = new HashMap<Double, AddressEntity>();

    // Date is stored as format: yyyy-MM-dd HH:mm (local time)
    private String currentDateTime = "";
    /**
     * Empty means not chosen. Because the format is zero-padded from year down to minute, plain
     * string comparison orders these values by time, e.g. "08:05" sorts before "10:00" on the same
     * day.
     */
    private String startDateTime = "";
    private String endDateTime = "";

    /**
     * Public and static, so code outside the fragment sets it to make the next onResume load
     * DEFAULT_BOOKING from the arguments; onResume clears it after one use.
     */
    public static boolean isFirsttime = false;


    /**
     * Copies of the form taken in onPause and read back by setDataAgain; being static, they
     * outlive this instance and are shared by every instance of the fragment.
     */
    private static String Sday;
    private static String Stime;
    private static String Eday;
    private static String Etime;
    private static String numberPass;
    private static String numberHours;
    private static String _startDateTime = "";
    private static String _endDateTime = "";
    /**
     * After onPause this refers to the same map object as toAddresses, not a copy; before the
     * first onPause it is null.
     */
    private static Map<Double, AddressEntity> toAddressesSave;


    public BookingEntity getBookingData(){
        return bookingEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife.bind must run before setFont, since setFont reads the bound fields and they
        // are null until bound.
        rootView = inflater.inflate(R.layout.fragment_booking_time_based, container, false);
        ButterKnife.bind(this, rootView);
        setFont();
        return rootView;
    }

    public void setFont(){
        // context is set in onCreate, which runs before onCreateView, so it is ready here; both
        // typefaces are loaded again on each view creation.
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        btnDayStart.setTypeface(regular_font);
        btnDayEnd.setTypeface(regular_font);
        txtTimeStart.setTypeface(regular_font);
        txtTimeEnd.setTypeface(regular_font);
        edtNumOfPass.setTypeface(regular_font);
        edtNumOfHours.setTypeface(regular_font);
        btnSearchAddress.setTypeface(regular_font);
        txtStart.setTypeface(bold_font);
        txtEnd.setTypeface(bold_font);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Marks the entity as time-based before any save path in checkAllDataValid can run.
        bookingEntity.setType("time");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 50010 is the request code used by onClickSearchAddress; a cancelled search or another
        // request code is ignored, so data is only read on a successful address pick.
        if (resultCode == Activity.RESULT_OK && requestCode == 50010) {
            AddressEntity address = (AddressEntity)data.getSerializableExtra("CHOOSED_ADDRESS");
            showChoosedAddress(address);
        }
    }

    /**
     * With the local id at zero, checkAllDataValid takes the add branch instead of editAtLocal.
     */
    public void resetBookingIdLocal(){
        bookingEntity.setId(0);
    }

    /**
     * With the cloud id at zero, the add branch calls addNewOnCloud rather than editOnCloud when
     * the activity has a group id.
     */
    public void resetBookingIdCloud(){
        bookingEntity.setBookingId(0);
    }

    /**
     * Copies the ids, converts the UTC times to local strings and fills every field; each
     * destination goes through showChoosedAddress, so it gets both a row and a map entry. Rows
     * already shown are not cleared first.
     */
    public void showBooking(BookingEntity booking){
        // Set booking data
        bookingEntity.setId(booking.getId());
        bookingEntity.setBookingId(booking.getBookingId());


        bookingEntity.setBookingGroupId(booking.getBookingGroupId());

        // Set start date time
        startDateTime = DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getStartDateTime(), "yyyy-MM-dd HH:mm");
        // The '#' in the pattern lets one formatted string be split into a day part for the button
        // and a time part for the text view, e.g. values[1] becomes "02:30 PM".
        String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(startDateTime, "dd/MM/yyyy#hh:mm a").split("#");
        btnDayStart.setText(values[0]);
        txtTimeStart.setText(values[1]);

        // Set end date time
        endDateTime = DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getEndDateTime(), "yyyy-MM-dd HH:mm");
        values = DateTimeUtils.convertFromDefaultToAnotherFormat(endDateTime, "dd/MM/yyyy#hh:mm a").split("#");
        btnDayEnd.setText(values[0]);
        txtTimeEnd.setText(values[1]);

        // Number of passengers
        edtNumOfPass.setText(String.valueOf(booking.getNumberOfPassengers()));

        // Number of hours (time based only)
        edtNumOfHours.setText(String.valueOf(booking.getNumberOfHours()));

        // Show to address(es)
        for (AddressEntity address : booking.getToAddresses() ){
            showChoosedAddress(address);
        }
    }

    // Check to make sure the start time is available or not (start time must be greater than current time)
    private boolean isStartDateTimeValid() {

        boolean isValid = true;

        // Callers refresh currentDateTime just before calling. An equal value also fails, so the
        // start must be at least one minute later than now.
        if (startDateTime.compareTo(currentDateTime) <= 0) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_invalid_start_datetime),
                    context.getResources().getString(R.string.btn_cancel), null);
            isValid = false;
        }

        return isValid;
    }

    // Check to make sure the end time is available or not (end time must be greater than start time)
    private boolean isEndDateTimeValid() {

        boolean isValid = true;

        // If start date/time is empty
        if (TextUtils.isEmpty(startDateTime)) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_choose_start_datetime_first),
                    context.getResources().getString(R.string.btn_cancel), null);
            isValid = false;
        }
        else if (endDateTime.compareTo(startDateTime) <= 0) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_invalid_end_datetime),
                    context.getResources().getString(R.string.btn_cancel), null);
            isValid = false;
        }

        return isValid;
    }

    private void showChoosedAddress(final AddressEntity address){

        // Each call builds a new row from the layout; rows are not reused.
        final View itemLocation = View.inflate(context, R.layout.item_to_address, null);
        // setPadding takes pixels, so the 20 is not scaled by screen density.
        itemLocation.setPadding(0,20,0,20);

        TextView txtAddress = (TextView) itemLocation.findViewById(R.id.item_et_address);
        txtAddress.setText(address.getAddress());

        ImageButton btnDelete = (ImageButton) itemLocation.findViewById(R.id.item_btn_minus);
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler captures both this address and its own row, so one tap removes that
                // map entry and exactly that row.
                removeChoosedAddress(address);
                layoutContent.removeView(itemLocation);
            }
        });

        layoutContent.addView(itemLocation);
        addChoosedAddress(address);
    }

    private void addChoosedAddress(AddressEntity address) {
        // The loop stops at the first key that is free or already holds this very instance
        // (compared by identity with !=), so adding the same object twice overwrites its own
        // entry. Math.nextUp moves to the next larger double, e.g. two different addresses both
        // summing to 105.1 get 105.1 and the double just above it.
        double key = address.getLat() + address.getLng();
        while (toAddresses.containsKey(key) && toAddresses.get(key) != address) {
            key = Math.nextUp(key);
        }
        // Each address placed in the map is tagged "to" here.
        address.setType("to");
        toAddresses.put(key, address);
    }

    private void removeChoosedAddress(AddressEntity address) {
        // Removed by value, so the entry goes whichever key addChoosedAddress gave it.
        toAddresses.values().remove(address);
    }

    @Override
    public void checkAllDataValid() {
        super.checkAllDataValid();

        // Each check shows one alert and stops, in the order empty start, start in the past, empty
        // end, end not after start, passengers, hours, destinations; nothing is saved unless all
        // pass.
        if (TextUtils.isEmpty(startDateTime)) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_start_datetime),
                    context.getResources().getString(R.string.btn_cancel), null);
        }
        else {
            // Now is read again here, so the start must still be in the future at submit time, not
            // only when it was picked.
            currentDateTime = DateTimeUtils.getLocalCurrentDate("yyyy-MM-dd HH:mm");
            if (isStartDateTimeValid()) {
                if (TextUtils.isEmpty(endDateTime)) {
                    UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_end_datetime),
                            context.getResources().getString(R.string.btn_cancel), null);
                }
                else {
                    if (isEndDateTimeValid()) {
                        String numOfPassengers = edtNumOfPass.getText().toString().trim();
                        if (TextUtils.isEmpty(numOfPassengers)) {
                            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_num_of_passengers),
                                    context.getResources().getString(R.string.btn_cancel), null);
                        }
                        else {
                            String numOfHours = edtNumOfHours.getText().toString().trim();
                            if (TextUtils.isEmpty(numOfHours)) {
                                UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_num_of_hours),
                                        context.getResources().getString(R.string.btn_cancel), null);
                            }
                            else {
                                if (toAddresses.size() == 0) {
                                    UtilDialog.showAlertWith1Button(context, null,
                                            context.getResources().getString(R.string.warning_message_empty_to_address),
                                            context.getResources().getString(R.string.btn_cancel), null);

                                } else {
                                    // Save booking data when add or modify
                                    bookingEntity.setStartDateTime(DateTimeUtils.convertLocalDateTimeToUTCDateTime(startDateTime, "yyyy-MM-dd HH:mm"));
                                    bookingEntity.setEndDateTime(DateTimeUtils.convertLocalDateTimeToUTCDateTime(endDateTime, "yyyy-MM-dd HH:mm"));
                                    // parseInt normalises the trimmed text before it is stored as
                                    // a string, e.g. "03" is stored as "3".
                                    bookingEntity.setNumberOfPassengers("" + Integer.parseInt(numOfPassengers));
                                    bookingEntity.setNumberOfHours((Integer.parseInt(numOfHours)));
                                    // The list is a new copy of the map values, in HashMap
                                    // iteration order rather than the order addresses were added.
                                    ArrayList<AddressEntity> _toAddresses = new ArrayList(toAddresses.values());
                                    bookingEntity.setToAddresses(_toAddresses);

                                    // Id 0 means the booking is not stored locally yet. In that
                                    // case a group id of 0 on the activity saves locally;
                                    // otherwise a cloud booking id of 0 adds it on the cloud and
                                    // any other value edits it there. A non-zero id always edits
                                    // the local copy.
                                    if (bookingEntity.getId() == 0) {
                                        // Add booking complete
                                        // If the booking was created along with the booking group
                                        if (((BookingBasedActivity) context).getBookingGroupId() == 0) {
                                            // Save to local storage
                                            ((BookingBasedActivity) context).saveToLocal();
                                        } else {
                                            if (bookingEntity.getBookingId() == 0) {
                                                // Add new to cloud
                                                ((BookingBasedActivity) context).addNewOnCloud();
                                            } else {
                                                // Edit booking online
                                                ((BookingBasedActivity) context).editOnCloud();
                                            }
                                        }
                                    } else {
                                        // Update booking to local storage
                                        ((BookingBasedActivity) context).editAtLocal();
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
    }

    // Show calender to choose start date/time
    @OnClick(R.id.timebased_btn_dayStart)
    public void onClickSetStartDateTime() {
        // The listener reads this field to decide which string and which pair of views to update,
        // so it must be set before the picker opens.
        viewForChooseDateTime = btnDayStart;
        // The picker starts from the button's day plus the time text, joined with a space to fit
        // the parse pattern; setMinDate limits the picker to now or later, while
        // isStartDateTimeValid still checks the minute.
        new SlideDateTimePicker.Builder(((FragmentActivity)context).getSupportFragmentManager())
                .setListener(chooseDateTimeListener)
                .setIndicatorColor(getResources().getColor(R.color.green))
                .setInitialDate(DateTimeUtils.convertStringToDateTime(btnDayStart.getText() + " " + txtTimeStart.getText(), "dd/MM/yyyy hh:mm a"))
                .setMinDate(new Date())
                .build()
                .show();
    }

    // Show calender to choose end date/time
    @OnClick(R.id.timebased_btn_dayEnd)
    public void onClickSetEndDateTime() {
        // Same as the start picker, but it points the listener at the end fields.
        viewForChooseDateTime = btnDayEnd;
        new SlideDateTimePicker.Builder(((FragmentActivity)context).getSupportFragmentManager())
                .setListener(chooseDateTimeListener)
                .setIndicatorColor(getResources().getColor(R.color.green))
                .setInitialDate(DateTimeUtils.convertStringToDateTime(btnDayEnd.getText() + " " + txtTimeEnd.getText(), "dd/MM/yyyy hh:mm a"))
                .setMinDate(new Date())
                .build()
                .show();
    }

    // Listener to set DateTime into buttons
    private SlideDateTimeListener chooseDateTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {

            // Current local time (pattern: "yyyy-MM-dd HH:mm")
            currentDateTime = DateTimeUtils.getLocalCurrentDate("yyyy-MM-dd HH:mm");
            // View does not override equals, so this is an identity test of which button opened
            // the picker.
            if (viewForChooseDateTime.equals(btnDayStart)) {

                startDateTime = mFormatter.format(date);

                if (isStartDateTimeValid()) {
                    // Change button text (pattern: dd/MM/yyyy hh:mm a)
                    String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(startDateTime, "dd/MM/yyyy#hh:mm a").split("#");
                    btnDayStart.setText(values[0]);
                    txtTimeStart.setText(values[1]);
                }
                else {
                    // On an invalid start, both the stored string and the shown texts are cleared,
                    // so checkAllDataValid later reports an empty start instead of reusing the
                    // rejected value.
                    startDateTime = "";
                    btnDayStart.setText(null);
                    txtTimeStart.setText(null);
                }
            }
            else if (viewForChooseDateTime.equals(btnDayEnd)) {

                // The end is checked against the stored start; if no start is set, the alert asks
                // for it first and the end is cleared.
                endDateTime = mFormatter.format(date);

                if (isEndDateTimeValid()) {
                    // Change button text
                    String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(endDateTime, "dd/MM/yyyy#hh:mm a").split("#");
                    btnDayEnd.setText(values[0]);
                    txtTimeEnd.setText(values[1]);
                }
                else {
                    endDateTime = "";
                    btnDayEnd.setText(null);
                    txtTimeEnd.setText(null);
                }
            }

        }

        // Cancelling leaves the previous choice as it was.
        @Override
        public void onDateTimeCancel() {
        }

    };

    // Search address
    @OnClick(R.id.timebased_btn_location)
    public void onClickSearchAddress() {

            Intent intent = new Intent(context, SearchAddressActivity.class);
            // The request code 50010 must match the check in onActivityResult; the search is
            // started through the host activity, which receives the result first.
            intent.putExtra("ACTION_SEACRH_ADDRESS", 327698);
            ((BookingBasedActivity) context).startActivityForResult(intent, 50010);

    }

    @Override
    public void onResume(){
        super.onResume();

        // Without arguments neither branch runs, so the views keep whatever they hold.
        Bundle bundle = getArguments();
        if( bundle != null ){
            // The first resume after the flag is set shows the default booking; each later resume
            // restores from the static copies taken in onPause.
            if(isFirsttime){
                BookingEntity booking = (BookingEntity)bundle.getSerializable("DEFAULT_BOOKING");
                showBooking(booking);
                isFirsttime = false;
            }else {
                setDataAgain();
            }
        }
    }

    public void setDataAgain(){
        // Any exception is caught and logged; before the first onPause toAddressesSave is null, so
        // the address step throws only after the text fields and times have been set.
        try {
            btnDayStart.setText(Sday);
            txtTimeStart.setText(Stime);
            btnDayEnd.setText(Eday);
            txtTimeEnd.setText(Etime);
            edtNumOfPass.setText(numberPass);
            edtNumOfHours.setText(numberHours);
            startDateTime = _startDateTime;
            endDateTime = _endDateTime;
            // showChoosedAddress both adds a row and puts the address back into toAddresses. The
            // child count limits how far rows are re-added, and rows still shown are not added again.
            if(layoutContent.getChildCount() < 6 && layoutContent.findViewById(R.id.item_btn_minus) == null) {
                Set set = toAddressesSave.entrySet();
                // Get an iterator
                Iterator iterator = set.iterator();
                // Show the saved addresses again
                while (iterator.hasNext()) {
                    // Each saved address goes back through showChoosedAddress; since it is the
                    // same instance, addChoosedAddress finds it at its own key and puts it there
                    // again instead of adding a second entry.
                    Map.Entry<Double, AddressEntity> me = (Map.Entry) iterator.next();
                    final AddressEntity itemToAddresses = me.getValue();
                    showChoosedAddress(itemToAddresses);
                }
            }
        }catch (Exception e){
            Log.e("No data first time","check");
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Texts are taken as shown, so a cleared date is saved as an empty string.
        Sday = btnDayStart.getText().toString();
        Stime = txtTimeStart.getText().toString();
        Eday = btnDayEnd.getText().toString();
        Etime = txtTimeEnd.getText().toString();
        numberPass = edtNumOfPass.getText().toString();
        numberHours = edtNumOfHours.getText().toString();
        // Stores a reference to the live map, so later changes to toAddresses also show through
        // toAddressesSave.
        toAddressesSave = toAddresses;
        _startDateTime = startDateTime;
        _endDateTime = endDateTime;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // After this the bound view fields are null, even though the fragment object itself may
        // still be referenced.
        ButterKnife.unbind(this);
    }

}
