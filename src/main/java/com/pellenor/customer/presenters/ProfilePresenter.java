/*
 * Runs the profile screen's network calls: loading the account, fetching or uploading the profile
 * photo, and saving edited fields, all through the AccountApiRequests built from the constructor's
 * context. Each call hands the request a fresh inner subscriber. That subscriber shows or hides
 * the shared loading dialog, shows a one-button alert on failure, and pushes results to the
 * activity or menu fragment registered through the two setters. The profile loader and the update
 * alert's button use the activity without a null check, so setFragment must run before those
 * replies arrive. updateProfile records the submitted name so the success handler can write it to
 * shared preferences.
 */
package com.pellenor.customer.presenters;

import android.content.Context;
import android.content.DialogInterface;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.ProfileActivity;
import com.pellenor.customer.fragments.MenuFragment;
import com.pellenor.customer.utils.UtilDialog;
import com.squareup.okhttp.RequestBody;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.AccountPhotoEntity;
import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;
import sg.pellenor.helpers.Utilities;

public class ProfilePresenter {
    private Context context;
    private ProfileActivity profileActivity;
    private MenuFragment menuFragment;
    /**
     * Name from the latest updateProfile call, read by UpdateProfileSubscriber on success to
     * update the stored full name.
     */
    private String fullName;

    /*-Variable------------------------*/
    private AccountApiRequests accountApiRequests;

    public ProfilePresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    public void setMenuFragment(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    public void setFragment(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    public void getProfile() {
        accountApiRequests.getProfile(new GetProfileSubscriber());
    }

    /**
     * Fetches the current photo path without a loading dialog; the path goes to whichever of the
     * activity and the menu fragment is set.
     */
    public void getPhotoUrl(){
        accountApiRequests.getProfilePhoto(new GetPhotoUrl(false));
    }

    /**
     * Uploads the multipart body; the reply is handled as in getPhotoUrl but with the loading
     * dialog shown, so both receivers get the new path.
     */
    public void updateAvatar(RequestBody rb) {
        accountApiRequests.updateAvatar(rb, new GetPhotoUrl(true));
    }

    /**
     * Only these five fields are set on the outgoing entity; the rest keep the entity's defaults.
     */
    public void updateProfile(String fullname, String email, String company, String address, String phoneNumber) {
        AccountEntity accountActor = new AccountEntity();
        accountActor.setFullName(fullname);
        accountActor.setEmail(email);
        accountActor.setCompany(company);
        accountActor.setBillingAddress(address);
        accountActor.setPhoneNumber(phoneNumber);
        // Saved before the request so onNext can store it. A second call before the first reply
        // overwrites it, so both replies store the later name.
        fullName = fullname;
        accountApiRequests.updateProfile(new UpdateProfileSubscriber(), accountActor);
    }

    /*
     * Callback
     * -------------------------------------------------------------------------------------
     * */
    private final class GetPhotoUrl extends DefaultSubscriber<AccountPhotoEntity> {
        /**
         * True for uploads and false for plain fetches; it gates only the loading dialog, never
         * the error alert.
         */
        private boolean isShowLoading;

        public GetPhotoUrl(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (isShowLoading)
                UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (isShowLoading)
                UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // An empty path tells the activity the fetch failed; the menu fragment gets nothing on
            // error.
            if(profileActivity != null)
                profileActivity.getPhotoUrlResult("");
            if (isShowLoading)
                UtilDialog.getInstance().hideLoading();
            // The exception message is looked up through ErrorCode, and the resulting text is
            // shown with the cancel label.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(AccountPhotoEntity accountPhotoEntity) {
            super.onNext(accountPhotoEntity);
            if(profileActivity != null)
                profileActivity.getPhotoUrlResult(accountPhotoEntity.getPhotoProfilePath());
            if (menuFragment != null) {
                menuFragment.onPhotoUrlResult(accountPhotoEntity.getPhotoProfilePath());
            }
        }
    }

    private final class UpdateProfileSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
            if (e instanceof NetworkConnectionException) {
            }
        }

        @Override
        public void onNext(BaseEntity baseActor) {
            super.onNext(baseActor);
            // Hidden here as well as in onCompleted, so the dialog is gone before the result alert
            // opens.
            UtilDialog.getInstance().hideLoading();

            // The button reads cancel on failure and OK on success, and the server's message is
            // shown either way.
            String textOfButton = context.getResources().getString(R.string.btn_cancel);
            if (baseActor.isSuccess()) {
                textOfButton = context.getResources().getString(R.string.btn_ok);
                // update full name
                SharePrefImpl.getInstance().setFullName(context, fullName);
            }
            UtilDialog.showAlertWith1Button(context, "", baseActor.getMessage(), textOfButton,new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing the alert hides the keyboard for the activity's content view,
                    // which relies on setFragment having been called.
                    Utilities.hideKeyboard(context,profileActivity.getWindow().getDecorView().findViewById(android.R.id.content));
                }
            });
        }
    }

    private final class GetProfileSubscriber extends DefaultSubscriber<AccountEntity> {
        @Override
        public void onStart() {
            super.onStart();
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
            if (e instanceof NetworkConnectionException) {
            }
        }

        @Override
        public void onNext(AccountEntity accountActor) {
            super.onNext(accountActor);
            UtilDialog.getInstance().hideLoading();
            // A reply that arrives but reports failure hides the content and shows the server
            // message instead of rendering the profile.
            if (accountActor.isSuccess()) {
                profileActivity.renderProfile(accountActor);
                profileActivity.setShowHideContent(true);
            }else {
                profileActivity.setShowHideContent(false);
                UtilDialog.showAlertWith1Button(context, "", accountActor.getMessage(), context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

}
