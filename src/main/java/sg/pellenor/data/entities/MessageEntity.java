/*
 * Models one chat message for serialization and display. Setting the text strips leading
 * line-break tags, and reading it converts the HTML to plain text. The message can carry nested
 * booking-detail and admin-quote entities, plus quote, invoice and receipt links. A role value
 * marks whether the sender is an admin.
 */
package sg.pellenor.data.entities;

import android.text.Html;

import java.io.Serializable;

/**
 * Entity of message
 */
public class MessageEntity extends BaseEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 7894256059912610262L;
    private int id = 0; // id of message
    private String createdAt = null; // created time
    private String createdAtLocal;
    private String type = null;
    private String userId = null;
    private String strMessage = null; // text message
    private String fullName;
    private String bookingType;

    private int amout;
    private int role;
    private String quoteLink;
    private String invoiceLink;
    private String receiptLink;

    private MessageBookingNewEntity messageBookingNewEntity;
    private MessageAdminQuoteEntity messageAdminQuoteEntity;

    private MessageContentEntity messageContentEntity = null;

    /**
     * Starts at -1, unlike id, which starts at 0, so the two can be told apart before either is
     * set.
     */
    private int _ID = -1;

    private String bookingGroupId = null; // Booking group id
    private String status = null; // Status string

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAtLocal() {
        return createdAtLocal;
    }

    public void setCreatedAtLocal(String createdAtLocal) {
        this.createdAtLocal = createdAtLocal;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public int getAmout() {
        return amout;
    }

    public int getRole() {
        return role;
    }

    /**
     * Role 1 is the only value counted as admin; every other role, including the default 0, is
     * not.
     */
    public boolean isAdmin() {
        return this.role == 1;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public MessageBookingNewEntity getMessageBookingNewEntity() {
        return messageBookingNewEntity;
    }

    public void setMessageBookingNewEntity(MessageBookingNewEntity messageBookingNewEntity) {
        this.messageBookingNewEntity = messageBookingNewEntity;
    }

    public MessageAdminQuoteEntity getMessageAdminQuoteEntity() {
        return messageAdminQuoteEntity;
    }

    public void setMessageAdminQuoteEntity(MessageAdminQuoteEntity messageAdminQuoteEntity) {
        this.messageAdminQuoteEntity = messageAdminQuoteEntity;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Parses the stored text as HTML and returns the plain text, so tags are dropped and entities
     * are decoded. Use getTextMessage for the raw markup.
     */
    public String getStrMessage() {
        return Html.fromHtml(strMessage).toString();
    }

    public String getTextMessage() {
        return strMessage;
    }

    /**
     * A null argument throws NullPointerException at the length check. Text of ten characters or
     * fewer is stored unchanged.
     */
    public void setStrMessage(String strMessage) {
        if (strMessage.length() > 10) {
            String br = "<br />";
            boolean isCheck = true;
            // Removes the first "<br />" for as long as one appears within the first ten
            // characters. For example, "<br /><br />Hello world" loses one tag per pass and
            // becomes "Hello world".
            while (isCheck) {
                // Math.min keeps the substring in range once removals shorten the text below ten
                // characters.
                if (strMessage.substring(0, Math.min(10, strMessage.length())).contains(br)) {
                    strMessage = strMessage.replaceFirst(br, "");
                } else {
                    isCheck = false;
                }
            }
            // Only one leading space is removed after the tags are gone; any further spaces stay.
            if (strMessage.startsWith(" ")) {
                strMessage = strMessage.replaceFirst(" ", "");
            }
        }
        this.strMessage = strMessage;
    }

    public MessageContentEntity getMessageContentEntity() {
        return this.messageContentEntity;
    }

    public void setMessageContentEntity(MessageContentEntity messageContentEntity) {
        this.messageContentEntity = messageContentEntity;
    }

    public String getBookingGroupId() {
        return bookingGroupId;
    }

    public void setBookingGroupId(String bookingGroupId) {
        this.bookingGroupId = bookingGroupId;
    }

    public int get_ID() {
        return _ID;
    }

    public void set_ID(int _ID) {
        this._ID = _ID;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuoteLink() {
        return quoteLink;
    }

    public void setQuoteLink(String quoteLink) {
        this.quoteLink = quoteLink;
    }

    public String getInvoiceLink() {
        return invoiceLink;
    }

    public void setInvoiceLink(String invoiceLink) {
        this.invoiceLink = invoiceLink;
    }

    public String getReceiptLink() {
        return receiptLink;
    }

    public void setReceiptLink(String receiptLink) {
        this.receiptLink = receiptLink;
    }
}
