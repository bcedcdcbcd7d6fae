/*
 * Sends chat messages and loads a booking group's message list through ConversationApiRequests,
 * with a new subscriber for each request. Loading the list shows the fragment's loading state on
 * start. An error goes to the fragment as a BaseException alert and then to the optional
 * ConversationInterface failure callback. A successful list goes to onGetMessagesListener. Sending
 * shows an ErrorCode alert on failure and hides the shared loading dialog when a reply arrives.
 * The listener may stay unset, because every use of it is null-checked.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.fragments.ConversationFragment;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.ConversationApiRequests;

public class ConversationPresenter {
    private Context context;
    /**
     * Optional listener; while it is null, message-list results and failures stop after the
     * fragment's own loading and error handling.
     */
    private ConversationInterface callBack;
    private ConversationApiRequests conversationApiRequests;
    /**
     * Drives loading and error display for the message list directly, independent of whether
     * callBack is set.
     */
    private ConversationFragment conversationFragment;

    public ConversationPresenter(Context context, ConversationFragment conversationFragment) {
        this.context = context;
        conversationApiRequests = new ConversationApiRequests(this.context);
        this.conversationFragment = conversationFragment;
    }

    public void setCallBack(ConversationInterface callBack) {
        this.callBack = callBack;
    }

    public void sendMessage(int id, String message) {
        conversationApiRequests.sendMessage(new SendMessageSubscriber(), id, message);
    }

    /**
     * bookingGroupId selects which conversation is fetched; the outcome arrives through
     * GetMessagesSubscriber.
     */
    public void getMessages(int bookingGroupId) {
        conversationApiRequests.getMessagesList(new GetMessagesSubscriber(), bookingGroupId);
    }

    private final class SendMessageSubscriber extends DefaultSubscriber<BaseEntity> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Error text comes from ErrorCode.getValue on the exception message, and the alert has
            // no listener, so closing it triggers nothing else.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), "Cancel", null);

            if (e instanceof NetworkConnectionException) {
            }
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            // The shared loading dialog is hidden on any reply, whether or not it reports success.
            UtilDialog.getInstance().hideLoading();
            if (baseEntity.isSuccess()) {
            }
        }

    }

    private final class GetMessagesSubscriber extends DefaultSubscriber<MessagesListEntity> {

        @Override
        public void onStart() {
            super.onStart();
            conversationFragment.showLoading();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Any throwable is wrapped in a BaseException so the fragment always receives that one
            // error type.
            conversationFragment.showErrorAlert(new BaseException(e));
            if (e instanceof NetworkConnectionException) {
            }
            // The fragment alert is shown first, and then the listener, if any, is told the load
            // failed.
            if (callBack != null) {
                callBack.onGetMessagesFailListener();
            }
        }

        @Override
        public void onNext(MessagesListEntity messagesListEntity) {
            super.onNext(messagesListEntity);
            // A reply whose isSuccess is false is dropped, so neither listener method fires for
            // it.
            if (messagesListEntity.isSuccess()) {
                if (callBack != null) {
                    callBack.onGetMessagesListener(messagesListEntity);
                }
            }
        }

    }

    /**
     * Implemented by the screen that shows the messages; each getMessages call triggers at most
     * one of these two methods.
     */
    public interface ConversationInterface {
        public void onGetMessagesListener(MessagesListEntity messagesListEntity);
        public void onGetMessagesFailListener();
    }
}
