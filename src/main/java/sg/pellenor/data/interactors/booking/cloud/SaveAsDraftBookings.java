package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import java.util.ArrayList;

import rx.Observable;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.drafts.CloudDraftBookingsDataStore;

/**
 * Saves a list of bookings to the cloud draft store in one call, passing the isDraft flag through
 * unchanged.
 */
public class SaveAsDraftBookings extends UseCase {

    /**
     * The list is held by reference, so items added or removed before execution are included.
     */
    private ArrayList<BookingEntity> bookings;
    private boolean isDraft;
    private CloudDraftBookingsDataStore repository;


    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public SaveAsDraftBookings(Context context,
                               ThreadExecutor threadExecutor,
                               PostExecutionThread postExecutionThread,
                               ArrayList<BookingEntity> bookings, boolean isDraft) {
        super(threadExecutor, postExecutionThread);
        repository = new CloudDraftBookingsDataStore(context);
        this.bookings = bookings;
        this.isDraft = isDraft;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        // An empty or null list is passed on as is, with no check here.
        return repository.saveAsDraft(bookings, isDraft);
    }

}
