/*
 * Converts a JSON array of ratings into RatingEntity objects, keeping only those the entity
 * reports as active.
 */
package sg.pellenor.data.parsers;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.RatingEntity;

public class RatingResponseParser {

    private static RatingResponseParser instance = new RatingResponseParser();

    private RatingResponseParser() {
    }

    public static RatingResponseParser getInstance() {
        return instance;
    }

    /**
     * id is required; the text fields default to "", with level_name stored as the level.
     */
    public ArrayList<RatingEntity> transformFromGetListRatingResponse(JSONArray data) throws ParseException, JSONException {
        ArrayList<RatingEntity> notis = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsNoti = data.getJSONObject(i);
            RatingEntity noti = new RatingEntity();
            noti.setId(jsNoti.getInt("id"));
            noti.setAbout(jsNoti.optString("about"));
            noti.setStatus(jsNoti.optString("status"));
            noti.setTitle(jsNoti.optString("title"));
            noti.setNote(jsNoti.optString("note"));
            noti.setLevel(jsNoti.optString("level_name"));

            // The check runs after every field is set, so entries failing isActivate() are dropped
            // and the result can be shorter than data.
            if (noti.isActivate())
                notis.add(noti);
        }
        return notis;
    }
}
