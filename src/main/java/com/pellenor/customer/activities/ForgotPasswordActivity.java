/*
 * Lets the user request a password reset by email. onCreate binds the view and creates a
 * ForgotPasswordPresenter with this activity as its ForgotPasswordView. submit passes a trimmed,
 * validated email to forgotPassword. The presenter reports back through the view methods:
 * showLoading and hideAlert show and hide the shared UtilDialog loading indicator. The error and
 * success callbacks leave the screen unchanged. onPause and onDestroy hide the loader and keyboard
 * and release the binding.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {
    @Bind(R.id.edt_email)
    EditText edtEmail;

    private ForgotPasswordPresenter forgotPasswordPresenter;

    /**
     * Builds an explicit intent for this class with no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected boolean shouldShowActionbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);

        forgotPasswordPresenter = new ForgotPasswordPresenter(this);
    }

    /**
     * This has no body, so it sets no typefaces.
     */
    public void setFont() {

    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        final String email = edtEmail.getText().toString().trim();

        // The checks run in order, empty then format, and only one alert appears. These alerts use
        // an OK button, whereas the Facebook screen labels its button Cancel.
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

    @OnClick(R.id.container)
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @OnClick(R.id.img_back)
    public void back() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(this);
    }

    /**
     * This hides the loading dialog opened by showLoading, not a message alert.
     */
    @Override
    public void hideAlert() {
        UtilDialog.getInstance().hideLoading();
    }

    /**
     * This is empty, so errors and successes from the presenter produce no visible alert here.
     */
    @Override
    public void showErrorAlert(BehaviorError errorCode) {
    }

    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the shared loading dialog whenever the screen leaves the foreground, even if a
        // request is still running.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // Unbinding clears edtEmail through the binder, after the keyboard has been hidden.
        ButterKnife.unbind(this);
    }
}
