package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.CloudBookingDataStore;

/**
 * Sends an updated booking to the cloud store. Nothing in this class touches local storage.
 */
public class UpdateBookingOnCloud extends UseCase {

    private CloudBookingDataStore cloudBookingDataStore;
    /**
     * Held by reference, so the entity's state at execution is what gets sent.
     */
    private BookingEntity booking;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public UpdateBookingOnCloud(Context context,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                BookingEntity booking) {

        super(threadExecutor, postExecutionThread);
        // The store is created per use case from the given context.
        cloudBookingDataStore = new CloudBookingDataStore(context);
        this.booking = booking;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {

        return cloudBookingDataStore.updateBooking(booking);
    }
}
