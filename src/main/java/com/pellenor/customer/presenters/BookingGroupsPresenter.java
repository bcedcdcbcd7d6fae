/*
 * Loads a list of booking groups and changes one group's status, running each use case on the
 * background executor and delivering results on the UI thread. Each executor stores its argument
 * on the presenter and then builds a subscriber that copies it, so a response still in flight uses
 * the value from its own call. Successful lists are saved to YourJobStorage with the parameters
 * that produced them, then passed to the list callback. stopRequest unsubscribes only the most
 * recent list request.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.storage.YourJobStorage;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.interactors.booking.cloud.GetBookingGroups;
import sg.pellenor.data.interactors.booking.cloud.UpdateBookingGroupStatus;

public class BookingGroupsPresenter {
    private UseCase getBookingGroupsUseCase;
    private UseCase updateBookingGroupStatusUseCase;
    private Context context;
    private GetBookingGroupsListInterface callBack;
    private ViewAndAlertControllerInterface callBackViewAndAlert;
    /**
     * Parameters of the most recent list request, read only while a list subscriber is being
     * constructed.
     */
    private BookingsListRequestEntity mRequestParameters;
    /**
     * Copied by each status subscriber when it is created, so it holds the status of the most
     * recent update call. Starts empty, which matches no message.
     */
    private String status = "";

    public BookingGroupsPresenter(Context context) {
        this.context = context;
    }
    ////////////////////// Callback to management code ///////////////
    public void setCallBack(GetBookingGroupsListInterface callBack) {
        this.callBack = callBack;
    }
    public void setCallBackViewAndAlert(ViewAndAlertControllerInterface callBackViewAndAlert) {
        this.callBackViewAndAlert = callBackViewAndAlert;
    }
    ////////////////////// Executors ////////////////////
    public void getBookingGroups(BookingsListRequestEntity requestParameters) {
        // Set before the subscriber is built, which keeps its own copy for when the response
        // arrives.
        this.mRequestParameters = requestParameters;
        getBookingGroupsUseCase = new GetBookingGroups(context, BackgroundExecutor.getInstance(),
                UIThread.getInstance(), requestParameters);
        // The field now points at this use case, so a later stopRequest cancels this request and
        // not any earlier one still running.
        getBookingGroupsUseCase.execute(new GetBookingGroupsSubscriber());
    }
    public void updateBookingGroupStatus(int position, int bookingGroupId, String status) {
        // Set before the subscriber is built, which keeps its own copy for when the result comes
        // back.
        this.status = status;
        updateBookingGroupStatusUseCase = new UpdateBookingGroupStatus(context, BackgroundExecutor.getInstance(),
                UIThread.getInstance(), bookingGroupId, status);
        // The position is not sent with the request; it only travels inside the subscriber back to
        // the callback.
        updateBookingGroupStatusUseCase.execute(new UpdateBookingGroupStatusSubscriber(position, bookingGroupId));
    }
    public void stopRequest() {
        // Null until the first getBookingGroups call, in which case there is nothing to cancel.
        if (getBookingGroupsUseCase != null)
            getBookingGroupsUseCase.unsubscribe();
    }
    ////////////////////// Subscribers ////////////////////
    private final class GetBookingGroupsSubscriber extends DefaultSubscriber<BookingGroupsListEntity> {
        /**
         * This field shadows the presenter's field of the same name, so onNext below reads the
         * copy taken at construction.
         */
        private BookingsListRequestEntity mRequestParameters = BookingGroupsPresenter.this.mRequestParameters;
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
                callBackViewAndAlert.hideLoading();
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
        }
        @Override
        public void onNext(BookingGroupsListEntity bookingGroupsList) {
            super.onNext(bookingGroupsList);
            if (callBackViewAndAlert != null) callBackViewAndAlert.hideLoading();
            if (bookingGroupsList.isSuccess()){
                // Storage is updated before the callback is told, using this request's parameters
                // even if a newer request has replaced the presenter's field.
                YourJobStorage.getInstance().addData(bookingGroupsList, mRequestParameters);
                if (callBack != null) callBack.onGetDraftBookingGroupsListener(bookingGroupsList);
            } else {
                UtilDialog.showAlertWith1Button(context, "", "Unsuccessfully",
                        context.getResources().getString(R.string.btn_cancel), null);
                // The caller learns of a failed response through this hook after the dialog; a
                // thrown error goes to onError instead and does not reach it.
                if (callBack != null) callBack.onFailureDraftBookingGroupsListener();
            }
        }
    }

    private final class UpdateBookingGroupStatusSubscriber extends DefaultSubscriber<BaseEntity> {
        private int position;
        private int bookingGroupId;
        /**
         * Shadows the presenter's status, so the success messages below match the status of the
         * call that created this subscriber.
         */
        private String status = BookingGroupsPresenter.this.status;
        public UpdateBookingGroupStatusSubscriber(int position, int bookingGroupId) {
            this.position = position;
            this.bookingGroupId = bookingGroupId;
        }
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
                callBackViewAndAlert.hideLoading();
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
            // This dialog appears even when no view-and-alert callback is set, showing the text
            // ErrorCode returns for the exception message, so with a callback set the user sees
            // two alerts.
            UtilDialog.showAlertWith1Button(context, "",
                    ErrorCode.getValue(context, e.getMessage()).toString(),
                    context.getResources().getString(R.string.btn_cancel), null);
            if (e instanceof NetworkConnectionException) {

            }
        }
        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            if (callBackViewAndAlert != null) callBackViewAndAlert.hideLoading();
            // Only three statuses have a message: for example, a successful update with
            // offer_accepted shows the accept dialog and then reaches the callback below, while
            // any other status shows no dialog.
            if (baseEntity.isSuccess() && status.equals("cancelled")) {
                UtilDialog.showAlertWith1Button(context, "", "Cancelled this booking group successfully.",
                        context.getResources().getString(R.string.btn_cancel), null);
            } else if (baseEntity.isSuccess() && status.equals("offer_accepted")) {
                UtilDialog.showAlertWith1Button(context, "", "Accept the offer successfully.",
                        context.getResources().getString(R.string.btn_cancel), null);
            } else if (baseEntity.isSuccess() && status.equals("denied_offer")) {
                UtilDialog.showAlertWith1Button(context, "", "Deny the offer successfully.",
                        context.getResources().getString(R.string.btn_cancel), null);
            }
            // The callback depends only on success, not on which status was sent, so an update
            // with an unlisted status still reaches it.
            if (baseEntity.isSuccess() && callBack != null) {
                callBack.onSuccessUpdateBookingGroupStatusListener(position, bookingGroupId);
            }
        }
    }
    ////////////////////// Interface callback ////////////////////
    public interface GetBookingGroupsListInterface {
        /**
         * Called only for a successful list response, with the same entity that was just saved to
         * storage.
         */
        void onGetDraftBookingGroupsListener(BookingGroupsListEntity bookingGroups);
        /**
         * Called only when a list response arrives without success.
         */
        void onFailureDraftBookingGroupsListener();
        /**
         * Receives back the position and id given to updateBookingGroupStatus; the presenter
         * itself does nothing else with the position.
         */
        void onSuccessUpdateBookingGroupStatusListener(int position, int bookingGroupId);
    }
}
