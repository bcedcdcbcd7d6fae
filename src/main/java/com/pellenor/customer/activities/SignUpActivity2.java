/*
 * Sign-up screen variant that shows a transparent action bar with a back icon, draws an image
 * behind the window and applies custom fonts, but otherwise validates and submits exactly like the
 * first sign-up screen. onCreate configures the action bar, binds views, creates the model and
 * presenter through initializeActivity and sets the window background. onResume applies the fonts
 * to the bound views, which depends on binding having already happened in onCreate. The presenter
 * reports progress through the SignUpView callbacks, and onPause hides any loading indicator still
 * on screen.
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
import com.pellenor.customer.models.UserModel;
import com.pellenor.customer.presenters.SignUpPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.SignUpView;

import sg.pellenor.helpers.Utilities;

public class SignUpActivity2 extends BaseActivity implements SignUpView {

    @Bind(R.id.signup_edt_fullname)
    EditText edtFullName;

    @Bind(R.id.signup_edt_email)
    EditText edtEmail;

    @Bind(R.id.signup_edt_password)
    EditText edtPassword;

    @Bind(R.id.sign_up_btn_submit)
    Button btnSubmit;

    @Bind(R.id.signup_edt_phone)
    EditText edtPhone;

    private UserModel userModel;

    private SignUpPresenter signUpPresenter;

    private String fullName, email, password, phone;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SignUpActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // The action bar is given its title and back icon before binding takes place.
        actionBar.setActionBarContent(R.string.create_title, R.drawable.icon_back, 0);
        actionBar.setActionBarBackgroundColor(R.color.transparent);

        ButterKnife.bind(this);

        initializeActivity(savedInstanceState);

        // Sets the image on the window itself rather than on a view in the layout.
        getWindow().setBackgroundDrawableResource(R.drawable.img_background);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fonts are re-read from assets and applied again each time
        // the screen returns.
        setFont();
    }

    public void setFont() {
        // Typeface.createFromAsset reads the font file from the app's assets; the calls below need
        // the views already bound.
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");


        edtFullName.setTypeface(regular_font);
        edtEmail.setTypeface(regular_font);
        edtPassword.setTypeface(regular_font);
        // The button gets the semibold face, while every input uses the regular one.
        btnSubmit.setTypeface(bold_font);
        edtPhone.setTypeface(regular_font);

    }

    @Override
    protected void onPause() {
        super.onPause();
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {
        super.initializeActivity(savedInstanceState);

        userModel = new UserModel();
        // Both objects must exist before submit runs, which is why this call comes after binding
        // in onCreate.
        signUpPresenter = new SignUpPresenter(this);
    }

    @OnClick(R.id.sign_up_btn_submit)
    public void submit() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        if (areValuesValid()) {
            // Called only after validation has copied all four trimmed values into the model.
            signUpPresenter.signUp(userModel);
        }
    }

    @OnClick(R.id.action_bar_ibtn_left)
    public void onClickBack() {
        back();
    }


    public void back() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
        // Applies the given animations to the closing transition of the screen just finished.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @OnClick(R.id.create_profile_content)
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    /**
     * Same ordered checks as the first sign-up screen, with one alert for the first failure. For
     * example, an empty name with every other field valid shows only the empty-name alert and
     * returns false. With all fields valid, such as a 6-character password, the model receives the
     * trimmed values and the method returns true.
     */
    private boolean areValuesValid() {
        boolean f = false;

        fullName = edtFullName.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        password = edtPassword.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(fullName)) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_full_name), getResources().getString(R.string.btn_ok), null);
        } else if (TextUtils.isEmpty(email)) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_email), getResources().getString(R.string.btn_ok), null);
        } else if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_invalid_email), getResources().getString(R.string.btn_ok), null);
        } else if (TextUtils.isEmpty(password)) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_password), getResources().getString(R.string.btn_ok), null);
        } else if (password.length() < 6) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_invalid_password), getResources().getString(R.string.btn_ok), null);
        } else if (TextUtils.isEmpty(phone)) {
            UtilDialog.showAlertWith1Button(this, "", getResources().getString(R.string.warning_message_empty_phone), getResources().getString(R.string.btn_ok), null);
        } else {

            // Only this branch writes to the model, so a failed attempt changes nothing the
            // presenter would send.
            userModel.setFullName(fullName);
            userModel.setEmail(email);
            userModel.setPassword(password);
            userModel.setPhoneNumber(phone);

            f = true;
        }

        return f;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
