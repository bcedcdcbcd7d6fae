/*
 * Loads the promotion list for a PromotionView. getListPromotions starts a request, and its
 * subscriber caches the returned list in PromotionListStorage, then forwards the list, or the
 * error wrapped in BaseException, to the view set by setCallBack. The BasePresenter lifecycle
 * methods are empty, so the caller attaches the view through setCallBack. The loading dialog is
 * shown only for a PromotionActivity context when the caller asks for it, and it is hidden on
 * completion or error.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.activities.PromotionActivity;
import com.pellenor.customer.storage.PromotionListStorage;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.PromotionView;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.PromotionEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.PromotionApiRequest;

public class PromotionListPresenter implements BasePresenter {

    private Context context;
    private PromotionView callBack;
    private PromotionApiRequest mRequest;


    public PromotionListPresenter(Context context) {
        this.context = context;
        this.mRequest = new PromotionApiRequest(context);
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

    public void setCallBack(PromotionView iView) {
        this.callBack = iView;
    }


    /**
     * Pass false for background refreshes so no dialog appears; the list still reaches storage and
     * the view.
     */
    public void getListPromotions(boolean showLoading){
        this.mRequest.getListPromo(new PromoListSubscriber(showLoading));
    }

    private final class PromoListSubscriber extends DefaultSubscriber<ArrayList<PromotionEntity>>{

        private boolean shouldShowLoading = false;

        public PromoListSubscriber(boolean shouldShowLoading) {
            this.shouldShowLoading = shouldShowLoading;
        }


        @Override
        public void onStart() {
            super.onStart();
            // Both conditions must hold: from any other context no dialog is shown even when one
            // was requested.
            if(context instanceof PromotionActivity & shouldShowLoading)
                UtilDialog.getInstance().showLoading(context);


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Hidden whether or not onStart showed it, and before the view is told.
            UtilDialog.getInstance().hideLoading();
            if(callBack!=null){
                callBack.onError(new BaseException(e));
            }
        }

        @Override
        public void onNext(ArrayList<PromotionEntity> promotionEntities) {
            super.onNext(promotionEntities);
            // Stored before the view is notified, so the cache is filled even when no view is
            // attached.
            PromotionListStorage.getInstance().addData(promotionEntities);
            if(callBack!=null){
                callBack.onLoadListPromoSuccess(promotionEntities);
            }

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }
    }

    /**
     * Hides the loading dialog on error; its other callbacks only defer to DefaultSubscriber.
     */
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
