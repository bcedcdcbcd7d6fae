/*
 * Logs in through Facebook in stages: the SDK login, then a Graph profile fetch, then a check of
 * that profile against the backend account. The hosting activity must pass its onActivityResult
 * arguments to registerCallbackManager so the SDK can deliver the login result to FacebookLogin. A
 * single loading dialog covers the span from the profile fetch to the account check. If the
 * backend reports ERR_USR_10, the user goes to FacebookSignUpActivity. On success the full name is
 * saved and MainActivity replaces the current screen. The context must be a LoginActivity, because
 * login and the profile subscriber cast it.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.FacebookSignUpActivity;
import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.utils.UtilDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;
import sg.pellenor.data.webservice_api.facebook.FbGraphApiRequests;
import sg.pellenor.helpers.Environment;

public class LoginWithFacebookPresenter {
    private CallbackManager fbCallbackManager;
    private Context context;
    private FbGraphApiRequests fbGraphApiRequests;
    private AccountApiRequests accountApiRequests;
    /**
     * Supplies fbPermissionNeeds, the read permissions requested at login.
     */
    private final Environment environment;


    public LoginWithFacebookPresenter(Context context) {
        this.context = context;
        this.fbGraphApiRequests = new FbGraphApiRequests(context);
        this.accountApiRequests = new AccountApiRequests(context);
        this.environment = Environment.getInstance();
        this.fbCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * logOut clears any current Facebook session first, so every call starts a new login prompt
     * with the permissions from Environment.
     */
    public void login() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logOut();
        loginManager.logInWithReadPermissions(((LoginActivity) context),environment.fbPermissionNeeds);
        if (fbCallbackManager == null) {
            fbCallbackManager = CallbackManager.Factory.create();
        }
        // The callback is registered right after the prompt starts; the result reaches it later,
        // through registerCallbackManager.
        loginManager.registerCallback(fbCallbackManager, new FacebookLogin());
    }

    /**
     * The activity must call this from its onActivityResult; if there is no callback manager, a
     * login failure alert is shown instead.
     */
    public void registerCallbackManager(int requestCode, int resultCode, Intent data) {
        if (fbCallbackManager == null)
            UtilDialog.showAlertWith1Button(context,"",context.getString(R.string.error_message_login_facebook_fail), context.getResources().getString(R.string.btn_cancel),null);
        else
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes the login activity after starting the target, so Back does not return to it.
     */
    private void switchView(Class<?> nClass) {
        Intent i = new Intent((Activity) context, nClass);
        context.startActivity(i);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    private final class FacebookLogin implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The LoginResult itself is not read; the next stage is started by the Graph profile
            // request.
            fbGraphApiRequests.getUserInfo(new GetFBUserInforSubscriber());
        }

        /**
         * A cancelled login is ignored, with no alert and no state change.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            Log.e("LOGINFACEBOOK", "error" + error.getLocalizedMessage());

            // The SDK's own error message is shown without mapping.
            UtilDialog.showAlertWith1Button(context,"", error.getMessage(), context.getResources().getString(R.string.btn_cancel),null);
        }
    }

    private final class GetFBUserInforSubscriber extends DefaultSubscriber<FBUserEntity> {

        @Override
        public void onStart() {
            super.onStart();

            // This dialog stays open into the account check and is closed by
            // LoginWithFacebookSubscriber or by the failed-profile branch.
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Network failures and all other failures lead to two different BehaviorError alerts
            // on the LoginActivity.
            if (e instanceof NetworkConnectionException)
                ((LoginActivity) context).showErrorAlert(BehaviorError.NETWORK_ERROR);
            else
                ((LoginActivity) context).showErrorAlert(BehaviorError.SERVER_CONNECTION_ERROR);
        }

        @Override
        public void onNext(FBUserEntity fbUserActor) {
            super.onNext(fbUserActor);

            if (fbUserActor.isSuccess()) {
                // The loading dialog stays open while the backend account check runs.
                accountApiRequests.checkAccountFacebook(new LoginWithFacebookSubscriber(), fbUserActor);
            } else {
                // An unsuccessful profile closes the dialog and shows the Facebook login warning.
                UtilDialog.getInstance().hideLoading();
                UtilDialog.showAlertWith1Button(context,"", context.getResources().getString(R.string.warning_message_login_by_facebook), context.getResources().getString(R.string.btn_cancel),null);
            }
        }
    }

    private final class LoginWithFacebookSubscriber extends DefaultSubscriber<AccountEntity> {
        @Override
        public void onStart() {
            super.onStart();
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
            // The Facebook account is not registered yet: continue with sign-up
            if (ErrorCode.getValue(context, e.getMessage()).equals(ErrorCode.ERR_USR_10)) {
                // For an unregistered account, the sign-up screen is opened without finishing the
                // login activity, so Back returns to it.
                Log.e("LOGIN FACEBOOK =>","NEED TO INPUT SOMETHING");
                Intent i = new Intent((Activity) context, FacebookSignUpActivity.class);
                context.startActivity(i);
                ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

            } else {
                // Any other error code is shown as its mapped text.
                UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
            }
            if (e instanceof NetworkConnectionException) {

            }
        }

        @Override
        public void onNext(AccountEntity accountActor) {
            super.onNext(accountActor);
            UtilDialog.getInstance().hideLoading();
            // On success only the full name is stored before MainActivity opens; on failure the
            // server's message is shown.
            if (accountActor.isSuccess())
            {
                SharePrefImpl.getInstance().setFullName(context,accountActor.getFullName());
                switchView(MainActivity.class);
            }

            else {
                UtilDialog.showAlertWith1Button(context, "", accountActor.getMessage(), context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

}
