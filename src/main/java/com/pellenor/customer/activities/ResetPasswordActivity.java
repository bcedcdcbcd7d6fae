/*
 * Lets a user reset a password by entering a reset code, an email and a new password. onCreate
 * sets the layout and action bar, binds the views, then builds the presenter in
 * initializeActivity. Submitting hides the keyboard and validates the trimmed inputs into the
 * three string fields, and only if every rule passes are they handed to the presenter. showLoading
 * and hideAlert drive a shared loading dialog, which onPause also hides.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.ResetPasswordPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ResetPasswordView;

import sg.pellenor.helpers.Utilities;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    @Bind(R.id.reset_password_edt_reset_code)
    EditText edtResetCode;

    @Bind(R.id.reset_password_edt_email)
    EditText edtEmail;

    @Bind(R.id.reset_password_edt_password)
    EditText edtNewPassword;

    @Bind(R.id.reset_password_btn_submit)
    Button btnSubmit;

    /**
     * areValuesValid fills these from the trimmed inputs and onClickResetPassword reads them right
     * after, so they hold the last submitted values.
     */
    private String resetCode;
    private String email;
    private String newPassword;
    private ResetPasswordPresenter resetPasswordPresenter;
    private Context context;

    public static Intent getCallingIntent(Context context){
        return new Intent(context, ResetPasswordActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_reset_password);
        actionBar.setActionBarContent(R.string.title_reset_password, R.drawable.icon_back, 0);
        actionBar.setActionBarBackgroundColor(R.color.transparent);
        // Must follow setContentView, because the lookups search the inflated layout. The view
        // fields stay null until this call.
        ButterKnife.bind(this);
        initializeActivity(savedInstanceState);
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {
        super.initializeActivity(savedInstanceState);
        resetPasswordPresenter = new ResetPasswordPresenter(context);
    }


    @Override
    protected void onResume() {
        super.onResume();
        setFont();
    }

    public void setFont() {
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        edtResetCode.setTypeface(regular_font);
        edtEmail.setTypeface(regular_font);
        edtNewPassword.setTypeface(regular_font);

        btnSubmit.setTypeface(bold_font);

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

    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {

    }


    @OnClick(R.id.action_bar_ibtn_left)
    public void onClickBack() {
        back();
    }

    /**
     * Hides the keyboard before finishing so it does not stay on screen, then replaces the default
     * transition with the given open and close animations.
     */
    public void back() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        this.finish();
        this.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @OnClick(R.id.reset_password_btn_submit)
    public void onClickResetPassword() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // areValuesValid also fills the three fields passed here, so it has to run before the
        // presenter call.
        if (areValuesValid()) {
            resetPasswordPresenter.resetPassword(resetCode, email, newPassword);
        }

    }

    @OnClick({R.id.reset_password_content, R.id.reset_password_background})
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    /**
     * Checks the rules in order and alerts only for the first failure: code present, email
     * present, email format, password present, password length at least 6. For example, a valid
     * code and email with password "12345" fails only the length check, since 5 < 6, and returns
     * false.
     */
    private boolean areValuesValid() {
        boolean isValid = false;

        //Trim and get data from views.
        resetCode = edtResetCode.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        // Because of trimming, input made only of spaces counts as empty, and surrounding spaces
        // never reach the presenter.
        newPassword = edtNewPassword.getText().toString().trim();

        if (TextUtils.isEmpty(resetCode))
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_reset_code), getResources().getString(R.string.btn_cancel), null);
        else if (TextUtils.isEmpty(email))
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_email), getResources().getString(R.string.btn_cancel), null);
        else if (!Utilities.isEmailValid(email))
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_invalid_email), getResources().getString(R.string.btn_cancel), null);
        else if (TextUtils.isEmpty(newPassword))
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_new_password), getResources().getString(R.string.btn_cancel), null);
        else if (newPassword.length() < 6)
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_invalid_password), getResources().getString(R.string.btn_cancel), null);
        else isValid = true;

        return isValid;

    }




    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading dialog when the screen pauses so it is not left showing after this
        // activity leaves the foreground.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // Clears the bound view fields last, after the keyboard call that still uses the window.
        ButterKnife.unbind(this);
    }
}
