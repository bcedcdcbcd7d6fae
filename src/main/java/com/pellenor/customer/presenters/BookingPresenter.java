/*
 * Runs each booking action as a use case bound to the background executor and the UI thread, and
 * routes its result through a matching private subscriber class. Every public action builds a
 * fresh use case, stores it in its field and executes it with a new subscriber; the subscriber
 * shows and hides a loading dialog, shows alerts and calls back into BookingInterface. The list
 * load reports its loading and errors through ViewAndAlertControllerInterface instead of the
 * shared dialog. The check flow chains into saveAsDraft: it reshapes every stored booking, then
 * saves them all, and the shared isDraft flag picks both the empty-list message and the screen
 * opened on success.
 */
package com.pellenor.customer.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.SavedActivity;
import com.pellenor.customer.activities.SuccessActivity;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.interactors.booking.cloud.AddNewBookingOnCloud;
import sg.pellenor.data.interactors.booking.cloud.DeleteBookingOnCloud;
import sg.pellenor.data.interactors.booking.cloud.SaveAsDraftBookings;
import sg.pellenor.data.interactors.booking.cloud.UpdateBookingOnCloud;
import sg.pellenor.data.interactors.booking.local.AddBookingsGroupToLocal;
import sg.pellenor.data.interactors.booking.local.AddNewBookingToLocal;
import sg.pellenor.data.interactors.booking.local.DeleteAllBookingsAtLocal;
import sg.pellenor.data.interactors.booking.local.DeleteBookingAtLocal;
import sg.pellenor.data.interactors.booking.local.GetBookingsListFromLocal;
import sg.pellenor.data.interactors.booking.local.UpdateBookingAtLocal;
import sg.pellenor.helpers.DateTimeUtils;

public class BookingPresenter {
    /**
     * Used for every dialog, alert and resource lookup, and in the save flow as the Activity to
     * start from and finish; that subscriber casts it, so it must be an Activity whenever a save
     * can succeed.
     */
    private Context context;
    /**
     * Each use-case field holds only the latest run of its kind; every action method replaces the
     * field before executing, so earlier runs are no longer reachable through it.
     */
    private UseCase addNewBookingToLocalUseCase;
    private UseCase addBookingsGroupToLocalUseCase;
    private UseCase getBookingsListFromLocalUseCase;
    /**
     * A second GetBookingsListFromLocal slot apart from getBookingsListFromLocalUseCase, so a
     * check-and-save run and a plain list load each keep their own field.
     */
    private UseCase checkBookingsListFromLocalUseCase;
    private UseCase updateBookingAtLocalUseCase;
    private UseCase deleteBookingAtLocalUseCase;
    private UseCase deleteAllBookingsAtLocalUseCase;
    private UseCase saveBookingsAsDraftsUseCase;
    private UseCase addNewBookingOnCloudUseCase;
    private UseCase updateBookingOnCloudUseCase;
    private UseCase deleteBookingOnCloudUseCase;
    /**
     * Optional; every subscriber tests it for null, so with no callback set a result is only shown
     * as an alert or goes unreported.
     */
    private BookingInterface callBack;
    /**
     * Read only by the list-load subscriber, for its loading state and error alert; if unset, that
     * flow shows neither.
     */
    private ViewAndAlertControllerInterface callBackViewAndAlert;
    /**
     * Shared by the check flow and the save subscriber, which read it at different times: once
     * when the stored list comes back and again when the save finishes, so a setIsDraft or check
     * call in between changes the message or screen of a run already under way.
     */
    private boolean isDraft;

    /**
     * No use case exists until an action method runs; set the callbacks first so the results of
     * the first action reach them.
     */
    public BookingPresenter(Context context) {
        this.context = context;
    }

    public void setCallBack(BookingInterface callBack) {
        this.callBack = callBack;
    }

