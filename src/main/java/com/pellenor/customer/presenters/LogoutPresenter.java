/*
 * Signs the customer out. It shows a loading dialog and, when a Facebook user id is stored, first
 * revokes the app's Facebook permissions. It then asks the server to log out. When the server
 * replies, it wipes local bookings, stored tokens, notifications and cached lists, then opens the
 * login screen as a fresh task. Control runs from logout, optionally through
 * disconnectFromFacebook, into logoutPelleNorServer, and LogoutSubscriber finishes the flow. The
 * context is cast to Activity when switching screens, so it must be an Activity.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.LoginActivity;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.storage.NotificationListStorage;
import com.pellenor.customer.storage.PromotionListStorage;
import com.pellenor.customer.storage.YourJobStorage;
import com.pellenor.customer.utils.UtilDialog;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class LogoutPresenter {

    private UseCase loginWithMailUseCase;
    private Context context;
    private SharePrefImpl sharePref;
    private AccountApiRequests accountApiRequests;
    private BookingPresenter bookingPresenter;

    /**
     * The API request helper and the BookingPresenter share this presenter's context. Shared
     * preferences come from the app-wide singleton.
     */
    public LogoutPresenter(Context context){
        this.context = context;
        this.accountApiRequests = new AccountApiRequests(context);
        sharePref = SharePrefImpl.getInstance();
        bookingPresenter = new BookingPresenter(context);
    }

    /**
     * The loading dialog is opened before either branch. Every path below hides it later in a
     * callback, including the Facebook error branch.
     */
    public void logout() {
        UtilDialog.getInstance().showLoading(context);

        //check if logged in with Facebook
        if(!TextUtils.isEmpty(sharePref.getFacebookUserId(context))){
            disconnectFromFacebook();
            return;
        }
        logoutPelleNorServer();
    }

    /**
     * This method expects the loading dialog to be showing already, because only its error branch
     * and the server callbacks hide it. With no current Facebook token there is nothing to revoke,
     * so it goes straight to the server logout.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            logoutPelleNorServer();
            return;
        }

        // Sends an asynchronous Graph API DELETE on the user's permissions, which revokes the
        // app's authorization for that account. The callback runs when the request finishes.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                new GraphRequest
                        .Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        // On a Graph error the logout stops here. The dialog is hidden and an
                        // alert is shown, while the server session and local data stay as they
                        // were.
                        if (graphResponse.getError() != null) {
                            UtilDialog.getInstance().hideLoading();
                            UtilDialog.showAlertWith1Button(context, "", context.getResources().getString(R.string.warning_message_cannot_logout),
                                    context.getResources().getString(R.string.btn_cancel), null);
                        } else {
                            // The Facebook SDK session is cleared only after the revoke succeeds,
                            // and then the server logout continues.
                            LoginManager.getInstance().logOut();
                            logoutPelleNorServer();
                        }
                    }
                }).executeAsync();
    }

    private void logoutPelleNorServer(){
        accountApiRequests.logout(new LogoutSubscriber());
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the existing activities from the task, so back navigation
     * cannot return to signed-in screens.
     */
    private void switchView(Class<?> activityClass) {
        Intent intent = new Intent((Activity) context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Cancels the notifications this app has posted to the status bar.
     */
    private void clearPushNotification() {
        NotificationManager notifManager= (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancelAll();
    }

    /**
     * Local data is cleared only in onNext. On a network or server error the stored session is
     * kept, and the user sees an alert.
     */
    private final class LogoutSubscriber extends DefaultSubscriber<BaseEntity> {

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
            // A connection failure gets the network message, and any other error gets the server
            // connection message.
            if (e instanceof NetworkConnectionException) {
                UtilDialog.showAlertWith1Button(context, "", context.getResources().getString(BehaviorError.NETWORK_ERROR.getErrorMessageRes()),
                        context.getResources().getString(R.string.btn_cancel), null);
                return;
            }

            UtilDialog.showAlertWith1Button(context, "", context.getResources().getString(BehaviorError.SERVER_CONNECTION_ERROR.getErrorMessageRes()),
                    context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BaseEntity baseActor) {
            super.onNext(baseActor);
            UtilDialog.getInstance().hideLoading();
            // Local cleanup and the switch to the login screen run for any reply that arrives,
            // whatever its success flag.
            bookingPresenter.deleteAllBookingsAtLocal();
            // Empty strings overwrite the stored Facebook id and access token. The empty id also
            // makes a later logout skip the Facebook branch.
            sharePref.putFacebookUserId(context, "");
            sharePref.putAccessToken(context, "");
            sharePref.setSentPushToken(context,false);

            clearPushNotification();

            PushNotificationPresenter pushNotificationPresenter = new PushNotificationPresenter(context);
            pushNotificationPresenter.removeAll();

            // clear data that doesn't need to be cached
            YourJobStorage.getInstance().resetData();
            NotificationListStorage.getInstance().resetData();
            PromotionListStorage.getInstance().resetData();

            switchView(LoginActivity.class);
            // When the server marks the reply unsuccessful, its message is shown in an alert after
            // the login screen has been started.
            if (!baseActor.isSuccess()){
                UtilDialog.showAlertWith1Button(context, "", baseActor.getMessage() , context.getResources().getString(R.string.btn_cancel), null);
                return ;
            }
        }
    }
}
