/*
 * Logs a user in with email and password, sending the Firebase instance token with the
 * credentials. The subscriber shows a loading dialog while the request runs and shows a mapped
 * error alert on failure. On a successful account response it stores the user's details in shared
 * preferences and replaces the current activity with MainActivity. The context must be an
 * Activity, because switchView casts it.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.utils.UtilDialog;
import com.google.firebase.iid.FirebaseInstanceId;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class LoginWithEmailPresenter {
    private Context context;
    private AccountApiRequests accountApiRequests;

    public LoginWithEmailPresenter(Context context) {
        this.context = context;
        this.accountApiRequests = new AccountApiRequests(context);
    }

    public void login(String email, String password) {
        // getToken can return null when no token has been generated yet, and the value is sent as
        // it is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        this.accountApiRequests.loginWithEmail(new LoginWithEmailSubscriber(email), email, password, refreshedToken);
    }

    /**
     * Finishes the current activity after starting the target, so Back does not return to it, and
     * then applies the transition animation.
     */
    private void switchView(Class<?> nClass) {
        Intent i = new Intent((Activity) context, nClass);
        context.startActivity(i);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    private final class LoginWithEmailSubscriber extends DefaultSubscriber<AccountEntity> {
        /**
         * Keeps the submitted email so onNext can store it after a successful login.
         */
        private String email = "";

        public LoginWithEmailSubscriber(String email) {
            this.email = email;
        }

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

            UtilDialog.showAlertWith1Button(context,"", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel),null);
            if (e instanceof NetworkConnectionException) {
            }
        }

        @Override
        public void onNext(AccountEntity accountActor) {
            super.onNext(accountActor);

            // The dialog is hidden here as well as in onCompleted, before any screen switch.
            UtilDialog.getInstance().hideLoading();
            // When isSuccess is false, nothing is stored and no message is shown.
            if (accountActor.isSuccess()) {
                // Stores an empty Facebook user id along with the email.
                SharePrefImpl.getInstance().putFacebookUserId(context, "");
                SharePrefImpl.getInstance().putUserEmail(context, this.email);
                SharePrefImpl.getInstance().setUserId(context,accountActor.getId());
                SharePrefImpl.getInstance().setFullName(context, accountActor.getFullName());
                switchView(MainActivity.class);
            }
        }
    }
}
