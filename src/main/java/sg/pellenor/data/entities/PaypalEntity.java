/*
 * Maps one local table row: an integer row id, a token, and the booking group and payment ids kept
 * as strings. It neither extends BaseEntity nor implements Serializable, so it carries no request
 * result.
 */
package sg.pellenor.data.entities;

/**
 * A row of the local "Paypal" table: a payment token for a booking group.
 */
public class PaypalEntity {
    private int id;
    private String token;
    private String group_id;
    private String payment_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}
