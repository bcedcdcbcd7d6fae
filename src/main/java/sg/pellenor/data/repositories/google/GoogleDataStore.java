/*
 * Looks up addresses through GoogleApiRequests. Each query is scoped to Singapore before it is
 * sent, and the returned SearchAddressEntity is passed through unchanged.
 */
package sg.pellenor.data.repositories.google;

import android.content.Context;

import rx.Observable;
import rx.functions.Func1;

import sg.pellenor.data.entities.SearchAddressEntity;
import sg.pellenor.data.parsers.GoogleResponseParser;
import sg.pellenor.data.webservice_api.google.GoogleApiRequests;

public class GoogleDataStore {
    private final Context context;
    private final GoogleApiRequests googleApiImpl;
    private final GoogleResponseParser mapper;

    public GoogleDataStore(Context context) {

        this.context = context;
        this.googleApiImpl = new GoogleApiRequests(context);
        this.mapper = GoogleResponseParser.getInstance();
    }

    public Observable<SearchAddressEntity> searchAddress(final String address) {
        String query = address;
        // The check ignores case: "Orchard Road" becomes "Orchard Road, singapore", while "1
        // Raffles Place, SINGAPORE" is sent as is. A null address throws here, before any
        // Observable exists.
        if(!address.toLowerCase().contains("singapore")) {
            query += ", singapore";
        }
        // The map returns each item exactly as received.
        return googleApiImpl.searchAddress(query).map(new Func1<SearchAddressEntity, SearchAddressEntity>() {
            @Override
            public SearchAddressEntity call(SearchAddressEntity searchAddressEntity) {
                return searchAddressEntity;
            }
        });
    }
}
