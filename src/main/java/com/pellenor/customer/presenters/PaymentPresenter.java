/*
 * Sends a payment record or a booking status update to the booking API, and reports success to the
 * JobDetailsActivity that owns it. payment remembers the method and marks its subscriber as PayPal
 * when the method is exactly "paypal". updateStatus builds a subscriber in status-update mode, and
 * its two-argument form also sets isStripe. That field persists across calls: while it is true,
 * completion and success leave the loading dialog open. Errors hide the dialog and show an alert.
 */
package com.pellenor.customer.presenters;

import android.text.TextUtils;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.PaymentEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.BookingApiRequests;

public class PaymentPresenter {

    /**
     * The activity is the dialog host and, when it is a JobDetailsActivity, also receives the
     * results.
     */
    private BaseActivity context;

    private BookingApiRequests bookingApiRequests;

    private boolean isStripe;
    /**
     * Set only by payment and never cleared, so a later status update that fails still shows the
     * PayPal message if the last payment used PayPal.
     */
    private String paymentMethod;

    public PaymentPresenter(BaseActivity context) {
        this.context = context;
        bookingApiRequests = new BookingApiRequests(context);
    }

    /*
    *********************************************************************************************************************
    APIs Calling
    *********************************************************************************************************************
     */
    public void payment(int bookingId, String paymentMethod, String amount, String referenceNumber, String paymentId){
        this.paymentMethod = paymentMethod;
        bookingApiRequests.payment(new PaymentSubscriber(paymentMethod), bookingId, paymentMethod, amount, referenceNumber, paymentId);
    }

    public void updateStatus(int bookingId){
        // This form leaves isStripe at whatever an earlier two-argument call set.
        bookingApiRequests.updateStatus(bookingId, new PaymentSubscriber(true));
    }

    public void updateStatus(int bookingId, boolean isStripe){
        this.isStripe = isStripe;
        bookingApiRequests.updateStatus(bookingId, new PaymentSubscriber(true));
    }

    /**
     * PaymentSubscriber
     * handles the results of the payment and status update calls
     */


    private final class PaymentSubscriber extends DefaultSubscriber<PaymentEntity> {

        private boolean isUpdateStatus;
        private boolean isPaypal;

        /**
         * A subscriber made here has isUpdateStatus false. For example, "paypal" sets isPaypal
         * true, and any other method leaves it false. A null method throws NullPointerException.
         */
        public PaymentSubscriber(String paymentMethod) {
            if (paymentMethod.equals("paypal")){
                this.isPaypal = true;
            }
        }

        /**
         * A subscriber made here has isPaypal false.
         */
        public PaymentSubscriber(boolean isUpdateStatus) {
            this.isUpdateStatus = isUpdateStatus;
        }

        @Override
        public void onStart() {
            super.onStart();
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // While isStripe is true, the dialog stays open after completion.
            if(!isStripe){
                UtilDialog.getInstance().hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            // PayPal failures get a fixed message. Other failures get the text ErrorCode.getValue
            // derives from the error message.
            if (!TextUtils.isEmpty(paymentMethod) && paymentMethod.equals("paypal")) {
                UtilDialog.showAlertWith1Button(context, "", "Can't send information about transaction to server.\nPlease try again!", context.getResources().getString(R.string.btn_cancel), null);
            } else {
                UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
            }

        }


        @Override
        public void onNext(PaymentEntity paymentEntity) {
            super.onNext(paymentEntity);
            if(!isStripe){
                UtilDialog.getInstance().hideLoading();
            }
            // A reply with the success flag off changes nothing beyond the dialog handling above.
            if (paymentEntity.isSuccess()) {
                if (context instanceof JobDetailsActivity) {
                    // Payment subscribers call onPaymentSuccess with the PayPal flag, and
                    // status-update subscribers call onUpdateStatusSuccess.
                    if (!isUpdateStatus) {
                        ((JobDetailsActivity) context).onPaymentSuccess(isPaypal);
                    } else {
                        ((JobDetailsActivity) context).onUpdateStatusSuccess();
                    }
                }
                return;
            }
        }
    }
}
