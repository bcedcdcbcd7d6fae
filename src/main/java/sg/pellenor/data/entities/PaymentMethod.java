/*
 * Describes a payment method by an id. The display name is derived from that id through fixed
 * labels.
 */
package sg.pellenor.data.entities;

/**
 * Payment Method class
 */
public class PaymentMethod {

    /**
     * Includes a trailing space, which getPaymentName returns as part of the label.
     */
    public static final String BANK_TRANSFER = "Bank Transfer | PayNow ";
    public static final String PAYPAL = "PayPal";
    public static final String CHEQUE = "Cheque";
    public static final String CREDIT_CARD = "Credit Card";

    public String paymentId;
    public String paymentName;

    public PaymentMethod(String paymentId, String paymentName) {
        this.paymentId = paymentId;
        this.paymentName = paymentName;
    }

    /**
     * Leaves paymentName null; getPaymentName does not read that field either way.
     */
    public PaymentMethod(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    /**
     * Maps the id to a label, for example "paypal" gives "PayPal". Unknown ids give "", and a null
     * id throws NullPointerException.
     */
    public String getPaymentName() {
        return paymentId.equals("bank_transfer")?BANK_TRANSFER: paymentId.equals("paypal")?PAYPAL: paymentId.equals("cheque")?CHEQUE: paymentId.equals("credit_card")?CREDIT_CARD:"";
    }
}
