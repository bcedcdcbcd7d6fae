/*
 * Supplies the Stripe SDK with ephemeral keys. When the SDK asks for a key for an API version, the
 * request goes to StripePaymentApiRequest, which obtains one. A String result is passed to the
 * SDK's update listener and then to the ProgressListener that was given at construction.
 */
package com.pellenor.customer.stripe;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.Log;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import rx.Subscriber;

import sg.pellenor.data.webservice_api.pellenor.StripePaymentApiRequest;

public class SampleStoreEphemeralKeyProvider implements EphemeralKeyProvider {

    @NonNull
    private ProgressListener mProgressListener;
    private StripePaymentApiRequest mStripePaymentApiRequest;

    public SampleStoreEphemeralKeyProvider(Activity activity, @NonNull ProgressListener listener) {
        mProgressListener = listener;
        mStripePaymentApiRequest = new StripePaymentApiRequest(activity);
    }

    /**
     * apiVersion comes from the SDK and is passed on unchanged. keyUpdateListener is how the key
     * reaches the SDK.
     */
    @Override
    public void createEphemeralKey(
            @NonNull @Size(min = 4) final String apiVersion,
            @NonNull final EphemeralKeyUpdateListener keyUpdateListener) {

        mStripePaymentApiRequest.createEphemeralKey(apiVersion, new Subscriber() {
            @Override
            public void onCompleted() {
                Log.e("TAG", "==== key onCompleted");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Only String results are forwarded. Any other result type is ignored, and in that
                // case neither listener is called.
                if(o instanceof String){
                    Log.e("TAG", "==== key received");
                    keyUpdateListener.onKeyUpdate((String) o);
                    mProgressListener.onStringResponse((String)o);
                }
            }
        });

    }

    /**
     * Receives the same raw key string after the SDK has been given it.
     */
    public interface ProgressListener {
        void onStringResponse(String string);
    }
}
