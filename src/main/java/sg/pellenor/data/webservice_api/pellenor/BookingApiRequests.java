/*
 * Wraps the booking endpoints of the web service as RxJava Observables. On subscription each one
 * checks connectivity, reads the access token, sends one blocking OkHttp call and turns the JSON
 * reply into an entity or an error. Methods that return an Observable leave thread choice to the
 * caller, while the void methods subscribe the given Subscriber themselves on a new thread and
 * deliver on the Android main thread. Request bodies come from BookingRequestBody and list or
 * detail payloads are parsed by BookingResponseParser. The file request also hands the same URL to
 * DownloadManager, waits for its completion broadcast and then opens the saved file, learning its
 * download id through a shared field.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.entities.PaymentEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.BookingResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

/**
 * This class acts as API gateway for booking sub-module and its return type is RxJava's Observable object.
 * It will handle both Success Responses and Error Responses from API Web Services.
 */

public class BookingApiRequests extends RequestWrapper {

    /**
     * Used for the connectivity check, reading the stored token, registering the download
     * receiver, reaching the DownloadManager service and starting the viewer activity or Toast;
     * openFile and the receiver use it after the HTTP reply has already been handled.
     */
    private Context context;
    private BookingResponseParser entityDataMapper;
    private BookingRequestBody requestBodyMapper;
    /**
     * Id returned by the most recent DownloadManager enqueue in downloadFile, -1 until the first
     * one; getFileDetail reads it right after calling downloadFile, under a lock on this object,
     * to know which completion broadcast belongs to its own download.
     */
    private long lastDownloadId = -1;

    /**
     * deviceHelper, sharePref, environment and okHttpWrapper, used by every request below, are not
     * declared in this class and are inherited from RequestWrapper; only the parser and body
     * builder are set here.
     */
    public BookingApiRequests(Context context) {
        this.context = context;
        this.entityDataMapper = BookingResponseParser.getInstance();
        this.requestBodyMapper = BookingRequestBody.getInstance();
    }

