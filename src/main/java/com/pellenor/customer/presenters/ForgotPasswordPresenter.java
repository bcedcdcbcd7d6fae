/*
 * Requests a password-reset email through AccountApiRequests. On success it shows a check-email
 * alert whose OK button closes the screen. Each call uses a new subscriber that shows the shared
 * loading dialog on start and hides it on completion, error or reply. Errors show the ErrorCode
 * text with a Cancel button. An unsuccessful reply only hides the loader. back hides the keyboard
 * and finishes the hosting activity with the reverse transition.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pellenor.customer.R;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;
import sg.pellenor.helpers.Utilities;

public class ForgotPasswordPresenter {
    private Context context;
    private AccountApiRequests accountApiRequests;

    /**
     * The context must be an Activity, because back and switchView cast it to reach its window and
     * finish it.
     */
    public ForgotPasswordPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    /**
     * The email is sent as given; the reply arrives through ForgotPasswordSubscriber.
     */
    public void forgotPassword(String email) {
        accountApiRequests.forgotPassword(new ForgotPasswordSubscriber(), email);
    }

    private final class ForgotPasswordSubscriber extends DefaultSubscriber<BaseEntity> {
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
        public void onNext(BaseEntity result) {
            super.onNext(result);
            UtilDialog.getInstance().hideLoading();
            // A reply with isSuccess false ends here with the loader hidden and no alert shown.
            if (result.isSuccess()) {
                UtilDialog.showAlertWith1Button(context, "", context.getResources().getString(R.string.warning_message_check_email), context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The screen closes only after the user taps OK, so it stays open while
                        // the alert is visible.
                        back();
                    }
                });

            }
        }
    }

    /**
     * Starts nextActivity, finishes this one, and applies the forward open-translate and
     * close-scale animation.
     */
    private void switchView(Class<?> nextActivity) {
        Intent intent = new Intent((Activity) context, nextActivity);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * The keyboard is hidden through the activity's decor view before finishing, and the
     * scale-then-translate pair reverses the animation used by switchView.
     */
    public void back() {
        Utilities.hideKeyboard(context, ((Activity) context).getWindow().getDecorView());
        ((Activity) context).finish();
        ((Activity) context).
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
