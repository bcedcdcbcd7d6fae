/*
 * Turns a JSON array of place results into AddressEntity objects, one per element in array order,
 * each carrying a display address and coordinates.
 */
package sg.pellenor.data.parsers;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.AddressEntity;

public class GoogleResponseParser {

    private static GoogleResponseParser instance = new GoogleResponseParser();

    private GoogleResponseParser() {
    }

    public static GoogleResponseParser getInstance() {
        return instance;
    }

    public ArrayList<AddressEntity> transformAddressEntitiesListFromJSON(JSONArray data) throws ParseException, JSONException {

        ArrayList<AddressEntity> addresses = new ArrayList<>();

        // A null array, or one whose text is only "[]", yields an empty list without looping.
        if (data != null && data.toString().length() > 2) {
            int totalOfAddresses = data.length();
            for (int i = 0; i < totalOfAddresses; i++) {
                JSONObject jsonAddress = data.getJSONObject(i);

                // Get address
                String formatted_address = jsonAddress.optString("formatted_address");
                // Check if address includes name
                String name = jsonAddress.optString("name");
                // Prefixes the place name when the address lacks it, so name "City Hall" and
                // address "3 Main Rd" give "City Hall, 3 Main Rd". An absent name is "", which
                // every string contains, so nothing is added.
                if (!formatted_address.contains(name)) {
                    formatted_address = name + ", " + formatted_address;
                }

                // Get latitude and longitude
                JSONObject jsonLocation = jsonAddress.getJSONObject("geometry").getJSONObject("location");
                double lat = jsonLocation.getDouble("lat");
                double lng = jsonLocation.getDouble("lng");

                AddressEntity addressEntity = new AddressEntity();
                addressEntity.setAddress(formatted_address);
                addressEntity.setLat(lat);
                addressEntity.setLng(lng);

                addresses.add(addressEntity);
            }
        }

        return addresses;
    }
}
