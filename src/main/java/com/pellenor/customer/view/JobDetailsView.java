/*
 * Callbacks for a job details screen: booking group details and message history results, a
 * separate history loading indicator, and success signals after cancel, status update, more time,
 * code and payment actions.
 */
package com.pellenor.customer.view;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.MessagesListEntity;

public interface JobDetailsView extends BaseView {

    void showHistoryLoading();

    void hideHistoryLoading();

    void onCancelSuccess();

    void onJobDetailsResult(BookingGroupEntity bookingGroupEntity);

    void onHistoryResult(MessagesListEntity messagesListEntity);

    void onUpdateStatusSuccess();

    void onConfirmMoreTimeSuccess();

    void onApplyCodeSuccess();

    void onPaymentSuccess(boolean b);
}
