package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.repositories.drafts.CloudDraftBookingsDataStore;

/**
 * Accepts the offer on one booking group. It replaces the parent's observable, so this class never
 * builds the parent's status update.
 */
public class AcceptOfferBooking extends UpdateBookingGroupStatus {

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
    public AcceptOfferBooking(Context context,
                              ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread,
                              int bookingGroupId,
                              String status) {

        // The parent is handed the fixed status "offer_accepted".
        super(context, threadExecutor, postExecutionThread, bookingGroupId, "offer_accepted");
        repository = new CloudDraftBookingsDataStore(context);
        this.bookingGroupId = bookingGroupId;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return repository.acceptOfferBookingGroup(bookingGroupId);
    }
}
