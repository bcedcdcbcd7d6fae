/*
 * Logs a user in with Facebook profile data plus the Firebase device token. On success it stores
 * the account in shared preferences and opens MainActivity. The BasePresenter lifecycle methods do
 * nothing, so all work starts in signUp. The subscriber shows the shared loading dialog on start
 * and hides it on completion, error or reply. An error shows an alert unless ErrorCode maps it to
 * ERR_USR_10, which is only logged. An unsuccessful reply shows the server's message with a Cancel
 * button.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.utils.UtilDialog;
import com.google.firebase.iid.FirebaseInstanceId;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class FacebookSignUpPresenter implements BasePresenter {
    private Context context;
    private AccountApiRequests accountApiRequests;

    /**
     * Lifecycle hooks required by BasePresenter; this presenter keeps no state that needs them.
     */
    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
    /**
     * The context must be an Activity for the success path, because switchView casts it to start
     * and finish screens.
     */
    public FacebookSignUpPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    public void signUp(FBUserEntity fbUserEntity) {
        // The device's Firebase instance token is read at call time and sent in the same request
        // as the Facebook profile.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        accountApiRequests.loginWithFacebook(new FacebookSignUpSubscriber(), fbUserEntity, deviceToken);
    }

    private final class FacebookSignUpSubscriber extends DefaultSubscriber<AccountEntity> {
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
            // ERR_USR_10 produces only a log entry, so the user sees no alert for that code; every
            // other mapped error is shown.
            if (ErrorCode.getValue(context, e.getMessage()).equals(ErrorCode.ERR_USR_10)) {
                Log.e("LOGIN FACEBOOK =>", "NEED TO INPUT SOMETHING");
            } else {
                UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
            }

            if (e instanceof NetworkConnectionException) {
            }

        }

        @Override
        public void onNext(AccountEntity accountEntity) {
            super.onNext(accountEntity);
            UtilDialog.getInstance().hideLoading();
            if (accountEntity.isSuccess()) {
                // Email, id and full name are saved before the activity switch below, so they are
                // stored before MainActivity starts.
                SharePrefImpl.getInstance().putUserEmail(context, accountEntity.getEmail());
                SharePrefImpl.getInstance().setUserId(context, accountEntity.getId());
                SharePrefImpl.getInstance().setFullName(context, accountEntity.getFullName());
                switchView(MainActivity.class);
            } else {
                UtilDialog.showAlertWith1Button(context, "", accountEntity.getMessage(), context.getResources().getString(R.string.btn_cancel), null);
            }

        }
        private void switchView(Class<?> nextActivity) {
            // The next activity is started before this one finishes, and the open-translate and
            // close-scale transition is applied after finish.
            Intent intent = new Intent((Activity) context, nextActivity);
            context.startActivity(intent);
            ((Activity) context).finish();
            ((Activity) context).
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        }
    }
}
