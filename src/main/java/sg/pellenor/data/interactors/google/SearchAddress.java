/*
 * Wraps an address search as a use case that the UseCase superclass runs with the two given
 * executors. The constructor keeps the query text and builds a GoogleDataStore from the context,
 * and buildUseCaseObservable hands that text to the store's searchAddress and returns its
 * observable.
 */
package sg.pellenor.data.interactors.google;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.executor.PostExecutionThread;
import sg.pellenor.data.executor.ThreadExecutor;
import sg.pellenor.data.interactors.UseCase;
import sg.pellenor.data.repositories.google.GoogleDataStore;

public class SearchAddress  extends UseCase {

    private String address;
    private GoogleDataStore googleDataStore;


    public SearchAddress(Context context,
                                  ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread,
                                  String address)
    {
        super(threadExecutor,postExecutionThread);
        // A new store is built for each use case, so each SearchAddress instance owns its own
        // GoogleDataStore.
        googleDataStore = new GoogleDataStore(context);
        this.address = address;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // The query is fixed when the object is built, so searching for a different address needs
        // a new SearchAddress.
        return googleDataStore.searchAddress(address);
    }
}
