/*
 * Parses place search responses. An array of autocomplete predictions becomes
 * PlaceAutocompleteEntity objects, and a single place detail object becomes a PlaceDetailEntity
 * with an address and coordinates.
 */
package sg.pellenor.data.parsers;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.PlaceAutocompleteEntity;
import sg.pellenor.data.entities.PlaceDetailEntity;

public class PlaceResponseParser {

    private static PlaceResponseParser instance = new PlaceResponseParser();

    private PlaceResponseParser() {
    }

    public static PlaceResponseParser getInstance() {
        return instance;
    }

    /**
     * data must be non-null; results keep array order.
     */
    public ArrayList<PlaceAutocompleteEntity> parseListPlace(JSONArray data) throws ParseException, JSONException {
        ArrayList<PlaceAutocompleteEntity> placeAutocompleteEntities = new ArrayList<PlaceAutocompleteEntity>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsPlace = data.getJSONObject(i);
            PlaceAutocompleteEntity placeAutocompleteEntity = new PlaceAutocompleteEntity();
            placeAutocompleteEntity.setPlaceId(jsPlace.optString("place_id"));
            placeAutocompleteEntity.setDescription(jsPlace.optString("description"));
            // getJSONObject throws JSONException when structured_formatting is absent, so each
            // prediction must carry it. main_text and secondary_text default to "" when missing.
            JSONObject structureText = jsPlace.getJSONObject("structured_formatting");
            if (structureText != null) {
                placeAutocompleteEntity.setMainText(structureText.optString("main_text"));
                placeAutocompleteEntity.setSecondaryText(structureText.optString("secondary_text"));
            }
            placeAutocompleteEntities.add(placeAutocompleteEntity);
        }
        return placeAutocompleteEntities;
    }

    /**
     * Only geometry.location is required. place_id and formatted_address default to "", and lat or
     * lng become NaN when absent because optDouble is used.
     */
    public PlaceDetailEntity parsePlaceDetail(JSONObject data) throws ParseException, JSONException {
        PlaceDetailEntity placeDetailEntity = new PlaceDetailEntity();
        placeDetailEntity.setPlaceId(data.optString("place_id"));
        placeDetailEntity.setFormatAddress(data.optString("formatted_address"));
        JSONObject jsonLocation = data.getJSONObject("geometry").getJSONObject("location");
        placeDetailEntity.setLat(jsonLocation.optDouble("lat"));
        placeDetailEntity.setLng(jsonLocation.optDouble("lng"));
        return placeDetailEntity;
    }

}
