package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.drafts.CloudDraftBookingsDataStore;

/**
 * Fetches booking groups from the cloud draft store for the request entity given at construction.
 */
public class GetBookingGroups extends UseCase {

    private CloudDraftBookingsDataStore repository;
    /**
     * Held by reference, so changing the request after construction changes what the next
     * execution sends.
     */
    private BookingsListRequestEntity requestActor;

    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public GetBookingGroups(Context context,
                            ThreadExecutor threadExecutor,
                            PostExecutionThread postExecutionThread,
                            BookingsListRequestEntity requestActor) {
        super(threadExecutor, postExecutionThread);
        // The store is created per use case from the given context.
        repository = new CloudDraftBookingsDataStore(context);
        this.requestActor = requestActor;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        return repository.getBookingGroups(requestActor);
    }

}
