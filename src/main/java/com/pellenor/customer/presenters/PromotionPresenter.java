/*
 * Loads notifications and marks them read through the NotificationApiRequest built in the
 * constructor. getListNoti hands the list, or the error wrapped in BaseException, to the
 * NotificationView set through setCallBack. readNoti marks one notification read by id. The list
 * subscriber calls the view without a null check, so setCallBack must come before getListNoti's
 * reply, and the BasePresenter lifecycle methods are empty.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.activities.NotificationsActivity;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.NotificationView;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.NotificationApiRequest;

public class PromotionPresenter implements BasePresenter {

    private Context context;
    private NotificationView callBack;
    private NotificationApiRequest mRequest;




    public PromotionPresenter(Context context) {
        this.context = context;
        this.mRequest = new NotificationApiRequest(context);
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    public void setCallBack(NotificationView iView) {
        this.callBack = iView;
    }


    public void getListNoti(){
        this.mRequest.getListNotis(new NotiListSubscriber());
    }

    /**
     * No dialog is shown on start and no result reaches the view; only an error hides the loading
     * dialog.
     */
    public void readNoti(int notiId){
        this.mRequest.markReadNoti(new NotiMarkReadSubcriber(),notiId);
    }



    private final class NotiListSubscriber extends DefaultSubscriber<ArrayList<NotificationEntity>>{

        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog appears only when the context is a NotificationsActivity.
            if(context instanceof NotificationsActivity)
                UtilDialog.getInstance().showLoading(context);


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
                UtilDialog.getInstance().hideLoading();
                // The throwable is wrapped in BaseException before it reaches the view.
                callBack.onError(new BaseException(e));


        }

        @Override
        public void onNext(ArrayList<NotificationEntity> notificationEntities) {
            super.onNext(notificationEntities);
            callBack.onLoadListNotiSuccess(notificationEntities);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }
    }

    private final class NotiMarkReadSubcriber extends DefaultSubscriber<BaseEntity> {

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
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);

        }
    }
}
