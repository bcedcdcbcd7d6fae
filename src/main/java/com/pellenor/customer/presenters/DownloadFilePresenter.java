/*
 * Fetches a file for a booking group by running a GetFile use case and reports the outcome through
 * two optional listeners. getBookingGroupDetail builds a new use case with the BackgroundExecutor
 * and UIThread instances, stores it, and executes it with a fresh subscriber. The view-and-alert
 * listener shows loading on start and hides it on completion, error or reply. A successful
 * BookingGroupEntity goes to BookingInterface.onGetFromCloudListener, while an unsuccessful one
 * shows a fixed alert. Either listener can be left unset, since each use is null-checked.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.interactors.booking.cloud.GetFile;

public class DownloadFilePresenter {
    private Context context;
    private BookingInterface callBack;
    /**
     * Holds the most recent GetFile use case; each call to getBookingGroupDetail replaces it.
     */
    private UseCase getBookingGroupDetailUseCase;
    private ViewAndAlertControllerInterface callBackViewAndAlert;

    public DownloadFilePresenter(Context context) {
        this.context = context;
    }

    public void setCallBack(BookingInterface callBack) {
        this.callBack = callBack;
    }

    public void setCallBackViewAndAlert(ViewAndAlertControllerInterface callBackViewAndAlert) {
        this.callBackViewAndAlert = callBackViewAndAlert;
    }

    public void getBookingGroupDetail(int bookingGroupId, String name, String type) {
        // The group id, file name and type are passed unchanged into the use case's constructor.
        getBookingGroupDetailUseCase =  new GetFile(context, BackgroundExecutor.getInstance(), UIThread.getInstance(), bookingGroupId, name, type);
        getBookingGroupDetailUseCase.execute(new GetBookingGroupDetailSubscriber());
    }

    private final class GetBookingGroupDetailSubscriber extends DefaultSubscriber<BookingGroupEntity> {

        @Override
        public void onStart() {
            super.onStart();
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.showLoading();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
                // showErrorAlert takes a BaseException, so the throwable is cast to it; with no
                // view listener set, an error changes nothing on screen.
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
        }

        @Override
        public void onNext(BookingGroupEntity bookingGroup) {
            super.onNext(bookingGroup);
            // Loading is hidden here as well as in onCompleted, so the indicator closes as soon as
            // the result arrives.
            if (callBackViewAndAlert != null){
                callBackViewAndAlert.hideLoading();
            }

            if (bookingGroup.isSuccess()) {
                if (callBack != null) {
                    callBack.onGetFromCloudListener(bookingGroup);
                }
            } else {
                // A failed result shows fixed text with a Cancel button rather than the entity's
                // own message, and the BookingInterface listener is not called.
                UtilDialog.showAlertWith1Button(context, "", "Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }
}
