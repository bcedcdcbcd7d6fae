/*
 * Wraps account endpoints of the web service as RxJava 1 Observables, each running one blocking
 * OkHttp call and parsing its JSON reply: registration, email and Facebook login, password reset
 * and change, profile read and update, logout, push token and profile photo. Every public method
 * builds its Observable with Observable.create and subscribes the caller's subscriber to it at
 * once on a background scheduler. Results are delivered on the Android main thread. The login-type
 * calls store the returned access token and user id in shared preferences through doOnNext. Later
 * calls such as change password, profile, logout, push token and photo read that token back, so
 * one of those logins must have succeeded first. Most replies share one shape: a success flag,
 * then data or message on success, or err_code on failure, which becomes a BaseException.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.AccountPhotoEntity;
import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.exceptions.FailedRequest;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.AccountResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;

/**
 * Uses deviceHelper, environment, okHttpWrapper and sharePref without declaring them, so they come
 * from RequestWrapper. Here they supply the connectivity check and device id, the base URL, the
 * client and JSON headers, and the stored token, user id and flags.
 */
public class AccountApiRequests extends RequestWrapper{
    /**
     * Turns the data object of a successful reply into an AccountEntity or AccountPhotoEntity,
     * depending on which of its methods is called.
     */
    private AccountResponseParser entityDataMapper;
    /**
     * Builds the POST bodies from the call arguments, the device id and the stored token; the
     * field layout is decided there, not here.
     */
    private AccountRequestBody requestBodyMapper;
    /**
     * Needed by every step that touches the device: the connectivity check, device id, shared
     * preferences and ErrorCode text lookup.
     */
    private Context context;

    /**
     * Only stores the Context and fetches both mappers from their getInstance factories; no
     * network or storage work happens until one of the request methods is called.
     */
    public AccountApiRequests(Context context){
        this.context = context;
        this.entityDataMapper = AccountResponseParser.getInstance();
        this.requestBodyMapper = AccountRequestBody.getInstance();
    }

