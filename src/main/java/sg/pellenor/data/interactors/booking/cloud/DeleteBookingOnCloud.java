package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;
import android.util.Log;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.CloudBookingDataStore;

/**
 * Deletes one booking on the cloud store by its id. The id is fixed per instance, so each booking
 * needs a new use case.
 */
public class DeleteBookingOnCloud extends UseCase {

    private CloudBookingDataStore cloudBookingDataStore;
    private int bookingId;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public DeleteBookingOnCloud(Context context,
                                ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                int bookingId) {

        super(threadExecutor, postExecutionThread);
        cloudBookingDataStore = new CloudBookingDataStore(context);
        this.bookingId = bookingId;
        // Logs at error level on every construction, before anything is deleted.
        Log.e("delete booking", "delete");
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {

        // Only the id is sent, and this class touches no local copy.
        return cloudBookingDataStore.deleteBooking(bookingId);
    }
}
