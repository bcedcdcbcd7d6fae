/*
 * Fetches place autocomplete predictions and place details from the Google Places web service as
 * RxJava Observables. The blocking OkHttp calls run on an io thread, and results go to the
 * caller's Subscriber on the main thread. The URLs come from PlaceApi with the search text or
 * place id appended, and the JSON is handed to the shared PlaceResponseParser. Unlike the
 * notification and promotion calls, no success flag is checked: a reply is accepted once the
 * expected key can be read, and any exception becomes a BaseException.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.PlaceAutocompleteEntity;
import sg.pellenor.data.entities.PlaceDetailEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.PlaceResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

/**
 * Place lookups against the maps web service; the pellenor token is not used here.
 */
public class PlaceApiRequest extends RequestWrapper {

  /**
   * Only used for the connectivity check.
   */
  private Context context;
  private PlaceResponseParser placeResponseParser;

  public PlaceApiRequest(Context context) {
    this.context = context;
    this.placeResponseParser = PlaceResponseParser.getInstance();
  }

  /**
   * The search text is URL-encoded as UTF-8 and appended after input=. String.valueOf turns a null
   * text into the literal null, and a space becomes +, so "a b" is sent as input=a+b.
   */
  public void getListPlace(final String textSearch, final Subscriber UseCaseSubscriber) {

    Observable<ArrayList<PlaceAutocompleteEntity>> result =
        Observable.create(new Observable.OnSubscribe<ArrayList<PlaceAutocompleteEntity>>() {
              @Override
              public void call(Subscriber<? super ArrayList<PlaceAutocompleteEntity>> subscriber) {
                // When offline, no request is made and the subscriber receives only a
                // NetworkConnectionException.
                if (deviceHelper.isThereInternetConnection(context)) {
                  try {
                    String URL = PlaceApi.API_PLACE_AUTOCOMPLETE_URL
                        + URLEncoder.encode(String.valueOf(textSearch), "UTF-8");
                    Log.e("URL", "=== GetListPlace URL:" + URL);
                    OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                    Request request = new Request.Builder()
                        .headers(okHttpWrapper.createHeaderJSON())
                        .url(URL)
                        .get()
                        .build();

                    String response = okHttpClient.newCall(request).execute().body().string();
                    JSONObject jsResponse = new JSONObject(response);
                    // A reply without a predictions array throws JSONException, which the catch
                    // turns into a BaseException.
                    JSONArray jsData = jsResponse.getJSONArray("predictions");
                    ArrayList<PlaceAutocompleteEntity> result = placeResponseParser.parseListPlace(jsData);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                  } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                  }
                } else {
                  subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
              }
            }
        );

    // The blocking work runs on io; results and errors are delivered on the Android main thread.
    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }


  /**
   * The place id is appended as given, without encoding, and the reply's result object is parsed
   * into one PlaceDetailEntity.
   */
  public void getPlaceDetail(final String placeId, final Subscriber UseCaseSubscriber) {

    Observable<PlaceDetailEntity> result =
        Observable.create(new Observable.OnSubscribe<PlaceDetailEntity>() {
              @Override
              public void call(Subscriber<? super PlaceDetailEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                  try {
                    String URL = PlaceApi.API_PLACE_DETAIL_URL + placeId;
                    Log.e("URL", "=== getPlace Detail URL:" + URL);
                    OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                    Request request = new Request.Builder()
                        .headers(okHttpWrapper.createHeaderJSON())
                        .url(URL)
                        .get()
                        .build();

                    String response = okHttpClient.newCall(request).execute().body().string();
                    JSONObject jsResponse = new JSONObject(response);
                    // getJSONObject throws when result is missing, so such a reply ends in onError
                    // rather than onNext.
                    JSONObject jsData = jsResponse.getJSONObject("result");
                    PlaceDetailEntity placeDetailEntity = placeResponseParser.parsePlaceDetail(jsData);
                    subscriber.onNext(placeDetailEntity);
                    subscriber.onCompleted();
                  } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                  }
                } else {
                  subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
              }
            }
        );

    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }

  /**
   * Returns null for a null reply. Otherwise success and err_code must both be present, or
   * getBoolean and getString throw JSONException, while a missing message becomes an empty string.
   */
  public BaseEntity parseRating(JSONObject jsResponse) throws ParseException, JSONException {
    BaseEntity accountEntity = null;
    if (jsResponse != null) {
      accountEntity = new BaseEntity();
      accountEntity.setSuccess(jsResponse.getBoolean("success"));
      accountEntity.setStatusCode(jsResponse.getString("err_code"));
      accountEntity.setMessage(jsResponse.optString("message"));
    }
    return accountEntity;
  }

}
