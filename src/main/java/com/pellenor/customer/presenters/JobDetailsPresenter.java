/*
 * Backs a job-details screen by sending booking, rating and conversation requests and passing each
 * result back to the JobDetailsActivity given to the constructor. Each public method starts one
 * request and supplies a subscriber whose onStart, onNext, onCompleted and onError callbacks drive
 * a shared loading dialog, show one-button alerts and call back into the activity. Cancelling a
 * job and sending a message both reload the message history when they complete, through
 * getMessageList. The history goes to the activity in reverse of the server's order, and job
 * details go to it through JobDetailsSubscriber.
 */
package com.pellenor.customer.presenters;

import android.content.DialogInterface;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.utils.UtilDialog;

import java.util.Collections;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.exceptions.ErrorCode;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.webservice_api.pellenor.BookingApiRequests;
import sg.pellenor.data.webservice_api.pellenor.ConversationApiRequests;
import sg.pellenor.data.webservice_api.pellenor.RatingApiRequest;

public class JobDetailsPresenter implements BasePresenter {

    /**
     * Every subscriber uses this activity as the context for dialogs and resources and as the
     * target of its result callbacks.
     */
    private JobDetailsActivity jobDetailsActivity;
    private BookingApiRequests mBookingApiRequests;
    private RatingApiRequest mRatingApiRequest;
    private ConversationApiRequests mConversationApiRequests;

    /**
     * Each API wrapper is built with the activity as its context, and then create() runs, which
     * holds no logic.
     */
    public JobDetailsPresenter(JobDetailsActivity jobDetailsActivity) {
        this.jobDetailsActivity = jobDetailsActivity;
        mConversationApiRequests = new ConversationApiRequests(jobDetailsActivity);
        mBookingApiRequests = new BookingApiRequests(jobDetailsActivity);
        mRatingApiRequest = new RatingApiRequest(jobDetailsActivity);
        this.create();
    }

    /**
     * The BasePresenter lifecycle hooks below are empty, so the presenter does nothing on start,
     * pause, resume or destroy.
     */
    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Leaves the subscriber's createNew flag at its default of true.
     */
    public void getJobDetails(int id, boolean showLoading) {
        mBookingApiRequests.getBookingGroupDetail(id, new JobDetailsSubscriber(showLoading));
    }

    /**
     * create_new reaches UtilDialog.showLoading only when showLoading is true; otherwise no dialog
     * is shown for this load.
     */
    public void getJobDetails(int id, boolean showLoading, boolean create_new) {
        mBookingApiRequests.getBookingGroupDetail(id, new JobDetailsSubscriber(showLoading, create_new));
    }

    /**
     * Shows the loading dialog when the request starts; a successful response calls
     * onConfirmMoreTimeSuccess, and onCompleted adds nothing beyond the base class.
     */
    public void confirmMoreTime(int groupId) {
        mBookingApiRequests.confirmMoreTime(groupId, new DefaultSubscriber<BaseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                UtilDialog.getInstance().showLoading(jobDetailsActivity);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UtilDialog.getInstance().hideLoading();
                // The raw exception message is shown without ErrorCode mapping; String.valueOf
                // turns a null message into the text "null".
                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", String.valueOf(e.getMessage()),
                        jobDetailsActivity.getResources().getString(R.string.btn_cancel), null);
            }

