/*
 * Runs two Google lookups as RxJava observables that both end in one private helper. searchAddress
 * returns a lazy observable that encodes the query into the Text Search path. reverseGeoCode
 * formats the coordinates into the Geocoding path and subscribes at once, working on an IO thread.
 * The helper checks connectivity, makes a blocking GET, parses "results" and emits one
 * SearchAddressEntity or a BaseException.
 */
package sg.pellenor.data.webservice_api.google;

import android.content.Context;

import com.squareup.okhttp.Request;

import java.net.URLEncoder;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.SearchAddressEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.GoogleResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

/**
 * Address search (Places Text Search) and reverse geocoding (Geocoding) on the Google web APIs.
 */
public class GoogleApiRequests extends RequestWrapper {

    private static final String TEXT_SEARCH_PATH = "/maps/api/place/textsearch/json?query=%s&key=YOUR_GOOGLE_API_KEY";
    /**
     * The two slots take lat then lng exactly as given, for example "1.29" and "103.85".
     */
    private static final String REVERSE_GEOCODE_PATH = "/maps/api/geocode/json?latlng=%s,%s&key=YOUR_GOOGLE_API_KEY";

    private final Context context;
    private final GoogleResponseParser parser;

    public GoogleApiRequests(Context context) {
        this.context = context;
        this.parser = GoogleResponseParser.getInstance();
    }

    /**
     * Emits the places found for the query once; runs where it is subscribed.
     */
    public Observable<SearchAddressEntity> searchAddress(final String query) {
        return Observable.create(new Observable.OnSubscribe<SearchAddressEntity>() {
            @Override
            public void call(Subscriber<? super SearchAddressEntity> subscriber) {
                try {
                    // Encoding sits inside the try, so its failure also reaches onError. A query
                    // of "Main St" becomes "Main+St".
                    String url = environment.getGoogleURL()
                            + String.format(TEXT_SEARCH_PATH, URLEncoder.encode(query, "UTF-8"));
                    request(url, subscriber);
                } catch (Exception e) {
                    subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                }
            }
        });
    }

    /**
     * Looks up the addresses at a position and reports them on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void reverseGeoCode(Subscriber useCaseSubscriber, final String lat, final String lng) {
        Observable.create(new Observable.OnSubscribe<SearchAddressEntity>() {
            @Override
            public void call(Subscriber<? super SearchAddressEntity> subscriber) {
                // No catch is needed here, because request reports all of its own failures through
                // onError.
                request(environment.getGoogleURL() + String.format(REVERSE_GEOCODE_PATH, lat, lng), subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(useCaseSubscriber);
    }

    /**
     * GETs url and emits the addresses of its "results" array.
     */
    private void request(String url, Subscriber<? super SearchAddressEntity> subscriber) {
        // Without a connection, no HTTP call is made. The return keeps the subscriber from also
        // getting onNext.
        if (!deviceHelper.isThereInternetConnection(context)) {
            subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
            return;
        }
        try {
            Request request = new Request.Builder()
                    .headers(okHttpWrapper.createHeaderJSON())
                    .url(url)
                    .get()
                    .build();
            // execute blocks the current thread, which is why reverseGeoCode subscribes on
            // Schedulers.io.
            String response = okHttpWrapper.createOkHttpClient().newCall(request).execute().body().string();
            JSONObject jsResponse = new JSONObject(response);
            SearchAddressEntity searchAddressEntity = new SearchAddressEntity();
            // A missing "results" array makes getJSONArray throw, and the catch turns that into
            // onError. Success is set only after parsing, so every emitted entity reports success.
            searchAddressEntity.setAddresses(parser.transformAddressEntitiesListFromJSON(jsResponse.getJSONArray("results")));
            searchAddressEntity.setSuccess(true);
            subscriber.onNext(searchAddressEntity);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
        }
    }
}
