/*
 * Shows the signed-in account as editable fields, lets the user save changes, pick and upload an
 * avatar, change password or log out. onCreate binds the views, creates both presenters and
 * requests the profile, which ProfilePresenter delivers back through renderProfile. onResume
 * requests the avatar URL, which returns through getPhotoUrlResult. Save reads and validates the
 * five fields before handing them to updateProfile. A picked image comes back through
 * onActivityResult and is uploaded as raw bytes.
 */
package com.pellenor.customer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.LogoutPresenter;
import com.pellenor.customer.presenters.ProfilePresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ProfileView;
import com.facebook.common.internal.ByteStreams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.InputStream;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class ProfileActivity extends BaseActivity implements ProfileView {
    private LogoutPresenter logoutPresenter;
    /**
     * Request code used to recognise the image picker's result in onActivityResult.
     */
    public final static int PICK_PHOTO_FOR_AVATAR = 223;

    @Override
    protected View[] getViewsHideKeyboard() {
        return new View[]{relHeader};
    }

    @OnClick(R.id.profile_btn_try_again)
    public void onClickTryAgain() {
        profilePresenter.getProfile();
    }

    //BINDING
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.ll_content)
    View relContainer;
    @Bind(R.id.rel_header)
    View relHeader;
    @Bind(R.id.profile_btn_try_again)
    Button btnTryAgain;

    @Bind(R.id.profile_edt_fullname)
    EditText edtFullName;
    @Bind(R.id.profile_edt_email)
    EditText edtEmail;
    @Bind(R.id.profile_edt_company)
    EditText edtCompany;
    @Bind(R.id.profile_edt_address)
    EditText edtAddress;
    @Bind(R.id.profile_edt_phone)
    EditText edtPhoneNumber;

    @Bind(R.id.sdv_avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.ll_change_pass)
    LinearLayout llChangePass;
    @Bind(R.id.tv_right)
    TextView tvSave;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private ProfilePresenter profilePresenter;
    /**
     * areValuesValid writes these each time it runs; onRightClick passes them to updateProfile
     * only after it returns true.
     */
    private String fullName, email, company, address, phone;
    private String tempFullName, tempCompany, tempAddress, tempPhone;
    private String fullname;

    @OnClick(R.id.img_left)
    public void onClickLeftButton(View leftBtn) {
        finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_top);

    }

    @OnClick(R.id.tv_right)
    public void onRightClick(View v) {
        // Saving is disabled while the profile failed to load
        if (btnTryAgain.getVisibility() == View.VISIBLE) {
            return;
        }
        // The order matters: areValuesValid refreshes the five member fields from the EditTexts,
        // so updateProfile sends what is on screen now, not stale values.
        if (areValuesValid()) {
            profilePresenter.updateProfile(fullName, email, company, address, phone);
        }
    }

    @OnClick(R.id.sdv_avatar)
    public void onAvatarClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO_FOR_AVATAR);
    }

    @OnClick({R.id.tv_logout, R.id.ll_logout})
    public void onLogout(View v) {
        // The dialog has an empty title. Only the log-out button runs logoutPresenter.logout();
        // cancel passes a null listener and just closes the dialog.
        UtilDialog.showAlertWith2Buttons(this, "", getResources().getString(R.string.warning_message_logout),
                getResources().getString(R.string.btn_log_out), getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutPresenter.logout();
                    }
                }, null);
    }

    @OnClick({R.id.ll_change_pass, R.id.tv_change_pass})
    public void onChangePass(View v) {
        String userFacebookId = SharePrefImpl.getInstance().getFacebookUserId(this);
        // Password change is only opened when no Facebook user id is stored. For Facebook accounts
        // the tap does nothing, matching the dimmed row set in onCreate.
        if (TextUtils.isEmpty(userFacebookId)) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
        }
    }

    /**
     * Trims all five fields into the member fields first, then checks them in a fixed order and
     * stops at the first failure with a single alert. For example, a full name of "   " trims to
     * "", shows the empty-name alert and returns false without checking email. Email is the only
     * field also checked for format.
     */
    private boolean areValuesValid() {
        fullName = edtFullName.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        company = edtCompany.getText().toString().trim();
        address = edtAddress.getText().toString().trim();
        phone = edtPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(fullName)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_full_name),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        if (!Utilities.isEmailValid(email)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        if (TextUtils.isEmpty(company)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_company),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_address),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            UtilDialog.showAlertWith1Button(this, "",
                    getResources().getString(R.string.warning_message_empty_phone),
                    getResources().getString(R.string.btn_cancel), null);
            return false;
        }
        return true;
    }

    @Override
    protected boolean shouldShowActionbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before anything below, since the watchers, alpha change and fonts all
        // use bound views.
        ButterKnife.bind(this);

        logoutPresenter = new LogoutPresenter(this);
        profilePresenter = new ProfilePresenter(this);
        profilePresenter.setFragment(this);
        // The profile request starts before the text watchers are attached. The watchers only
        // enable Save for a focused field, so filling the fields from renderProfile does not by
        // itself enable Save unless that field holds focus.
        profilePresenter.getProfile();
        edtFullName.addTextChangedListener(new CusWatcher(edtFullName));
        edtEmail.addTextChangedListener(new CusWatcher(edtEmail));
        edtCompany.addTextChangedListener(new CusWatcher(edtCompany));
        edtAddress.addTextChangedListener(new CusWatcher(edtAddress));
        edtPhoneNumber.addTextChangedListener(new CusWatcher(edtPhoneNumber));
        String userFacebookId = SharePrefImpl.getInstance().getFacebookUserId(this);
        if (!TextUtils.isEmpty(userFacebookId)) {
            // Half alpha only shows the row as dimmed; onChangePass makes the tap a no-op for the
            // same Facebook check.
            llChangePass.setAlpha(0.5f);
        }
        setFont();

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

    /**
     * A non-empty URL is cached in shared preferences and loaded into the avatar. Without a URL
     * but with a stored name, a placeholder is built from the name's first character; for "Anna"
     * the thumb is drawn from "A". If both are empty the avatar is left unchanged.
     */
    @Override
    public void getPhotoUrlResult(String urlAvatar) {
        String name = SharePrefImpl.getInstance().getFullName(ProfileActivity.this);
        if (!TextUtils.isEmpty(urlAvatar)) {
            SharePrefImpl.getInstance().setUserAvatarUrl(this, urlAvatar);
            avatar.setImageURI(urlAvatar);
        } else if (!TextUtils.isEmpty(name)) {
            // Appending "" turns the char into the String that getThumb takes.
            Drawable d = new BitmapDrawable(getResources(), Utilities.getThumb(name.charAt(0) + ""));
            GenericDraweeHierarchy hierarchy = avatar.getHierarchy();
            hierarchy.setPlaceholderImage(d);
            avatar.setHierarchy(hierarchy);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the image picker, so the avatar is
        // re-fetched after an upload.
        profilePresenter.getPhotoUrl();
    }

    @Override
    public void renderProfile(AccountEntity accountEntity) {
        edtFullName.setText(accountEntity.getFullName());
        edtEmail.setText(accountEntity.getEmail());
        // A null company or billing address becomes an empty field. The other three values are
        // passed to setText unchanged.
        edtCompany.setText(accountEntity.getCompany() != null ? accountEntity.getCompany() : "");
        edtAddress.setText(accountEntity.getBillingAddress() != null ? accountEntity.getBillingAddress() : "");
        edtPhoneNumber.setText(accountEntity.getPhoneNumber());
        fullname = accountEntity.getFullName();

    }

    /**
     * In both branches the content stays visible. Showing the retry button is what blocks saving,
     * because onRightClick returns early while it is visible.
     */
    public void setShowHideContent(boolean isShow) {
        if (isShow) {
            btnTryAgain.setVisibility(View.GONE);
            relContainer.setVisibility(View.VISIBLE);

        } else {
            Utilities.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
            btnTryAgain.setVisibility(View.VISIBLE);
            relContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading dialog so it does not stay up while the activity is in the background.
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the avatar request is handled; a cancelled pick or any
        // other request code is ignored.
        if (requestCode == PICK_PHOTO_FOR_AVATAR && resultCode == RESULT_OK) {
            if (data != null) {
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(data.getData());
                    // The whole image is read into memory and sent as "image/png" whatever its
                    // real format. Any exception, such as an unreadable URI, is only printed, and
                    // no upload happens.
                    RequestBody for_avatar = RequestBody.create(MediaType.parse("image/png"), ByteStreams.toByteArray(inputStream));
                    profilePresenter.updateAvatar(for_avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether or not the upload call succeeded. It can still
                    // be null here if openInputStream threw.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Typefaces are loaded from the asset paths on each call: the bold face for the title, the
     * regular one for the Save text.
     */
    private void setFont() {
        Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Display-Bold.otf");
        tvTitle.setTypeface(tfBold);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        tvSave.setTypeface(tf);
    }

    /**
     * One watcher per EditText remembers its own field. Each stage is logged, and afterTextChanged
     * enables Save only when that field has focus, so user typing enables it but text set while
     * the field is unfocused does not.
     */
    private class CusWatcher implements TextWatcher {

        private EditText editText;

        public CusWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("TAG", "beforeTextChanged:" + s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("TAG", "onTextChanged:" + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("TAG", "afterTextChanged:" + s);
            if (editText.isFocused()) {
                tvSave.setEnabled(true);
            }
        }
    }
}
