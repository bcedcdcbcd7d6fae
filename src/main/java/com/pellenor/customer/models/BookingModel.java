/*
 * Collects what the user enters for a trip, time or term booking and copies it into its
 * BookingEntity when isUserFillData validates it. The date setters write one date into tripDate,
 * timeDate and termDateStart. The start-hour setters write one value into tripHours, timeHourStart
 * and termHours. This keeps an entry when the booking type changes. Changing either time-booking
 * hour recomputes numberHours. getErrorMessageMissing returns the message that isUserFillData last
 * chose. getErrorUserInput then reports the one range rule each type enforces.
 */
package com.pellenor.customer.models;

import android.text.TextUtils;
import android.util.Log;

import com.pellenor.customer.fragments.MainFragment;

import java.util.Date;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class BookingModel {
    private BookingEntity bookingEntity;

    private Date tripDate;
    private String tripHours;

    private Date timeDate;
    private String timeHourStart;
    private String timeHourEnd;
    /**
     * Whole hours between timeHourStart and timeHourEnd, rounded up and wrapped past midnight by
     * processNumHours. It is 0 after construction or clearData.
     */
    private int numberHours;

    private Date termDateStart;
    private Date termDateEnd;
    private String termHours;
    private String termDayRange;

    private int numPassenger;
    private String moreInfo;

    /**
     * Holds the TYPE_BOOKING name set by isUserFillData, or the entity's type when the model is
     * built from an entity.
     */
    private String typeBooking;

    //ADDON SERVICE
    private int luggage;
    private int meet_and_greet;
    private int box_water;
    private int storage_space;
    /**
     * Water add-on defaults, which resetAddon restores: option 1, one box, amount 15.
     */
    private int option_water = 1;
    private int number_box_water = 1;
    private int amount_option_water =15;
    /**
     * Stays -1 until setDistance is called. clearData restores it, but resetAddon leaves it
     * unchanged.
     */
    private int distance = -1;
    private String extra_location = "";

    //ERROR CHECK
    private String errorMessageMissing = "Please check your information.";

    /**
     * Starts an empty booking with a new entity, null dates and empty strings. Unlike clearData,
     * it adds no placeholder addresses to the entity.
     */
    public BookingModel() {
        super();
        bookingEntity = new BookingEntity();
        tripDate = null;
        tripHours = "";
        timeDate = null;
        timeHourStart = "";
        timeHourEnd = "";
        numberHours = 0;
        termDateStart = null;
        termDateEnd = null;
        termHours = "";
        termDayRange = "";
        numPassenger = 0;
        moreInfo = "";
        typeBooking = "";
        distance = -1;
    }

    /**
     * Copies only the type, passenger count and extra info from the entity. Dates and hour strings
     * stay null and numberHours stays 0, so isUserFillData returns false for every type until the
     * dates are set again.
     */
    public BookingModel(BookingEntity bookingEntity) {
        this.bookingEntity = bookingEntity;
        this.typeBooking = bookingEntity.getType();
        this.numPassenger = bookingEntity.getNumberOfPassengers();
        this.moreInfo = bookingEntity.getMoreInfo();
    }


    /**
     * Returns the booking fields to the no-argument constructor's state and also clears
     * extra_location. It then adds two empty AddressEntity objects to the new entity's to-address
     * list. The add-on fields are left alone; resetAddon clears those.
     */
    public void clearData() {
        bookingEntity = new BookingEntity();
        tripDate = null;
        tripHours = "";
        timeDate = null;
        timeHourStart = "";
        timeHourEnd = "";
        numberHours = 0;
        termDateStart = null;
        termDateEnd = null;
        termHours = "";
        termDayRange = "";
        numPassenger = 0;
        moreInfo = "";
        typeBooking = "";
        distance = -1;
        extra_location = "";

        AddressEntity addressEntityFrom = new AddressEntity();
        AddressEntity addressEntityTo = new AddressEntity();
        bookingEntity.getToAddresses().add(addressEntityFrom);
        bookingEntity.getToAddresses().add(addressEntityTo);
    }

    public int getNumPassenger() {
        return numPassenger;
    }

    public void setNumPassenger(int numPassenger) {
        this.numPassenger = numPassenger;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    /**
     * Writes the value through to the entity at once. Most other setters reach the entity only
     * through processDataToEntity.
     */
    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
        bookingEntity.setMoreInfo(moreInfo);
    }

    public BookingEntity getBookingEntity() {
        return bookingEntity;
    }

    public void setBookingEntity(BookingEntity bookingEntity) {
        this.bookingEntity = bookingEntity;
    }

    public Date getTripDate() {
        return tripDate;
    }

    /**
     * Writes the same date to the date fields of all three booking types; setTimeDate and
     * setTermDateStart do the same. The term end date stays separate.
     */
    public void setTripDate(Date tripDate) {
        this.tripDate = tripDate;
        timeDate = tripDate;
        termDateStart = tripDate;
    }

    public String getTripHours() {
        return tripHours;
    }

    /**
     * Does not store tripHours directly but goes through setTimeHourStart. The value therefore
     * also becomes the time and term start hour, and numberHours is recomputed.
     */
    public void setTripHours(String tripHours) {
        setTimeHourStart(tripHours);
    }


    public Date getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(Date timeDate) {
        this.tripDate = timeDate;
        this.timeDate = timeDate;
        termDateStart = timeDate;
    }

    public String getTimeHourStart() {
        return timeHourStart;
    }

    public void setTimeHourStart(String timeHourStart) {
        this.tripHours = timeHourStart;
        this.timeHourStart = timeHourStart;
        this.termHours = timeHourStart;
        processNumHours();
    }

    /**
     * Converts both hour strings from "hh:mm a" to "HH:mm" through DateTimeUtils, reads the first
     * two and last two digits as hours and minutes, and rounds the difference up. For example,
     * 09:30 and 13:00 give 9.5 and 13.0, so ceil(3.5) is 4. For 22:30 to 02:00, ceil(-20.5) is
     * -20, and adding 24 gives 4. Equal times give 0. If either string is empty, numberHours keeps
     * its previous value.
     */
    private void processNumHours() {
        if (!TextUtils.isEmpty(timeHourStart) && !TextUtils.isEmpty(timeHourEnd)) {
            String tStart = DateTimeUtils.convertUTCDateTimeToLocalDateTime(timeHourStart, "hh:mm a", "HH:mm");
            String tEnd = DateTimeUtils.convertUTCDateTimeToLocalDateTime(timeHourEnd, "hh:mm a", "HH:mm");
            Log.e("HIHI", "start :" + tStart + "   end: " + tEnd);
            float start = (float) (Integer.parseInt(tStart.substring(0, 2)) + Integer.parseInt(tStart.substring(3, 5)) / 60.0);
            float end = (float) (Integer.parseInt(tEnd.substring(0, 2)) + Integer.parseInt(tEnd.substring(3, 5)) / 60.0);
            Log.e("HIHI", "start :" + start + "   end: " + end);
            numberHours = (int) Math.ceil((end - start));
            if (numberHours < 0) {
                numberHours += 24;
            }
        }

    }

    /**
     * Sets the end hour to four hours (4 × 3,600,000 ms) after the start, formatted back as "hh:mm
     * a", so 10:00 PM becomes 02:00 AM, and then recomputes numberHours. It does nothing when no
     * start hour is set.
     */
    public void setTimeHourEndMore4Hours() {
        if (!TextUtils.isEmpty(timeHourStart)) {
            Date start = DateTimeUtils.convertStringToDateTime(timeHourStart, "hh:mm a");
            timeHourEnd = DateTimeUtils.convertDateToString(new Date(start.getTime() + (4 * 3600000)), "hh:mm a");
            processNumHours();
        }
    }

    public String getTimeHourEnd() {
        return timeHourEnd;
    }

    public void setTimeHourEnd(String timeHourEnd) {
        this.timeHourEnd = timeHourEnd;
        processNumHours();
    }

    /**
     * Returns the whole-hour count widened to float.
     */
    public float getNumberHours() {
        return numberHours;
    }

    public void setNumberHours(int numberHours) {
        this.numberHours = numberHours;
    }

    public Date getTermDateStart() {
        return termDateStart;
    }

    /**
     * Writes the date to the same three fields as setTripDate.
     */
    public void setTermDateStart(Date termDateStart) {
        this.tripDate = termDateStart;
        this.timeDate = termDateStart;
        this.termDateStart = termDateStart;
    }

    public Date getTermDateEnd() {
        return termDateEnd;
    }

    public void setTermDateEnd(Date termDateEnd) {
        this.termDateEnd = termDateEnd;
    }

    public String getTermHours() {
        return termHours;
    }

    /**
     * Goes through setTimeHourStart, as setTripHours does.
     */
    public void setTermHours(String termHours) {
        setTimeHourStart(termHours);
    }

    public String getTermDayRange() {
        return termDayRange;
    }

    public void setTermDayRange(String termDayRange) {
        this.termDayRange = termDayRange;
    }

    /**
     * Records the type and copies all fields into the entity. It then checks the fields that type
     * needs and requires a positive passenger count. Any type other than TRIP or TIME is checked
     * as a term booking, which also needs termDateStart strictly before termDateEnd and a day
     * range. Later messages replace earlier ones, so a missing date wins over a missing time,
     * which wins over a zero passenger count. For example, 0 passengers and no trip date leave
     * "Please input date of service."
     */
    public boolean isUserFillData(MainFragment.TYPE_BOOKING type_booking) {
        this.typeBooking = type_booking.toString();
        processDataToEntity();

        boolean isCheck = true;
        if (numPassenger <= 0) {
            errorMessageMissing = "Please input number of passengers greater than zero.";
        }
        if (type_booking == MainFragment.TYPE_BOOKING.TRIP) {
            isCheck = (tripDate != null) && !TextUtils.isEmpty(tripHours);
            if (TextUtils.isEmpty(tripHours)) {
                errorMessageMissing = "Please input time of service.";
            }
            if (tripDate == null) {
                errorMessageMissing = "Please input date of service.";
            }
        } else if (type_booking == MainFragment.TYPE_BOOKING.TIME) {
            // A time booking also needs numberHours above 0, so equal start and end hours fail.
            isCheck = (timeDate != null)
                    && (!TextUtils.isEmpty(timeHourStart))
                    && (!TextUtils.isEmpty(timeHourEnd))
                    && (numberHours > 0);
            if (TextUtils.isEmpty(timeHourStart) || TextUtils.isEmpty(timeHourEnd)) {
                errorMessageMissing = "Please input time of service.";
            }
            if (timeDate == null) {
                errorMessageMissing = "Please input date of service.";
            }
        } else {
            isCheck = (termDateStart != null) && (termDateEnd != null) && (termDateStart.before(termDateEnd)) &&
                    (!TextUtils.isEmpty(termHours)) && (!TextUtils.isEmpty(termDayRange));
            if (TextUtils.isEmpty(termHours)) {
                errorMessageMissing = "Please input time of service.";
            }
            if (termDateStart == null || termDateEnd == null) {
                errorMessageMissing = "Please input date of service.";
            }
        }
        return isCheck && numPassenger > 0 ? true : false;
    }

    /**
     * Returns the range rule the given type breaks, or UNKNOWN when none applies or the needed
     * fields are unset. TRIP gives LIMITDATE when the trip is less than 2 days (172,800,000 ms)
     * from now. TIME gives TIMEBASE for fewer than 4 hours. Any other type gives TERMBASE for a
     * term shorter than 24 hours, so a term ending 23 hours after it starts fails.
     */
    public MainFragment.BOOKING_ERROR getErrorUserInput(MainFragment.TYPE_BOOKING type_booking) {
        if (type_booking == MainFragment.TYPE_BOOKING.TRIP) {
            // DateTimeUtils.getDate builds the compared time from tripDate and tripHours. A past
            // trip gives a negative difference, so it also counts as too soon.
            if (tripDate != null && !TextUtils.isEmpty(tripHours) && ((DateTimeUtils.getDate(tripDate, tripHours, false).getTime() - System.currentTimeMillis()) < (2 * 24 * 3600000))) {
                return MainFragment.BOOKING_ERROR.LIMITDATE;
            }
        } else if (type_booking == MainFragment.TYPE_BOOKING.TIME) {
            if (!TextUtils.isEmpty(timeHourStart) && !TextUtils.isEmpty(timeHourEnd) && (numberHours < 4)) {
                return MainFragment.BOOKING_ERROR.TIMEBASE;
            }
        } else {
            if (termDateStart != null && termDateEnd != null && (termDateEnd.getTime() - termDateStart.getTime() < (24 * 3600000))) {
                return MainFragment.BOOKING_ERROR.TERMBASE;
            }
        }
        return MainFragment.BOOKING_ERROR.UNKNOWN;
    }

    public int getLuggage() {
        return luggage;
    }

    public void setLuggage(int luggage) {
        this.luggage = luggage;
    }

    public int getMeet_and_greet() {
        return meet_and_greet;
    }

    public void setMeet_and_greet(int meet_and_greet) {
        this.meet_and_greet = meet_and_greet;
    }

    public int getBox_water() {
        return box_water;
    }

    public void setBox_water(int box_water) {
        this.box_water = box_water;
    }

    public int getStorage_space() {
        return storage_space;
    }

    public void setStorage_space(int storage_space) {
        this.storage_space = storage_space;
    }

    public int getOption_water() {
        return option_water;
    }

    public void setOption_water(int option_water) {
        this.option_water = option_water;
    }

    public int getNumber_box_water() {
        return number_box_water;
    }

    public void setNumber_box_water(int number_box_water) {
        this.number_box_water = number_box_water;
    }

    public int getAmount_option_water() {
        return amount_option_water;
    }

    public void setAmount_option_water(int amount_option_water) {
        this.amount_option_water = amount_option_water;
    }

    public String getErrorMessageMissing() {
        return errorMessageMissing;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getExtra_location() {
        return extra_location;
    }

    public void setExtra_location(String extra_location) {
        this.extra_location = extra_location;
    }

    /**
     * Picks a fixed label: "Extra pick-up" for true and "Extra drop-off" for false.
     */
    public void setExtra_location(boolean isPickUp) {
        if (isPickUp) {
            this.extra_location = "Extra pick-up";
        } else {
            this.extra_location = "Extra drop-off";
        }
    }

    /**
     * Restores the add-on fields to their initial values and leaves distance and extra_location
     * unchanged.
     */
    public void resetAddon() {
        storage_space = 0;
        box_water = 0;
        meet_and_greet = 0;
        luggage = 0;
        number_box_water = 1;
        option_water = 1;
        amount_option_water = 15;
    }

    /**
     * Copies every model field into bookingEntity, turning the passenger count into a string. It
     * runs only from isUserFillData, so edits made after that call reach the entity only on the
     * next call, except moreInfo.
     */
    private void processDataToEntity() {
        bookingEntity.setTripDateTime(tripDate);
        bookingEntity.setTripHours(tripHours);

        bookingEntity.setTimeDateTime(timeDate);
        bookingEntity.setTimeHoursStart(timeHourStart);
        bookingEntity.setTimeHoursEnd(timeHourEnd);
        bookingEntity.setNumberOfHours(numberHours);

        bookingEntity.setTermDateStart(termDateStart);
        bookingEntity.setTermDateEnd(termDateEnd);
        bookingEntity.setDayTypeTerm(termDayRange);
        bookingEntity.setTermHours(termHours);

        bookingEntity.setType(typeBooking);
        bookingEntity.setNumberOfPassengers(numPassenger + "");
        bookingEntity.setMoreInfo(moreInfo);


        bookingEntity.setLuggage(luggage);
        bookingEntity.setMeet_and_greet(meet_and_greet);
        bookingEntity.setBox_water(box_water);
        bookingEntity.setStorage_space(storage_space);
        bookingEntity.setOption_water(option_water);
        bookingEntity.setNumber_box_water(number_box_water);
        bookingEntity.setAmount_option_water(amount_option_water);
        bookingEntity.setDistance(distance);
        bookingEntity.setExtra_location(extra_location);
    }

}
