/*
 * Pairs a payment-methods string with a payment URL, both defaulting to empty strings rather than
 * null.
 */
package sg.pellenor.data.entities;

import java.io.Serializable;

public class PaymentEntity extends BaseEntity implements Serializable {
    private String paymentMethods = "";
    private String paymentUrl = "";

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }
}