    public void setCallBackViewAndAlert(ViewAndAlertControllerInterface callBackViewAndAlert) {
        this.callBackViewAndAlert = callBackViewAndAlert;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    /**
     * Saves one booking to the local store; on success an alert confirms it and
     * onAddToLocalListener fires, on failure only an alert shows.
     */
    public void addNewBookingToLocal(BookingEntity bookingEntity) {
        addNewBookingToLocalUseCase = new AddNewBookingToLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(), bookingEntity);
        addNewBookingToLocalUseCase.execute(new AddNewBookingToLocalSubscriber());
    }

    /**
     * Stores a whole group locally; the outcome is shown only as an alert and no BookingInterface
     * method is called.
     */
    public void addBookingsGroupToLocal(BookingGroupEntity bookingEntity) {
        addBookingsGroupToLocalUseCase = new AddBookingsGroupToLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(), bookingEntity);
        addBookingsGroupToLocalUseCase.execute(new AddBookingsGroupToLocalSubscriber());
    }

    /**
     * The use case gets the context passed here, while any dialog or alert still uses the
     * constructor's context.
     */
    public void getBookingsListFromLocal(Context context) {
        getBookingsListFromLocalUseCase = new GetBookingsListFromLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance());
        getBookingsListFromLocalUseCase.execute(new GetBookingsListFromLocalSubscriber());
    }

    /**
     * On success the subscriber hands the returned entity to onEditAtLocalListener; a thrown error
     * is turned into a message through ErrorCode.
     */
    public void updateBookingAtLocal(BookingEntity bookingEntity) {
        updateBookingAtLocalUseCase = new UpdateBookingAtLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(), bookingEntity);
        updateBookingAtLocalUseCase.execute(new UpdateBookingAtLocalSubscriber());
    }

    public void deleteBookingAtLocal(int position,int bookingID) {
        // Each local delete subscriber keeps the position it was started with, so overlapping
        // deletes each report their own position.
        deleteBookingAtLocalUseCase = new DeleteBookingAtLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(), bookingID);
        deleteBookingAtLocalUseCase.execute(new DeleteBookingAtLocalSubscriber(position));
    }

    /**
     * Clears the local store; its subscriber only manages the loading dialog and calls no
     * BookingInterface method.
     */
    public void deleteAllBookingsAtLocal() {
        deleteAllBookingsAtLocalUseCase = new DeleteAllBookingsAtLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance());
        deleteAllBookingsAtLocalUseCase.execute(new DeleteAllBookingsAtLocalSubscriber());
    }

    /**
     * Sets isDraft before reading the store so the empty-list message and the chained save both
     * see this call's value. The loading dialog shown when this starts stays up through the save
     * and is closed by SaveBookingsAsDraftsSubscriber, or by this flow's own error or empty-list
     * path.
     */
    public void checkBookingsListFromLocal(Context context, boolean isDraft) {
        this.isDraft = isDraft;
        checkBookingsListFromLocalUseCase = new GetBookingsListFromLocal(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance());
        checkBookingsListFromLocalUseCase.execute(new CheckBookingsListFromLocalSubscriber());
    }

    /**
     * The save subscriber shows no loading of its own, so when called directly no dialog appears;
     * in the check flow it closes the dialog the check opened.
     */
    public void saveAsDraft(ArrayList<BookingEntity> bookingEntities, boolean isDraft) {
        saveBookingsAsDraftsUseCase = new SaveAsDraftBookings(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(),
                bookingEntities, isDraft);
        saveBookingsAsDraftsUseCase.execute(new SaveBookingsAsDraftsSubscriber());
    }

    /**
     * On success onAddToCloudListener fires after the alert; a thrown error shows the message
     * ErrorCode maps from the exception's message.
     */
    public void addNewBookingOnCloud(BookingEntity bookingEntity) {
        addNewBookingOnCloudUseCase = new AddNewBookingOnCloud(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(),
                bookingEntity);
        addNewBookingOnCloudUseCase.execute(new AddNewBookingOnCloudSubscriber());
    }

    /**
     * On success the returned entity goes to onEditOnCloudListener, the same way the local update
     * reports.
     */
    public void updateBookingOnCloud(BookingEntity bookingEntity) {
        updateBookingOnCloudUseCase = new UpdateBookingOnCloud(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(),
                bookingEntity);
        updateBookingOnCloudUseCase.execute(new UpdateBookingOnCloudSubscriber());
    }

    /**
     * Takes both a list position and a booking ID: only the ID goes to the use case, and the
     * position is held by the subscriber for the callback.
     */
    public void deleteBookingOnCloud(int position,int bookingID) {
        Log.e("delete booking cloud", "delete");
        deleteBookingOnCloudUseCase = new DeleteBookingOnCloud(context,
                BackgroundExecutor.getInstance(),
                UIThread.getInstance(),
                bookingID);
        deleteBookingOnCloudUseCase.execute(new DeleteBookingOnCloudSubscriber(position));
    }

    /**
     * Hides the loading dialog in onNext as well as in onCompleted so it is down before the result
     * alert opens; the other dialog subscribers follow the same pattern.
     */
    private final class AddNewBookingToLocalSubscriber
            extends DefaultSubscriber<BookingEntity> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(BookingEntity bookingEntity) {
            super.onNext(bookingEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            // A false isSuccess on the returned entity is a failure the use case reports as a
            // value rather than through onError, so it gets its own alert here.
            if (bookingEntity.isSuccess()) {
                //add booking to local successfully
                UtilDialog.showAlertWith1Button(context, "", "Add New Booking Successfully", context.getResources().getString(R.string.btn_ok), null);
                // The listener is told only on success and only after the alert has been opened,
                // so it runs with that alert showing.
                if (callBack != null) {
                    callBack.onAddToLocalListener();
                }
            } else {
                //add booking to local unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Add New Booking Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);

            }
        }
    }

    /**
     * Reports through alerts only, never through BookingInterface, for both outcomes.
     */
    private final class AddBookingsGroupToLocalSubscriber
            extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            if (baseEntity.isSuccess()) {
                //add bookings group to local successfully
                UtilDialog.showAlertWith1Button(context, "", "Reuse These Bookings Successfully", context.getResources().getString(R.string.btn_ok), null);
            } else {
                //add bookings group to local unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Please try again.", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Loading and errors go through callBackViewAndAlert, not the shared UtilDialog, so this flow
     * leaves the dialog used by the other actions untouched.
     */
    private final class GetBookingsListFromLocalSubscriber
            extends DefaultSubscriber<ArrayList<BookingEntity>> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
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
                // The throwable is passed on as a BaseException for the view to render.
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
        }

        @Override
        public void onNext(ArrayList<BookingEntity> bookingsList) {
            super.onNext(bookingsList);
            //hide progress
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }

            // Both branches hand the listener a list: an empty result is replaced by a fresh empty
            // list, so the listener gets a non-null list whenever the store returns one.
            if (bookingsList.size() > 0) {
                if (callBack != null) {
                    callBack.onGetFromLocalListener(bookingsList);
                }
            } else {
                if (callBack != null) {
                    callBack.onGetFromLocalListener(new ArrayList<BookingEntity>());
                }
            }
        }
    }

    /**
     * Unlike the add subscriber, a thrown error here also shows an alert, with text looked up by
     * ErrorCode from the exception message.
     */
    private final class UpdateBookingAtLocalSubscriber
            extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            if (baseEntity.isSuccess()) {
                //update booking at local successfully
                UtilDialog.showAlertWith1Button(context, "", "Update Booking Successfully", context.getResources().getString(R.string.btn_ok), null);
                if (callBack != null) {
                    callBack.onEditAtLocalListener(baseEntity);
                }
            } else {
                //update booking at local unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Update Booking Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Holds the list position given to deleteBookingAtLocal and reports nothing but that position
     * back.
     */
    private final class DeleteBookingAtLocalSubscriber
            extends DefaultSubscriber<BaseEntity> {
        private int position;

        public DeleteBookingAtLocalSubscriber(int position) {
            this.position = position;
        }

        @Override
        public void onStart() {
            super.onStart();
            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            // The failure alert comes only from the exception message; the position is not
            // reported when the delete throws.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);

        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();

            if (baseEntity.isSuccess()) {
                //delete booking at local successfully
                if (callBack != null) {
                    // Passes the position captured at start, not the booking ID, so the caller
                    // removes that row of its own list.
                    callBack.onDeleteAtLocalListener(position);
                }
            } else {
                //delete booking at local unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Delete Booking Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Manages only the loading dialog; neither outcome reaches BookingInterface or an alert.
     */
    private final class DeleteAllBookingsAtLocalSubscriber
            extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();
            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();

            if (baseEntity.isSuccess()) {
            }
        }
    }

    /**
     * First half of the check-and-save chain: it reads every stored booking, reshapes each for
     * sending, then starts the save, which finishes the flow.
     */
    private final class CheckBookingsListFromLocalSubscriber
            extends DefaultSubscriber<ArrayList<BookingEntity>> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        /**
         * Leaves the loading dialog open: on a non-empty list the chained save is still running
         * and closes it, and the empty-list path in onNext has already closed it.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onNext(ArrayList<BookingEntity> bookingsList) {
            super.onNext(bookingsList);
            // An empty store stops the chain here with a message that depends on isDraft; a
            // non-empty one goes on to the save.
            if (bookingsList.size() > 0) {
                for (BookingEntity booking : bookingsList) {
                    // Each entity is changed in place, so the list passed to saveAsDraft is the
                    // same reshaped list.
                    asSent(booking);
                }
                // Reads the isDraft field at this point, so a value set after the check began is
                // the one sent.
                saveAsDraft(bookingsList, isDraft);
            } else {
                // The save won't run on this path, so the dialog the check opened must be closed
                // here.
                UtilDialog.getInstance().hideLoading();
                if (isDraft) {
                    UtilDialog.showAlertWith1Button(context, "", "Please add your job order before Saving as draft", context.getResources().getString(R.string.btn_cancel), null);
                } else {
                    UtilDialog.showAlertWith1Button(context, "", "Please add your job order before Requesting for quote", context.getResources().getString(R.string.btn_cancel), null);
                }
            }
        }
    }

    /**
     * Gives a booking of the local store, kept as the trip and time forms write it (UTC start and
     * end, the from address apart), the fields that the group's request body reads: the type's
     * label, the local date and times, and the from address as the first place.
     */
    private static void asSent(BookingEntity booking) {
        // The start time is turned to local time once as a full date-time string, then parsed back
        // so the trip date-time holds the local value.
        String start = DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getStartDateTime(), DateTimeUtils.DEFAULT_FORMAT);
        booking.setTripDateTime(DateTimeUtils.convertStringToDateTime(start, DateTimeUtils.DEFAULT_FORMAT));
        // Trip hours and the start hour share one formatted value in the "hh:mm a" pattern; for
        // example, a UTC start of 01:30 read in a UTC+8 zone gives "09:30 AM".
        booking.setTripHours(DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getStartDateTime(), "hh:mm a"));
        booking.setTimeHoursStart(booking.getTripHours());
        // The end hour is converted the same way from the end date-time, so both hour fields are
        // local.
        booking.setTimeHoursEnd(DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getEndDateTime(), "hh:mm a"));
        // A from address with empty text is left out; otherwise it is put first, so to addresses
        // [B, C] with from A become [A, B, C]. Each entity should be freshly read from the store,
        // since a second pass on the same entity inserts A again.
        if (!TextUtils.isEmpty(booking.getFromAddress().getAddress())) {
            booking.getToAddresses().add(0, booking.getFromAddress());
        }
        // A TIME type gives the label "Time" and any other type gives "Trip".
        booking.setType(booking.getEType() == BookingEntity.TYPE.TIME ? "Time" : "Trip");
    }

    /**
     * Closes the chain: it relies on the loading dialog already being open and picks the next
     * screen from isDraft.
     */
    private final class SaveBookingsAsDraftsSubscriber
            extends DefaultSubscriber<BookingEntity> {
        @Override
        public void onStart() {
            // No loading is shown here, since the check flow's dialog is still open when this
            // starts.
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            // A thrown error closes the dialog and shows the message ErrorCode maps from the
            // exception message.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BookingEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            // On success the current screen is replaced; on a failure reported as a value, the
            // server's own message is shown and the user stays.
            if (baseEntity.isSuccess()) {
                //save as drafts successfully
                Intent intent;
                // isDraft true opens the saved screen and false opens the success screen, using
                // the value current when the save ends.
                if (isDraft) {
                    intent = new Intent((Activity) context, SavedActivity.class);
                } else {
                    intent = new Intent((Activity) context, SuccessActivity.class);
                }
                // Only the group ID is set on the entity put under "RESULT", so the next screen
                // gets the ID and nothing else of the group.
                BookingGroupEntity bookingGroupEntity = new BookingGroupEntity();
                bookingGroupEntity.setId(baseEntity.getBookingGroupId());
                intent.putExtra("RESULT", bookingGroupEntity);
                // Starts the next screen before finishing this one, and the custom transition is
                // set right after finish so it applies to this switch.
                context.startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            } else {
                //save as drafts unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", baseEntity.getMessage(), context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Same flow as the local add, but on success it calls onAddToCloudListener and a thrown error
     * also shows an ErrorCode message.
     */
    private final class AddNewBookingOnCloudSubscriber
            extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            if (baseEntity.isSuccess()) {
                //add booking on cloud successfully
                UtilDialog.showAlertWith1Button(context, "", "Add New Booking Successfully", context.getResources().getString(R.string.btn_ok), null);
                if (callBack != null) {
                    // Fires only on success, after the confirmation alert has opened.
                    callBack.onAddToCloudListener();
                }
            } else {
                //add booking on cloud unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Update Booking Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Mirrors the local update: the returned entity goes to onEditOnCloudListener only when
     * isSuccess is true.
     */
    private final class UpdateBookingOnCloudSubscriber
            extends DefaultSubscriber<BaseEntity> {
        @Override
        public void onStart() {
            super.onStart();

            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            if (baseEntity.isSuccess()) {
                //update booking on cloud successfully
                UtilDialog.showAlertWith1Button(context, "", "Update Booking Successfully", context.getResources().getString(R.string.btn_ok), null);
                if (callBack != null) {
                    // Passes the whole returned entity, not the one sent, so the caller sees what
                    // the cloud answered.
                    callBack.onEditOnCloudListener(baseEntity);
                }
            } else {
                //update booking on cloud unsuccessfully
                UtilDialog.showAlertWith1Button(context, "", "Update Booking Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Keeps the list position given to deleteBookingOnCloud and reports it back once the cloud
     * confirms the delete.
     */
    private final class DeleteBookingOnCloudSubscriber
            extends DefaultSubscriber<BaseEntity> {
        /**
         * Like the local delete, each cloud delete subscriber keeps its own position, so
         * overlapping cloud deletes each report the position they were started with.
         */
        private int position;

        public DeleteBookingOnCloudSubscriber(int position) {
            this.position = position;
        }

        @Override
        public void onStart() {
            super.onStart();
            //show progress
            UtilDialog.getInstance().showLoading(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            //hide progress
            UtilDialog.getInstance().hideLoading();
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BaseEntity baseEntity) {
            super.onNext(baseEntity);
            //hide progress
            UtilDialog.getInstance().hideLoading();
            // Only a success reported as a value shows an alert and reaches the listener; the
            // thrown-error path is handled in onError.
            if (baseEntity.isSuccess()) {
                //delete booking on cloud successfully
                UtilDialog.showAlertWith1Button(context, "", "Delete Booking Successfully", context.getResources().getString(R.string.btn_cancel), null);
                if (callBack != null) {
                    // Reports the position captured at start, so the caller removes that row of
                    // its list.
                    callBack.onDeteteOnCloudListener(position);
                }
            }
        }
    }
}
