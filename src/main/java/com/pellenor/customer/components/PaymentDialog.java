/*
 * A dialog for paying a booking group's outstanding balance with a chosen payment method. The
 * constructor only stores the activity, booking group and method. Views are found in onCreate,
 * then initUi picks which blocks to show for the method and writes the price summary and pay
 * button text. The pay button checks the reference number while that field shows, then reports the
 * method, outstanding amount and reference to the IOnPaymentClick listener. The card row asks the
 * listener to choose a card method, which comes back through setStripeMethod.
 */
package com.pellenor.customer.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenor.customer.R;

import sg.pellenor.data.entities.BookingGroupEntity;

public class PaymentDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private ImageView imgClose;
    private TextView tvBankInfo, tvError, tvPriceInfo, tvBankTransfer;
    private TextViewPlus tvStripePaymentMethod;
    private LinearLayout llPayNow, llStripePayment;
    private EditText edtReferenceNumber;
    private Button btnFull;
    private Activity mActivity;
    private IOnPaymentClick iOnPaymentClick;
    private BookingGroupEntity mBookingGroupEntity;
    /**
     * Compared against fixed strings in initUi and passed back unchanged in onPaymentClick.
     */
    private String mPaymentMethod;
    /**
     * Holds the card method from setStripeMethod until the view that displays it exists.
     */
    private String cardMethod;

    public PaymentDialog(@NonNull Activity activity, BookingGroupEntity bookingGroupEntity, String paymentMethod) {
        super(activity);
        mActivity = activity;
        mBookingGroupEntity = bookingGroupEntity;
        mPaymentMethod = paymentMethod;
    }

    /**
     * Set this before the user can tap; with no listener, the pay and card-selection taps do
     * nothing.
     */
    public void setiOnPaymentClick(IOnPaymentClick iOnPaymentClick) {
        this.iOnPaymentClick = iOnPaymentClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_info);

        rootView = findViewById(R.id.rootView);
        imgClose = (ImageView) findViewById(R.id.img_close);
        tvBankInfo = (TextView) findViewById(R.id.tv_bank_info);
        tvPriceInfo = (TextView) findViewById(R.id.tv_price_info);
        tvError = (TextView) findViewById(R.id.tv_reference_error);
        edtReferenceNumber = (EditText) findViewById(R.id.edt_reference_number);
        btnFull = (Button) findViewById(R.id.btn_full);
        llStripePayment = (LinearLayout) findViewById(R.id.ll_stripe_select_payment);
        tvStripePaymentMethod = (TextViewPlus) findViewById(R.id.tv_stripe_payment_method);
        tvBankTransfer = (TextView) findViewById(R.id.tv_bank_transfer);
        llPayNow = (LinearLayout) findViewById(R.id.ll_pay_now);
        // initUi uses every view found above, so it runs after all the lookups.
        initUi();
        imgClose.setOnClickListener(this);
        btnFull.setOnClickListener(this);
        llStripePayment.setOnClickListener(this);
    }

    private void initUi() {
        // Without a booking group there are no amounts to show, so the dialog closes itself.
        if (mBookingGroupEntity == null) {
            dismiss();
            return;
        }
        edtReferenceNumber.addTextChangedListener(textWatcher);
        // Matched with equals, so the method must be non-null and equal one of these literals
        // exactly, including the trailing space in this one. A method that matches none keeps the
        // layout's default visibility.
        if (mPaymentMethod.equals("Bank Transfer | PayNow ")) {
            tvBankInfo.setText(mActivity.getResources().getString(R.string.payment_bank_info));
            tvBankTransfer.setVisibility(View.VISIBLE);
            llPayNow.setVisibility(View.VISIBLE);
        } else if (mPaymentMethod.equals("PayPal")) {
            tvBankInfo.setVisibility(View.GONE);
            edtReferenceNumber.setVisibility(View.GONE);
        } else if (mPaymentMethod.equals("Cheque")) {
            tvBankInfo.setText(mActivity.getResources().getString(R.string.payment_cheque_info));
        } else if (mPaymentMethod.equals("Credit Card")) {
            tvBankInfo.setVisibility(View.GONE);
            edtReferenceNumber.setVisibility(View.GONE);
            llStripePayment.setVisibility(View.VISIBLE);
        }
        String btnPayText = String.format(mActivity.getResources().getString(R.string.payment_pay_outstanding), mBookingGroupEntity.getOutStanding());
        String mInfo;
        // A deposit above zero that is not fully paid yet (for example deposit 100 with 40 paid)
        // gets the deposit summary and plain button text. Otherwise the summary mentions the
        // deposit only when one exists, and the button text is parsed as HTML.
        if (mBookingGroupEntity.getDeposit() > 0 && mBookingGroupEntity.getDeposit() > mBookingGroupEntity.getPaid()) {
            mInfo = String.format(mActivity.getResources().getString(R.string.payment_price_info), mBookingGroupEntity.getTotalPrice(), mBookingGroupEntity.getDeposit(), mBookingGroupEntity.getPaid(), mBookingGroupEntity.getOutStanding());
            String.format(mActivity.getResources().getString(R.string.payment_pay_deposit), mBookingGroupEntity.getDeposit());
            btnFull.setText(btnPayText);
        } else {
            if (mBookingGroupEntity.getDeposit() > 0) {
                mInfo = String.format(mActivity.getResources().getString(R.string.payment_price_info), mBookingGroupEntity.getTotalPrice(), mBookingGroupEntity.getDeposit(), mBookingGroupEntity.getPaid(), mBookingGroupEntity.getOutStanding());
            } else {
                mInfo = String.format(mActivity.getResources().getString(R.string.payment_price_info_no_deposit), mBookingGroupEntity.getTotalPrice(), mBookingGroupEntity.getPaid(), mBookingGroupEntity.getOutStanding());
            }
            btnFull.setText(Html.fromHtml(btnPayText));
        }
        tvPriceInfo.setText(mInfo);
        //Show the card method stored before the views were created.
        setStripeMethod(cardMethod);
    }
    //Stores the selected card method and shows it once the view exists.
    public void setStripeMethod(String cardMethod) {
        this.cardMethod = cardMethod;
        // An empty or null method shows the Select Payment prompt.
        if (tvStripePaymentMethod != null) {
            tvStripePaymentMethod.setText(TextUtils.isEmpty(cardMethod) ? "Select Payment" : cardMethod);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case ends in break, so one tap runs only one action.
        switch (view.getId()) {
            case R.id.img_close: {
                dismiss();
            }
            break;
            case R.id.ll_stripe_select_payment: {
                if (iOnPaymentClick != null) {
                    iOnPaymentClick.onStripeSelectPayment();
                }
            }
            break;
            case R.id.btn_full: {
                // The reference is required only while its field is visible, and whitespace alone
                // counts as empty. When the field is hidden, its text is still sent as the
                // reference and may be empty.
                if (edtReferenceNumber.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtReferenceNumber.getText().toString().trim())) {
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    if (iOnPaymentClick != null) {
                        // The amount sent is always the group's outstanding balance.
                        iOnPaymentClick.onPaymentClick(mPaymentMethod, mBookingGroupEntity.getOutStanding(), edtReferenceNumber.getText().toString());
                    }
                }
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so the showing window spans the screen width and wraps its
        // content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only hides the error; it appears again only when pay is tapped with a blank visible
            // reference.
            if (edtReferenceNumber.getText().toString().trim().length() > 0) {
                tvError.setVisibility(View.GONE);
            }
        }
    };

    /**
     * onPaymentClick carries the method, amount and reference; onStripeSelectPayment asks the host
     * to choose a card method.
     */
    public interface IOnPaymentClick {
        void onPaymentClick(String paymentMethod, double paymentAmount, String referenceID);

        void onStripeSelectPayment();
    }
}
