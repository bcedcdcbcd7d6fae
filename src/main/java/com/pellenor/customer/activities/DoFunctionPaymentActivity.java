/*
 * Lets the user pay for one item by bank transfer, cheque or PayPal, offering only the methods
 * listed in the launching Intent's "data" bundle. onCreate reads that bundle (price, money, id and
 * a JSON array of method names) before inflating and binding views, then shows a radio button for
 * each listed method. A non-empty PayPal value stored in SharePrefImpl for the current user and
 * item puts the form into a "Send request again" state, with the notice shown and the amount
 * fields hidden. onCreate, the radio listener, onResume and submit all repeat this check. submit
 * either sends the stored PayPal value or checks the amount and reference fields before calling
 * PaymentPresenter.payment.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.presenters.PaymentPresenter;
import com.pellenor.customer.utils.UtilDialog;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;

import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class DoFunctionPaymentActivity extends BaseActivity {
    private static final String TAG = "PaymentPellenor";
    @Bind(R.id.radiogroup_payment)
    RadioGroup radioGroup;
    @Bind(R.id.ll_content_payment)
    LinearLayout content;
    @Bind(R.id.et_payment_amount)
    EditText et_amount;
    @Bind(R.id.et_payment_reference_number)
    EditText et_reference_number;
    @Bind(R.id.btn_payment_submit)
    Button btn_submit;
    @Bind(R.id.radio_bank)
    RadioButton bank;
    @Bind(R.id.radio_cheque)
    RadioButton cheque;
    @Bind(R.id.radio_paypal)
    RadioButton paypal;
    @Bind(R.id.text_payment)
    TextView textPayment;
    @Bind(R.id.ll_content_notice)
    LinearLayout notice;

    private static final int REQUEST_CODE_PAYMENT = 8001;
    private static final int REQUEST_CODE_PROFILE_SHARING = 8002;

    private static final String CONFIG_CLIENT_ID =
            "YOUR_PAYPAL_CLIENT_ID";

    private String money;
    private String[] listMethods;
    private int id;
    /**
     * Built with BigDecimal.valueOf, which uses the double's shortest string form. So 12.5 stays
     * 12.5 rather than becoming a long binary expansion.
     */
    private BigDecimal price;


    /**
     * Callers must add a "data" bundle extra before starting the activity, because getData reads
     * it without a null check.
     */
    public static Intent getCallingIntent(Context fromActivity) {
        return new Intent(fromActivity, DoFunctionPaymentActivity.class);

    }

    private PaymentPresenter paymentPresenter;
    private DoFunctionPaymentActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs before setContentView because it touches no views. It only fills listMethods and
        // the values the loop and submit need.
        getData();
        configPaypal();
        setContentView(R.layout.activity_payment);
        actionBar.setActionBarContent("Payment", R.drawable.icon_back, 0);
        actionBar.setActionBarBackgroundColor(R.color.action_bar);

        ButterKnife.bind(this);

        // All three start hidden, so only the methods named in listMethods appear. A repeated name
        // just reapplies the same settings.
        bank.setVisibility(View.GONE);
        cheque.setVisibility(View.GONE);
        paypal.setVisibility(View.GONE);
        // Bank is checked wherever it appears, while PayPal and cheque are pre-checked only at
        // index 0. The group keeps one button checked, so for ["cheque","bank_transfer"] cheque is
        // checked at i=0 and then bank at i=1.
        for (int i = 0; i < listMethods.length; i++) {
            switch (listMethods[i]) {
                case "bank_transfer":
                    bank.setVisibility(View.VISIBLE);
                    bank.setChecked(true);
                    notice.setVisibility(View.GONE);
                    break;

                case "paypal":
                    paypal.setVisibility(View.VISIBLE);
                    if (i == 0) {
                        paypal.setChecked(true);
                        content.setVisibility(View.INVISIBLE);
                        // A non-empty stored value switches the button label to resend and shows
                        // the notice.
                        if (!SharePrefImpl.getInstance().getPaypalValue(context, SharePrefImpl.getInstance().getUserId(context), id).equals("")) {
                            btn_submit.setText("Send request again");
                            notice.setVisibility(View.VISIBLE);
                        }

                    }
                    break;

                case "cheque":
                    cheque.setVisibility(View.VISIBLE);
                    if (i == 0) {
                        cheque.setChecked(true);
                    }
                    notice.setVisibility(View.GONE);
                    break;

            }

        }

        // Registered after the loop, so the setChecked calls above do not fire it. It only reacts
        // to later changes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_paypal) {
                    content.setVisibility(View.INVISIBLE);
                    if (!SharePrefImpl.getInstance().getPaypalValue(context, SharePrefImpl.getInstance().getUserId(context), id).equals("")) {
                        btn_submit.setText("Send request again");
                        notice.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_submit.setText("Submit");
                    content.setVisibility(View.VISIBLE);
                    notice.setVisibility(View.GONE);
                }
            }
        });

        setFont();


    }

    public void configPaypal() {

    }

    public void sale() {

    }


    public void getData() {

        // Keys missing from the bundle fall back to Bundle defaults: 0.0 for totalPrice, 0 for id
        // and null for the strings.
        Bundle bundle = getIntent().getBundleExtra("data");
        price = BigDecimal.valueOf(bundle.getDouble("totalPrice"));
        money = bundle.getString("money");
        id = bundle.getInt("id");
        String methods = bundle.getString("methods");
        // A parse failure is only logged, so this call leaves listMethods unfilled.
        try {
            JSONArray list = new JSONArray(methods);
            listMethods = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                listMethods[i] = list.getString(i);

            }

        } catch (JSONException e) {
            Log.e("Parse list method error", "Please check");
        }
        Log.e("hell", price + " " + money + " " + id);

    }


    /**
     * Must run after ButterKnife.bind, because it sets typefaces on the bound views. The fonts are
     * loaded from assets on every call.
     */
    public void setFont() {
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        bank.setTypeface(regular_font);
        cheque.setTypeface(regular_font);
        paypal.setTypeface(regular_font);
        et_amount.setTypeface(regular_font);
        et_reference_number.setTypeface(regular_font);
        btn_submit.setTypeface(bold_font);
        textPayment.setTypeface(bold_font);

    }

    @OnClick(R.id.action_bar_ibtn_left)
    public void back() {
        // The keyboard is hidden before finish so it does not stay up over the previous screen.
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @OnClick(R.id.btn_payment_submit)
    public void submit() {
        // The PayPal path skips the field checks. It sends the full price as text (12.5 becomes
        // "12.5"), an empty reference, and the stored PayPal value as the last argument.
        if (paypal.isChecked()) {
            if (!SharePrefImpl.getInstance().getPaypalValue(context, SharePrefImpl.getInstance().getUserId(context), id).equals("")) {
                paymentPresenter = new PaymentPresenter(context);
                paymentPresenter.payment(id, "paypal", "" + price, "", SharePrefImpl.getInstance().getPaypalValue(context, SharePrefImpl.getInstance().getUserId(context), id));
            } else {
                sale();
            }


        } else {
            // Bank and cheque need an amount that parses as a double. Empty text or "abc" shows an
            // alert and returns, while "12.50" passes, and the trimmed text rather than the parsed
            // value is what gets sent.
            try {
                // Validates that the amount is a number
                Double.parseDouble(et_amount.getText().toString().trim());
            } catch (Exception e) {

                UtilDialog.showAlertWith1Button(context, "", "Please enter a number in Amount!", "OK", null);
                return;
            }
            // The reference must be non-blank after trimming, or nothing is sent.
            if (TextUtils.isEmpty(et_reference_number.getText().toString().trim())) {
                UtilDialog.showAlertWith1Button(context, "", "Please enter reference number!", "OK", null);

            } else {
                // The checked radio button picks the method string. If neither bank nor cheque is
                // checked, no payment call is made.
                if (bank.isChecked()) {
                    paymentPresenter = new PaymentPresenter(context);
                    paymentPresenter.payment(id, "bank_transfer", et_amount.getText().toString().trim(), et_reference_number.getText().toString().trim(), "");
                } else if (cheque.isChecked()) {
                    paymentPresenter = new PaymentPresenter(context);
                    paymentPresenter.payment(id, "cheque", et_amount.getText().toString().trim(), et_reference_number.getText().toString().trim(), "");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the shared loading indicator from UtilDialog whenever the screen loses focus.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard before unbinding, while the window is still available.
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        ButterKnife.unbind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the stored PayPal value on every return, but only while PayPal is checked, so a
        // value saved meanwhile switches the form to the resend state.
        if (!SharePrefImpl.getInstance().getPaypalValue(context, SharePrefImpl.getInstance().getUserId(context), id).equals("") && paypal.isChecked()) {
            btn_submit.setText("Send request again");
            content.setVisibility(View.INVISIBLE);
            notice.setVisibility(View.VISIBLE);
        }
    }
}
