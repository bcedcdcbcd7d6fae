/*
 * Fetches the current user's promotion list as an RxJava Observable. On an io thread it checks
 * connectivity, puts the stored access token in the list URL and performs a blocking GET. When the
 * success flag is true, it parses data into PromotionEntity items for onNext; otherwise it reports
 * a BaseException or NetworkConnectionException, all delivered on the main thread.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.PromotionEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.PromotionResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

public class PromotionApiRequest extends RequestWrapper {

  private Context context;
  /**
   * Shared parser that turns the data array into PromotionEntity objects.
   */
  private PromotionResponseParser entityDataMapper;

  public PromotionApiRequest(Context context) {
    this.context = context;
    this.entityDataMapper = PromotionResponseParser.getInstance();
  }

  /**
   * Returns at once; the list or an error reaches the caller's subscriber after the background
   * call finishes.
   */
  public void getListPromo(final Subscriber UseCaseSubscriber) {
    Observable<ArrayList<PromotionEntity>> result = Observable
        .create(new Observable.OnSubscribe<ArrayList<PromotionEntity>>() {
          @Override
          public void call(Subscriber<? super ArrayList<PromotionEntity>> subscriber) {
            if (deviceHelper.isThereInternetConnection(context)) {
              try {
                String accessToken = sharePref.getAccessToken(context);
                // With token abc, the URL becomes base URL +
                // /booking-promotion/list-by-user?token=abc.
                String URL = String
                    .format(environment.getApiURL() + PromotionApi.API_PROMOTION_LIST_URL, accessToken);
                // the access token is kept out of the log
                Log.e("URL", "Promotion => " + environment.getApiURL()
                    + PromotionApi.API_PROMOTION_LIST_URL);
                OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                Request request = new Request.Builder()
                    .headers(okHttpWrapper.createHeaderJSON())
                    .url(URL)
                    .get()
                    .build();

                String response = okHttpClient.newCall(request).execute().body().string();
                Log.e("MESSAGES", "Promotion res => " + response);
                JSONObject jsResponse = new JSONObject(response);
                // A missing or non-boolean success reads as false and goes to the error branch.
                boolean success = jsResponse.optBoolean("success");

                if (success == true) {
                  JSONArray jsData = jsResponse.getJSONArray("data");
                  ArrayList<PromotionEntity> result = entityDataMapper
                      .transformFromGetListPromotionResponse(jsData);
                  subscriber.onNext(result);
                  subscriber.onCompleted();
                } else {
                  // err_code becomes the exception message; it is empty when the key is absent.
                  String errorCode = jsResponse.optString("err_code");
                  subscriber.onError(new BaseException(errorCode));
                }
              } catch (Exception e) {
                // Network, response body or JSON failures all surface as a BaseException built by
                // FailedRequest.
                e.printStackTrace();
                subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
              }
            } else {
              // Without connectivity, no request is sent.
              subscriber
                  .onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
            }
          }
        });

    // subscribeOn keeps the blocking execute off the main thread; observeOn moves the callbacks
    // back to it.
    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }
}
