package sg.pellenor.data.entities;

import android.text.TextUtils;

/**
 * A promotion code offered to the user. type "amount" is a fixed discount; other types are a
 * percentage up to max_value. A code that is used names the booking group it was applied to.
 */
public class PromotionEntity {
    private int id;
    private String code;
    private String title;
    private String from;
    private String to;
    private String type;
    private String status;
    private int value;
    private int max_value;
    private String note;
    private String booking_group_id;
    private int is_expired;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMax_value() {
        return max_value;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBooking_group_id(String booking_group_id) {
        this.booking_group_id = booking_group_id;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    /**
     * The validity period shown on the card, "from - to".
     */
    public String getDate() {
        return from + " - " + to;
    }

    public boolean isUsed() {
        return !TextUtils.isEmpty(booking_group_id) && !booking_group_id.equals("null");
    }

    public boolean isExpired() {
        return is_expired == 1;
    }
}
