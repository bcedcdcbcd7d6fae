/*
 * Holds an admin quote's links, amounts and extra info as serializable fields set one by one. Tax
 * and taxValue, and discount and discountValue, are separate pairs. Nothing here derives one value
 * of a pair from the other, or the total from the price, so each must be set from the source data.
 */
package sg.pellenor.data.entities;

import java.io.Serializable;

/**
 * The quote that the admin added to a booking group, read from a "history" message.
 */
public class MessageAdminQuoteEntity implements Serializable {
    /**
     * A fixed serial version id, so stored or passed copies stay readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    private String quoteLink;
    private String tACLink;
    private double price;
    private double deposit;
    private double tax;
    private double taxValue;
    private double discount;
    private double discountValue;
    private String discountType;
    private double total;
    private String addInfo;

    public void setQuoteLink(String quoteLink) {
        this.quoteLink = quoteLink;
    }

    public void settACLink(String tACLink) {
        this.tACLink = tACLink;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }
}
