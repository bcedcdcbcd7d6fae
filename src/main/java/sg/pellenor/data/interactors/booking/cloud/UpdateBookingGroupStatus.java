package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.drafts.CloudDraftBookingsDataStore;

/**
 * Sets a booking group's status on the cloud draft store. Subclasses fix the status string and may
 * replace the observable entirely.
 */
public class UpdateBookingGroupStatus extends UseCase {

    private CloudDraftBookingsDataStore repository;

    private int bookingGroupId;
    /**
     * Sent as given, with no check against known statuses here.
     */
    private String status;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public UpdateBookingGroupStatus(Context context,
                                    ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread,
                                    int bookingGroupId,
                                    String status) {

        super(threadExecutor, postExecutionThread);
        repository = new CloudDraftBookingsDataStore(context);
        this.bookingGroupId = bookingGroupId;
        this.status = status;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        // Id and status are the values from construction, and nothing here changes them.
        return repository.updateBookingGroupStatus(bookingGroupId, status);
    }
}
