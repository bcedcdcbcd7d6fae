/*
 * Sends a change-password request through AccountApiRequests and turns the reply into a loading
 * indicator and a one-button alert. Each changePassword call builds a new subscriber. Its onStart
 * shows the shared loading dialog, and onCompleted or onError hides it. A successful reply has its
 * message replaced with a fixed confirmation and gets an OK button, while a failed reply shows the
 * server's message with a Cancel button. Pressing that button calls onClickLeftButton when the
 * context is a ChangePasswordActivity.
 */
package com.pellenor.customer.presenters;

import android.content.Context;
import android.content.DialogInterface;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.ChangePasswordActivity;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class ChangePasswordPresenter {
    private Context context;
    private ChangePasswordActivity changePasswordActivity;
    private AccountApiRequests accountApiRequests;

    /**
     * The same context backs the API requests object, the loading dialog, string lookups and every
     * alert this presenter shows.
     */
    public ChangePasswordPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    public void setFragment(ChangePasswordActivity changePasswordActivity) {
        this.changePasswordActivity = changePasswordActivity;
    }

    /**
     * A fresh subscriber per request keeps each call's callbacks separate; both passwords are
     * handed to the API unchanged.
     */
    public void changePassword(String currentPassword, String newPassword) {
        accountApiRequests.changePassword(new ChangePasswordSubscriber(), currentPassword, newPassword);
    }

    private final class ChangePasswordSubscriber extends DefaultSubscriber<BaseEntity> {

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
            // The exception message is mapped through ErrorCode.getValue to display text, and the
            // alert has no click listener, so dismissing it does nothing further.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);

            if (e instanceof NetworkConnectionException) {
            }

        }

        @Override
        public void onNext(BaseEntity baseActor) {
            super.onNext(baseActor);
            String buttonTitle = context.getResources().getString(R.string.btn_cancel);
            // The button label starts as Cancel and only becomes OK when the reply reports
            // success.
            if (baseActor.isSuccess()) {
                // Whatever message the server sent is overwritten, so a success always shows this
                // fixed text.
                baseActor.setMessage("Your password has been changed successfully.");
                buttonTitle = context.getResources().getString(R.string.btn_ok);

            }
            UtilDialog.showAlertWith1Button(context, "", baseActor.getMessage(), buttonTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This listener is attached for both outcomes, so the activity's left-button
                    // handler runs after either a success or a failure alert, but only when the
                    // context is a ChangePasswordActivity.
                    if (context instanceof ChangePasswordActivity) {
                        ((ChangePasswordActivity) context).onClickLeftButton(null);
                    }
                }
            });
        }
    }
}
