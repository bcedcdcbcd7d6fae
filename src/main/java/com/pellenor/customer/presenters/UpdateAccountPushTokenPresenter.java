/*
 * Asks the account API to update the push token. The subscriber only delegates to
 * DefaultSubscriber, so nothing is shown to the user on success or failure.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.AccountApiRequests;

public class UpdateAccountPushTokenPresenter {
    private Context context;
    private AccountApiRequests accountApiRequests;

    public UpdateAccountPushTokenPresenter(Context context) {
        this.context = context;
        accountApiRequests = new AccountApiRequests(context);
    }

    /**
     * No token is passed in, so AccountApiRequests supplies whatever token it sends.
     */
    public void update (){
        accountApiRequests.updatePushToken(new UpdatePushTokenSubscriber());
    }

    private final class UpdatePushTokenSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onError(Throwable error) {
            super.onError(error);
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
        }
    }
}
