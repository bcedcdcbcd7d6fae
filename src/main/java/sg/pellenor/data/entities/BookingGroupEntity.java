/*
 * Serializable booking group that holds its bookings together with pricing, payment and status
 * text from the server. Most flags are derived on the fly from the status and payment_status
 * strings. isAwaitingUserConfirm, isCancel and isOnComing can instead be overridden through their
 * Boolean fields, and isOnComing caches its first derived result. isUnpaid,
 * isShowConfirmAnotherTime and isShowGiveMeMoreMin build on one another, so status must be set
 * before any of them is called.
 */
package sg.pellenor.data.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import sg.pellenor.helpers.DateTimeUtils;

public class BookingGroupEntity extends BaseEntity implements Serializable{
    private static final long serialVersionUID = 5902214265135198066L;
    private String term;
    private String term_day;
    private String duration;
    private String dueDate;
    private int id;
    private int userId;
    private String startDate;
    private String endDate;
    private double totalPrice;
    private double tax;
    private double deposit;
    private double discount;
    private String discountType;
    private double paid;
    private String draft;
    private String invalid;
    private String paymentMethods;
    private String status;
    private String payment_status;
    private String description;
    private String createdAt;
    private String updatedAt;
    private ArrayList<BookingEntity> bookings;

    private boolean isNewBookingGroup;
    private int totalNotification;
    private String promoCode;
    private String promotionValue;
    private String rating;
    /**
     * Read by isAddMoreMinutes; null counts as false.
     */
    private Integer isAddMoreMinutes;

    /**
     * These Booleans are three-state: null means derive the answer from status, and a set value
     * overrides that derivation.
     */
    private Boolean isAwaitingUserConfirm;
    private Boolean isCancel;

    private Boolean isOnComing;


