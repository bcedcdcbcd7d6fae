/*
 * Calls the backend's rating endpoints: getListRating fetches the rating list and postRating
 * submits a rating for a booking group. Each method wraps a blocking OkHttp call in an Observable,
 * subscribes the caller's subscriber at once and reports onNext plus onCompleted on success, or
 * onError with BaseException or NetworkConnectionException. The boolean success field of the JSON
 * reply picks the branch. The base URL, HTTP client, headers, stored token and connectivity check
 * come from members inherited from RequestWrapper.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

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
import sg.pellenor.data.entities.RatingEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.RatingResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

public class RatingApiRequest extends RequestWrapper {

	private Context context;

	private RatingResponseParser ratingResponseParser;

	public RatingApiRequest(Context context) {
		this.context = context;
		this.ratingResponseParser = RatingResponseParser.getInstance();
	}


	/**
	 * Issues GET {apiURL}/rating/list on an io-scheduler thread and emits the parsed list once,
	 * then completes.
	 */
	public void getListRating(Subscriber UseCaseSubscriber) {
		Observable<ArrayList<RatingEntity>> result = Observable.create(new Observable.OnSubscribe<ArrayList<RatingEntity>>() {
			@Override
			public void call(final Subscriber<? super ArrayList<RatingEntity>> subscriber) {
				if (deviceHelper.isThereInternetConnection(context)) {
					try {
						// 1. Get path
						String URL = String.format(
								(environment.getApiURL() + "/rating/list"));
						Log.e("URL", "Rating => " + URL);

						// 2. Client
						OkHttpClient httpClient = okHttpWrapper.createOkHttpClient();

						// 3. Request
						Request request = new Request.Builder()
								.headers(okHttpWrapper.createHeaderJSON())
								.url(URL)
								.get()
								.build();

						Response response = httpClient.newCall(request).execute();
						String strResponse = response.body().string();

						Log.e("MESSAGES", "Rating res => " + strResponse);

						JSONObject jsResponse = new JSONObject(strResponse);
						// optBoolean returns false for a missing or non-boolean success field, so
						// such replies take the error branch.
						boolean success = jsResponse.optBoolean("success");
						if (success) {
							// 5.1. Call service success
							JSONArray jsData = jsResponse.getJSONArray("data");
							ArrayList<RatingEntity> result = ratingResponseParser
									.transformFromGetListRatingResponse(jsData);
							subscriber.onNext(result);
							subscriber.onCompleted();
						} else {
							// 5.2. Backend server returned error
							String errorCode = jsResponse.optString("err_code");
							// optString gives an empty string when err_code is absent, so the
							// exception may carry no code.
							subscriber.onError(new BaseException(errorCode));
						}
					} catch (final Exception e) {
						// 5.3. Request or response handling failed
						e.printStackTrace();
						// IO, JSON and parser failures all end here, including a reply without a
						// data array; FailedRequest.getMessage supplies the text for
						// BaseException.
						subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
					}
				} else {
					subscriber
							.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
				}
			}
		});

		result.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(UseCaseSubscriber);
	}

	/**
	 * Posts the rating as a JSON body built from the stored access token and the given values; a
	 * null or empty listId is left out of the body.
	 */
	public void postRating(final int bookingGroupId, final String levelName, final String listId, Subscriber UseCaseSubscriber) {
		Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
			@Override
			public void call(final Subscriber<? super BaseEntity> subscriber) {
				if (deviceHelper.isThereInternetConnection(context)) {
					try {
						// 1. Get parameters
						final String accessToken = sharePref.getAccessToken(context);
						final RequestBody requestBody = createPostRatingBody(bookingGroupId, levelName, listId, accessToken);
						final String URL = String.format(
								(environment.getApiURL() + "/rating/post-rating"));

						Log.e("URL", "=> " + URL);
						// 2. Client
						OkHttpClient httpClient = okHttpWrapper.createOkHttpClient();
						// 3. Request
						Request request = new Request.Builder()
								.headers(okHttpWrapper.createHeaderJSON())
								.url(URL)
								.post(requestBody)
								.build();
						// 4. Response
						Response response = httpClient.newCall(request).execute();
						String strResponse = response.body().string();

						Log.e("MESSAGES", "Rating => " + strResponse);
						JSONObject jsResponse = new JSONObject(strResponse);

						boolean success = jsResponse.optBoolean("success");
						// parseRating runs before the success check and uses strict getters for
						// success and err_code, so a reply missing either key throws JSONException
						// and reaches the catch branch even when success is true.
						BaseEntity baseEntity = parseRating(jsResponse);
						if (success) {
							// 5.1. Call service success
							subscriber.onNext(baseEntity);
							subscriber.onCompleted();
						} else {
							// 5.2. Backend server returned error
							subscriber.onError(new BaseException(baseEntity.getMessage()));
						}
					} catch (final Exception e) {
						// 5.3. Request or response handling failed
						e.printStackTrace();
						subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
					}
				} else {
					subscriber
							.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
				}
			}
		});

		// Runs on a fresh thread per call rather than the io pool used by getListRating; results
		// still arrive on the main thread.
		result.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(UseCaseSubscriber);
	}

	/**
	 * Returns null only for a null argument; otherwise copies success, err_code and message into a
	 * new BaseEntity, with message empty when absent.
	 */
	public BaseEntity parseRating(JSONObject jsResponse) throws java.text.ParseException, JSONException {

		BaseEntity accountEntity = null;
		if (jsResponse != null) {
			accountEntity = new BaseEntity();
			accountEntity.setSuccess(jsResponse.getBoolean("success"));
			accountEntity.setStatusCode(jsResponse.getString("err_code"));
			accountEntity.setMessage(jsResponse.optString("message"));
		}
		return accountEntity;
	}

	/**
	 * With bookingGroupId 12, levelName "good" and listId "3,4", the body holds token, level_name
	 * "good", booking_group_id 12 and rating_detail_list_id "3,4". With listId null or "", the
	 * last key is omitted.
	 */
	private RequestBody createPostRatingBody(final int bookingGroupId, final String levelName, final String listId, final String token) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", token);
		jsonObject.put("level_name", levelName);
		jsonObject.put("booking_group_id", bookingGroupId);
		if (!TextUtils.isEmpty(listId)) {
			jsonObject.put("rating_detail_list_id", listId);
		}
		// The access token is left out of the log
		Log.e("BODY", "Ratingbody => level_name=" + levelName + ", booking_group_id=" + bookingGroupId
				+ ", rating_detail_list_id=" + listId);
		MediaType JSONParser = okHttpWrapper.buildJSonParse();
		return RequestBody.create(JSONParser, jsonObject.toString());
	}

}// End class
