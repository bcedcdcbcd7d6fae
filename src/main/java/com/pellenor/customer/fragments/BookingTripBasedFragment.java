/*
 * Fragment that collects a trip booking: start date and time, passenger count, one pickup address,
 * any number of destination addresses and an optional return leg with its own address and time.
 * Date picks arrive through chooseDateTimeListener, address picks come back from
 * SearchAddressActivity via onActivityResult, and checkAllDataValid validates the form, fills
 * bookingEntity and asks the hosting BookingBasedActivity to save locally or on the cloud. onPause
 * copies the form into static fields and onResume writes them back through setDataAgain, or loads
 * DEFAULT_BOOKING from the arguments through showBooking while isFirsttime is set. Times are held
 * as local "yyyy-MM-dd HH:mm" strings and converted to UTC only when written into the entity.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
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

/**
 * The host activity has to be a BookingBasedActivity, because the save, search and picker paths
 * cast context to it or to FragmentActivity.
 */
public class BookingTripBasedFragment extends BaseFragment {

    @Bind(R.id.tripbased_btn_day) Button btnDay;
    @Bind(R.id.tripbased_tv_time) TextView txtTime;
    @Bind(R.id.tripbased_edt_numOfPass) EditText edtNumOfPass;
    @Bind(R.id.tripbased_btn_from) Button btnFromAddress;
    @Bind(R.id.tripbased_btn_to) Button btnToAddresses;
    @Bind(R.id.tripbased_cb_more_details) CheckBox chbReturn;
    @Bind(R.id.tripbased_btn_to_sub) Button btnToAddressSub;
    @Bind(R.id.tripbased_btn_day_sub) Button btnDaySub;
    @Bind(R.id.tripbased_tv_time_sub) TextView txtTimeSub;
    @Bind(R.id.tripbased_subs_details) LinearLayout llMoreDetails;
    @Bind(R.id.tripbased_details) LinearLayout llDetails;
    /**
     * These static copies are written by onPause and read by setDataAgain; being static, they
     * outlive this instance and are shared by every instance of the fragment.
     */
    private static BookingEntity _bookingEntity = new BookingEntity();
    private static String day, time, from, returnTo, toDay, toTime, numberPass, _returnDateTime, _tripDateTime;
    /**
     * After an onPause this refers to the very same map object as toAddresses, not a copy of it.
     */
    private static Map<Double, AddressEntity> toAddressesSave = new HashMap<>();
    private static boolean isReturn;
    /**
     * When true, the next onResume that has arguments loads DEFAULT_BOOKING instead of the saved
     * statics and then sets this back to false.
     */
    public static boolean isFirsttime = false;
    private static AddressEntity _fromAddress = new AddressEntity(), _returnAddress = new AddressEntity();
    private Context context;
    private View rootView;
    /**
     * Created in onActivityCreated; the picker listener formats with it, so a date pick must not
     * arrive before that point.
     */
    private SimpleDateFormat mFormatter = null;
    /**
     * Set by the two date click handlers to btnDay or btnDaySub, so the shared picker listener
     * knows which pair of fields a picked date belongs to.
     */
    private View viewForChooseDateTime = null;
    /**
     * Local times in "yyyy-MM-dd HH:mm", with an empty string meaning not chosen; because that
     * layout is fixed-width and year-first, plain string comparison orders them by time, e.g.
     * "09:05" sorts before "10:00" on the same day.
     */
    private String currentDateTime = "", tripDateTime = "", returnDateTime = "";
    /**
     * Follows chbReturn through onCheckForShowReturnDetail; when true, checkAllDataValid also
     * demands a return address and a valid return time.
     */
    private boolean isReturnSet = false;
    private BookingEntity bookingEntity = new BookingEntity();
    private AddressEntity fromAddress = new AddressEntity(), returnAddress = new AddressEntity();
    /**
     * Destination addresses keyed by latitude plus longitude, kept in step with the rows in
     * llDetails by showChoosedAddress and the row delete button.
     */
    private Map<Double, AddressEntity> toAddresses = new HashMap<>();
    private int bookingGroupId = 0;

