package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.repositories.drafts.CloudDraftBookingsDataStore;

/**
 * Cancels one booking group. It overrides the parent's observable with cancelBookingGroup, so the
 * parent's generic status update is not built.
 */
public class CancelBookingGroupStatus extends UpdateBookingGroupStatus {

    /**
     * Own copy of the id, since the parent's field is private.
     */
    private int bookingGroupId;
    private CloudDraftBookingsDataStore repository;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public CancelBookingGroupStatus(Context context,
                                    ThreadExecutor threadExecutor,
                                    PostExecutionThread postExecutionThread,
                                    int bookingGroupId) {

        // The parent is handed the fixed status "cancelled".
        super(context, threadExecutor, postExecutionThread, bookingGroupId, "cancelled");
        repository = new CloudDraftBookingsDataStore(context);
        this.bookingGroupId = bookingGroupId;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return repository.cancelBookingGroup(bookingGroupId);
    }
}
