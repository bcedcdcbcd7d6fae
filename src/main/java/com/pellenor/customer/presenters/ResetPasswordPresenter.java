/*
 * Sends a password reset, made of the reset code, email and new password, through
 * AccountApiRequests and reports the outcome in one-button alerts. The single subscriber shows the
 * loading dialog on start and hides it on reply, completion or error. On success its OK button
 * sends the user back through the activity. That success path casts the constructor's context, so
 * the context must be a ResetPasswordActivity.
 */
package com.pellenor.customer.presenters;

import android.content.Context;
import android.content.DialogInterface;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.ResetPasswordActivity;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class ResetPasswordPresenter {
    private Context context;

    /*-Variable------------------------*/
    private AccountApiRequests accountApiRequests;

    public ResetPasswordPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    /**
     * The request takes the subscriber first, then code, email and password in that order.
     */
    public void resetPassword(String resetCode, String email, String password) {
        accountApiRequests.resetPassword(new ResetPasswordSubscriber(),resetCode,email,password);
    }


    /*
    * Callback
    * -------------------------------------------------------------------------------------
    * */
    private final class ResetPasswordSubscriber extends DefaultSubscriber<BaseEntity> {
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
            // The exception message is looked up through ErrorCode and shown with the cancel
            // label; the screen stays open.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(),context.getResources().getString(R.string.btn_cancel), null);
            if(e instanceof NetworkConnectionException){
            }
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            UtilDialog.getInstance().hideLoading();
            // Only a successful reply leaves the screen, via back() when OK is tapped. A failed
            // one shows the server's message with a cancel button and stays put.
            if(baseEntity.isSuccess()){
                UtilDialog.showAlertWith1Button(context, "", baseEntity.getMessage(),context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ResetPasswordActivity)context).back();
                    }
                });
            } else {
                UtilDialog.showAlertWith1Button(context, "", baseEntity.getMessage(),context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }




}
