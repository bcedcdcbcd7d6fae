/*
 * Sends a new-user registration request and reports its outcome through dialogs. signUp copies the
 * form's UserModel into an AccountEntity and passes it to AccountApiRequests together with a
 * private subscriber. That subscriber shows a loading dialog when the request starts and hides it
 * on every outcome. It then shows an alert with the server's or the error's message. After a
 * successful registration, the alert's OK button sends the user back through SignUpActivity.
 */
package com.pellenor.customer.presenters;

import android.content.Context;
import android.content.DialogInterface;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.SignUpActivity;
import com.pellenor.customer.models.UserModel;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class SignUpPresenter {

    private Context context;
    private AccountApiRequests accountApiRequests;

    /**
     * The context supplies dialogs and string resources. It must be a SignUpActivity, because the
     * success alert casts it to that type.
     */
    public SignUpPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    /**
     * Only four fields are copied: full name, email, password and phone number. The call returns
     * at once, and the outcome arrives later through SignUpSubscriber.
     */
    public void signUp(UserModel user) {
        AccountEntity account = new AccountEntity();
        account.setFullName(user.getFullName());
        account.setEmail(user.getEmail());
        account.setPassword(user.getPassword());
        account.setPhoneNumber(user.getPhoneNumber());
        accountApiRequests.registerUser(new SignUpSubscriber(), account);
    }

    /**
     * onStart shows the loading dialog. onNext, onError and onCompleted each hide it, so a normal
     * response calls hideLoading twice, once in onNext and again in onCompleted.
     */
    private final class SignUpSubscriber extends DefaultSubscriber<AccountEntity> {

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
        public void onError(Throwable error) {
            super.onError(error);
            UtilDialog.getInstance().hideLoading();
            // The error's own message is shown with an empty title and no click handler, so
            // dismissing it leaves the user on the sign-up screen.
            UtilDialog.showAlertWith1Button(context, "", error.getMessage(),
                    context.getResources().getString(R.string.btn_ok), null);
            if (error instanceof NetworkConnectionException) {
            }
        }

        @Override
        public void onNext(AccountEntity accountActor) {
            super.onNext(accountActor);
            UtilDialog.getInstance().hideLoading();
            // The server's success flag, not the transport, decides the branch. A rejected
            // registration is still delivered through onNext and only shows its message under a
            // cancel button.
            if (accountActor.isSuccess()) {
                UtilDialog.showAlertWith1Button(context, "", accountActor.getMessage(),
                        context.getResources().getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((SignUpActivity) context).back();
                            }
                        });
            } else {
                UtilDialog.showAlertWith1Button(context, "", accountActor.getMessage(),
                        context.getResources().getString(R.string.btn_cancel), null);
            }
        }

    }
}
