/*
 * Calls the conversation endpoints for a booking group: it fetches the message history with a GET
 * and posts a new message with a body. Each method wraps one blocking OkHttp call in an RxJava
 * Observable, subscribed at once on a new thread, and delivers the results to the caller's
 * Subscriber on the Android main thread. Connectivity checks, token, base URL, client and headers
 * come from members inherited from RequestWrapper. ConversationRequestBody builds the request
 * bodies and ConversationResponseParser maps the responses to entities. Each path ends either in
 * onNext followed by onCompleted, or in onError.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.ConversationResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

public class ConversationApiRequests extends RequestWrapper {

    /**
     * Used for the connectivity check, the token lookup and the history parser.
     */
    private Context context;
    private ConversationResponseParser entityDataMapper;
    private ConversationRequestBody requestBodyMapper;

    public ConversationApiRequests(Context context) {
        this.context = context;
        this.entityDataMapper = ConversationResponseParser.getInstance();
        this.requestBodyMapper = ConversationRequestBody.getInstance();
    }

    /**
     * The raw-typed subscriber receives a MessagesListEntity. The Observable is subscribed at the
     * end of this method, so the request starts as soon as the method is called.
     */
    public void getMessagesList(Subscriber UseCaseSubscriber, final int bookingGroupId) {
        Observable<MessagesListEntity> result = Observable.create(new Observable.OnSubscribe<MessagesListEntity>() {
            @Override
            public void call(Subscriber<? super MessagesListEntity> subscriber) {

                // Without connectivity, no request is made and the subscriber gets a
                // NetworkConnectionException with ERR_NETWORK_CONNECTION.
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        // The token and the id fill the two %s slots in order; for id 42, the URL
                        // ends in &booking_group_id=42.
                        String URL = String.format(environment.getApiURL() + ConversationAPI.API_GET_MESSAGES_HISTORY,  accessToken, bookingGroupId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder().headers(okHttpWrapper.createHeaderJSON()).url(URL).get().build();
                        Response response = okHttpClient.newCall(request).execute();
                        // The body is read in full and parsed whatever the HTTP status; success is
                        // decided by the parsed entity. A body that is not JSON throws and lands
                        // in the catch below.
                        String bodyResp = response.body().string();
                        Log.e("MESSAGES","=> " +bodyResp);
                        JSONObject jsResponse = new JSONObject(bodyResp);
                        MessagesListEntity messagesListEntity = entityDataMapper.parseGetMessagesListFromResponse(context, jsResponse, accessToken);
                        if (messagesListEntity.isSuccess()) {
                            subscriber.onNext(messagesListEntity);
                            subscriber.onCompleted();
                        } else {
                            // optString returns "" when err_code is absent, so the BaseException
                            // can carry an empty code.
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, whether I/O, parsing or in the parser, reaches the
                        // subscriber as a BaseException built from FailedRequest's message.
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        // subscribeOn runs call(), including the blocking execute(), on a fresh thread for each
        // request; observeOn moves the callbacks to the main thread.
        result.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(UseCaseSubscriber);
    }

    /**
     * Posts one message. bookingId and message are handed to ConversationRequestBody, which
     * decides the body keys, and a BaseEntity is delivered on success.
     */
    public void sendMessage(Subscriber UseCaseSubscriber, final int bookingId, final String message) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        // With no format arguments, this is simply the base URL plus
                        // /booking-history/new; the token travels in the body, not the query.
                        String URL = String.format(environment.getApiURL() + ConversationAPI.API_SEND_MESSAGE);
                        Log.e("URL","=> "+ URL);
                        RequestBody requestBody = requestBodyMapper.createSendMessageRequestBody(accessToken, bookingId, message);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder().headers(okHttpWrapper.createHeaderJSON()).url(URL).post(requestBody).build();
                        Response response = okHttpClient.newCall(request).execute();
                        String bodyResp = response.body().string();
                        Log.e("SEND MESSAGE","=> "+ bodyResp);
                        JSONObject jsResponse = new JSONObject(bodyResp);
                        BaseEntity baseEntity = entityDataMapper.parseSendMessageFromResponse(jsResponse);
                        if (baseEntity.isSuccess()) {
                            subscriber.onNext(baseEntity);
                            subscriber.onCompleted();
                        } else {
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        // This path does not print the stack trace, so the cause survives only as
                        // the FailedRequest message.
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(UseCaseSubscriber);
    }
}
