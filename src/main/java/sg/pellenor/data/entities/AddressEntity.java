/*
 * Serializable address for a booking stop, with coordinates, an id, a booking id and a type. Its
 * string checks classify the address as an airport or seaport, and it formats its own marker
 * fragment for a static map URL. The classification is used only when option is something other
 * than "not".
 */
package sg.pellenor.data.entities;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class AddressEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = -479979045166175081L;
    public static final String MARKER_URL = "https://cdn.example/assets/img/number-%d.png";
    private String address;
    private double lat;
    private double lng;
    /**
     * "not" is the default and switches airport/seaport labelling off in getAirportType.
     */
    private String option = "not";

    private int id;
    private int bookingId;
    private String type;
    public AddressEntity(){
        address = "";
        lat = 0;
        lng = 0;
        option = "not";
        id = 0;
        bookingId = 0;
        type = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The match ignores case and reads address directly, so address must be non-null; the
     * constructor starts it as "".
     */
    public boolean isAirPort(){
        return address.toLowerCase().contains("airport");
    }

    /**
     * "Cruise" or "terminal" alone is enough. "Harbourfront" needs "centre" somewhere in the same
     * string.
     */
    public boolean isSeaPort(){
       String add = address.toLowerCase();
       return add.contains("cruise") || add.contains("terminal") || (add.contains("harbourfront") && add.contains("centre"));
    }

    /**
     * The airport check wins over the seaport check, and both need option other than "not". For
     * example, "Changi Airport" with option "yes" gives "airport"; the same address with option
     * "not" gives "".
     */
    public String getAirportType(){
        return isAirPort() && !option.equals("not") ? "airport" : (isSeaPort() && !option.equals("not") ? "seaport" : "");
    }

    /**
     * pos fills the %d in MARKER_URL, so pos 2 picks the number-2 icon.
     */
    public String getStaticMapUrlAddress(int pos){
        String url = "&markers=icon:" + String.format(MARKER_URL, pos) + "|";
        // Coordinates are used only when both are strictly positive, so the default 0,0 falls back
        // to the URL-encoded address text. If both are missing, the fragment ends with the bare
        // "|".
        if(lat > 0 && lng > 0){
            url += lat + "," + lng;
        }else if(!TextUtils.isEmpty(address)){
            url += Uri.encode(address);
        }
        return url;
    }
}
