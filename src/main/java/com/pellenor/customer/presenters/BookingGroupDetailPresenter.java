/*
 * Fetches one booking group by id and reports the outcome to two optional callbacks.
 * getBookingGroupDetail passes a new subscriber to BookingApiRequests. The subscriber toggles a
 * loading indicator through the view-and-alert callback and hands a successful entity to the
 * booking callback. Both callbacks are null-checked and read when each event arrives, so either
 * may be left unset, or set after the request starts but before its response.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.webservice_api.pellenor.BookingApiRequests;

public class BookingGroupDetailPresenter {
    private UseCase getBookingGroupDetailUseCase;
    private Context context;
    private BookingInterface callBack;
    private ViewAndAlertControllerInterface callBackViewAndAlert;

    public BookingGroupDetailPresenter(Context context) {
        this.context = context;
    }

    ////////////////////// Callback to management code ///////////////
    public void setCallBack(BookingInterface callBack) {
        this.callBack = callBack;
    }
    public void setCallBackViewAndAlert(ViewAndAlertControllerInterface callBackViewAndAlert) {
        this.callBackViewAndAlert = callBackViewAndAlert;
    }
    ////////////////////// Executors ////////////////////
    public void getBookingGroupDetail(int bookingGroupId) {
        // Each call builds a new request and a new subscriber, and nothing from the call is stored
        // on the presenter.
        new BookingApiRequests(context).getBookingGroupDetail(bookingGroupId, new GetBookingGroupDetailSubscriber());
    }
    ////////////////////// Subscribers ////////////////////
    private final class GetBookingGroupDetailSubscriber extends DefaultSubscriber<BookingGroupEntity> {
        @Override
        public void onStart() {
            super.onStart();
            if (callBackViewAndAlert != null) callBackViewAndAlert.showLoading();
        }
        @Override
        public void onCompleted() {
            super.onCompleted();
            if (callBackViewAndAlert != null) callBackViewAndAlert.hideLoading();
        }
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (callBackViewAndAlert != null) {
                // The indicator is hidden here as well as in onCompleted and onNext, so it is
                // cleared however the request ends.
                callBackViewAndAlert.hideLoading();
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
        }
        @Override
        public void onNext(BookingGroupEntity bookingGroup) {
            super.onNext(bookingGroup);
            // Hiding on arrival of the item clears the indicator before completion is signalled,
            // and hiding again later has no extra effect to track.
            if (callBackViewAndAlert != null) callBackViewAndAlert.hideLoading();
            if (bookingGroup.isSuccess()){
                if (callBack != null) callBack.onGetFromCloudListener(bookingGroup);
            } else {
                // On an unsuccessful entity only this dialog appears, with an empty title and one
                // button labelled from btn_cancel; the booking callback is not called.
                UtilDialog.showAlertWith1Button(context, "", "Unsuccessfully",
                        context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }
}
