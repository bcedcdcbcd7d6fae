/*
 * Collects an email and phone number for a Facebook-based sign-up and passes them to
 * FacebookSignUpPresenter. onCreate binds the views and prefills both fields from values stored in
 * SharePrefImpl. It then creates the entity and presenter through initializeActivity. submit calls
 * areValuesValid, which either alerts on the first failing check or fills userEntity and lets the
 * presenter run. Both the back icon and the system back key hide the keyboard and close with a
 * custom transition.
 */
package com.pellenor.customer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.presenters.FacebookSignUpPresenter;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class FacebookSignUpActivity extends BaseActivity {
    @Bind(R.id.fbsignup_edt_email)
    EditText edtEmail;
    @Bind(R.id.fbsignup_edt_phone)
    EditText edtPhone;
    @Bind(R.id.fbsignup_btn_submit)
    Button btnSubmit;

    private FacebookSignUpPresenter presenter;
    private FBUserEntity userEntity;

    /**
     * Holds the last trimmed input; it is rewritten on every call to areValuesValid.
     */
    private String email;
    private String phone;


    @Override
    protected boolean shouldShowActionbar() {
        return false;
    }

    @Override
    protected void initializeActivity(Bundle mSaveInstanceState) {
        super.initializeActivity(mSaveInstanceState);

        // There is one entity per activity instance. Each valid submit overwrites its fields
        // rather than building a new object.
        userEntity = new FBUserEntity();
        presenter = new FacebookSignUpPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_sign_up);

        // Binding must come before the setText calls, because edtEmail and edtPhone stay null
        // until ButterKnife assigns them.
        ButterKnife.bind(this);
        edtEmail.setText(SharePrefImpl.getInstance().getFbUserEmail(this));
        edtPhone.setText(SharePrefImpl.getInstance().getFbUserPhone(this));

        // userEntity and presenter are created only here, after the fields are prefilled. submit
        // and areValuesValid depend on both being non-null.
        initializeActivity(savedInstanceState);
        setFont();
    }

    /**
     * This has no body, so no typefaces are applied on this screen.
     */
    public void setFont() {

    }

    @OnClick(R.id.fbsignup_btn_submit)
    public void submit() {
        // The keyboard is hidden whether or not validation passes.
        Utilities.hideKeyboard(this, getWindow().getDecorView());

        if (areValuesValid()) {
            presenter.signUp(userEntity);
        }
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

    @OnClick(R.id.create_profile_content)
    public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    /**
     * Runs three checks in order: email empty, email format, phone empty. Only the first failure
     * is reported, so an empty email with an empty phone shows just the empty-email alert. The
     * phone is checked only for emptiness, not format. Each alert has a blank title, one
     * cancel-labelled button and a null listener.
     */
    private boolean areValuesValid() {
        email = edtEmail.getText().toString().trim();
        phone = edtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        } else if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_cancel), null);
            return false;

        } else if (TextUtils.isEmpty(phone)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_phone),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        } else {
            // The name and id come from SharePrefImpl rather than the form. The entity is filled
            // only once all three checks pass.
            userEntity.setName(SharePrefImpl.getInstance().getFbName(this));
            userEntity.setEmail(email);
            userEntity.setId(SharePrefImpl.getInstance().getFacebookUserId(this));
            userEntity.setPhone(phone);
            return true;
        }

    }
}