    /**
     * Posts the account to /register and emits one AccountEntity carrying only success and a fixed
     * message; the reply's data is not parsed, so the entity has no account fields. On failure the
     * error text is the first entry of the reply's message array, or, when that array is absent or
     * empty, the text ErrorCode gives for err_code.
     */
    public void registerUser(Subscriber UseCaseSubscriber, final AccountEntity accountEntity) {
        // Observable.create defers this body: nothing inside runs until the subscribe call at the
        // end of the method, and then it runs on the subscribeOn thread, which keeps the blocking
        // execute off the main thread.
        Observable<AccountEntity> result = Observable.create(new Observable.OnSubscribe<AccountEntity>() {
            @Override
            public void call(Subscriber<? super AccountEntity> subscriber) {
                // Offline is reported straight to onError without building a request; unlike the
                // other methods, register reports it as a BaseException carrying ErrorCode's text,
                // not as a NetworkConnectionException.
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String URL = environment.getApiURL()+"/register";
                        Log.e("REGISTER", "=> URL:"+URL);
                        com.squareup.okhttp.RequestBody requestBody = requestBodyMapper.createRegisterUserRequestBody(accountEntity);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();

                        // execute blocks until the server answers, and string reads the whole
                        // body. A network failure throws IOException, and a body that is not JSON
                        // makes the next constructor throw JSONException; both end in the catch
                        // below.
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("REGISTER", "=> "+response);
                        JSONObject jsResponse = new JSONObject(response);
                        // optBoolean gives false when success is absent or not a boolean, so such
                        // replies take the error branch.
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            jsResponse.optString("message");
                            AccountEntity aeRegistration = new AccountEntity();
                            aeRegistration.setSuccess(success);
                            // A fixed message is set on success; the server's own message is not
                            // copied into the entity.
                            aeRegistration.setMessage("Register successfully.");
                            subscriber.onNext(aeRegistration);
                            subscriber.onCompleted();
                        } else {
                            // optJSONArray gives null when message is missing or is a plain
                            // string, which routes to the err_code lookup. Example:
                            // {"success":false,"message":["Email taken","x"]} reports Email taken,
                            // while {"success":false,"err_code":"E1"} reports the text ErrorCode
                            // returns for E1.
                            JSONArray messages = jsResponse.optJSONArray("message");
                            if(messages != null && messages.length()>0){
                                subscriber.onError(new BaseException( messages.getString(0)));
                            } else {
                                String errorCode = jsResponse.optString("err_code");
                                subscriber.onError(new BaseException( ErrorCode.getValue(context, errorCode).toString()));
                            }
                        }
                    } catch (Exception e){
                        // Any exception, including one from the body mapper, is printed and then
                        // turned into a BaseException whose text FailedRequest derives from it.
                        e.printStackTrace();
                        subscriber.onError(new BaseException( FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new BaseException( ErrorCode.getValue(context, "ERR_NETWORK_CONNECTION").toString()));
                }
            }
        }).doOnNext(new Action1<AccountEntity>() {
            @Override
            public void call(AccountEntity accountEntity) {
                if(accountEntity.isSuccess()){
                    sharePref.putSignedUp(context, true);
                } else{
                    sharePref.putSignedUp(context, false);
                }
            }
        });
        // subscribeOn puts the create body and doOnNext on a new thread; observeOn moves onNext,
        // onCompleted and onError to the main thread for the caller. Subscribing here fires the
        // request immediately, once per call of this method.
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Posts email, password, device id and push token to /login and emits the account parsed from
     * the reply's data, after its token and id have been stored. Failure emits a BaseException
     * whose message is the raw err_code, which is empty when the server sent none.
     */
    public void loginWithEmail(Subscriber UseCaseSubscriber, final String email, final String password, final String pushToken){
        Observable<AccountEntity> result = Observable.create(new Observable.OnSubscribe<AccountEntity>() {
            @Override
            public void call(Subscriber<? super AccountEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try{
                        String URL = environment.getApiURL() + "/login";
                        RequestBody requestBody = requestBodyMapper.createLoginWithEmailRequestBody(
                                email,
                                password,
                                deviceHelper.deviceIMEI(context),
                                pushToken);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        // The login response carries the access token, so its body is not logged
                        Log.e("LOGIN", "=> response received");
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            JSONObject data = jsResponse.optJSONObject("data");
                            // data is whatever optJSONObject returned, null when the reply has no
                            // data object; success is set on the parsed entity here rather than by
                            // the mapper.
                            AccountEntity accountEntity = entityDataMapper.transformFromLoginResponse(data);
                            accountEntity.setSuccess(success);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else {
                            String error_code = jsResponse.optString("err_code");
                            // Unlike registerUser, there is no ErrorCode lookup: the raw err_code
                            // string becomes the exception message, and optString gives an empty
                            // string when err_code is absent.
                            subscriber.onError(new BaseException(error_code));
                        }
                    } catch(Exception e){
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    // Offline is reported as a NetworkConnectionException carrying the code string
                    // itself, so callers can tell it apart from server errors by its type.
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        }).doOnNext(new Action1<AccountEntity>() {
            @Override
            public void call(AccountEntity accountEntity) {
                sharePref.putAccessToken(context, accountEntity.getAccessToken());
                sharePref.setUserId(context, accountEntity.getId());
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Looks up a Facebook account with a GET to /check-account-facebook. When the server reports
     * success, the account is stored and emitted as a login would be, and the reply's message is
     * kept on the entity.
     */
    public void checkAccountFacebook(Subscriber UseCaseSubscriber, final FBUserEntity fbUserEntity) {
        Observable<AccountEntity> result = Observable.create(new Observable.OnSubscribe<AccountEntity>() {
            @Override
            public void call(Subscriber<? super AccountEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        // String.format renders a null argument as the text null, so a missing
                        // email is swapped for an empty string first. Example: id 42 with no email
                        // gives /check-account-facebook?facebook_id=42&type=android&email= after
                        // the base URL. Locale.ENGLISH keeps the device language out of the
                        // formatting.
                        String url = environment.getApiURL() + String.format(Locale.ENGLISH, "/check-account-facebook?facebook_id=%s&type=android&email=%s",
                                fbUserEntity.getId(), fbUserEntity.getEmail()!=null?fbUserEntity.getEmail():"");
                        Log.e("LOGIN VIA FB", "=> URl : "+url);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(url)
                                .get()
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        // The login response carries the access token, so its body is not logged
                        Log.e("LOGIN VIA FB", "=> RESPONSE received");
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        // message is read before the branch so the success path can copy it onto
                        // the entity.
                        String message = jsResponse.optString("message");
                        if(success){
                            JSONObject data = jsResponse.optJSONObject("data");
                            AccountEntity accountEntity = entityDataMapper.transformFromLoginResponse(data);
                            accountEntity.setSuccess(success);
                            accountEntity.setMessage(message);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else {
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch (IOException e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    } catch (JSONException e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    } catch (ParseException e) {
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        }).doOnNext(new Action1<AccountEntity>() {
            @Override
            public void call(AccountEntity accountEntity) {
                sharePref.putAccessToken(context, accountEntity.getAccessToken());
                sharePref.setUserId(context, accountEntity.getId());
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Posts the Facebook user with the device id and push token to /login-facebook. The success
     * path mirrors checkAccountFacebook, including copying the message onto the entity. Failure
     * reports the raw err_code.
     */
    public void loginWithFacebook(Subscriber UseCaseSubscriber, final FBUserEntity fbUserEntity, final String pushToken) {
        Observable<AccountEntity> result = Observable.create(new Observable.OnSubscribe<AccountEntity>() {
            @Override
            public void call(Subscriber<? super AccountEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String URL = environment.getApiURL() + "/login-facebook";
                        String deviceID = deviceHelper.deviceIMEI(context);
                        RequestBody requestBody = requestBodyMapper.createLoginWithFacebookRequestBody(fbUserEntity, deviceID, pushToken);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        // The login response carries the access token, so its body is not logged
                        Log.e("LOGIN VIA FB", "=> RESPONSE received");
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            String message = jsResponse.optString("message");
                            JSONObject data = jsResponse.optJSONObject("data");
                            AccountEntity accountEntity = entityDataMapper.transformFromLoginResponse(data);
                            accountEntity.setSuccess(success);
                            accountEntity.setMessage(message);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else {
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
        }).doOnNext(new Action1<AccountEntity>() {
            @Override
            public void call(AccountEntity accountEntity) {
                sharePref.putAccessToken(context, accountEntity.getAccessToken());
                sharePref.setUserId(context, accountEntity.getId());
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);

    }

    /**
     * Posts the email to /forgot-password. Success emits a bare BaseEntity with only the flag set
     * and changes nothing in shared preferences. Failure reports the raw err_code.
     */
    public void forgotPassword(Subscriber UseCaseSubscriber, final String email){
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try {
                        String URL = environment.getApiURL() + "/forgot-password";
                        RequestBody requestBody = requestBodyMapper.createForgotPasswordRequestBody(email);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("FORGOT PASS", "=> RESPONSE : "+response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success) {
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSuccess(success);
                            subscriber.onNext(baseEntity);
                            subscriber.onCompleted();
                        } else {
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    }catch(Exception e){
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
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Posts the reset code, email and new password to /reset-password. It reads no stored token or
     * user id, and on success it passes the server's message through on a BaseEntity.
     */
    public void resetPassword(Subscriber UseCaseSubscriber, final String resetCode, final String email, final String password){
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try {
                        String URL = environment.getApiURL() + "/reset-password";
                        RequestBody requestBody = requestBodyMapper.createResetPasswordRequestBody(resetCode, email, password);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("RESET PASSWORD", "=> RESPONSE "+response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            String message = jsResponse.optString("message");
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSuccess(success);
                            baseEntity.setMessage(message);
                            subscriber.onNext(baseEntity);
                            subscriber.onCompleted();
                        } else {
                            String  errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch(Exception e){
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
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Sends the stored access token with the old and new passwords to /user/change-password. It
     * relies on the token a login path stored, and on success it emits the server's message.
     */
    public void changePassword(Subscriber UseCaseSubscriber, final String oldPassword, final String newPassword){
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try{
                        String URL = environment.getApiURL()+"/user/change-password";
                        String accessToken = sharePref.getAccessToken(context);
                        RequestBody requestBody = requestBodyMapper.createChangePasswordRequestBody(accessToken, oldPassword, newPassword);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            String message = jsResponse.optString("message");
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSuccess(success);
                            baseEntity.setMessage(message);
                            subscriber.onNext(baseEntity);
                            subscriber.onCompleted();
                        }else{
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else{
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Fetches the signed-in user's profile with a GET whose query string carries the stored token
     * and user id, and emits it as parsed by transformProfileActorFromJSON.
     */
    public void getProfile(Subscriber UseCaseSubscriber){
        Observable<AccountEntity> result = Observable.create(new Observable.OnSubscribe<AccountEntity>() {
            @Override
            public void call(Subscriber<? super AccountEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        /*User Info*/
                        String accessToken = sharePref.getAccessToken(context);
                        // Example: token T and user id 7 give /user/profile?token=T&user_id=7
                        // after the base URL. Locale.ENGLISH fixes the formatting locale, so the
                        // device language cannot change how the values are rendered.
                        String URL = environment.getApiURL() + "/user/profile" + String.format(Locale.ENGLISH,"?token=%s", accessToken)
                                + String.format(Locale.ENGLISH,"&user_id=%s",sharePref.getUserId(context));
                        // The full URL carries the access token, so only the path is logged
                        Log.e("PROFILE", "=> URL : " + environment.getApiURL() + "/user/profile");

                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .get()
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("PROFILE", "=> RESPONSE : " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success) {
                            jsResponse.optString("message");
                            JSONObject dataJS = jsResponse.optJSONObject("data");
                            // dataJS is null when the reply has no data object; the mapper
                            // receives it as is.
                            AccountEntity accountEntity = entityDataMapper.transformProfileActorFromJSON(dataJS);
                            accountEntity.setSuccess(success);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else{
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
     * Posts the edited account with the stored token and user id to /user/update-profile. It emits
     * a fresh AccountEntity holding only success and message, not the saved fields, so callers
     * that need the stored profile have to fetch it, for example with getProfile.
     */
    public void updateProfile(Subscriber UseCaseSubscriber, final AccountEntity accountEntity){
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String URL = environment.getApiURL() + "/user/update-profile";
                        String accessToken = sharePref.getAccessToken(context);
                        // The user id comes from shared preferences, where the login paths put it
                        // through doOnNext.
                        RequestBody requestBody = requestBodyMapper.createUpdateProfileRequestBody(accessToken, sharePref.getUserId(context), accountEntity);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("UPDATE PROFILE", "=> RESPONSE : "+response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if(success){
                            String message = jsResponse.optString("message");
                            AccountEntity updatedEntity = new AccountEntity();
                            updatedEntity.setSuccess(success);
                            updatedEntity.setMessage(message);
                            subscriber.onNext(updatedEntity);
                            subscriber.onCompleted();
                        }else{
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
     * Posts the stored token to /logout and always emits one BaseEntity whose success and message
     * come straight from the reply. A refusal therefore arrives through onNext with success false,
     * not through onError. Shared preferences are left unchanged by this method.
     */
    public void logout(Subscriber UseCaseSubscriber) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try {
                        String URL = environment.getApiURL() + "/logout";
                        String accessToken = sharePref.getAccessToken(context);
                        com.squareup.okhttp.RequestBody requestBody = requestBodyMapper.createLogoutRequestBody(accessToken);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .url(URL)
                                .headers(okHttpWrapper.createHeaderJSON())
                                .post(requestBody)
                                .build();

                        String response = okHttpClient.newCall(request).execute().body().string();
                        JSONObject jsResponse = new JSONObject(response);
                        BaseEntity baseEntity = new BaseEntity();
                        baseEntity.setSuccess(jsResponse.optBoolean("success"));
                        baseEntity.setMessage(jsResponse.optString("message"));
                        subscriber.onNext(baseEntity);
                        subscriber.onCompleted();
                    } catch (Exception e){
                        e.printStackTrace();
                        // Here the original exception goes to onError unwrapped, and offline gives
                        // a NetworkConnectionException with no code. Callers therefore see
                        // different error types than from the other methods.
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException());
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Sends the push token held in shared preferences, with the access token, to
     * /user/update-push-token, and records that the token was sent once the server accepts it.
     */
    public void updatePushToken(Subscriber UseCaseSubscriber){
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                if (deviceHelper.isThereInternetConnection(context)) {
                    try {
                        String URL = environment.getApiURL() + "/user/update-push-token";
                        String accessToken = sharePref.getAccessToken(context);
                        // The push token is read from preferences rather than passed in, so it
                        // must have been saved there before this call.
                        String pushToken = sharePref.getPushToken(context);
                        RequestBody requestBody = requestBodyMapper.createUpdatePushTokenRequestBody(accessToken, pushToken);
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .post(requestBody)
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("UPDATE PUSH TOKEN", "=> "+response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        BaseEntity baseEntity = new BaseEntity();
                        if(success){
                            baseEntity.setSuccess(success);
                            subscriber.onNext(baseEntity);
                            subscriber.onCompleted();
                        } else {
                            // getString throws JSONException when err_code is absent; the catch
                            // below then turns that into a FailedRequest message instead of an
                            // empty code.
                            String err_code = jsResponse.getString("err_code");
                            subscriber.onError(new BaseException(err_code));
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else {
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        }).doOnNext(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if(baseEntity.isSuccess()){
                    sharePref.setSentPushToken(context, true);
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Fetches the profile photo record with the token and user id in the query string, like
     * getProfile, and emits it as parsed by parseAccountPhoto.
     */
    public void getProfilePhoto(Subscriber UseCaseSubscriber){
        Observable<AccountPhotoEntity> result = Observable.create(new Observable.OnSubscribe<AccountPhotoEntity>() {
            @Override
            public void call(Subscriber<? super AccountPhotoEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try {
                        String accessToken = sharePref.getAccessToken(context);
                        String URL = environment.getApiURL() + "/user/get-profile-photo" + String.format(Locale.ENGLISH, "?token=%s", accessToken)
                                + String.format(Locale.ENGLISH, "&user_id=%s", sharePref.getUserId(context));
                        // The full URL carries the access token, so only the path is logged
                        Log.e("PROFILE PHOTO", "=> URL : " + environment.getApiURL() + "/user/get-profile-photo");

                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        Request request = new Request.Builder()
                                .headers(okHttpWrapper.createHeaderJSON())
                                .url(URL)
                                .get()
                                .build();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("PROFILE PHOTO", "=> RESPONSE : " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if (success) {
                            jsResponse.optString("message");
                            JSONObject dataJS = jsResponse.optJSONObject("data");
                            AccountPhotoEntity accountEntity = entityDataMapper.parseAccountPhoto(dataJS);
                            accountEntity.setSuccess(success);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else {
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
        // This method alone subscribes on Schedulers.io(), which reuses pooled threads; the others
        // start a new thread for each call.
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Uploads the caller's image body as a multipart form to /user/update-profile-photo and emits
     * the photo record from the reply. The image RequestBody comes first in the parameter list,
     * before the subscriber.
     */
    public void updateAvatar(final RequestBody rb, Subscriber UseCaseSubscriber){
        Observable<AccountPhotoEntity> result = Observable.create(new Observable.OnSubscribe<AccountPhotoEntity>() {
            @Override
            public void call(Subscriber<? super AccountPhotoEntity> subscriber) {
                if(deviceHelper.isThereInternetConnection(context)){
                    try{
                        // Part token carries the stored access token. Part uploads carries rb with
                        // a file name built from the current time in milliseconds, e.g.
                        // 12345_profile.png, so uploads made in different milliseconds get
                        // different names.
                        RequestBody requestBody = new MultipartBuilder()
                                .type(MultipartBuilder.FORM)
                                .addFormDataPart("token", sharePref.getAccessToken(context))
                                .addFormDataPart("uploads", System.currentTimeMillis()+"_profile.png", rb)
                                .build();
                        // No createHeaderJSON headers are set here; the multipart body supplies
                        // its own multipart/form-data content type with its boundary.
                        Request request = new Request.Builder()
                                .url(environment.getApiURL()+"/user/update-profile-photo")
                                .post(requestBody)
                                .build();
                        // A client is created for each call, as in the other methods, and the
                        // request is executed on it right away.
                        OkHttpClient okHttpClient = okHttpWrapper.createOkHttpClient();
                        String response = okHttpClient.newCall(request).execute().body().string();
                        Log.e("PROFILE PHOTO", "=> RESPONSE : " + response);
                        JSONObject jsResponse = new JSONObject(response);
                        boolean success = jsResponse.optBoolean("success");
                        if (success) {
                            jsResponse.optString("message");
                            JSONObject dataJS = jsResponse.optJSONObject("data");
                            AccountPhotoEntity accountEntity = entityDataMapper.parseAccountPhoto(dataJS);
                            accountEntity.setSuccess(success);
                            subscriber.onNext(accountEntity);
                            subscriber.onCompleted();
                        } else {
                            String errorCode = jsResponse.optString("err_code");
                            subscriber.onError(new BaseException(errorCode));
                        }
                    } catch(Exception e){
                        subscriber.onError(new BaseException(FailedRequest.getMessage(e)));
                    }
                } else{
                    subscriber.onError(new NetworkConnectionException("ERR_NETWORK_CONNECTION"));
                }
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }
}
