/*
 * Fetches the signed-in Facebook user's id, name and email from the Graph API and delivers the
 * result to a caller's subscriber through an RxJava Observable. getUserInfo checks connectivity
 * and fires an asynchronous GraphRequest for /me with the current access token. The request emits
 * either the parsed FBUserEntity or a bare entity marked unsuccessful. A doOnNext step copies the
 * user's details into shared preferences before the caller sees the entity.
 */
package sg.pellenor.data.webservice_api.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.FBUserEntity;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.parsers.AccountResponseParser;
import sg.pellenor.data.webservice_api.wrapper.RequestWrapper;
import sg.pellenor.helpers.DeviceHelper;

/**
 * Web service API implementation that provides methods to get users data from Facebook Graph API.
 */
public class FbGraphApiRequests extends RequestWrapper {

    /**
     * Shared parser instance that turns a successful Graph response into an FBUserEntity.
     */
    private final AccountResponseParser mapper;

    private final Context context;

    public FbGraphApiRequests(Context context) {
        this.context = context;
        this.mapper = AccountResponseParser.getInstance();
    }

    /**
     * Starts the request immediately, because the subscribe at the end runs it, and results reach
     * UseCaseSubscriber rather than a return value. A Graph error emits an entity with success
     * false instead of calling onError; only a missing connection produces
     * NetworkConnectionException.
     */
    public void getUserInfo(Subscriber UseCaseSubscriber) {
        Observable<FBUserEntity> result = Observable.create(new Observable.OnSubscribe<FBUserEntity>() {
            @Override
            public void call(final Subscriber<? super FBUserEntity> subscriber) {

                if (DeviceHelper.getInstance().isThereInternetConnection(context)) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, name, email");
                    new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            FbGraphApi.USER_INFO_URL,
                            parameters,
                            HttpMethod.GET,
                            new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                    Log.e(getClass().toString(), String.valueOf(response.getRawResponse()));
                                    if (response.getError() != null) {
                                        // Error.
                                        FBUserEntity fbUserEntity = new FBUserEntity();
                                        fbUserEntity.setSuccess(false);
                                        subscriber.onNext(fbUserEntity);
                                    } else {
                                        subscriber.onNext(mapper.transformFromFacebookInfoResponse(response));
                                    }

                                    // Completion is signalled from the callback rather than from
                                    // call(), so the stream stays open until the asynchronous
                                    // Graph request returns.
                                    subscriber.onCompleted();
                                }

                            }).executeAsync();
                } else {
                    subscriber.onError(new NetworkConnectionException());
                }
            }
        }).doOnNext(new Action1<FBUserEntity>() {
            @Override
            public void call(FBUserEntity fbUserEntity) {
                // Store the Facebook user id, phone, email and name in shared preferences
                if (fbUserEntity.getId() == null) {
                    // An entity with a null id writes nothing to shared preferences.
                    return;
                }
                sharePref.putFacebookUserId(context, fbUserEntity.getId());
                sharePref.setFbUserPhone(context, fbUserEntity.getPhone());
                sharePref.setFbUserEmail(context, fbUserEntity.getEmail());
                sharePref.setFbName(context, fbUserEntity.getName());
            }
        });
        // Work starts on a new thread, while onNext, onCompleted and onError are delivered to
        // UseCaseSubscriber on the Android main thread.
        result.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }
}
