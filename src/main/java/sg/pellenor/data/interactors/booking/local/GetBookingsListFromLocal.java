package sg.pellenor.data.interactors.booking.local;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.LocalBookingDataStore;

/**
 * Reads the bookings held in the local store. It takes no filter, so the whole list is requested.
 */
public class GetBookingsListFromLocal extends UseCase {

    private LocalBookingDataStore localBookingDataStore;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public GetBookingsListFromLocal(Context context,
                                    ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);

        localBookingDataStore = new LocalBookingDataStore(context);
    }

    @Override
    protected Observable buildUseCaseObservable() {

        // With no arguments, the result depends only on what the local store holds at execution.
        return  localBookingDataStore.getBookingsList();
    }
}