    /**
     * Get all booking groups based on one status and offset
     */
    public Observable<BookingGroupsListEntity> getBookingGroups(BookingsListRequestEntity requestActor) {
        // Nothing is sent until subscription, and each subscription sends a fresh request; because
        // the HTTP call blocks, the subscriber should be placed on a background scheduler by the
        // caller.
        return Observable.create(new Observable.OnSubscribe<BookingGroupsListEntity>() {
            @Override
            public void call(Subscriber<? super BookingGroupsListEntity> subscriber) {
                // Connectivity is checked before any token or URL work, so an offline device gets
                // NetworkConnectionException at once and never reaches the server.
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL;
                        // Only the first comparison is case-insensitive, so
                        // "AWAITING_JOB_EXECUTION" matches but "EXECUTING" does not. A match
                        // overwrites the caller's requestActor status with "oncoming", so the same
                        // object passed again is already sent as oncoming.
                        if(requestActor.getStatus().toLowerCase().equals("awaiting_job_execution") || requestActor.getStatus().equals("executing")) {
                            // these statuses are requested as "oncoming"
                            requestActor.setStatus("oncoming");
                            // Example: token t, status executing, offset 20, page 2 gives
                            // /booking-group/list?token=t&status=oncoming&offset=20&page=2 after
                            // the API base; the else branch builds the same pattern with the
                            // unchanged status.
                            URL = String.format(environment.getApiURL() + "/booking-group/list?token=%s&status=%s&offset=%s&page=%s",
                                    accessToken, requestActor.getStatus(), requestActor.getOffset(),
                                    requestActor.getPage());
                        }
                        else {
                            URL = String.format(environment.getApiURL() + "/booking-group/list?token=%s&status=%s&offset=%s&page=%s",
                                    accessToken, requestActor.getStatus(), requestActor.getOffset(),
                                    requestActor.getPage());
                        }
                        // Only the path is logged, without the query string that carries the
                        // token.
                        Log.e("URL", "=> " + environment.getApiURL() + "/booking-group/list");
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .get()
                                .build();
                        // execute() blocks the subscribing thread until the whole body is read as
                        // a string; an I/O failure, or a body that is not JSON at the next step,
                        // throws and ends in the catch below.
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("BOOKING GROUPS", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        // optBoolean gives false when "success" is missing, so such replies take
                        // the error path with whatever err_code holds.
                        boolean success = jsResponse.optBoolean("success");
                        BookingGroupsListEntity bookingGroupsList = new BookingGroupsListEntity();
                        if (success) {
                            JSONObject data = jsResponse.optJSONObject("data");
                            // Parsing replaces the empty entity created above, and the success
                            // flag is set on the parsed result rather than on that placeholder.
                            bookingGroupsList = entityDataMapper.parseDraftBookingGroupsFromResponse(data);
                            bookingGroupsList.setSuccess(true);
                            // Success sends onNext then onCompleted; failure sends only onError,
                            // so a subscriber sees either one list or one error.
                            subscriber.onNext(bookingGroupsList);
                            subscriber.onCompleted();
                        } else {
                            bookingGroupsList.setSuccess(false);
                            // The server's err_code string becomes the BaseException message,
                            // which is how callers tell failure reasons apart.
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        // FailedRequest.getMessage turns the exception into a message code. Only
                        // this method promotes the code ERR_NETWORK_CONNECTION to
                        // NetworkConnectionException, matching the offline branch below; every
                        // other method wraps all caught exceptions in BaseException.
                        subscriber.onError(FailedRequest.getMessage(e).equals("ERR_NETWORK_CONNECTION") ? new NetworkConnectionException("ERR_NETWORK_CONNECTION") : new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Posts a list of bookings to /booking-group/new as one group, flagged as draft or not. On
     * success it emits a BookingEntity holding only the success flag, the draft flag as the text
     * "true" or "false", and the new group id.
     */
    public Observable<BookingEntity> saveAsDraft(ArrayList<BookingEntity> bookings, boolean isDraft) {
        return Observable.create(new Observable.OnSubscribe<BookingEntity>() {
            @Override
            public void call(Subscriber<? super BookingEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = environment.getApiURL() + "/booking-group/new";
                        // The token is not in this URL; it goes into the body built from the
                        // token, bookings and draft flag, and a failure while building it is
                        // caught like a network failure.
                        RequestBody body = requestBodyMapper.createSaveBookingsAsDraftRequestBody(accessToken, bookings, isDraft);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("SAVE AS DRAFT", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BookingEntity booking  = new BookingEntity();
                        if (success) {
                            booking.setSuccess(true);
                            if (isDraft) {
                                booking.setDraft("true");
                            } else {
                                booking.setDraft("false");
                            }
                            // booking_group_id is read as a string and then parsed, so a missing
                            // or non-numeric value makes parseInt throw NumberFormatException,
                            // which the catch reports as BaseException even though the server said
                            // success.
                            String booking_group_id = jsResponse.optString("booking_group_id");
                            booking.setBookingGroupId(Integer.parseInt(booking_group_id));

                            subscriber.onNext(booking);
                            subscriber.onCompleted();
                        } else {
                            booking.setSuccess(false);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Fetches one group by id and subscribes the passed Subscriber itself, with the work on a new
     * thread and callbacks on the main thread; the raw Subscriber type accepts any subscriber,
     * which receives the BookingGroupEntity built by parseJobDetails.
     */
    public void getBookingGroupDetail(final int bookingGroupId, Subscriber subscriber) {
        Observable<BookingGroupEntity> result = Observable.create(new Observable.OnSubscribe<BookingGroupEntity>() {
            @Override
            public void call(Subscriber<? super BookingGroupEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        // The int id is formatted with %s, so id 42 gives ...&booking_group_id=42
                        // after the token.
                        String URL = String.format(environment.getApiURL() + "/booking-group/detail?token=%s&booking_group_id=%s",
                                accessToken, bookingGroupId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .get()
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("BOOKING GROUP DETAIL", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BookingGroupEntity bookingGroup = new BookingGroupEntity();
                        if (success) {
                            JSONObject data = jsResponse.optJSONObject("data");
                            // The true flag is passed straight to parseJobDetails, which decides
                            // its effect.
                            bookingGroup = entityDataMapper.parseJobDetails(data, true);
                            bookingGroup.setSuccess(true);
                            subscriber.onNext(bookingGroup);
                            subscriber.onCompleted();
                        } else {
                            bookingGroup.setSuccess(success);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        // Subscribing here starts the request right away; the Subscription is discarded, so
        // unsubscribing can only go through the passed Subscriber.
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts a new status for a group to /booking-group/update-status and subscribes
     * UseCaseSubscriber on a new thread with main-thread delivery; the reply becomes a BaseEntity
     * with only the success flag. The Observable overload below has the same body but leaves
     * subscription to the caller.
     */
    public void updateBookingGroupStatus(Subscriber UseCaseSubscriber, final int bookingGroupId, final String status) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        // String.format gets no arguments, so it returns the concatenated URL
                        // unchanged as long as the base URL holds no % sign.
                        String URL = String.format(environment.getApiURL() + "/booking-group/update-status");
                        Log.e("UPDATE GROUP", "=> URL : " + URL);
                        // The token travels in the POST body rather than the query string, as with
                        // every POST in this class.
                        RequestBody body = requestBodyMapper.createUpdateBookingGroupStatusRequestBody(accessToken, bookingGroupId, status);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("UPDATE GROUP STATUS", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Shortcut that sends the status "cancelled" through the subscribing overload.
     */
    public void cancelBooking(int bookingGroupId, Subscriber UseCaseSubscriber) {
        updateBookingGroupStatus(UseCaseSubscriber, bookingGroupId, "cancelled");
    }

    /**
     * Shortcut that sends "offer_accepted" through the subscribing overload; its parameter order
     * is the reverse of cancelBooking's.
     */
    public void acceptOfferBooking(Subscriber UseCaseSubscriber, int bookingGroupId) {
        updateBookingGroupStatus(UseCaseSubscriber, bookingGroupId, "offer_accepted");
    }

    /**
     * Cold form of the status update: nothing is sent until the caller subscribes, the caller
     * chooses the threads, and each subscription sends one more POST.
     */
    public Observable<BaseEntity> updateBookingGroupStatus(final int bookingGroupId, final String status) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/update-status");
                        Log.e("UPDATE GROUP", "=> URL : " + URL);
                        RequestBody body = requestBodyMapper.createUpdateBookingGroupStatusRequestBody(accessToken, bookingGroupId, status);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("UPDATE GROUP STATUS", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Returns the cold update with the fixed status "cancelled".
     */
    public Observable<BaseEntity> cancelBooking(int bookingGroupId) {
        return updateBookingGroupStatus(bookingGroupId, "cancelled");
    }

    /**
     * Returns the cold update with the fixed status "offer_accepted".
     */
    public Observable<BaseEntity> acceptOfferBooking(int bookingGroupId) {
        return updateBookingGroupStatus(bookingGroupId, "offer_accepted");
    }


    /**
     * Posts one booking to /booking/new; a successful reply is reduced to a success flag, and
     * nothing else, such as an id for the new booking, is read from it.
     */
    public Observable<BaseEntity> addNewBooking(BookingEntity booking) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking/new");
                        RequestBody body = requestBodyMapper.createAddNewBookingRequestBody(accessToken, booking);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("ADD NEW BOOKING", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Posts the edited booking to /booking/update; the body's shape is set by
     * createUpdateBookingRequestBody, and the reply becomes either a success flag or a
     * BaseException carrying err_code.
     */
    public Observable<BaseEntity> updateBooking(BookingEntity booking) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking/update");
                        RequestBody body = requestBodyMapper.createUpdateBookingRequestBody(accessToken, booking);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("UPDATE BOOKING", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Posts the booking id to /booking/delete; err_code is read before the branch but used only on
     * failure, and the result entity is created only on success.
     */
    public Observable<BaseEntity> deleteBooking(int bookingId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking/delete");
                        RequestBody body = requestBodyMapper.createDeleteBookingRequestBody(accessToken, bookingId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("DELETE BOOKING", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        String errorCode = jsResponse.optString("err_code");
                        if (success) {
                            BaseEntity updatedBooking = new BaseEntity();
                            updatedBooking.setSuccess(true);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(errorCode));
                        }

                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Records a payment at /booking-group/payment and subscribes PaymentSubscriber itself on a new
     * thread with main-thread delivery. Amount, reference number and payment id pass unchanged as
     * strings to createPayment, and success emits a PaymentEntity holding only the success flag.
     */
    public void payment(Subscriber PaymentSubscriber, final  int bookingId, final String paymentMethod, final
    String amount, final String referenceNumber, final String paymentId) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/payment");
                        RequestBody body = requestBodyMapper.createPayment(accessToken, bookingId, paymentMethod, amount,
                                referenceNumber, paymentId);
                        Log.e("PAYMENT URL:", "=> " + URL);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("PAYMENT", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        String errorCode = jsResponse.optString("err_code");
                        if (success) {
                            PaymentEntity paymentResponse = new PaymentEntity();
                            paymentResponse.setSuccess(true);
                            subscriber.onNext(paymentResponse);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException(errorCode));
                        }

                    } catch (Exception e) {
                        // The stack trace is printed first because the BaseException below is
                        // built from the message string alone.
                        e.printStackTrace();
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PaymentSubscriber);
    }

    /**
     * Posts to the same /booking-group/update-status endpoint as updateBookingGroupStatus, but the
     * body comes from createStatus with only the token and id, so any status value is chosen
     * inside BookingRequestBody; success is reported as a PaymentEntity.
     */
    public void updateStatus(final int bookingId, Subscriber PaymentSubscriber) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/update-status");
                        RequestBody body = requestBodyMapper.createStatus(accessToken, bookingId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("PAYMENT", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        String errorCode = jsResponse.optString("err_code");
                        if (success) {
                            PaymentEntity paymentResponse = new PaymentEntity();
                            paymentResponse.setSuccess(true);
                            subscriber.onNext(paymentResponse);
                            subscriber.onCompleted();
                        } else {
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
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PaymentSubscriber);
    }

    /**
     * Fetches a booking file with a GET, then downloads the same URL through DownloadManager and,
     * once that download finishes, opens the saved file with the given MIME type and emits a
     * BookingGroupEntity. Unlike the other methods, this Observable completes on the download
     * broadcast rather than when the HTTP reply arrives.
     */
    public Observable<BookingGroupEntity> getFileDetail(final int bookingFileId, final String name, final String type) {
        return Observable.create(new Observable.OnSubscribe<BookingGroupEntity>() {
            @Override
            public void call(Subscriber<? super BookingGroupEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        // Token and id are joined straight into the query, and this same URL,
                        // token included, is later given to DownloadManager; the log line below
                        // leaves the token out.
                        String URL = String.format(environment.getApiURL() + "/booking/file?token=" + accessToken + "&booking_file_id=" + bookingFileId);
                        Log.e("URL", environment.getApiURL() + "/booking/file?booking_file_id=" + bookingFileId + "+");
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .get()
                                .build();
                        // This body is read in full by OkHttp, and DownloadManager fetches the URL
                        // a second time for the saved copy.
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("BOOKING GROUP DETAIL", "=> " + response);
                        JSONObject jsResponse = null;
                        boolean success;
                        // The body may be the file itself rather than a JSON envelope, so parsing
                        // is tried on its own here instead of letting the outer catch end the
                        // request.
                        try {
                            jsResponse = new JSONObject(response);
                            success = jsResponse.optBoolean("success");
                        } catch (Exception e) {
                            // a non-JSON body is the file content itself
                            if (response.length() > 0) {
                                // Example: a plain-text body "abc" fails to parse, has length 3
                                // and counts as success; an empty body counts as failure, with
                                // jsResponse left null.
                                success = true;
                            } else {
                                success = false;
                            }
                        }
                        BookingGroupEntity bookingGroup = new BookingGroupEntity();
                        if (success) {
                            // The whole response text is stored as the description and the file
                            // name in the createdAt field, so subscribers read those two fields
                            // for the file result.
                            bookingGroup.setDescription(response);
                            bookingGroup.setSuccess(true);
                            bookingGroup.setCreatedAt(name);
                            // Holder for the enqueued id, created before the receiver so the
                            // anonymous class can capture it; it stays -1 until downloadFile has
                            // run, so earlier completion broadcasts carrying real ids are ignored.
                            final AtomicLong downloadId = new AtomicLong(-1);
                            BroadcastReceiver onComplete = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context ctxt, Intent intent) {
                                    // DownloadManager broadcasts completion for every download on
                                    // the device, so only this request's id gets past this check;
                                    // any other returns without touching the subscriber.
                                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId.get()) {
                                        return;
                                    }
                                    // Unregistering first makes this receiver act at most once, so
                                    // onNext and onCompleted are not sent twice.
                                    context.unregisterReceiver(this);
                                    Log.e("DOWN", "DONE");
                                    // The file is opened before the result is emitted; with no
                                    // matching viewer, openFile shows a Toast and the subscriber
                                    // still receives the entity.
                                    openFile(name, type);
                                    // These callbacks come from onReceive, which for a receiver
                                    // registered without a Handler runs on the main thread,
                                    // whatever scheduler the request was subscribed on.
                                    subscriber.onNext(bookingGroup);
                                    subscriber.onCompleted();
                                }
                            };
                            // Registered before the download is enqueued, so even a very fast
                            // completion finds a listener.
                            context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                            // downloadFile writes the shared lastDownloadId field; holding this
                            // object's lock across the enqueue and the read stops two concurrent
                            // file requests, both taking the same lock, from swapping ids.
                            synchronized (BookingApiRequests.this) {
                                downloadFile(URL, name);
                                downloadId.set(lastDownloadId);
                            }

                        } else {
                            bookingGroup.setSuccess(false);
                            // Reached when the JSON reported failure or the body was empty; in the
                            // empty case there is no JSON to read, so the error code stays empty.
                            String errorCode = "";
                            if (jsResponse != null) {
                                errorCode = jsResponse.optString("err_code");
                            }
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
    }

    /**
     * Apply promotion to booking
     */
    public void applyPromotion(final int bookingGroupId, final String code, Subscriber UseCaseSubscriber) {
        // Posts the promotion code for a group to /booking-group/apply-promotion and subscribes
        // the given Subscriber on a new thread with main-thread delivery.
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/apply-promotion");
                        Log.e("Apply Promotion", "=> URL : " + URL);
                        RequestBody body = requestBodyMapper.createPromotionRequestBody(accessToken, bookingGroupId, code);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("Apply Promotion", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        // The server's message field is used both ways: it is attached to the
                        // success entity and, on failure, becomes the BaseException message
                        // instead of err_code.
                        String mess = jsResponse.optString("message");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            updatedBooking.setMessage(mess);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            subscriber.onError(new BaseException(mess));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);

    }

    /**
     * Confirm Give More Minutes
     */
    public void confirmMoreTime(final int bookingGroupId, Subscriber UseCaseSubscriber) {
        // Posts the group id to /booking-group/give-more-minutes and handles the reply like
        // applyPromotion: message is returned on success and raised as the error on failure.
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/give-more-minutes");
                        Log.e("Confirm More Time", "=> URL : " + URL);
                        RequestBody body = requestBodyMapper.createConfirmMoreTime(accessToken, bookingGroupId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("confirmMoreTime", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        String mess = jsResponse.optString("message");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            updatedBooking.setMessage(mess);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            subscriber.onError(new BaseException(mess));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }


    /**
     * Confirm Another Time
     */
    public void confirmAnotherTime(final int bookingGroupId, Subscriber UseCaseSubscriber) {
        // Differs from confirmMoreTime only in the endpoint /booking-group/confirm-another-time;
        // the body comes from the same createConfirmMoreTime, carrying just the token and group
        // id.
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = String.format(environment.getApiURL() + "/booking-group/confirm-another-time");
                        Log.e("confirmAnotherTime", "=> URL : " + URL);
                        RequestBody body = requestBodyMapper.createConfirmMoreTime(accessToken, bookingGroupId);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(body)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("confirmAnotherTime", "=> " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        String mess = jsResponse.optString("message");
                        BaseEntity updatedBooking = new BaseEntity();
                        if (success) {
                            updatedBooking.setSuccess(true);
                            updatedBooking.setMessage(mess);
                            subscriber.onNext(updatedBooking);
                            subscriber.onCompleted();
                        } else {
                            updatedBooking.setSuccess(false);
                            subscriber.onError(new BaseException(mess));
                        }
                    } catch (Exception e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }


    /**
     * Hands a URL to the system DownloadManager, which fetches it apart from OkHttp and saves it
     * as filename in the public Downloads directory; the method returns after enqueueing and
     * leaves the id in lastDownloadId for getFileDetail.
     */
    public void downloadFile(String uRl, String filename) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/Download");

        // Creates the Download folder on external storage if it is absent; the mkdirs result is
        // not checked, and the destination below is set through the Downloads directory constant.
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The service is taken from the application context rather than directly from the stored
        // context.
        DownloadManager mgr = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Wi-Fi or mobile data may be used, but not while roaming; the title and description label
        // the system download notification.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("PelleNor")
                .setDescription("Downloading file...")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        // enqueue returns at once with the id used to match the completion broadcast, while the
        // transfer itself runs in the system service.
        lastDownloadId = mgr.enqueue(request);
    }

    /**
     * Builds the path of the saved file from external storage, /Download/ and the name, and asks
     * the system to show it with the given MIME type; this matches the download destination when
     * the public Downloads directory lies at that path.
     */
    protected void openFile(String fileName, String type) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download/" + fileName);
        install.setDataAndType(Uri.fromFile(dir), type);
        try {
            // When no installed app handles this type, ActivityNotFoundException is caught and a
            // long Toast points the user to the Download folder instead.
            context.startActivity(install);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No handler for this type of file.\nYou can get this file from folder Download.",
                    Toast.LENGTH_LONG).show();
        }
    }

}