            @Override
            public void onNext(BaseEntity entity) {
                super.onNext(entity);
                jobDetailsActivity.onConfirmMoreTimeSuccess();
            }
        });
    }


    /**
     * Uses the same callbacks as confirmMoreTime, so a success here also reports through
     * onConfirmMoreTimeSuccess.
     */
    public void confirmAnotherTime(int groupId) {
        mBookingApiRequests.confirmAnotherTime(groupId, new DefaultSubscriber<BaseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                UtilDialog.getInstance().showLoading(jobDetailsActivity);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UtilDialog.getInstance().hideLoading();
                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", String.valueOf(e.getMessage()),
                        jobDetailsActivity.getResources().getString(R.string.btn_cancel), null);
            }

            @Override
            public void onNext(BaseEntity entity) {
                super.onNext(entity);
                jobDetailsActivity.onConfirmMoreTimeSuccess();
            }
        });
    }


    /**
     * On success the server's message appears in an OK alert, and onApplyCodeSuccess runs only
     * once the user taps that button.
     */
    public void applyPromotion(int groupId, String promoCode) {
        mBookingApiRequests.applyPromotion(groupId, promoCode, new DefaultSubscriber<BaseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                UtilDialog.getInstance().showLoading(jobDetailsActivity);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                UtilDialog.getInstance().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UtilDialog.getInstance().hideLoading();
                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", String.valueOf(e.getMessage()),
                        jobDetailsActivity.getResources().getString(R.string.btn_cancel), null);
            }

            @Override
            public void onNext(BaseEntity entities) {
                super.onNext(entities);
                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", entities.getMessage(), jobDetailsActivity.getResources().getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jobDetailsActivity.onApplyCodeSuccess();
                            }
                        });
            }
        });
    }

    /**
     * Success is handled in onCompleted rather than onNext, so it runs once the request finishes,
     * whatever the payload was.
     */
    public void cancelJob(final int bookingGroupId) {
        mBookingApiRequests.cancelBooking(bookingGroupId, new DefaultSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                UtilDialog.getInstance().showLoading(jobDetailsActivity);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                UtilDialog.getInstance().hideLoading();
                // The history reload starts before the activity is told of the cancellation.
                getMessageList(bookingGroupId);
                jobDetailsActivity.onCancelSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UtilDialog.getInstance().hideLoading();
                // ErrorCode.getValue maps the exception message to an error code, and its toString
                // text becomes the alert body.
                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", ErrorCode.getValue(jobDetailsActivity, e.getMessage()).toString(),
                        jobDetailsActivity.getResources().getString(R.string.btn_cancel), null);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }
        });
    }

    /**
     * Shows no loading dialog; both outcomes go to onRatingResponse as a success flag plus a
     * message, and the empty-string concatenation turns a null error message into "null".
     */
    public void postRating(int idBookingGroup, String levelName, String listId) {
        mRatingApiRequest.postRating(idBookingGroup, levelName, listId, new DefaultSubscriber<BaseEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                jobDetailsActivity.onRatingResponse(true, baseEntity.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                jobDetailsActivity.onRatingResponse(false, "" + e.getMessage());
            }
        });
    }


    /**
     * The subscriber comes first in this call, followed by the group id and the text; the final id
     * lets onCompleted reload the same conversation.
     */
    public void sendMessage(final int bookingGroupId, String message) {
        mConversationApiRequests.sendMessage(new DefaultSubscriber<BaseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                UtilDialog.getInstance().showLoading(jobDetailsActivity);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                UtilDialog.getInstance().hideLoading();
                getMessageList(bookingGroupId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                UtilDialog.getInstance().hideLoading();

                UtilDialog.showAlertWith1Button(jobDetailsActivity, "", ErrorCode.getValue(jobDetailsActivity, e.getMessage()).toString(),
                        jobDetailsActivity.getResources().getString(R.string.btn_cancel), null);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
            }
        }, bookingGroupId, message);
    }


    /**
     * A new subscriber is made for each call, so concurrent loads never share its state; it uses
     * the activity's history indicator instead of the loading dialog.
     */
    public void getMessageList(int id) {
        mConversationApiRequests.getMessagesList(new HistoryListSubscriber(), id);
    }

    private final class HistoryListSubscriber extends DefaultSubscriber<MessagesListEntity> {
        @Override
        public void onStart() {
            super.onStart();
            // The history indicator is shown here and hidden on both completion and error.
            jobDetailsActivity.showHistoryLoading();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            jobDetailsActivity.hideHistoryLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            jobDetailsActivity.hideHistoryLoading();
        }

        @Override
        public void onNext(MessagesListEntity messagesListEntity) {
            super.onNext(messagesListEntity);

            // Show the messages in reverse of the order the server returns them
            if (messagesListEntity != null && messagesListEntity.getMessages() != null) {
                // The list is reversed in place inside the entity, so the activity receives it
                // reordered; for example [a, b, c] arrives as [c, b, a].
                Collections.reverse(messagesListEntity.getMessages());
            }

            // A null entity or a null message list is still forwarded, unchanged.
            jobDetailsActivity.onHistoryResult(messagesListEntity);
        }
    }

    /**
     * Both flags default to true; only the two-argument constructor changes createNew.
     */
    public class JobDetailsSubscriber extends DefaultSubscriber<BookingGroupEntity> {
        private boolean showLoading = true;
        private boolean createNew = true;

        public JobDetailsSubscriber(boolean showLoading, boolean create_new) {
            this.showLoading = showLoading;
            this.createNew = create_new;
        }

        public JobDetailsSubscriber(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (this.showLoading) {
                // createNew is passed to UtilDialog.showLoading together with the activity.
                UtilDialog.getInstance().showLoading(jobDetailsActivity, createNew);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // hideLoading runs even when showLoading was false and no dialog was opened.
            UtilDialog.getInstance().hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            UtilDialog.getInstance().hideLoading();
            // Tapping the alert's button calls onClickLeftButton(null) on the activity.
            UtilDialog.showAlertWith1Button(jobDetailsActivity, "", ErrorCode.getValue(jobDetailsActivity, e.getMessage()).toString(),
                    jobDetailsActivity.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            jobDetailsActivity.onClickLeftButton(null);
                        }
                    });
        }

        @Override
        public void onNext(BookingGroupEntity bookingGroupEntity) {
            super.onNext(bookingGroupEntity);

            jobDetailsActivity.onJobDetailsResult(bookingGroupEntity);
        }
    }
}
