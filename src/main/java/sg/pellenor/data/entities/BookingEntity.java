/*
 * Serializable booking that carries a type string, its from, to and return addresses, attached
 * files, term/time/trip scheduling fields, add-on counts and add-on prices. The constructor fills
 * every string with "" (description stays null) and every collection and address with a fresh
 * object, so callers can read them without null checks unless a setter later stores null.
 * getStaticMapUrl joins the coordinates of all addresses into one map request. getAirportType asks
 * each AddressEntity in a fixed order and returns the first non-empty label.
 */
package sg.pellenor.data.entities;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class BookingEntity extends BaseEntity implements Serializable {

    /**
     * Base of the static map request; getStaticMapUrl appends size, point and style parameters
     * after it, and its length is used to cut this prefix off before logging.
     */
    public static final String MAP_STATIC = "https://image.maps.api.here.com/mia/1.6/mapview?app_id=YOUR_APP_ID&&app_code=YOUR_APP_CODE";
    private static final long serialVersionUID = -4752832854525837246L;
    //singapore
    public static double  SINGAPORE_LAT_LNG[] = {1.352083, 103.819839};
    /**
     * type for booking
     */
    public enum TYPE{
        /**
         * getEType maps the type string onto these three values.
         */
        TRIP, TIME, TERM
    }

    private String description;
    private int id;
    private int bookingGroupId;
    private int bookingId;
    private String type;
    private String moreInfo;
    private String startDateTime;
    private String endDateTime;
    private int numberOfPassengers;
    private int numberOfHours;
    private AddressEntity fromAddress;
    private ArrayList<AddressEntity> toAddresses;
    private String returnDateTime;
    private String draft;
    private String status;
    private AddressEntity returnAddress;

    private double price;
    private String bus_type;

    private ArrayList<FileEntity> files;
    /**
     * field for term
     */
    private String termHours;
    private Date termDateStart;
    private Date termDateEnd;
    private int dayInTerm;
    private String dayTypeTerm;

    /**
     * field for time
     */
    private String timeHoursStart;
    private String timeHoursEnd;
    private Date timeDateTime;


    /**
     * field for trip
     */
    private String tripHours;
    private Date tripDateTime;

    /**
     * Starts at -1 in the constructor, unlike the add-on counters, which start at 0.
     */
    private int distance;
    private String extra_location;
    //addons
    private int luggage;
    private int meet_and_greet;
    private int box_water;
    private int storage_space;
    private int option_water;
    private int number_box_water;
    private int amount_option_water;

    //addons price
    private int luggagePrice;
    private int meetGreetPrice;
    private int waterPrice;

    /**
     * option_water, number_box_water and amount_option_water start at 1, 1 and 15, the same values
     * resetAddons restores, so a change to one place needs the same change in the other.
     */
    public BookingEntity(){
        description = null;
        id = 0;
        bookingGroupId = 0;
        bookingId = 0;
        draft = "";
        status = "";
        type = "";
        moreInfo = "";
        startDateTime = "";
        endDateTime = "";
        numberOfPassengers = 0;
        numberOfHours = 0;
        fromAddress = new AddressEntity();
        toAddresses = new ArrayList<>();
        files = new ArrayList<>();
        returnAddress = new AddressEntity();
        returnDateTime = "";
        price = 0;
        bus_type = "";
        distance = -1;
        extra_location = "";
        /**
         * addons
         */
        luggage = 0;
        meet_and_greet = 0;
        box_water = 0;
        storage_space = 0;

        option_water       = 1;
        number_box_water   = 1;
        amount_option_water= 15;

        luggagePrice = 0;
        meetGreetPrice = 0;
        waterPrice = 0;

    }

    /**
     * Restores only the add-on counters and add-on prices. Addresses, dates, type and distance are
     * left untouched, so a caller can clear its extras without rebuilding the booking.
     */
    public void resetAddons(){
        luggage = 0;
        meet_and_greet = 0;
        box_water = 0;
        storage_space = 0;

        option_water       = 1;
        number_box_water   = 1;
        amount_option_water= 15;

        luggagePrice = 0;
        meetGreetPrice = 0;
        waterPrice = 0;
    }

    public Date getTermDateStart() {
        return termDateStart;
    }

    public void setTermDateStart(Date termDateStart) {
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

    public void setTermHours(String termHours) {
        this.termHours = termHours;
    }

    public Date getTripDateTime() {
        return tripDateTime;
    }

    public String getTripHours() {
        return tripHours;
    }

    public void setTripHours(String tripHours) {
        this.tripHours = tripHours;
    }

    public String getTimeHoursStart() {
        return timeHoursStart;
    }

    public void setTimeHoursStart(String timeHoursStart) {
        this.timeHoursStart = timeHoursStart;
    }

    public String getTimeHoursEnd() {
        return timeHoursEnd;
    }

    public void setTimeHoursEnd(String timeHoursEnd) {
        this.timeHoursEnd = timeHoursEnd;
    }

    public void setTripDateTime(Date tripDateTime) {
        this.tripDateTime = tripDateTime;
    }

    public Date getTimeDateTime() {
        return timeDateTime;
    }

    public void setTimeDateTime(Date timeDateTime) {
        this.timeDateTime = timeDateTime;
    }

    public int getDayInTerm() {
        return dayInTerm;
    }

    public void setDayInTerm(int dayInTerm) {
        this.dayInTerm = dayInTerm;
    }

    public String getDayTypeTerm() {
        return dayTypeTerm;
    }

    public void setDayTypeTerm(String dayTypeTerm) {
        this.dayTypeTerm = dayTypeTerm;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public ArrayList<FileEntity> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<FileEntity> files) {
        this.files = files;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookingGroupId() {
        return bookingGroupId;
    }

    public void setBookingGroupId(int bookingGroupId) {
        this.bookingGroupId = bookingGroupId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    /**
     * Only exact lowercase "trip" and "time" are recognised. Any other value, including the
     * constructor's "", falls through to TERM. type must be non-null.
     */
    public TYPE getEType(){
        return type.equals("trip") ? TYPE.TRIP : (type.equals("time") ? TYPE.TIME : TYPE.TERM);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public int getNumberOfPassengers() {
        return numberOfPassengers;
    }

    /**
     * Takes text, not a number. A blank, null or non-numeric value is caught and stored as 0, so
     * "3" gives 3 and "three" gives 0.
     */
    public void setNumberOfPassengers(String numberOfPassengers) {
        try{
            this.numberOfPassengers = Integer.parseInt(numberOfPassengers);
        }catch (Exception e){
            this.numberOfPassengers = 0;
        }
    }

    public int getNumberOfHours() {
        return numberOfHours;
    }

    /**
     * String concatenation turns the int into text, so 4 gives "4".
     */
    public String getNumberOfHoursString(){
        return "" + numberOfHours;
    }

    public void setNumberOfHours(int numberOfHours) {
        this.numberOfHours = numberOfHours;
    }

    public AddressEntity getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(AddressEntity fromAddress) {
        this.fromAddress = fromAddress;
    }

    public ArrayList<AddressEntity> getToAddresses() {
        return toAddresses;
    }

    public void setToAddresses(ArrayList<AddressEntity> toAddresses) {
        this.toAddresses = toAddresses;
    }

    public AddressEntity getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(AddressEntity returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getReturnDateTime() {
        return returnDateTime;
    }

    public void setReturnDateTime(String returnDateTime) {
        this.returnDateTime = returnDateTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBus_type() {
        // The stored value is kept as set; only the read hides "", null and any case of "null",
        // returning "" for each.
        return !TextUtils.isEmpty(bus_type) && !bus_type.toLowerCase().equals("null") ? bus_type : "";
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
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

    public int getLuggagePrice() {
        return luggagePrice;
    }

    public int getMeetGreetPrice() {
        return meetGreetPrice;
    }

    public int getWaterPrice() {
        return waterPrice;
    }

    public void setLuggagePrice(int luggagePrice) {
        this.luggagePrice = luggagePrice;
    }

    public void setMeetGreetPrice(int meetGreetPrice) {
        this.meetGreetPrice = meetGreetPrice;
    }

    public void setWaterPrice(int waterPrice) {
        this.waterPrice = waterPrice;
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
     * The result carries the size and a poi list of lat,lng pairs: first the start, then every
     * stop in list order, then the return address. Example: w=600, h=400, from 1.3,103.8, one stop
     * 1.35,103.9 and a default return address give poi=1.3,103.8,1.35,103.9,0.0,0.0. Addresses
     * without coordinates are still sent as 0.0,0.0.
     */
    public String getStaticMapUrl(int w, int h){
         String url = MAP_STATIC + "&w=" + w + "&h=" + h;
         // The Singapore pair is only the fallback. It is overwritten whenever fromAddress is
         // non-null, which is the constructor's state.
         String poi = SINGAPORE_LAT_LNG[0] + "," + SINGAPORE_LAT_LNG[1];
         if(fromAddress != null){
             poi = fromAddress.getLat() + "," + fromAddress.getLng();
         }

         if(toAddresses != null){
             for(int i = 0; i < toAddresses.size(); i++){
                 // Each pair is appended with a leading comma, so the list stays flat:
                 // lat,lng,lat,lng.
                 poi += "," + toAddresses.get(i).getLat() + "," + toAddresses.get(i).getLng();
             }
         }

         if(returnAddress != null){
             poi += "," + returnAddress.getLat() + "," +returnAddress.getLng();
         }

         url += "&poi=" + poi;
         // Fixed marker styling: black text, yellow fill, text size 30.
         url += "&poitxc=black&poifc=yellow&poitxs=30";
         // log without the service credentials
         Log.e("TAG", "====== URL STATIC MAP:" + url.substring(MAP_STATIC.length()));

         return url;
    }

    /**
     * True as soon as any address yields a non-empty airport or seaport label.
     */
    public boolean isAirport(){
        return !TextUtils.isEmpty(getAirportType());
    }

    /**
     * The order of checks sets the precedence: from address first, then return address, then the
     * stops in list order. The first non-empty label wins, so a seaport start hides an airport
     * stop. If no address qualifies, the result is "".
     */
    public String getAirportType(){
        if(fromAddress != null && !TextUtils.isEmpty(fromAddress.getAirportType())){
            return fromAddress.getAirportType();
        }

        if(returnAddress != null && !TextUtils.isEmpty(returnAddress.getAirportType())){
            return returnAddress.getAirportType();
        }

        if(toAddresses != null){
            for(AddressEntity addressEntity : toAddresses){
                if(!TextUtils.isEmpty(addressEntity.getAirportType())){
                    return addressEntity.getAirportType();
                }
            }
        }

        return "";
    }
}
