/*
 * Runs a styled sign-in screen: email/password and Facebook login with custom fonts and a
 * full-window background. onCreate inflates the layout, binds the views, creates the two
 * presenters, applies the fonts and then sets the window background, so every step after binding
 * can rely on the bound fields. Email login validates the two fields locally and passes the
 * trimmed values to the email presenter, while Facebook results come back through
 * onActivityResult. Forgot password and create profile open their screens directly. onResume
 * chooses between a blank and a prefilled email based on shared preferences.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.pellenor.customer.presenters.LoginWithEmailPresenter;
import com.pellenor.customer.presenters.LoginWithFacebookPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.LoginView;

import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class LoginActivity2 extends AppCompatActivity implements LoginView {

    @Bind(R.id.login_edt_email)
    EditText edtEmail;
    @Bind(R.id.login_edt_password)
    EditText edtPassword;
    @Bind(R.id.login_btn_get_started)
    Button btnLogin;
    @Bind(R.id.login_btn_login_by_facebook)
    Button btnFacebook;
    @Bind(R.id.login_btn_forgot_password)
    Button btnForgot;
    @Bind(R.id.btn_text_1)
    TextView btn_text_1;
    @Bind(R.id.btn_text_2)
    TextView btn_text_2;

    private LoginWithEmailPresenter loginWithEmailPresenter;
    private LoginWithFacebookPresenter loginWithFacebookPresenter;

    private String email;
    private String password;

    public static Intent getCallingIntent(Context context) {
        Intent callingIntent = new Intent(context, LoginActivity2.class);
        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder for this class requires the login_-prefixed ids, so this layout must contain
        // them or binding throws.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initializeActivity(savedInstanceState);
        // Runs after the views are bound and replaces the window background with the image
        // drawable shown behind the whole layout.
        getWindow().setBackgroundDrawableResource(R.drawable.img_background);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        loginWithEmailPresenter = new LoginWithEmailPresenter(this);
        loginWithFacebookPresenter = new LoginWithFacebookPresenter(this);
        // setFont reads the bound views, so it has to follow ButterKnife.bind, which the order in
        // onCreate guarantees.
        setFont();
    }

    /**
     * Loads both typefaces from assets on every call. Semibold goes to the main login button and
     * btn_text_2; regular goes to the inputs and the other buttons and text. If either file is
     * missing from assets, createFromAsset throws and onCreate fails with it.
     */
    public void setFont() {
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        edtEmail.setTypeface(regular_font);
        edtPassword.setTypeface(regular_font);
        btnLogin.setTypeface(bold_font);
        btnFacebook.setTypeface(regular_font);
        btnForgot.setTypeface(regular_font);
        btn_text_1.setTypeface(regular_font);
        btn_text_2.setTypeface(bold_font);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set signed-up flag wipes the stored email and the flag itself, so the field starts
        // empty once; later resumes prefill whatever email is saved.
        if (SharePrefImpl.getInstance().signedUp(LoginActivity2.this)) {
            edtEmail.setText("");
            SharePrefImpl.getInstance().putUserEmail(LoginActivity2.this, "");
            SharePrefImpl.getInstance().putSignedUp(LoginActivity2.this, false);
        } else {
            edtEmail.setText(SharePrefImpl.getInstance().getUserEmail(this));
        }
        // The password is cleared on every resume, even when the email is prefilled.
        edtPassword.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtilDialog.getInstance().hideLoading();
    }

    @OnClick(R.id.login_btn_get_started)
    public void onClickLogIn() {
        Utilities.hideKeyboard(LoginActivity2.this, getWindow().getDecorView());

        // areValuesValid also fills email and password, so the presenter receives exactly the
        // trimmed values that were checked.
        if (areValuesValid()) {
            loginWithEmailPresenter.login(email, password);
        }
    }

    @OnClick(R.id.login_btn_login_by_facebook)
    public void onClickLoginByFacebook() {
        Utilities.hideKeyboard(LoginActivity2.this, getWindow().getDecorView());

        loginWithFacebookPresenter.login();
    }

    @OnClick(R.id.login_btn_forgot_password)
    public void onClickForgotPassword() {
        // Opens the forgot-password screen directly, with no dialog first.
        switchView(ForgotPasswordActivity.class);
    }

    @OnClick(R.id.login_btn_create_profile)
    public void onClickCreateProfile() {
        // For this same tap, the binder calls onClickHideKeyBoard right after this method.
        switchView(SignUpActivity.class);
    }

    /**
     * login_btn_create_profile is listed here too, so tapping it both opens sign-up and hides the
     * keyboard.
     */
    @OnClick({R.id.login_content, R.id.login_btn_create_profile, R.id.login_logo})
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(LoginActivity2.this, getWindow().getDecorView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Facebook presenter so it can finish the sign-in it
        // started.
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
            UtilDialog.showAlertWith1Button(LoginActivity2.this,
                    "",
                    getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(LoginActivity2.this,
                    "",
                    getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (TextUtils.isEmpty(password)) {
            UtilDialog.showAlertWith1Button(LoginActivity2.this,
                    "",
                    getResources().getString(R.string.warning_message_empty_password),
                    getResources().getString(R.string.btn_ok),
                    null);
        } else if (password.length() < 6) {
            UtilDialog.showAlertWith1Button(LoginActivity2.this,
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
     * The new screen opens on top of this one with the open/close animations, and this activity
     * stays in the back stack.
     */
    private void switchView(Class<?> viewClass) {
        Intent intent = new Intent(LoginActivity2.this, viewClass);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    @Override
    public void showLoading() {
        // Part of LoginView: shows the shared UtilDialog loading indicator for this activity;
        // hideAlert dismisses the same indicator.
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

        // Runs before unbinding, because the last step nulls all seven bound fields.
        UtilDialog.getInstance().hideLoading();
        Utilities.hideKeyboard(LoginActivity2.this, getWindow().getDecorView());
        ButterKnife.unbind(this);
    }
}
