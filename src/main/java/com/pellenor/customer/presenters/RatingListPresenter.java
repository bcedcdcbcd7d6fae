/*
 * Starts a rating-list request and passes the result to RatingListStorage. The request object is
 * built once from the context in the constructor, and each getListRating call sends a fresh
 * request with a new subscriber.
 */
package com.pellenor.customer.presenters;

import android.content.Context;

import com.pellenor.customer.storage.RatingListStorage;

import java.util.ArrayList;

import sg.pellenor.data.entities.RatingEntity;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.RatingApiRequest;

/**
 * Loads the rating reasons (GET /rating/list) into RatingListStorage, where the rating dialogs
 * read them. No view is told.
 */
public class RatingListPresenter {
    private RatingApiRequest mRequest;

    public RatingListPresenter(Context context) {
        this.mRequest = new RatingApiRequest(context);
    }

    public void getListRating() {
        mRequest.getListRating(new RatingListSubscriber());
    }

    private final class RatingListSubscriber extends DefaultSubscriber<ArrayList<RatingEntity>> {
        @Override
        public void onNext(ArrayList<RatingEntity> ratingEntities) {
            // The base subscriber's onNext runs first, then the list is added to the storage
            // singleton. Only onNext is overridden here, so a failed request adds nothing to the
            // storage.
            super.onNext(ratingEntities);
            RatingListStorage.getInstance().addData(ratingEntities);
        }
    }
}
