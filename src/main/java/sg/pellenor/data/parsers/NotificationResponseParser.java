/*
 * Maps notification JSON into NotificationEntity objects and reads the success flag and error code
 * of a mark-as-read response.
 */
package sg.pellenor.data.parsers;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class NotificationResponseParser {

    private static NotificationResponseParser instance = new NotificationResponseParser();

    private NotificationResponseParser() {
    }

    public static NotificationResponseParser getInstance() {
        return instance;
    }

    /**
     * data must be non-null. The keys read with get* are required (id, booking_group_id,
     * created_at, updated_at, message, action, is_read, user_id), so one element missing any of
     * them throws and no list is returned.
     */
    public ArrayList<NotificationEntity> transformFromGetListNotificationResponse(JSONArray data) throws ParseException, JSONException {
        ArrayList<NotificationEntity> notis = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsNoti = data.getJSONObject(i);
            NotificationEntity noti = new NotificationEntity();
            noti.setId(jsNoti.getInt("id"));
            noti.setBookGroupId(jsNoti.getInt("booking_group_id"));
            // created_at is read as UTC in "yyyy-MM-dd HH:mm:ss" and rewritten in local time as
            // "yyyy-MM-dd HH:mm", dropping seconds; updated_at is stored unconverted.
            noti.setCreatedAt(DateTimeUtils.convertUTCDateTimeToLocalDateTime(jsNoti.getString("created_at"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            noti.setUpdatedAt(jsNoti.getString("updated_at"));
            noti.setMessage(jsNoti.getString("message"));
            noti.setAction(jsNoti.getString("action"));
            noti.setType(jsNoti.optString("type"));
            // Only the value 1 counts as read; 0 or any other integer is unread.
            noti.setRead(jsNoti.getInt("is_read") == 1);
            noti.setUserId(jsNoti.getInt("user_id"));
            // Check if notification is for admin
            noti.setForAdmin(jsNoti.optBoolean("is_for_admin"));
            notis.add(noti);
        }
        return notis;
    }

    /**
     * A null response gives null; both "success" and "err_code" are required here and throw when
     * absent.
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
