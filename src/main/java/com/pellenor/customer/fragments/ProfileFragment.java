/*
 * Profile screen with a view mode and an edit mode. onActivityCreated sets the action bar and asks
 * ProfilePresenter for the profile; renderProfile then fills the five fields. The action bar's
 * right button toggles edit mode, using the save button's visibility as the only state flag:
 * entering edit mode snapshots four fields, and cancelling restores them. Saving trims and
 * validates the fields in order, and only then passes them to updateProfile. setShowHideContent
 * swaps the form for a try-again button, which repeats the profile request.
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
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.presenters.ProfilePresenter;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.ProfileView;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.helpers.Utilities;

public class ProfileFragment extends BaseFragment implements ProfileView {
    /**
     * Set in onCreate from the host activity; every action bar call casts it to MainActivity.
     */
    private Context context;
    @Bind(R.id.profile_content) ScrollView scrollView;
    @Bind(R.id.profile_btn_try_again) Button btnTryAgain;
    @Bind (R.id.profile_edt_fullname) EditText edtFullName;
    @Bind (R.id.profile_edt_email) EditText edtEmail;
    @Bind (R.id.profile_edt_company) EditText edtCompany;
    @Bind (R.id.profile_edt_address) EditText edtAddress;
    @Bind (R.id.profile_edt_phone) EditText edtPhoneNumber;
    @Bind (R.id.profile_btn_save) Button btnSave;
    /**
     * Trimmed values from the latest validation run; areValuesValid writes them even when it
     * returns false.
     */
    private String fullName;
    private String email;
    private String company;
    private String address;
    private String phone;
    /**
     * Snapshot taken on entering edit mode and written back on cancel. Email has no snapshot
     * because edit mode never enables its field.
     */
    private String tempFullName;
    private String tempCompany;
    private String tempAddress;
    private String tempPhone;
    /**
     * Kept for hiding the keyboard; set to null in onDestroyView.
     */
    private View rootView;

    private ProfilePresenter profilePresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        profilePresenter = new ProfilePresenter(context);
    }
    public void setFont(){
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        edtFullName.setTypeface(regular_font);
        edtEmail.setTypeface(regular_font);
        edtCompany.setTypeface(regular_font);
        edtAddress.setTypeface(regular_font);
        edtPhoneNumber.setTypeface(regular_font);
        btnSave.setTypeface(bold_font);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        setFont();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound fields already exist when the profile request is
        // sent.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) context).actionBar.setActionBarContent(R.string.title_profile, R.drawable.icon_back, R.drawable.icon_edit);
        profilePresenter.getProfile();
    }

    @OnClick(R.id.profile_btn_save) public void onClickUpdateProfile(){
        // The keyboard is hidden first, whatever the outcome of validation.
        Utilities.hideKeyboard(context, rootView);
        if(areValuesValid()){
            profilePresenter.updateProfile(fullName, email, company, address, phone);
        }
    }
    /**
     * Checks stop at the first problem and show one alert for it, in this order: full name, empty
     * email, email format, company, address, phone. Example: a name of "  Ann  " with an empty
     * email stores "Ann", shows the empty-email alert and returns false without checking company.
     * It returns true only when all six pass.
     */
    private boolean areValuesValid(){
        boolean isValid = false;

        fullName = edtFullName.getText().toString().trim();
        email = edtEmail.getText().toString().trim();
        company = edtCompany.getText().toString().trim();
        address = edtAddress.getText().toString().trim();
        phone = edtPhoneNumber.getText().toString().trim();
        if(TextUtils.isEmpty(fullName)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_full_name),
                    getResources().getString(R.string.btn_cancel), null);
        }else if(TextUtils.isEmpty(email)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_email),
                    getResources().getString(R.string.btn_cancel), null);
        }else if(!Utilities.isEmailValid(email)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_invalid_email),
                    getResources().getString(R.string.btn_cancel), null);
        }else if(TextUtils.isEmpty(company)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_company),
                    getResources().getString(R.string.btn_cancel), null);
        }else if(TextUtils.isEmpty(address)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_address),
                    getResources().getString(R.string.btn_cancel), null);
        } else if(TextUtils.isEmpty(phone)){
            UtilDialog.showAlertWith1Button(context, "",getResources().getString(R.string.warning_message_empty_phone),
                    getResources().getString(R.string.btn_cancel), null);
        }else{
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

    @Override
    public void getPhotoUrlResult(String url) {

    }

    @OnClick(R.id.profile_btn_try_again)
    public void onClickTryAgain(){
        profilePresenter.getProfile();
    }

    @OnClick(R.id.profile_content)
    public void onClickHideKeyBoard(){
        Utilities.hideKeyboard(context, rootView);
    }

    /**
     * A visible btnSave means edit mode, so this acts as cancel and restores the snapshot;
     * otherwise it enters edit mode. It returns true in both branches.
     */
    @Override
    public boolean onClickRightButton() {
        if(btnSave.getVisibility() == View.VISIBLE){
            Utilities.hideKeyboard(context, rootView);
            disableEditFunction();
        }else{//enter edit mode
            enableEditFunction();
        }
        return true;
    }

    @Override
    public boolean onClickLeftButton(View leftBtn) {
        return super.onClickLeftButton(leftBtn);
    }

    /**
     * The snapshot is taken before the fields become editable, so it holds the values shown in
     * view mode. Email is not enabled here.
     */
    private void enableEditFunction(){
        tempFullName = edtFullName.getText().toString().trim();
        tempCompany = edtCompany.getText().toString().trim();
        tempAddress = edtAddress.getText().toString().trim();
        tempPhone = edtPhoneNumber.getText().toString().trim();
        edtFullName.setEnabled(true);
        edtCompany.setEnabled(true);
        edtAddress.setEnabled(true);
        edtPhoneNumber.setEnabled(true);
        btnSave.setVisibility(View.VISIBLE);
        ((MainActivity) context).actionBar.setActionBarRightButton(R.drawable.icon_cancel);
    }
    /**
     * Undo path: writes back the snapshot from enableEditFunction, then locks the fields through
     * hideEditButton.
     */
    private void disableEditFunction(){
        edtFullName.setText(tempFullName);
        edtCompany.setText(tempCompany);
        edtAddress.setText(tempAddress);
        edtPhoneNumber.setText(tempPhone);
        hideEditButton();
    }
    /**
     * Leaves edit mode without changing field text, so typed values stay on screen. INVISIBLE
     * keeps the save button's space in the layout, and it also marks view mode for
     * onClickRightButton.
     */
    public void hideEditButton(){
        edtFullName.setEnabled(false);
        edtCompany.setEnabled(false);
        edtAddress.setEnabled(false);
        edtPhoneNumber.setEnabled(false);
        btnSave.setVisibility(View.INVISIBLE);
        ((MainActivity) context).actionBar.setActionBarRightButton(R.drawable.icon_edit);
        Utilities.hideKeyboard(context, rootView);
    }

    @Override
    public void renderProfile(final AccountEntity profile){
        edtFullName.setText(profile.getFullName());
        edtEmail.setText(profile.getEmail());
        //company and billing address may be missing
        edtCompany.setText((profile.getCompany()!=null) ? profile.getCompany() : "");
        edtAddress.setText((profile.getBillingAddress()!=null) ? profile.getBillingAddress() : "");
        edtPhoneNumber.setText(profile.getPhoneNumber());
    }

    /**
     * true shows the form and hides try-again. false hides the keyboard before removing the form,
     * then shows only the try-again button.
     */
    public void setShowHideContent(boolean isShown){
        if(isShown){
            btnTryAgain.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

        }else{
            Utilities.hideKeyboard(context, rootView);
            btnTryAgain.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        rootView = null;
    }
}
