/*
 * Searches places for typed text and then fetches the details of a chosen place through
 * PlaceApiRequest. Results and BaseException-wrapped errors go to the view set with setCallBack.
 * Each request gets its own subscriber that carries whether to show the loading dialog. The dialog
 * appears only when the context is SearchLocationActivity and the flag is on, and it is hidden on
 * completion or error. The detail subscriber keeps the description passed in and returns it with
 * the result.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.activities.SearchLocationActivity;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.PlaceView;

import java.util.ArrayList;

import sg.pellenor.data.entities.PlaceAutocompleteEntity;
import sg.pellenor.data.entities.PlaceDetailEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.PlaceApiRequest;

public class PlacePresenter implements BasePresenter {
    private Context context;
    private PlaceView callBack;
    private PlaceApiRequest mRequest;

    public PlacePresenter(Context context){
        this.context = context;
        mRequest = new PlaceApiRequest(context);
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

    public void setCallBack(PlaceView iView){
        this.callBack = iView;
    }

    public void getListPlaces(String input, boolean isShowLoading){
        // The input text is passed unchanged, and a fresh subscriber is built per call.
        mRequest.getListPlace(input, new PlaceSubscriber(isShowLoading));
    }

    public void getPlaceDetail(String placeId, String description, boolean isShowLoading){
        // The description is not sent to the API. The subscriber holds it and returns it beside
        // the detail result.
        mRequest.getPlaceDetail(placeId, new PlaceDetailSub(description, isShowLoading));
    }

    private final class PlaceSubscriber extends DefaultSubscriber<ArrayList<PlaceAutocompleteEntity>> {

        private boolean shouldShowLoading;

        public PlaceSubscriber(boolean shouldShowLoading) {
            this.shouldShowLoading = shouldShowLoading;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Both conditions must hold. For example, a request with loading on from another
            // screen shows no dialog.
            if ((context instanceof SearchLocationActivity) & shouldShowLoading) {
                UtilDialog.getInstance().showLoading(context);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            // With no view set, the error is dropped, as is the result in onNext.
            if (callBack != null) callBack.onListPlaceError(new BaseException(e));
        }

        @Override
        public void onNext(ArrayList<PlaceAutocompleteEntity> placeAutocompleteEntityArrayList) {
            super.onNext(placeAutocompleteEntityArrayList);
            if (callBack != null) callBack.onListPlaceResult(placeAutocompleteEntityArrayList);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }
    }

    private final class PlaceDetailSub extends DefaultSubscriber<PlaceDetailEntity> {

        private boolean shouldShowLoading;
        private String description;

        public PlaceDetailSub(String des, boolean shouldShowLoading) {
            this.shouldShowLoading = shouldShowLoading;
            this.description = des;
        }

        @Override
        public void onStart() {
            super.onStart();
            if ((context instanceof SearchLocationActivity) & shouldShowLoading) {
                UtilDialog.getInstance().showLoading(context);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            if (callBack != null) callBack.onPlaceDetailError(new BaseException(e));
        }

        @Override
        public void onNext(PlaceDetailEntity placeDetailEntity) {
            super.onNext(placeDetailEntity);
            // The stored description is returned together with the detail result, so the view gets
            // both in one call.
            if (callBack != null) callBack.onPlaceDetailResult(placeDetailEntity, description);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }
    }
}
