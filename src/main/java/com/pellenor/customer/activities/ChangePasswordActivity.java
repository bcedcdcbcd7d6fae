/*
 * Lets the user change a password. The three fields are checked in the activity, and only input
 * that passes is sent to ChangePasswordPresenter as the current and new password. The activity
 * implements ChangePasswordView and hands itself to the presenter through setFragment, so the
 * presenter can show and hide a loading dialog. tv_right acts as the submit button, the left
 * action bar button closes the screen with a slide transition, and tapping the content area hides
 * the keyboard.
 */
package com.pellenor.customer.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.components.CustomTypefaceSpan;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.ChangePasswordPresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ChangePasswordView;

import sg.pellenor.helpers.Utilities;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView{

    @Bind(R.id.change_current_pass)
    EditText edtCurrentPassword;

    @Bind(R.id.change_new_pass)
    EditText edtNewPassword;

    @Bind(R.id.change_confirm_pass)
    EditText edtConfirmPassword;

    @Bind(R.id.tv_note)
    TextView tvNote;

    private ChangePasswordPresenter changePasswordPresenter;
    /**
     * These three are refreshed from the fields, trimmed, on each areValuesValid call.
     */
    private String currentPassword;
    private String newPassword;
    private String confirmedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        actionBar.setActionBarContent("",
                R.drawable.ic_clear,
                0,
                getResources().getString(R.string.change_pass_submit));
        // setFont must follow bind because it styles the bound fields, which are null before bind
        // runs.
        ButterKnife.bind(this);
        setFont();
        changePasswordPresenter = new ChangePasswordPresenter(this);
        changePasswordPresenter.setFragment(this);
    }

    public void setFont(){
        Typeface italic_font = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Italic.otf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(),"fonts/SF-UI-Text-Regular.otf");

        edtCurrentPassword.setTypeface(regular_font);
        edtNewPassword.setTypeface(regular_font);
        edtConfirmPassword.setTypeface(regular_font);
        tvNote.setTypeface(italic_font);

        // One italic span covers the whole of each hint, so the hints show in italic while typed
        // text uses the regular face set above.
        TypefaceSpan typefaceSpan = new CustomTypefaceSpan(italic_font);
        SpannableString spannablePassCurrent= new SpannableString(getResources().getString(R.string.pass_current));
        spannablePassCurrent.setSpan(typefaceSpan, 0, spannablePassCurrent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edtCurrentPassword.setHint(spannablePassCurrent);

        SpannableString spannablePassNew= new SpannableString(getResources().getString(R.string.pass_new));
        spannablePassNew.setSpan(typefaceSpan, 0, spannablePassNew.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edtNewPassword.setHint(spannablePassNew);

        SpannableString spannablePassConfirm= new SpannableString(getResources().getString(R.string.pass_confirm_new));
        spannablePassConfirm.setSpan(typefaceSpan, 0, spannablePassConfirm.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edtConfirmPassword.setHint(spannablePassConfirm);
    }

    @OnClick(R.id.change_password_content) public void onClickHideKeyBoard() {
        Utilities.hideKeyboard(this,getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Hides the keyboard, then submits only if areValuesValid passes. The new password is read
     * from the field again and trimmed, which gives the same value as the stored newPassword.
     */
    @OnClick(R.id.tv_right) public void onRightClick(View v) {
        Utilities.hideKeyboard(this,getWindow().getDecorView().findViewById(android.R.id.content));
        if (areValuesValid()) {
            changePasswordPresenter.changePassword(currentPassword,edtNewPassword.getText().toString().trim());
        }
    }

    @OnClick(R.id.action_bar_ibtn_left) public void onClickLeftButton(View v) {
        finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_top);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one alert with a cancel
     * button: empty current, empty new, new shorter than six, empty confirmation, mismatch. Length
     * is measured after trimming, so "  abc12 " counts as 5 characters and fails. Example: current
     * "x", new "abcdef" and confirm "abcdeg" reach the last check and show the not-match warning.
     */
    private boolean areValuesValid() {
        boolean isValid = false;

        currentPassword = edtCurrentPassword.getText().toString().trim();
        newPassword = edtNewPassword.getText().toString().trim();
        confirmedPassword = edtConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(currentPassword)) {
            UtilDialog.showAlertWith1Button(this,
                    "",
                    getResources().getString(R.string.warning_message_empty_current_password),
                    getResources().getString(R.string.btn_cancel),
                    null);
        } else if (TextUtils.isEmpty(newPassword)){
            UtilDialog.showAlertWith1Button(this,
                    "",
                    getResources().getString(R.string.warning_message_empty_new_password),
                    getResources().getString(R.string.btn_cancel),
                    null);
        }else if(newPassword.length() < 6){
            UtilDialog.showAlertWith1Button(this,
                    "",
                    getResources().getString(R.string.warning_message_invalid_password),
                    getResources().getString(R.string.btn_cancel),
                    null);
        }else if (TextUtils.isEmpty(confirmedPassword)){
            UtilDialog.showAlertWith1Button(this,
                    "",
                    getResources().getString(R.string.warning_message_empty_confirm_password),
                    getResources().getString(R.string.btn_cancel),
                    null);
        }else if(!newPassword.equals(confirmedPassword)) {
            UtilDialog.showAlertWith1Button(this,
                    "",
                    getResources().getString(R.string.warning_message_password_not_match),
                    getResources().getString(R.string.btn_cancel),
                    null);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The loading dialog goes through the UtilDialog singleton, so hideAlert and onPause close the
     * same dialog that showLoading opened.
     */
    @Override public void showLoading() {
        UtilDialog.getInstance().showLoading(this);
    }

    @Override public void hideAlert() {
        UtilDialog.getInstance().hideLoading();
    }

    @Override public void showErrorAlert(BehaviorError errorCode) {

    }

    @Override public void showSuccessAlert(BehaviorSuccess successCode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the loading dialog here keeps it from staying on screen after the activity leaves
        // the foreground.
        UtilDialog.getInstance().hideLoading();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
