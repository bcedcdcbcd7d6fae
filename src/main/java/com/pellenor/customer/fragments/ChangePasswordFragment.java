/*
 * Collects the current password, a new password and its confirmation, checks them on the device,
 * and passes the current and new values to ChangePasswordPresenter only when every check passes.
 * The presenter is created in onCreate, views are bound and fonts applied in onCreateView, and
 * onActivityCreated sets the host's action bar content. The loading dialog is the shared
 * UtilDialog instance. It is shown and hidden through the ChangePasswordView callbacks and also
 * hidden on pause, while the error and success callbacks do nothing here.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.ChangePasswordPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ChangePasswordView;

import sg.pellenor.helpers.Utilities;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView {

    private Context context;
    private ChangePasswordPresenter changePasswordPresenter;

    @Bind(R.id.change_current_pass) EditText edtCurrentPassword;
    @Bind(R.id.change_new_pass) EditText edtNewPassword;
    @Bind(R.id.change_confirm_pass) EditText edtConfirmPassword;
    @Bind(R.id.change_password_btn_submit) Button btnSubmit;

    /**
     * Trimmed snapshots of the three inputs, refreshed on every validation pass.
     */
    private String currentPassword;
    private String newPassword;
    private String confirmedPassword;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        changePasswordPresenter = new ChangePasswordPresenter(context);
    }

    /**
     * Loads both typefaces from assets on each call. It must run after binding because it sets
     * them on the bound fields.
     */
    public void setFont(){
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        edtCurrentPassword.setTypeface(regular_font);
        edtNewPassword.setTypeface(regular_font);
        edtConfirmPassword.setTypeface(regular_font);
        btnSubmit.setTypeface(bold_font);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, rootView);
        setFont();
        return rootView;
    }

    /**
     * Casts the host to MainActivity, so this fragment throws a ClassCastException under any other
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) context).actionBar.setActionBarContent(R.string.title_change_password,R.drawable.icon_menu,0);
    }


    @OnClick(R.id.change_password_content)
    public void onClickHideKeyBoard(){
        Utilities.hideKeyboard(context,rootView);
    }

    @OnClick(R.id.change_password_btn_submit)
    public void onClickChangePassword() {
        // Hides the keyboard before validation so it does not cover any alert that follows.
        Utilities.hideKeyboard(context, rootView);
        if (areValuesValid()) {
            // The new password is read from the field again and trimmed, which yields the same
            // value areValuesValid just checked.
            changePasswordPresenter.changePassword(currentPassword,edtNewPassword.getText().toString().trim());
        }
    }

    /**
     * Runs the checks in a fixed order, and only the first failure shows an alert, a single-button
     * dialog with an empty title. Length is counted after trimming, so " abc12 " counts as 5
     * characters and is rejected even if the confirmation matches. "abc123" passes that check.
     * Returns false whenever an alert was shown.
     */
    private boolean areValuesValid() {
        boolean isValid = false;
        currentPassword = edtCurrentPassword.getText().toString().trim();
        newPassword = edtNewPassword.getText().toString().trim();
        confirmedPassword = edtConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(currentPassword)) {
            UtilDialog.showAlertWith1Button(context, "", getResources().getString(R.string.warning_message_empty_current_password), getResources().getString(R.string.btn_cancel), null);
        } else if (TextUtils.isEmpty(newPassword)) {
            UtilDialog.showAlertWith1Button(context, "", getResources().getString(R.string.warning_message_empty_new_password), getResources().getString(R.string.btn_cancel), null);
        } else if (newPassword.length() < 6) {
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_invalid_password), getResources().getString(R.string.btn_cancel), null);
        } else if (TextUtils.isEmpty(confirmedPassword)) {
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_confirm_password), getResources().getString(R.string.btn_cancel), null);
        } else if (!newPassword.equals(confirmedPassword)) {
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_password_not_match), getResources().getString(R.string.btn_cancel), null);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(context);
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
     * Dismisses the shared loading dialog so it does not stay on screen after this fragment stops
     * being active.
     */
    @Override
    public void onPause() {
        super.onPause();
        UtilDialog.getInstance().hideLoading();
    }

    /**
     * Nulls the bound fields through the binder's unbind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
