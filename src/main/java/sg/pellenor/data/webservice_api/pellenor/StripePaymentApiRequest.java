/*
 * Sends payment requests to the backend: charge submits a Stripe token to pay for a job, and
 * createEphemeralKey asks for an ephemeral key for a given API version. Both read the stored
 * access token and post a JSON body through OkHttp to a path under the environment's API URL. Both
 * run on a new thread and report to the caller's subscriber on the main thread. charge interprets
 * the reply's success flag, while createEphemeralKey passes the raw body through unchecked.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;


import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

public class StripePaymentApiRequest extends RequestWrapper {

	private Context context;

	public StripePaymentApiRequest(Context context) {
		this.context = context;
	}

	/**
	 * Emits the server's message string on success; on failure the same message field becomes the
	 * BaseException text, which is empty when absent.
	 */
	public void charge(final int jobId, final String stripToken, Subscriber UseCaseSubscriber) {
		Observable<String> result = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				if (deviceHelper.isThereInternetConnection(context)) {
					try {
						// The token is read inside call(), so it is taken on the background thread
						// at subscription time, not when charge is invoked.
						final String token = sharePref.getAccessToken(context);
						final String URL = environment.getApiURL() + "/charge";
						RequestBody mRequestBody = createChargeBody(jobId, token, stripToken);

						Log.e("URL", "Stripe ======> " + URL);
						Log.e("BODY", "Stripe ======>  " + mRequestBody);

						// 2.Client
						OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();

						// 3. Api request
						Request request = new Request.Builder()
								.headers(okHttpWrapper.createHeaderJSON())
								.url(URL)
								.post(mRequestBody)
								.build();

						// 4. Response
						Response response = okHttpClient.newCall(request).execute();
						String strResponse = response.body().string();

						Log.e("MESSAGES", "Stripe ======>  " + strResponse);
						JSONObject jsResponse = new JSONObject(strResponse);
						// A missing or non-boolean success field counts as false and sends the
						// reply to onError.
						boolean success = jsResponse.optBoolean("success");
						if (success) {
							subscriber.onNext(jsResponse.optString("message"));
							subscriber.onCompleted();
						} else {
							subscriber.onError(new BaseException(jsResponse.optString("message")));
						}
					} catch (final Exception e) {
						e.printStackTrace();
						subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
					}
				} else {
					subscriber
							.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
				}
			}
		});

		result.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(UseCaseSubscriber);
	}

	/**
	 * The emitted string is the whole response body, unparsed, so a backend error inside it still
	 * arrives through onNext. Only exceptions raised while building or sending the request, or a
	 * missing connection, reach onError.
	 */
	public void createEphemeralKey (final String apiVersion, Subscriber UseCaseSubscriber) {
		Observable<String> result = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				if (deviceHelper.isThereInternetConnection(context)) {
					try {
						// 1. Get params
						String token = sharePref.getAccessToken(context);
						String URL = environment.getApiURL() + "/ephemeral-key";
						RequestBody mRequestBody = createEphemeraKeyBody(token, apiVersion);

						Log.e("URL", "Stripe ======> " + URL);
						Log.e("BODY", "Stripe ======>  " + mRequestBody);

						// 2.Client
						OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();

						// 3. Api request
						Request request = new Request.Builder()
								.headers(okHttpWrapper.createHeaderJSON())
								.url(URL)
								.post(mRequestBody)
								.build();

						// 4. Response
						Response response = okHttpClient.newCall(request).execute();
						String strResponse = response.body().string();

						Log.e("MESSAGES", "Stripe ======>  " + strResponse);

						subscriber.onNext(strResponse);
						subscriber.onCompleted();
					} catch (final Exception e) {
						e.printStackTrace();
						subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
					}
				} else {
					subscriber
							.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
				}
			}
		});

		result.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(UseCaseSubscriber);

	}

	/**
	 * Body holds the access token under token and the requested version under api_version; the
	 * parameter named code is that version.
	 */
	private RequestBody createEphemeraKeyBody(String token, String code) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", token);
		jsonObject.put("api_version", code);

		MediaType JSONParser = okHttpWrapper.buildJSonParse();
		return RequestBody.create(JSONParser, jsonObject.toString());
	}


	/**
	 * Body for charge: token is the stored access token, id the job being paid, and stripeToken
	 * the token passed in by the caller.
	 */
	private RequestBody createChargeBody(int jobId, String token, String stripToken) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("token", token);
		jsonObject.put("id", jobId);
		jsonObject.put("stripeToken", stripToken);

		MediaType JSONParser = okHttpWrapper.buildJSonParse();
		return RequestBody.create(JSONParser, jsonObject.toString());
	}
}// End class
