/*
 * A variant password-reset screen with a configured action bar and custom fonts. It inflates the
 * same activity_forgot_password layout as ForgotPasswordActivity but binds forgot_-prefixed ids,
 * and its back control is the action bar's left button. onCreate sets the layout, configures the
 * action bar, binds, creates the presenter and finally applies fonts. submit validates the email
 * and calls forgotPassword in the same way as the other screen, and the callbacks, pause and
 * destroy handling match it too.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.ForgotPasswordPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ForgotPasswordView;

import sg.pellenor.helpers.Utilities;

public class ForgotPasswordActivity2 extends BaseActivity implements ForgotPasswordView {
    @Bind(R.id.forgot_edt_email)
    EditText edtEmail;
    @Bind(R.id.forgot_msg)
    TextView msg;
    @Bind(R.id.forgot_password_btn_submit)
    Button btnSubmit;

    private ForgotPasswordPresenter forgotPasswordPresenter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // actionBar is inherited from BaseActivity. This class does not override
        // shouldShowActionbar, unlike the two screens above that return false. The third argument
        // here is 0.
        actionBar.setActionBarContent(R.string.forgot_title, R.drawable.icon_back, 0);
        actionBar.setActionBarBackgroundColor(R.color.transparent);
        ButterKnife.bind(this);

        forgotPasswordPresenter = new ForgotPasswordPresenter(this);
        // setFont must run after ButterKnife.bind, because it dereferences msg, edtEmail and
        // btnSubmit.
        setFont();
    }

    /**
     * Both typefaces are loaded from assets on every call. If either file is missing,
     * createFromAsset throws.
     */
    public void setFont() {
        Typeface bold_font =
                Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font =
                Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        msg.setTypeface(regular_font);
        edtEmail.setTypeface(regular_font);
        // The button gets the semibold face; the message and input get the regular one.
        btnSubmit.setTypeface(bold_font);
    }

    @OnClick(R.id.forgot_password_btn_submit)
    public void submit() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // Trimming makes whitespace-only input count as empty before the checks below.
        final String email = edtEmail.getText().toString().trim();

        // Only the first failing check, empty then format, shows an alert, and the presenter is
        // called only when both pass.
        if (TextUtils.isEmpty(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_ok), null);
        } else if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_ok), null);
        } else {
            forgotPasswordPresenter.forgotPassword(email);
        }

    }

    @OnClick(R.id.forgot_password_content)
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    /**
     * This class has no onBackPressed override, unlike ForgotPasswordActivity, so only the action
     * bar button is routed here.
     */
    @OnClick(R.id.action_bar_ibtn_left)
    public void back() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(this);
    }

    @Override
    public void hideAlert() {
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void showErrorAlert(BehaviorError errorCode) {
    }

    /**
     * This is empty, so neither outcome from the presenter shows an alert.
     */
    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is dismissed whenever the screen is paused.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // Unbinding nulls msg, edtEmail and btnSubmit through the binder.
        ButterKnife.unbind(this);
    }
}
