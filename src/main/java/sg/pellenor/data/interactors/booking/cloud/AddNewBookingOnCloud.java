package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.CloudBookingDataStore;

/**
 * Sends one new booking to the cloud store. The booking is fixed at construction, so every
 * execution of this instance sends the same object.
 */
public class AddNewBookingOnCloud extends UseCase {

    private CloudBookingDataStore cloudBookingDataStore;
    private BookingEntity booking;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public AddNewBookingOnCloud(Context context,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                BookingEntity booking) {

        super(threadExecutor, postExecutionThread);
        // A new store is created per use case, bound to the given context.
        cloudBookingDataStore = new CloudBookingDataStore(context);
        this.booking = booking;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {

        // The booking is passed by reference, so changes made to it after construction are sent
        // too.
        return cloudBookingDataStore.addNewBooking(booking);
    }
}
