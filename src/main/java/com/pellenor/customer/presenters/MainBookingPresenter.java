/*
 * Holds the booking being composed on the main booking screen and sends it to the server as a
 * draft. create must run first: it builds the BookingModel and seeds its address list with two
 * empty entries, and the getters and isUserFilledAllAddress read that model. addNewBooking hands
 * the booking to SaveAsDraftBookings. Its subscriber then opens the job details screen, clears the
 * model and notifies the view. getCurrentAddress reverse-geocodes coordinates and gives the first
 * address found to the view.
 */
package com.pellenor.customer.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.models.BookingModel;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.MainBookingView;

import java.util.ArrayList;
import java.util.List;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.SearchAddressEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.interactors.booking.cloud.SaveAsDraftBookings;
import sg.pellenor.data.webservice_api.google.GoogleApiRequests;

public class MainBookingPresenter implements BasePresenter {
    private Context context;
    private BookingModel bookingModel;
    /**
     * Replaced on each addNewBooking call, so only the latest use case is held.
     */
    private UseCase addNewBookingOnCloudUseCase;
    /**
     * Must be set through setCallBack before a geocode result or booking success arrives, since
     * both subscribers call it without a null check.
     */
    private MainBookingView callBack;

    public MainBookingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void create() {
        // Both seeded entries start with no address text, so isUserFilledAllAddress returns false
        // until each one is filled.
        bookingModel = new BookingModel();
        AddressEntity addressEntityFrom = new AddressEntity();
        AddressEntity addressEntityTo = new AddressEntity();

        bookingModel.getBookingEntity().getToAddresses().add(addressEntityFrom);
        bookingModel.getBookingEntity().getToAddresses().add(addressEntityTo);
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

    public void setCallBack(MainBookingView mainBookingView) {
        this.callBack = mainBookingView;
    }

    /**
     * Returns true only when the model exists and every address has non-empty text. For example,
     * with the two seeded entries and only the first filled, the loop stops at the second entry
     * and returns false. An empty list yields true, and a model not yet created yields false.
     */
    public boolean isUserFilledAllAddress() {
        boolean result = false;
        if (bookingModel != null) {
            List<AddressEntity> list = bookingModel.getBookingEntity().getToAddresses();
            for (AddressEntity entity : list) {
                if (TextUtils.isEmpty(entity.getAddress())) {
                    result = false;
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Throws NullPointerException if called before create, because the model is still null then.
     */
    public BookingEntity getBookingEntity() {
        return bookingModel.getBookingEntity();
    }

    public BookingModel getBookingModel() {
        return bookingModel;
    }

    public void updateDataAddress(List<AddressEntity> dataAddress) {
        // Copies the given list into a new ArrayList, so later additions or removals in the
        // caller's list do not change the booking.
        bookingModel.getBookingEntity().setToAddresses(new ArrayList<AddressEntity>(dataAddress));
    }

    public void addNewBooking() {
        // The draft use case takes a list, so the single booking is wrapped in one.
        ArrayList<BookingEntity> arrBookingEntity = new ArrayList<>();
        arrBookingEntity.add(bookingModel.getBookingEntity());
        addNewBookingOnCloudUseCase = new SaveAsDraftBookings(context, BackgroundExecutor.getInstance(),
                UIThread.getInstance(), arrBookingEntity, false);
        // The subscriber shows the loading dialog in onStart and hides it on completion or error.
        addNewBookingOnCloudUseCase.execute(new SaveBookingsAsDraftsSubscriber());
    }

    public void getCurrentAddress(String lat, String lng) {
        // A new request helper is built per call, and the coordinates pass through as strings.
        GoogleApiRequests googleApiRequests = new GoogleApiRequests(context);
        googleApiRequests.reverseGeoCode(new ReverseGeocodeSubscriber(), lat, lng);
    }

    private final class ReverseGeocodeSubscriber extends DefaultSubscriber<SearchAddressEntity> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }

        /**
         * Errors reach only the base subscriber, so the view is not told about a failed lookup.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(SearchAddressEntity searchAddressEntity) {
            super.onNext(searchAddressEntity);

            // Only the first address is used. An empty result list is ignored, and the view hears
            // nothing.
            if (searchAddressEntity.getAddresses().size() > 0) {
                AddressEntity addressEntity = searchAddressEntity.getAddresses().get(0);
                callBack.onGetCurrentLocationSuccess(addressEntity);
            }
        }
    }

    private final class SaveBookingsAsDraftsSubscriber extends DefaultSubscriber<BookingEntity> {

        @Override
        public void onStart() {
            super.onStart();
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
            UtilDialog.getInstance().hideLoading();
            // The error's message is passed to ErrorCode.getValue, which supplies the text shown
            // in the alert.
            UtilDialog.showAlertWith1Button(context, "", ErrorCode.getValue(context, e.getMessage()).toString(), context.getResources().getString(R.string.btn_cancel), null);
        }

        @Override
        public void onNext(BookingEntity bookingEntity) {
            super.onNext(bookingEntity);
            Intent jobDetailIntent = new Intent(context, JobDetailsActivity.class);
            // The job details screen receives the booking group id under the key "id".
            jobDetailIntent.putExtra("id", bookingEntity.getBookingGroupId());
            context.startActivity(jobDetailIntent);
            ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            // The model is cleared only after the group id has been read from the returned entity,
            // and the view is notified last.
            bookingModel.clearData();
            callBack.onBookSuccess();
        }
    }
}
