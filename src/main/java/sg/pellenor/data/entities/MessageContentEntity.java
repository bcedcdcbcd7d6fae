package sg.pellenor.data.entities;

import java.io.Serializable;

/**
 * The content of an updated-quote message: amounts, discount type ("percent" or an amount), the
 * UTC "yyyy-MM-dd HH:mm" time the quote is valid until, and the reference number.
 */
public class MessageContentEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private double price;
    private double tax;
    private double discount;
    private String discount_type = "";
    private double total;
    private String invalid;
    private String reference_number;

    public double getPrice() {
        return price;
    }

    public double getTax() {
        return tax;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public double getTotal() {
        return total;
    }

    public String getInvalid() {
        return invalid;
    }

    public String getReference_number() {
        return reference_number;
    }
}
