/*
 * Keeps the Facebook user's id, email, name and access token beside a phone number, on top of
 * BaseEntity's result fields. Every field is a plain string that stays null until set, and nothing
 * here validates or combines them.
 */
package sg.pellenor.data.entities;

/**
 * The Facebook user from the Graph "/me" request, plus the phone number the user enters.
 */
public class FBUserEntity extends BaseEntity {
    private String id;
    private String email;
    private String name;
    private String phone;
    private String accessToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
