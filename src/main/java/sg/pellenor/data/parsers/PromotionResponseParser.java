/*
 * Maps a JSON array of promotions into PromotionEntity objects and reads the success flag and
 * error code of a status response.
 */
package sg.pellenor.data.parsers;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.PromotionEntity;

public class PromotionResponseParser {

    private static PromotionResponseParser instance = new PromotionResponseParser();

    private PromotionResponseParser() {
    }

    public static PromotionResponseParser getInstance() {
        return instance;
    }

    /**
     * Only "id" is required; other keys fall back to "" for strings and 0 for integers, so
     * is_expired is 0 when absent. The list keeps array order, and a null data throws.
     */
    public ArrayList<PromotionEntity> transformFromGetListPromotionResponse(JSONArray data) throws ParseException, JSONException {
        ArrayList<PromotionEntity> notis = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsNoti = data.getJSONObject(i);
            PromotionEntity noti = new PromotionEntity();
            noti.setId(jsNoti.getInt("id"));
            noti.setCode(jsNoti.optString("code"));
            noti.setTitle(jsNoti.optString("title"));
            noti.setFrom(jsNoti.optString("from"));
            noti.setTo(jsNoti.optString("to"));
            noti.setType(jsNoti.optString("type"));
            noti.setStatus(jsNoti.optString("status"));
            // optInt truncates a fractional number, so a value of 12.5 is stored as 12.
            noti.setValue(jsNoti.optInt("value"));
            noti.setMax_value(jsNoti.optInt("max_value"));
            noti.setNote(jsNoti.optString("note"));
            // booking_group_id is kept as a string, so an absent key gives "" rather than 0.
            noti.setBooking_group_id(jsNoti.optString("booking_group_id"));

            noti.setIs_expired(jsNoti.optInt("is_expired"));

            notis.add(noti);
        }
        return notis;
    }

    /**
     * Same contract as the notification parser's version: a null response gives null, and both
     * "success" and "err_code" must be present.
     */
    public BaseEntity parseReadNoti(JSONObject jsResponse) throws ParseException, JSONException {
        BaseEntity accountEntity = null;
        if (jsResponse != null) {
            accountEntity = new BaseEntity();
            accountEntity.setSuccess(jsResponse.getBoolean("success"));
            accountEntity.setStatusCode(jsResponse.getString("err_code"));
        }
        return accountEntity;
    }
}
