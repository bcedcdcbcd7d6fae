/*
 * Holds one notification's id, booking group, creation and update timestamps, action and type
 * text, read flag, user id and admin flag. Its displayed text lives in BaseEntity's message, which
 * is why no field here may be named message.
 */
package sg.pellenor.data.entities;

/**
 * One notification of "/notification/list"; its text is the inherited message.
 */
public class NotificationEntity extends BaseEntity {
    /**
     * Primitive fields start at 0 and false. A notification never given read is therefore unread,
     * and one never given bookGroupId points at group 0. There is no null to test for on these
     * fields.
     */
    private int id;
    private int bookGroupId;
    private String createdAt;
    private String updatedAt;
    private String action;
    private String type;
    private boolean read;
    private int userId;
    private boolean forAdmin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookGroupId() {
        return bookGroupId;
    }

    public void setBookGroupId(int bookGroupId) {
        this.bookGroupId = bookGroupId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isForAdmin() {
        return forAdmin;
    }

    public void setForAdmin(boolean forAdmin) {
        this.forAdmin = forAdmin;
    }
}