    private SlideDateTimeListener chooseDateTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date){
            // Refreshed on every pick because isTripDateTimeValid compares tripDateTime against
            // it.
            currentDateTime = DateTimeUtils.getLocalCurrentDate("yyyy-MM-dd HH:mm");

            if (viewForChooseDateTime.equals(btnDay)) {
                tripDateTime = mFormatter.format(date);
                if(isTripDateTimeValid()){
                    // The time is reformatted to "dd/MM/yyyy#hh:mm a" and split on '#', so index 0
                    // is the date for the button and index 1 is the 12-hour time for the label.
                    String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(tripDateTime, "dd/MM/yyyy#hh:mm a").split("#");
                    btnDay.setText(values[0]);
                    txtTime.setText(values[1]);
                }
                else {
                    // A rejected pick clears the stored time and both labels, so the field reads
                    // as unset rather than keeping the invalid value.
                    tripDateTime = "";
                    btnDay.setText(null);
                    txtTime.setText(null);
                }
            }
            else if (viewForChooseDateTime.equals(btnDaySub)){
                // The return time is checked against tripDateTime, not the clock, so a trip time
                // has to be chosen first or the pick is rejected.
                returnDateTime = mFormatter.format(date);
                if(isReturnDateTimeValid()){
                    String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(returnDateTime, "dd/MM/yyyy#hh:mm a").split("#");
                    btnDaySub.setText(values[0]);
                    txtTimeSub.setText(values[1]);
                }
                else {
                    returnDateTime = "";
                    btnDaySub.setText(null);
                    txtTimeSub.setText(null);
                }
            }
        }

        @Override
        public void onDateTimeCancel(){
            // Do nothing
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and the returned view becomes the fragment's
        // view; binding has to happen before setFont, which uses the bound fields.
        rootView = inflater.inflate(R.layout.fragment_booking_trip_based, container, false);
        ButterKnife.bind(this, rootView);
        setFont();
        return rootView;
    }

    public void setFont(){
        // Both faces are loaded from the app assets each time the view is created, and chbReturn
        // is the only view given the semibold face.
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(),"fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(),"fonts/SFUIDisplay-Regular.ttf");
        btnDay.setTypeface(regular_font);
        txtTime.setTypeface(regular_font);
        edtNumOfPass.setTypeface(regular_font);
        btnFromAddress.setTypeface(regular_font);
        btnToAddresses.setTypeface(regular_font);
        chbReturn.setTypeface(bold_font);
        btnToAddressSub.setTypeface(regular_font);
        btnDaySub.setTypeface(regular_font);
        txtTimeSub.setTypeface(regular_font);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This uses the same pattern as the stored times, so picker results compare directly with
        // currentDateTime and with each other.
        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        bookingEntity.setType("trip");
        fromAddress.setType("from");
        returnAddress.setType("return");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 50010 is the request code that searchAddress uses. The ACTION_SEACRH_ADDRESS extra tells
        // which button started the search, and the pickup case is used when the extra is absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 50010){
            int action = data.getIntExtra("ACTION_SEACRH_ADDRESS", 327697);
            AddressEntity address = (AddressEntity) data.getSerializableExtra("CHOOSED_ADDRESS");
            switch (action) {
                // This matches onClickSearchFromAddress: the address text and coordinates are
                // copied into fromAddress, which keeps its "from" type, and the text is also
                // stored in the static from label.
                case 327697:
                    from = address.getAddress();
                    btnFromAddress.setText(address.getAddress());
                    fromAddress.setAddress(address.getAddress());
                    fromAddress.setLat(address.getLat());
                    fromAddress.setLng(address.getLng());
                    break;
                // A destination pick adds a new row and map entry instead of replacing an earlier
                // one.
                case 327698:
                    showChoosedAddress(address);
                    break;
                // This matches onClickSearchReturnAddress and copies the pick into returnAddress
                // and the return button's text.
                case 327700:
                    Log.e("Location choose:", "" + address.getAddress());
                    returnTo = address.getAddress();
                    btnToAddressSub.setText(""+address.getAddress());
                    returnAddress.setAddress(address.getAddress());
                    returnAddress.setLat(address.getLat());
                    returnAddress.setLng(address.getLng());
                    break;
            }
        }
    }

    public BookingEntity getBookingData() {
        return bookingEntity;
    }

    /**
     * With the local id at zero, checkAllDataValid treats the next save as new instead of calling
     * editAtLocal.
     */
    public void resetBookingIdLocal(){
        bookingEntity.setId(0);
    }

    /**
     * With the cloud id at zero and the local id also zero, a save inside a booking group goes to
     * addNewOnCloud instead of editOnCloud.
     */
    public void resetBookingIdCloud(){
        bookingEntity.setBookingId(0);
    }

    /**
     * Loads an existing booking into the form. The ids are copied so a later checkAllDataValid
     * edits that booking, the UTC times become local strings, and each destination goes through
     * showChoosedAddress so the rows and the map stay in step.
     */
    public void showBooking(BookingEntity booking){
        bookingEntity.setId(booking.getId());
        bookingEntity.setBookingId(booking.getBookingId());
        bookingEntity.setBookingGroupId(booking.getBookingGroupId());

        tripDateTime = DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getStartDateTime(), "yyyy-MM-dd HH:mm");
        String[] values = DateTimeUtils.convertFromDefaultToAnotherFormat(tripDateTime, "dd/MM/yyyy#hh:mm a").split("#");
        btnDay.setText(values[0]);
        txtTime.setText(values[1]);

        edtNumOfPass.setText(String.valueOf(booking.getNumberOfPassengers()));

        btnFromAddress.setText(booking.getFromAddress().getAddress());
        fromAddress.setAddress(booking.getFromAddress().getAddress());
        fromAddress.setLat(booking.getFromAddress().getLat());
        fromAddress.setLng(booking.getFromAddress().getLng());

        if (!TextUtils.isEmpty(booking.getReturnDateTime())) {
            // The box is checked before the return fields are filled: if it was unchecked, its
            // listener clears the return time and labels, so filling them first would lose the
            // loaded values.
            chbReturn.setChecked(true);
            returnDateTime = DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getReturnDateTime(), "yyyy-MM-dd HH:mm");
            values = DateTimeUtils.convertFromDefaultToAnotherFormat(returnDateTime, "dd/MM/yyyy#hh:mm a").split("#");
            btnDaySub.setText(values[0]);
            txtTimeSub.setText(values[1]);
            btnToAddressSub.setText(booking.getReturnAddress().getAddress());
            returnAddress.setAddress(booking.getReturnAddress().getAddress());
            returnAddress.setLat(booking.getReturnAddress().getLat());
            returnAddress.setLng(booking.getReturnAddress().getLng());
        }
        else {
            // Unchecking here fires onCheckForShowReturnDetail when the state changes, which also
            // swaps returnAddress for a fresh entity.
            returnDateTime = "";
            chbReturn.setChecked(false);
        }

        // Rows are appended after whatever llDetails already holds.
        for (AddressEntity address : booking.getToAddresses()){
            showChoosedAddress(address);
        }
    }

    /**
     * Needs currentDateTime to be set just before the call, which both callers do. A trip in the
     * same minute as now is rejected, because equality also fails the check.
     */
    private boolean isTripDateTimeValid(){
        if (tripDateTime.compareTo(currentDateTime) <= 0) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_invalid_trip_datetime), context.getResources().getString(R.string.btn_cancel), null);
            return false;
        }

        return true;
    }

    /**
     * Shows one alert and returns false when no trip time exists or when the return is not
     * strictly later; a return at 10:00 against a trip at 10:00 on the same day fails.
     */
    private boolean isReturnDateTimeValid(){
        boolean flag = false;
        if (TextUtils.isEmpty(tripDateTime))
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_choose_trip_datetime_first), context.getResources().getString(R.string.btn_cancel), null);
        else if (returnDateTime.compareTo(tripDateTime) <= 0) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_invalid_termbase_date), context.getResources().getString(R.string.btn_cancel), null);
        }
        else flag = true;

        return flag;
    }

    private void showChoosedAddress(final AddressEntity address){
        // The row is inflated without a parent so it can be added to llDetails below, and its
        // delete button captures both this row and this address so it removes them together.
        final View itemLocation = View.inflate(context, R.layout.item_to_address, null);
        itemLocation.setPadding(0, 20, 0, 20);
        TextView txtAddress = (TextView) itemLocation.findViewById(R.id.item_et_address);
        txtAddress.setText(address.getAddress());
        ImageButton btnDelete = (ImageButton) itemLocation.findViewById(R.id.item_btn_minus);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChoosedAddress(address);
                llDetails.removeView(itemLocation);
            }
        });

        llDetails.addView(itemLocation);
        // The same address object goes into the map, so its type is overwritten to "to" here.
        addChoosedAddress(address);
    }

    private void addChoosedAddress(AddressEntity address){
        // The key is the sum of the coordinates, e.g. lat 1.5 and lng 103.5 give 105.0. An address
        // with the same sum overwrites the stored entry, and removal looks up the same sum.
        double key = address.getLat() + address.getLng();
        address.setType("to");
        toAddresses.put(key, address);
    }

    private void removeChoosedAddress(AddressEntity address){
        double key = address.getLat() + address.getLng();
        toAddresses.remove(key);
    }

    @Override
    public void checkAllDataValid() {
        super.checkAllDataValid();

        if (TextUtils.isEmpty(tripDateTime)) {
            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_trip_datetime), context.getResources().getString(R.string.btn_cancel), null);
        }
        else {
            // Recomputed here so that a trip time which was valid when picked but has since passed
            // is rejected.
            currentDateTime = DateTimeUtils.getLocalCurrentDate("yyyy-MM-dd HH:mm");

            if(isTripDateTimeValid()){
                String numOfPassengers = edtNumOfPass.getText().toString().trim();
                if(TextUtils.isEmpty(numOfPassengers)){
                    UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_num_of_passengers), context.getResources().getString(R.string.btn_cancel), null);
                }
                else if(TextUtils.isEmpty(fromAddress.getAddress())){
                    UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_from_address), context.getResources().getString(R.string.btn_cancel), null);
                }
                else if(toAddresses.size() == 0){
                    UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_to_address), context.getResources().getString(R.string.btn_cancel), null);
                }
                else {
                    if(isReturnSet){
                        if (TextUtils.isEmpty(returnAddress.getAddress())) {
                            UtilDialog.showAlertWith1Button(context, null, context.getResources().getString(R.string.warning_message_empty_return_address), context.getResources().getString(R.string.btn_cancel), null);
                            return;
                        } else if (!isReturnDateTimeValid()){
                            return;
                        }
                    }

                    bookingEntity.setStartDateTime(DateTimeUtils.convertLocalDateTimeToUTCDateTime(tripDateTime, "yyyy-MM-dd HH:mm"));
                    // The count is parsed and turned back into a string, so "03" is stored as "3".
                    bookingEntity.setNumberOfPassengers(""+Integer.parseInt(numOfPassengers));
                    bookingEntity.setFromAddress(fromAddress);
                    // The map values are copied into a new list; a HashMap gives no guaranteed
                    // order, so destinations need not keep the order they were added in.
                    ArrayList<AddressEntity> _toAddresses = new ArrayList<>(toAddresses.values());
                    bookingEntity.setToAddresses(_toAddresses);
                    bookingEntity.setReturnDateTime(DateTimeUtils.convertLocalDateTimeToUTCDateTime(returnDateTime, "yyyy-MM-dd HH:mm"));
                    bookingEntity.setReturnAddress(returnAddress);

                    // With no local id, the booking is saved locally when the activity has no
                    // group id, and otherwise it is added or edited on the cloud depending on the
                    // cloud id. A booking that already has a local id is edited locally.
                    if (bookingEntity.getId() == 0) {
                        if (((BookingBasedActivity) context).getBookingGroupId() == 0) {
                            ((BookingBasedActivity) context).saveToLocal();
                        }
                        else {
                            if (bookingEntity.getBookingId() == 0)
                                ((BookingBasedActivity) context).addNewOnCloud();
                            else ((BookingBasedActivity) context).editOnCloud();
                        }
                    }
                    else {
                        ((BookingBasedActivity) context).editAtLocal();
                    }
                }
            }
        }
    }

    /**
     * Runs on every checked change, before onCheckForShowReturnDetail, and reads the checkbox
     * itself rather than a parameter.
     */
    @OnCheckedChanged(R.id.tripbased_cb_more_details) public void showMore() {
        if (!chbReturn.isChecked()) {
            llMoreDetails.setVisibility(View.GONE);
        }
        else {
            llMoreDetails.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tripbased_btn_day) public void onClickSetDateTimeForFrom(){
        // This must be set before the picker is shown, so the shared listener writes the result
        // into the trip fields.
        viewForChooseDateTime = btnDay;
        //Picker for chosse Date n Time
        new SlideDateTimePicker.Builder(((FragmentActivity) context).getSupportFragmentManager())
                .setListener(chooseDateTimeListener)
                .setIndicatorColor(getResources().getColor(R.color.green))
                .setInitialDate(DateTimeUtils.convertStringToDateTime(btnDay.getText() + " " + txtTime.getText(), "dd/MM/yyyy hh:mm a"))
                .setMinDate(new Date())
                .build()
                .show();
    }

    @OnClick(R.id.tripbased_btn_day_sub) public void onClickSetDateTimeForReturn(){
        // This must be set before the picker is shown, so the shared listener writes the result
        // into the return fields.
        viewForChooseDateTime = btnDaySub;

        //Picker for chosse Date n Time
        new SlideDateTimePicker.Builder(((FragmentActivity) context).getSupportFragmentManager())
                .setListener(chooseDateTimeListener)
                .setIndicatorColor(getResources().getColor(R.color.green))
                .setInitialDate(DateTimeUtils.convertStringToDateTime(btnDaySub.getText() + " " + txtTimeSub.getText(), "dd/MM/yyyy hh:mm a"))
                .setMinDate(new Date())
                .build()
                .show();
    }

    /**
     * Every toggle, in either direction, empties the return time and its labels. Unchecking also
     * drops the return address by replacing the object, which is why setDataAgain sets its type
     * again.
     */
    @OnCheckedChanged(R.id.tripbased_cb_more_details) public void onCheckForShowReturnDetail(boolean state) {
        returnDateTime = "";

        btnToAddressSub.setText(null);
        btnDaySub.setText(null);
        txtTimeSub.setText(null);

        if (state) {
            isReturnSet = true;
        }
        else {
            returnAddress = new AddressEntity();
            isReturnSet = false;
        }
    }

    /**
     * Each search button passes its own action code, and onActivityResult switches on that code to
     * decide where the chosen address goes.
     */
    @OnClick(R.id.tripbased_btn_from) public void onClickSearchFromAddress(){
        searchAddress(327697);
    }

    @OnClick(R.id.tripbased_btn_to) public void onClickSearchToAddresses(){
        searchAddress(327698);
    }

    @OnClick(R.id.tripbased_btn_to_sub) public void onClickSearchReturnAddress(){
        searchAddress(327700);
    }

    /**
     * The search is started from the host activity with request code 50010, the same code that
     * onActivityResult checks.
     */
    private void searchAddress(int action){
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra("ACTION_SEACRH_ADDRESS", action);
        ((BookingBasedActivity) context).startActivityForResult(intent, 50010);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the bound view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is restored without arguments. With them, the first resume after isFirsttime is
        // set loads the default booking, and later resumes replay the state that onPause saved.
        Bundle bundle = this.getArguments();
        if(bundle != null){
            if(isFirsttime){
                showBooking((BookingEntity) bundle.getSerializable("DEFAULT_BOOKING"));
                isFirsttime = false;
            }
            else setDataAgain();
        }

    }

    public void setDataAgain(){
        // Any exception stops the remaining restore steps and is only logged.
        try {
            bookingEntity.setId(_bookingEntity.getId());
            bookingEntity.setBookingId(_bookingEntity.getBookingId());
            bookingEntity.setBookingGroupId(_bookingEntity.getBookingGroupId());

            tripDateTime = _tripDateTime;
            // This shares the saved object rather than copying it, so edits to fromAddress also
            // change _fromAddress.
            fromAddress = _fromAddress;
            btnDay.setText(day);
            txtTime.setText(time);
            edtNumOfPass.setText(numberPass);
            btnFromAddress.setText(from);
            // Saved to address rows are re-added only while llDetails has fewer than five
            // children and shows no to address row yet.
            if (llDetails.getChildCount() < 5 && llDetails.findViewById(R.id.item_btn_minus) == null) {
                Set<Map.Entry<Double, AddressEntity>> setmMap = toAddressesSave.entrySet();
                Iterator<Map.Entry<Double, AddressEntity>> iterator = setmMap.iterator();
                while(iterator.hasNext()) {
                    Map.Entry<Double, AddressEntity> entry = iterator.next();
                    AddressEntity entity = entry.getValue();
                    showChoosedAddress(entity);
                }
            }
            // The box is set before the return fields are restored: if the state changes, its
            // listener clears the return labels and time, and unchecking replaces returnAddress,
            // hence the type reset on the next line.
            chbReturn.setChecked(isReturn);
            returnAddress.setType("return");
            // Both branches restore the return labels and time; only the checked branch copies the
            // saved return address and shows the return section.
            if (isReturn) {
                returnAddress.setAddress(_returnAddress.getAddress());
                returnAddress.setLat(_returnAddress.getLat());
                returnAddress.setLng(_returnAddress.getLng());
                llMoreDetails.setVisibility(View.VISIBLE);
                btnToAddressSub.setText(returnTo);
                btnDaySub.setText(toDay);
                txtTimeSub.setText(toTime);
                returnDateTime = _returnDateTime;
            } else {
                llMoreDetails.setVisibility(View.GONE);
                btnToAddressSub.setText(returnTo);
                btnDaySub.setText(toDay);
                txtTimeSub.setText(toTime);
                returnDateTime = _returnDateTime;
            }
        }
        catch (Exception ex){
            Log.e("No data first time", "check");
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the ids go into the static entity; the rest of the form is saved in the string and
        // address statics below.
        _bookingEntity.setId(bookingEntity.getId());
        _bookingEntity.setBookingId(bookingEntity.getBookingId());
        _bookingEntity.setBookingGroupId(bookingEntity.getBookingGroupId());

        day = btnDay.getText().toString();
        time = txtTime.getText().toString();
        numberPass = edtNumOfPass.getText().toString();
        from = btnFromAddress.getText().toString();
        // This assigns the same map object, so later changes to toAddresses also change the saved
        // set.
        toAddressesSave = toAddresses;

        isReturn = chbReturn.isChecked();
        _tripDateTime = tripDateTime;
        _returnDateTime = returnDateTime;
        // This keeps a reference to the live object, not a snapshot of it.
        _fromAddress = fromAddress;

        // The return fields are saved only when checked. Otherwise the values from an earlier
        // pause remain and setDataAgain restores all but the return address anyway.
        if (isReturn) {
            returnTo = btnToAddressSub.getText().toString();
            toDay = btnDaySub.getText().toString();
            toTime = txtTimeSub.getText().toString();

            _returnAddress.setType("return");
            _returnAddress.setAddress(returnAddress.getAddress());
            _returnAddress.setLat(returnAddress.getLat());
            _returnAddress.setLng(returnAddress.getLng());
        }


    }
}
