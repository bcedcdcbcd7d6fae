package sg.pellenor.data.interactors.booking.cloud;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.booking.CloudBookingDataStore;

/**
 * Fetches file details for a booking group by name and type from the cloud store.
 */
public class GetFile extends UseCase {

    private CloudBookingDataStore cloudBookingDataStore;
    private int bookingGroupId;
    /**
     * Name and type are passed through as given, and null or empty values are not checked here.
     */
    private String name;
    private String type;


    /**
     * Constructor with arguments
     *
     * @param threadExecutor     changed thread from UI thread (where originally 'execute' is
     *                           called) to a background thread
     * @param postExecutionThread change thread back to UI thread from background thread state
     *                           (after 'execute' runs)
     */
    public GetFile(Context context,
                   ThreadExecutor threadExecutor,
                   PostExecutionThread postExecutionThread,
                   int bookingGroupId,
                   String name,
                   String type) {

        super(threadExecutor, postExecutionThread);
        cloudBookingDataStore = new CloudBookingDataStore(context);
        this.bookingGroupId = bookingGroupId;
        this.name = name;
        this.type = type;
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link UseCase}.
     */
    @Override
    protected Observable buildUseCaseObservable() {
        // Arguments go in the order id, name, type.
        return cloudBookingDataStore.getFileDetail(bookingGroupId, name, type);
    }
}