    /**
     * status, payment_status, term and invalid start as null. The methods that read them call
     * equals on them directly, so the group must be filled in before those methods run. rating
     * starts as "", which isRatingNoRate treats as unrated.
     */
    public BookingGroupEntity(){
        promoCode = "";
        promotionValue = "";
        rating = "";
        term = null;
        term_day = null;
        duration = null;
        dueDate = null;
        id = 0;
        userId = 0;
        startDate = null;
        endDate = null;
        totalPrice = 0;
        tax = 0;
        discount = 0;
        discountType = null;
        paid = 0;
        draft = null;
        invalid = null;
        paymentMethods = null;
        status = null;
        payment_status = null;
        description = null;
        createdAt = null;
        updatedAt = null;
        bookings = new ArrayList<BookingEntity>();
        isNewBookingGroup = true;
        totalNotification = 0;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTerm_day() {
        return term_day;
    }

    public void setTerm_day(String term_day) {
        this.term_day = term_day;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Example: total 120.0 and paid 50.0 give 70.0. An overpayment gives a negative result.
     */
    public double getOutStanding(){
        return totalPrice - paid;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTax() {
        return tax;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Parses the stored text each time it is called. Null, "" or non-numeric text all give 0, and
     * "12.5" gives 12.5.
     */
    public double getPromotionValue() {
        double promo = 0;
        try{
            promo = Double.parseDouble(promotionValue);
        }catch (Exception e){
            // not a number: no promotion
        }
        return promo;
    }

    public void setPromotionValue(String promotionValue) {
        this.promotionValue = promotionValue;
    }

    /**
     * True only when the value is exactly 0; null or any other number gives false.
     */
    public boolean isAddMoreMinutes(){
        return isAddMoreMinutes != null && isAddMoreMinutes == 0;
    }

    public void setIsAddMoreMinutes(Integer isAddMoreMinutes) {
        this.isAddMoreMinutes = isAddMoreMinutes;
    }

    /**
     * Parses the stored JSON array of method names. Names containing "paypal" are always skipped,
     * and "cheque" is skipped only when term is "prepay". For example,
     * ["cash","cheque","paypal_x"] with term "prepay" yields only cash. term must be non-null. On
     * a JSON error, the entries added before the failure are returned.
     */
    public ArrayList<PaymentMethod> getPaymentMethodsArray() {
        ArrayList<PaymentMethod> listMethods = new ArrayList<PaymentMethod>();
        try{
            JSONArray jsonMethods = new JSONArray(paymentMethods);
            for (int i = 0; i < jsonMethods.length(); i++) {
                if((!term.equals("prepay") || !jsonMethods.getString(i).equals("cheque")) && !jsonMethods.getString(i).contains("paypal")) {
                    listMethods.add(new PaymentMethod(jsonMethods.getString(i)));
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return listMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public ArrayList<BookingEntity> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<BookingEntity> bookings) {
        this.bookings = bookings;
    }

    public boolean isNewBookingGroup() {
        return isNewBookingGroup;
    }

    public void setIsNewBookingGroup(boolean isNewBookingGroup) {
        this.isNewBookingGroup = isNewBookingGroup;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isRatingSmiley(){
        return rating.equals("smiley");
    }

    public boolean isRatingNeutral(){
        return rating.equals("neutral");
    }

    public boolean isRatingSad(){
        return rating.equals("sad");
    }

    public boolean isRatingNoRate(){
        return rating.equals("null") || TextUtils.isEmpty(rating);
    }

    public int getTotalNotification() {
        return totalNotification;
    }

    public void setTotalNotification(int totalNotification) {
        this.totalNotification = totalNotification;
    }

    public boolean isAwaitingUserConfirm(){
        // A set override is returned as it is. Otherwise the answer is true only for status
        // "awaiting_user_confirm".
        return isAwaitingUserConfirm == null ? status.equals("awaiting_user_confirm") : isAwaitingUserConfirm;
    }

    public boolean isShowConfirmAnotherTime(){
        return isAwaitingUserConfirm() && isUnpaid();
    }

    public boolean isShowGiveMeMoreMin(){
       // All three conditions must hold: awaiting confirmation, unpaid, and the add-more-minutes
       // value equal to 0.
       return isShowConfirmAnotherTime() && isAddMoreMinutes();
    }

    /**
     * The checks run in order, and the first match decides. A job awaiting execution whose payment
     * is "waiting_receive" is not unpaid, and neither is an awaiting quotation. Payment overdue is
     * always unpaid. Otherwise the group is unpaid only if it is upcoming and paid is below
     * totalPrice, e.g. status "confirmed" with paid 0 and total 80 gives true.
     */
    public boolean isUnpaid(){
        if(status.equals("awaiting_job_execution") && payment_status.equals("waiting_receive")){
            return false;
        }

        if(status.equals("awaiting_quotation")){
            return false;
        }

        if(isPaymentOverdue()){
            return true;
        }

        if(isOnComing() && paid < totalPrice){
            return true;
        }
        return false;
    }

    public boolean isShowRating(){
        return status.equals("closed");
    }

    /**
     * Without an override, cancel is offered only while awaiting a quotation or awaiting user
     * confirmation.
     */
    public boolean isCancel(){
        return isCancel == null ? (status.equals("awaiting_quotation") || status.equals("awaiting_user_confirm")) : isCancel;
    }

    public boolean isPaymentOverdue(){
        return status.equals("payment_overdue");
    }

    /**
     * The first call computes the value from status and stores it in isOnComing. Later changes to
     * status do not change the answer until setOnComing replaces it. Cancelled, closed and
     * payment_overdue count as not upcoming; every other status counts as upcoming.
     */
    public boolean isOnComing(){
        if(isOnComing == null) {
            if ((status.equals("cancelled") || status.equals("closed")) || isPaymentOverdue()) {
                isOnComing = false;
            }else{
                isOnComing = true;
            }
        }
        return isOnComing;
    }

    public void setAwaitingUserConfirm(Boolean awaitingUserConfirm) {
        isAwaitingUserConfirm = awaitingUserConfirm;
    }

    public boolean isPromotionCode(){
        // Both "" and any case of "null" mean no promotion code.
        return !TextUtils.isEmpty(promoCode) && !promoCode.toLowerCase().equals("null");
    }

    public void setOnComing(boolean onComing) {
        isOnComing = onComing;
    }

    public void setCancel(Boolean cancel) {
        isCancel = cancel;
    }

    /**
     * Converts invalid through DateTimeUtils and returns the whole seconds left until that moment.
     * For example, a deadline 90,500 ms ahead gives 90. A past deadline, or a value that converts
     * to null, gives 0.
     */
    public int getSecondCountDown(){
        Date inv = DateTimeUtils.convertSingaporeDateTimeToLocalDateTimeZone(invalid);
        if(inv != null){
            long dur = inv.getTime() - System.currentTimeMillis();
            if(dur >= 0){
                return (int)(dur/ 1000);
            }else{
                return 0;
            }
        }
        return 0;
    }
}
