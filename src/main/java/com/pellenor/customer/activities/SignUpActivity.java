/*
 * Sign-up screen that reads name, email, password and phone, checks them in a fixed order and
 * hands the filled UserModel to a SignUpPresenter. onCreate inflates the layout, binds the views
 * and then calls initializeActivity, which creates the model and the presenter that submit depends
 * on. The presenter shows and hides a loading indicator through the SignUpView callbacks, and
 * onPause also hides it. The back link and the system back key share one exit path that hides the
 * soft keyboard before finishing.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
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

public class SignUpActivity extends BaseActivity implements SignUpView {


    @Bind(R.id.edt_full_name)
    EditText edtFullName;

    @Bind(R.id.edt_email)
    EditText edtEmail;

    @Bind(R.id.edt_pass)
    EditText edtPassword;

    @Bind(R.id.btn_sign_up)
    Button btnSubmit;

    @Bind(R.id.edt_contact)
    EditText edtPhone;

    private UserModel userModel;

    private SignUpPresenter signUpPresenter;

    /**
     * Trimmed input from the most recent validation, overwritten on every submit.
     */
    private String fullName, email, password, phone;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    @Override
    protected boolean shouldShowActionbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        // Runs after binding, so the model and presenter exist before any click can reach submit.
        initializeActivity(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setFont() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading indicator when the screen leaves the foreground, so it is not left on
        // screen.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {
        super.initializeActivity(savedInstanceState);

        // One model instance is reused for every submit attempt; areValuesValid overwrites its
        // four fields each time validation passes.
        userModel = new UserModel();
        signUpPresenter = new SignUpPresenter(this);


    }

    @OnClick(R.id.btn_sign_up)
    public void submit() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        if (areValuesValid()) {
            // Reached only when validation passed, so the model holds all four trimmed values.
            signUpPresenter.signUp(userModel);
        }
    }

    @OnClick(R.id.tv_create_account)
    public void onClickBack() {
        back();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back link, so it hides the keyboard and
        // plays the same closing animation.
        back();
    }

    public void back() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
        // Called right after finish, so the given animations apply to this screen's closing
        // transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @OnClick({R.id.container, R.id.sign_up_view})
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    private boolean areValuesValid() {
        boolean flag = false;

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

            // The model is filled only on this path, so a failed attempt leaves it holding the
            // values from the last successful one.
            userModel.setFullName(fullName);
            userModel.setEmail(email);
            userModel.setPassword(password);
            userModel.setPhoneNumber(phone);

            flag = true;
        }

        return flag;
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(this);
    }

    @Override
    public void hideAlert() {
        // Used by the presenter to end the loading indicator begun by showLoading.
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
        // Unbinding after super.onDestroy nulls the bound view fields.
        ButterKnife.unbind(this);
    }

}
