/*
 * Keeps push notifications in NotificationRequests and reports their counts back to list screens.
 * store, updateStatus and the two remove methods start requests whose subscribers only test the
 * reply's success flag, so callers get no result. The two count methods pass the caller's list
 * position and key into their subscriber so the answer can be matched to the row that asked.
 * Counts are reported through whichever of the two listener interfaces has been set, and a count
 * with no listener is dropped.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import sg.pellenor.data.database.NotificationRequests;
import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.interactors.DefaultSubscriber;

public class PushNotificationPresenter {
    private NotificationOfGroupInterface callBackNotificationOfGroup;
    private NotificationOfStatusInterface callBackNotificationOfStatus;
    private NotificationRequests notificationRequests;
    private Context context;


    public PushNotificationPresenter(Context context) {
        this.context = context;
        notificationRequests = new NotificationRequests(context);
    }

    public interface NotificationOfGroupInterface {
        /**
         * Receives the count for one booking group along with the position and id given to
         * getTotalByGroup.
         */
        void onGetTotalNotificationOfGroupListener(int position, int bookingGroupId, int total);
    }

    public interface NotificationOfStatusInterface {
        /**
         * Receives the count for one status along with the position and status given to
         * getTotalByStatus.
         */
        void onGetTotalNotificationOfStatusListener(int position, String status, int total);
    }

    public void setCallBackNotificationOfGroup(NotificationOfGroupInterface callBackNotificationOfGroup) {
        this.callBackNotificationOfGroup = callBackNotificationOfGroup;
    }

    public void setCallBackNotificationOfStatus(NotificationOfStatusInterface callBackNotificationOfStatus) {
        this.callBackNotificationOfStatus = callBackNotificationOfStatus;
    }

    public void store(MessageEntity messageEntity) {
        notificationRequests.store(new StoreSubscriber(), messageEntity);
    }

    public void updateStatus(int bookingGroupId, String status) {
        notificationRequests.updateStatus(new UpdateStatusSubscriber(), bookingGroupId, status);
    }

    /**
     * Each request gets its own subscriber holding position and id, so replies in any order reach
     * the right row. For example, getTotalByGroup(3, 42) answers with
     * onGetTotalNotificationOfGroupListener(3, 42, total).
     */
    public void getTotalByGroup(int position, int bookingGroupId) {
        notificationRequests.getTotalByGroup(new GetTotalByGroupSubscriber(position, bookingGroupId), bookingGroupId);
    }

    /**
     * Works like getTotalByGroup but keyed by status text, for example (1, status) answers with
     * (1, status, total).
     */
    public void getTotalByStatus(int position, String status) {
        notificationRequests.getTotalByStatus(new GetTotalByStatusSubscriber(position, status), status);
    }

    public void removeByGroup(int bookingGroupId) {
        notificationRequests.removebyGroup(new RemoveByGroupSubscriber(), bookingGroupId);
    }

     public void removeAll() {
        notificationRequests.removeAll(new RemoveAllSubscriber());
    }

    private final class RemoveAllSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            if(baseEntity.isSuccess()){;}
        }
    }

    private final class RemoveByGroupSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            if(baseEntity.isSuccess()){;}
        }
    }

    private final class GetTotalByStatusSubscriber extends DefaultSubscriber<Integer> {
        /**
         * These defaults are always overwritten, because the constructor is the only way this
         * subscriber is built.
         */
        private int position = -1;
        private String status = "";

        public GetTotalByStatusSubscriber(int position, String status) {
            this.position = position;
            this.status = status;
        }

        @Override
        public void onNext(Integer total) {
            super.onNext(total);
            // The listener is read when the reply arrives, so one set after the request started
            // still receives it, and one cleared meanwhile receives nothing.
            if (callBackNotificationOfStatus != null) {
                callBackNotificationOfStatus.onGetTotalNotificationOfStatusListener(position, status, total);
            }
        }
    }

    private final class GetTotalByGroupSubscriber extends DefaultSubscriber<Integer> {
        private int position = -1;
        private int bookingGroupId = -1;

        public GetTotalByGroupSubscriber(int position, int bookingGroupId) {
            this.position = position;
            this.bookingGroupId = bookingGroupId;
        }

        @Override
        public void onNext(Integer total) {
            super.onNext(total);
            // Same reply-time lookup as the status count: the group listener current when the
            // count arrives is the one called.
            if (callBackNotificationOfGroup != null) {
                callBackNotificationOfGroup.onGetTotalNotificationOfGroupListener(position, bookingGroupId, total);
            }
        }
    }

    private final class UpdateStatusSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onNext(BaseEntity result) {
            super.onNext(result);
            if (result.isSuccess()) {
                ;
            }
        }
    }

    private final class StoreSubscriber extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onNext(BaseEntity result) {
            super.onNext(result);
            if (result.isSuccess()) {
                ;
            }
        }
    }
}
