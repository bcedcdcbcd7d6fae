/*
 * Fetches the notification list from the server, marks single notifications as read, and sends the
 * current Firebase push token. Fetched lists are added to NotificationListStorage and then handed
 * to the view set through setCallBack, which may be null. Errors are wrapped in BaseException for
 * the view. The loading dialog is shown only when the caller asks for it and the context is
 * NotificationsActivity, but it is hidden on completion or error in every case.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.activities.NotificationsActivity;
import com.pellenor.customer.storage.NotificationListStorage;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.NotificationView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.NotificationApiRequest;

public class NotificationListPresenter implements BasePresenter {
    private Context context;
    private NotificationView callBack;

    private NotificationApiRequest mRequest;

    public NotificationListPresenter(Context context) {
        this.context = context;

        mRequest = new NotificationApiRequest(context);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    public void setCallBack(NotificationView iView) {
        this.callBack = iView;
    }

    /**
     * Passing false lets a refresh run without the dialog. Each call creates its own subscriber
     * carrying that choice.
     */
    public void getListNoti(boolean isShowLoading) {
        mRequest.getListNotis(new NotiListSubscriber(isShowLoading));
    }

    public void readNoti(int notiId) {
        mRequest.markReadNoti(new NotiMarkReadSubcriber(), notiId);
    }

    public void updatePushToken(){
        // The reply goes to a plain DefaultSubscriber, so success and failure are not reported to
        // the view.
        mRequest.updatePushToken(FirebaseInstanceId.getInstance().getToken(), new DefaultSubscriber<BaseEntity>());
    }


    private final class NotiListSubscriber extends DefaultSubscriber<ArrayList<NotificationEntity>> {

        private boolean shouldShowLoading;

        public NotiListSubscriber(boolean shouldShowLoading) {
            this.shouldShowLoading = shouldShowLoading;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The non-short-circuit & evaluates both sides, and with booleans the result is the
            // same as &&.
            if ((context instanceof NotificationsActivity) & shouldShowLoading) {
                UtilDialog.getInstance().showLoading(context);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            // With no view set, the wrapped error is dropped.
            if (callBack != null) callBack.onError(new BaseException(e));
        }

        @Override
        public void onNext(ArrayList<NotificationEntity> notificationEntityArrayList) {
            super.onNext(notificationEntityArrayList);
            // The list goes to the shared storage first and then to the view, so the storage
            // already holds it when the view reacts.
            NotificationListStorage.getInstance().addData(notificationEntityArrayList);

            if (callBack != null) callBack.onLoadListNotiSuccess(notificationEntityArrayList);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }
    }

    /**
     * The mark-read reply is not used. Only an error hides the loading dialog, and nothing reports
     * the result to the view.
     */
    private final class NotiMarkReadSubcriber extends DefaultSubscriber<BaseEntity> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
}
