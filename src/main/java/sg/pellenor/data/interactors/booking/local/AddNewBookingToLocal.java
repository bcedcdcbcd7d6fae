package sg.pellenor.data.interactors.booking.local;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.LocalBookingDataStore;

/**
 * Adds one booking to the local store, and the cloud is not contacted here.
 */
public class AddNewBookingToLocal extends UseCase {

    private LocalBookingDataStore localBookingDataStore;
    /**
     * Held by reference, so changes made before execution are what get stored.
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
    public AddNewBookingToLocal(Context context,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                BookingEntity booking) {

        super(threadExecutor, postExecutionThread);
        // Each instance creates its own local store from the given context.
        localBookingDataStore = new LocalBookingDataStore(context);
        this.booking = booking;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {

        // A null booking is passed on unchecked.
        return localBookingDataStore.addNewBooking(booking);
    }
}
