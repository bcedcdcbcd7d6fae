/*
 * Shows an email/password and Facebook sign-in screen and hands the actual sign-in work to two
 * presenters, which receive this activity as their LoginView. onCreate inflates the layout, binds
 * the views and then builds the presenters, and the click handlers depend on that order. Email
 * login reads the two fields and validates them locally, passing the trimmed values to the email
 * presenter only if they pass. Facebook login starts the Facebook presenter, which gets its
 * outcome back through onActivityResult. onResume uses shared preferences to decide whether to
 * prefill the email, and the remaining links open the forgot, reset or sign-up screens on top of
 * this one.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.LoginWithEmailPresenter;
import com.pellenor.customer.presenters.LoginWithFacebookPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.LoginView;

import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class LoginActivity extends AppCompatActivity implements LoginView {

    @Bind(R.id.edt_email)
    EditText edtEmail;
    @Bind(R.id.edt_pass)
    EditText edtPassword;
    @Bind(R.id.btn_login_facebook)
    Button btnFacebook;
    @Bind(R.id.btn_login)
    Button btnLogin;

    private LoginWithEmailPresenter loginWithEmailPresenter;
    private LoginWithFacebookPresenter loginWithFacebookPresenter;

    private String email;
    private String password;

    /**
     * Callers start the screen with this explicit intent; no extras are added.
     */
    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, LoginActivity.class);
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout and fails on any missing id.
        ButterKnife.bind(this);

        initializeActivity(savedInstanceState);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        // Both presenters take this activity as their view, which is how they reach showLoading
        // and hideAlert below.
        loginWithEmailPresenter = new LoginWithEmailPresenter(this);
        loginWithFacebookPresenter = new LoginWithFacebookPresenter(this);
    }

    public void setFont() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a sign-up, the stored email and the flag are both reset and the field is left
        // empty. Later resumes take the else branch and prefill whatever email is saved.
        if (SharePrefImpl.getInstance().signedUp(LoginActivity.this)) {
            edtEmail.setText("");
            SharePrefImpl.getInstance().putUserEmail(LoginActivity.this, "");
            SharePrefImpl.getInstance().putSignedUp(LoginActivity.this, false);
        } else {
            edtEmail.setText(SharePrefImpl.getInstance().getUserEmail(this));
        }
        // The password is cleared on every resume, so returning to this screen never shows a
        // previously typed password.
        edtPassword.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the loading indicator when the activity leaves the foreground keeps it from
        // staying over another screen.
        UtilDialog.getInstance().hideLoading();
    }

    @OnClick(R.id.btn_login)
    public void onClickLogIn() {
        Utilities.hideKeyboard(LoginActivity.this, getWindow().getDecorView());

        // areValuesValid also stores the trimmed email and password in the fields used on the next
        // line, so it must run before login.
        if (areValuesValid()) {
            loginWithEmailPresenter.login(email, password);
        }
    }

    @OnClick(R.id.btn_login_facebook)
    public void onClickLoginByFacebook() {
        Utilities.hideKeyboard(LoginActivity.this, getWindow().getDecorView());

        loginWithFacebookPresenter.login();
    }

    @OnClick(R.id.tv_forgot_pass)
    public void onClickForgotPassword() {
        // showAlertWith2Buttons decides which listener belongs to which button; the forgot
        // listener is passed before the reset listener.
        UtilDialog.showAlertWith2Buttons(this, "", getString(R.string.forgot_or_reset_message),
                getString(R.string.forgot_title), getString(R.string.title_reset_password),
                chooseForgotPassword, chooseResetPassword);
    }

    @OnClick(R.id.tv_create_account)
    public void onClickCreateProfile() {
        switchView(SignUpActivity.class);
    }

    @OnClick({R.id.container, R.id.login_view})
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(LoginActivity.this, getWindow().getDecorView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets the Facebook presenter receive the outcome of the sign-in
        // it started.
        loginWithFacebookPresenter.registerCallbackManager(requestCode, resultCode, data);
    }

    private DialogInterface.OnClickListener chooseForgotPassword = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switchView(ForgotPasswordActivity.class);
        }
    };

    private DialogInterface.OnClickListener chooseResetPassword = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switchView(ResetPasswordActivity.class);
        }
    };

    private boolean areValuesValid() {
        boolean isValid = false;

        email = edtEmail.getText().toString().trim();
        password = edtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            UtilDialog.showAlertWith1Button(LoginActivity.this,
                    "",
                    getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(LoginActivity.this,
                    "",
                    getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (TextUtils.isEmpty(password)) {
            UtilDialog.showAlertWith1Button(LoginActivity.this,
                    "",
                    getResources().getString(R.string.warning_message_empty_password),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (password.length() < 6) {
            UtilDialog.showAlertWith1Button(LoginActivity.this,
                    "",
                    getResources().getString(R.string.warning_message_invalid_password),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Starts the target screen without finishing this one, so going back returns here, where
     * onResume refreshes the fields.
     */
    private void switchView(Class<?> viewClass) {
        Intent intent = new Intent(LoginActivity.this, viewClass);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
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
    public void showErrorAlert(BehaviorError error) {

    }

    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UtilDialog.getInstance().hideLoading();
        Utilities.hideKeyboard(LoginActivity.this, getWindow().getDecorView());
        // Unbinding nulls the four bound view fields, so it comes after the calls above and
        // nothing afterwards may use them.
        ButterKnife.unbind(this);
    }
}
