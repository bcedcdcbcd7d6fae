package sg.pellenor.data.interactors.booking.local;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.LocalBookingDataStore;

/**
 * Removes one booking from the local store by id, and cloud data is not touched here.
 */
public class DeleteBookingAtLocal extends UseCase {

    private LocalBookingDataStore localBookingDataStore;
    /**
     * Fixed at construction, so each booking to delete needs a new use case.
     */
    private int bookingId;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public DeleteBookingAtLocal(Context context,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                int bookingId) {

        super(threadExecutor, postExecutionThread);
        localBookingDataStore = new LocalBookingDataStore(context);
        this.bookingId = bookingId;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        // The id is passed unchecked, so zero or negative values reach the store as is.
        return localBookingDataStore.deleteBooking(bookingId);
    }
}
