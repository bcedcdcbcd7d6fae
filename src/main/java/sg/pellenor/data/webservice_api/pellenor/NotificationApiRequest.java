/*
 * Runs the notification web calls (list unread, mark one or all read, register a push token) as
 * RxJava Observables. Each does blocking OkHttp work off the main thread and hands its result to
 * the caller's Subscriber on the main thread. Every call first checks connectivity, reads the
 * stored access token and builds a JSON-headed request from the inherited RequestWrapper helpers.
 * It then turns the reply's success flag into onNext plus onCompleted, or into onError. Request
 * bodies come from NotificationBody and replies are parsed by NotificationResponseParser; both are
 * shared singletons fetched in the constructor.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.NotificationResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

public class NotificationApiRequest extends RequestWrapper {

  /**
   * Used for the connectivity check and to read the stored access token on each call.
   */
  private Context context;
  private NotificationResponseParser entityDataMapper;
  private NotificationBody requestBodyMapper;

  public NotificationApiRequest(Context context) {
    this.context = context;
    this.entityDataMapper = NotificationResponseParser.getInstance();
    this.requestBodyMapper = NotificationBody.getInstance();
  }

  /**
   * Nothing runs until the subscribe at the end; the method returns at once, and the list or an
   * error arrives later on the caller's subscriber.
   */
  public void getListNotis(final Subscriber UseCaseSubscriber) {

    Observable<ArrayList<NotificationEntity>> result = Observable
        .create(new Observable.OnSubscribe<ArrayList<NotificationEntity>>() {
          @Override
          public void call(Subscriber<? super ArrayList<NotificationEntity>> subscriber) {
            // When offline, no request is sent and the subscriber gets only a
            // NetworkConnectionException.
            if (deviceHelper.isThereInternetConnection(context)) {
              try {
                String accessToken = sharePref.getAccessToken(context);
                // The token fills the %s in the list path, giving base URL +
                // /notification/list?token=<token>&is_unread=true.
                String URL = String
                    .format(environment.getApiURL() + NotificationApi.API_NOTIFICATION_LIST_URL,
                        accessToken);
                // the access token is kept out of the log
                Log.e("URL", "=> " + environment.getApiURL()
                    + NotificationApi.API_NOTIFICATION_LIST_URL);
                OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                Request request = new Request.Builder()
                    .headers(okHttpWrapper.createHeaderJSON())
                    .url(URL)
                    .get()
                    .build();

                // execute() blocks, which is why the work is subscribed on the io scheduler below.
                String response = okHttpClient.newCall(request).execute().body().string();
                Log.e("MESSAGES", "=> " + response);
                JSONObject jsResponse = new JSONObject(response);
                // optBoolean yields false when success is absent or not a boolean, so such replies
                // go to the error branch.
                boolean success = jsResponse.optBoolean("success");

                if (success == true) {
                  JSONArray jsData = jsResponse.getJSONArray("data");
                  ArrayList<NotificationEntity> result = entityDataMapper
                      .transformFromGetListNotificationResponse(jsData);
                  subscriber.onNext(result);
                  subscriber.onCompleted();
                } else {
                  // optString gives an empty string when err_code is missing, so the exception may
                  // carry an empty code.
                  String errorCode = jsResponse.optString("err_code");
                  subscriber.onError(new BaseException(errorCode));
                }
              } catch (Exception e) {
                // Any failure in the try, such as an I/O error or malformed JSON, reaches the
                // subscriber as a BaseException built by FailedRequest.
                e.printStackTrace();
                subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
              }
            } else {
              subscriber
                  .onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
            }
          }
        });

    // The work runs on an io thread; onNext, onCompleted and onError are delivered on the Android
    // main thread.
    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }

  /**
   * A notiId of 0 means mark all read. For example, notiId 0 posts {"token":...} to
   * /notification/read-all, while notiId 5 posts {"token":..., "notification_id":5} to
   * /notification/read.
   */
  public void markReadNoti(final Subscriber UseCaseSubscriber, final int notiId) {

    Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
      @Override
      public void call(Subscriber<? super BaseEntity> subscriber) {
        if (deviceHelper.isThereInternetConnection(context)) {
          try {
            String accessToken = sharePref.getAccessToken(context);
            String URL = String.format(environment.getApiURL() + NotificationApi.API_NOTIFICATION_READ_URL);
            // The body is built before the URL check; NotificationBody leaves out notification_id
            // for 0, so the same body fits the read-all endpoint.
            RequestBody body = requestBodyMapper.createSendMessageReadNotification(notiId, accessToken);
            if (notiId == 0) {
              URL = String.format(environment.getApiURL() + NotificationApi.API_NOTIFICATION_READ_ALL_URL);
            }
            Log.e("URL", "=> " + URL);
            Log.e("BODY", "=> " + body);
            OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
            Request request = new Request.Builder()
                .headers(okHttpWrapper.createHeaderJSON())
                .url(URL)
                .post(body)
                .build();

            String response = okHttpClient.newCall(request).execute().body().string();
            Log.e("MESSAGES", "=> " + response);
            JSONObject jsResponse = new JSONObject(response);
            boolean success = jsResponse.optBoolean("success");

            // Parsing happens before the success check; if it throws, the catch below reports that
            // error instead of err_code.
            BaseEntity baseEntity = entityDataMapper.parseReadNoti(jsResponse);
            if (success == true) {
              subscriber.onNext(baseEntity);
              subscriber.onCompleted();
            } else {
              String errorCode = jsResponse.optString("err_code");
              subscriber.onError(new BaseException(errorCode));
            }
          } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
          }
        } else {
          subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
        }
      }
    });

    // Unlike the other calls, this one subscribes on a new thread for each call rather than the
    // shared io pool; results still arrive on the main thread.
    result.subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }

  /**
   * Posts the push token together with the access token to the update-push-token endpoint, whose
   * path fixes type=android.
   */
  public void updatePushToken(final String pushToken, final Subscriber UseCaseSubscriber) {

    Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
      @Override
      public void call(Subscriber<? super BaseEntity> subscriber) {
        if (deviceHelper.isThereInternetConnection(context)) {
          try {
            String accessToken = sharePref.getAccessToken(context);
            String URL = String.format(environment.getApiURL() + NotificationApi.API_UPDATE_PUSH_TOKEN);
            RequestBody body = requestBodyMapper.createUpdatePushTokenBody(accessToken, pushToken);
            Log.e("UPDATE PUSH TOKEN URL", "=> " + URL);
            Log.e("UPDATE PUSH TOKEN BODY", "=> " + body);
            OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
            Request request = new Request.Builder()
                .headers(okHttpWrapper.createHeaderJSON())
                .url(URL)
                .post(body)
                .build();

            String response = okHttpClient.newCall(request).execute().body().string();
            Log.e("PUSH TOKEN MESSAGES", "=> " + response);
            JSONObject jsResponse = new JSONObject(response);
            boolean success = jsResponse.optBoolean("success");

            // The reply is read with the same parser as markReadNoti, giving the BaseEntity passed
            // to onNext.
            BaseEntity baseEntity = entityDataMapper.parseReadNoti(jsResponse);
            if (success == true) {
              subscriber.onNext(baseEntity);
              subscriber.onCompleted();
            } else {
              String errorCode = jsResponse.optString("err_code");
              subscriber.onError(new BaseException(errorCode));
            }
          } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
          }
        } else {
          subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
        }
      }
    });

    result.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(UseCaseSubscriber);
  }
}
