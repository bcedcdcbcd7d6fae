package sg.pellenor.data.interactors.booking.local;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.LocalBookingDataStore;

/**
 * Stores a whole booking group in the local store in one call, rather than a single booking.
 */
public class AddBookingsGroupToLocal extends UseCase {

    private LocalBookingDataStore localBookingDataStore;
    /**
     * Held by reference, so the group's contents at execution time are what get stored.
     */
    private BookingGroupEntity bookingGroupEntity;


    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public AddBookingsGroupToLocal(Context context,
                                   ThreadExecutor threadExecutor,
                                   PostExecutionThread postExecutionThread,
                                   BookingGroupEntity bookingGroupEntity) {

        super(threadExecutor, postExecutionThread);
        // Each instance opens its own local store from the given context.
        localBookingDataStore = new LocalBookingDataStore(context);
        this.bookingGroupEntity = bookingGroupEntity;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return localBookingDataStore.addBookingsGroup(bookingGroupEntity);
    }
}
