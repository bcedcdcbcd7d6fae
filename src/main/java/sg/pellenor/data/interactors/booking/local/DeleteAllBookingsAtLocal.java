package sg.pellenor.data.interactors.booking.local;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.LocalBookingDataStore;

/**
 * Clears every booking from the local store. It takes no id, so nothing is filtered and nothing is
 * kept.
 */
public class DeleteAllBookingsAtLocal extends UseCase {

    private LocalBookingDataStore localBookingDataStore;


    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public DeleteAllBookingsAtLocal(Context context,
                                    ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread) {

        super(threadExecutor, postExecutionThread);
        localBookingDataStore = new LocalBookingDataStore(context);
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {

        // Only the local store is affected, and cloud bookings are left as they are.
        return localBookingDataStore.deleteAllBookings();
    }
}
