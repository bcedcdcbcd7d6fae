/*
 * Carries the signed-in customer's login id, access token, profile fields and password as plain
 * string fields, on top of BaseEntity's success flag, message and status code. Each getter returns
 * whatever its setter last stored, and null before that. Because BaseEntity is Serializable, every
 * field here is serialized along with it.
 */
package sg.pellenor.data.entities;

/**
 * The signed-in customer's account: login result (id, token) and profile fields.
 */
public class AccountEntity extends BaseEntity {
    /**
     * Field names here must stay distinct from BaseEntity's success, message and statusCode, since
     * Gson rejects a duplicate field name anywhere in the class chain.
     */
    private String id;
    private String accessToken;
    private String email;
    private String fullName;
    private String phoneNumber;
    private String company;
    private String billingAddress;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
