/*
 * Wires the job details screen's views into the activity's fields and routes their taps to its
 * handler methods. bind looks up each required view by id in the source. Where a field is not a
 * plain View, it casts the view to the field's type, then stores it on the target. For tappable
 * views it also installs a debouncing click listener that calls the matching target method with
 * the tapped view. unbind later nulls each field that bind set, so bind must run before any field
 * is read, and fields are null again once unbind has run.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

/**
 * The type bound lets one binder serve the activity or any subclass. It writes the activity's
 * package-visible fields and calls its public handlers directly, so renaming a field or handler
 * there must be matched here.
 */
public class JobDetailsActivity$$ViewBinder<T extends com.pellenor.customer.activities.JobDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs in a fixed order down the layout's ids. The single view variable is reused for every
     * lookup, so each listener must be attached right after its own findRequiredView and before
     * the next lookup overwrites view. The quoted text names the field or method in the error
     * raised when an id is absent from the source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rootView and ratingReasonView are declared as plain View, so they are stored without
        // castView; every other field goes through castView to its declared type.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        // castView returns the field's declared type through its generic result. A widget of
        // another class under this id raises an error naming the field instead of failing later in
        // the activity.
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tabDots, "field 'tabDots'");
        target.tabDots = finder.castView(view, R.id.tabDots, "field 'tabDots'");
        view = finder.findRequiredView(source, R.id.rel_left_item, "field 'llLeftItem'");
        target.llLeftItem = finder.castView(view, R.id.rel_left_item, "field 'llLeftItem'");
        // When a view has both a field and a handler, the lookup text names both. The cast result
        // goes to the field, while the uncast view receives the listener.
        view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onHistoryClicked'");
        target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
        // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so
        // a quick double tap runs the handler once; doClick then hands the tapped view to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // p0 is the view that was tapped, passed straight through to the handler.
            target.onHistoryClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'onNoteClicked'");
        target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onNoteClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_invoices, "field 'tvInvoices' and method 'onInvoicesClicked'");
        target.tvInvoices = finder.castView(view, R.id.tv_invoices, "field 'tvInvoices'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onInvoicesClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.ll_invoice_content, "field 'llInvoiceContent'");
        target.llInvoiceContent = finder.castView(view, R.id.ll_invoice_content, "field 'llInvoiceContent'");
        view = finder.findRequiredView(source, R.id.ll_quote, "field 'llQuote'");
        target.llQuote = finder.castView(view, R.id.ll_quote, "field 'llQuote'");
        view = finder.findRequiredView(source, R.id.tv_quote_id, "field 'tvQuoteId'");
        target.tvQuoteId = finder.castView(view, R.id.tv_quote_id, "field 'tvQuoteId'");
        view = finder.findRequiredView(source, R.id.tv_quote_date, "field 'tvQuoteDate'");
        target.tvQuoteDate = finder.castView(view, R.id.tv_quote_date, "field 'tvQuoteDate'");
        view = finder.findRequiredView(source, R.id.tv_quote_balance, "field 'tvQuoteBalance'");
        target.tvQuoteBalance = finder.castView(view, R.id.tv_quote_balance, "field 'tvQuoteBalance'");
        view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
        target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
        view = finder.findRequiredView(source, R.id.tv_invoices_id, "field 'tvInvoiceId'");
        target.tvInvoiceId = finder.castView(view, R.id.tv_invoices_id, "field 'tvInvoiceId'");
        view = finder.findRequiredView(source, R.id.tv_invoices_date, "field 'tvInvoiceDate'");
        target.tvInvoiceDate = finder.castView(view, R.id.tv_invoices_date, "field 'tvInvoiceDate'");
        view = finder.findRequiredView(source, R.id.tv_invoices_balance, "field 'tvInvoiceBalance'");
        target.tvInvoiceBalance = finder.castView(view, R.id.tv_invoices_balance, "field 'tvInvoiceBalance'");
        view = finder.findRequiredView(source, R.id.ll_receipt, "field 'llReceipt'");
        target.llReceipt = finder.castView(view, R.id.ll_receipt, "field 'llReceipt'");
        view = finder.findRequiredView(source, R.id.tv_receipt_id, "field 'tvReceiptId'");
        target.tvReceiptId = finder.castView(view, R.id.tv_receipt_id, "field 'tvReceiptId'");
        view = finder.findRequiredView(source, R.id.tv_receipt_date, "field 'tvReceiptDate'");
        target.tvReceiptDate = finder.castView(view, R.id.tv_receipt_date, "field 'tvReceiptDate'");
        view = finder.findRequiredView(source, R.id.tv_receipt_balance, "field 'tvReceiptBalance'");
        target.tvReceiptBalance = finder.castView(view, R.id.tv_receipt_balance, "field 'tvReceiptBalance'");
        // The text status, price badge and bare-price views bound here are the status displays the
        // activity switches between according to the booking's state.
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
        target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
        view = finder.findRequiredView(source, R.id.tv_job_status, "field 'tvJobStatus'");
        target.tvJobStatus = finder.castView(view, R.id.tv_job_status, "field 'tvJobStatus'");
        view = finder.findRequiredView(source, R.id.tv_job_price_no_status, "field 'tvJobPriceNoStatus'");
        target.tvJobPriceNoStatus = finder.castView(view, R.id.tv_job_price_no_status, "field 'tvJobPriceNoStatus'");
        view = finder.findRequiredView(source, R.id.tv_job_price, "field 'tvJobPrice'");
        target.tvJobPrice = finder.castView(view, R.id.tv_job_price, "field 'tvJobPrice'");
        view = finder.findRequiredView(source, R.id.tv_note_content, "field 'tvNoteContent'");
        target.tvNoteContent = finder.castView(view, R.id.tv_note_content, "field 'tvNoteContent'");
        view = finder.findRequiredView(source, R.id.ll_comment_box, "field 'llCommentBox'");
        target.llCommentBox = finder.castView(view, R.id.ll_comment_box, "field 'llCommentBox'");
        // The comment field and the history list belong to the history tab, together with the
        // comment box bound just above.
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.recycler_view_history, "field 'recyclerViewHistory'");
        target.recyclerViewHistory = finder.castView(view, R.id.recycler_view_history, "field 'recyclerViewHistory'");
        // imgRating gets a listener here, but the activity disables it once a face is chosen. A
        // disabled view delivers no clicks, so onRatingClicked fires only while the activity keeps
        // it enabled.
        view = finder.findRequiredView(source, R.id.img_rating, "field 'imgRating' and method 'onRatingClicked'");
        target.imgRating = finder.castView(view, R.id.img_rating, "field 'imgRating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRatingClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rating_bg_cover, "field 'ratingBgCover'");
        target.ratingBgCover = finder.castView(view, R.id.rating_bg_cover, "field 'ratingBgCover'");
        view = finder.findRequiredView(source, R.id.rating_ll_popup, "field 'ratingLlPopup'");
        target.ratingLlPopup = finder.castView(view, R.id.rating_ll_popup, "field 'ratingLlPopup'");
        // ratingReasonView is kept uncast because the activity only toggles its visibility.
        view = finder.findRequiredView(source, R.id.rating_cv_reason, "field 'ratingReasonView'");
        target.ratingReasonView = view;
        view = finder.findRequiredView(source, R.id.img_rating_content, "field 'imgRatingContent'");
        target.imgRatingContent = finder.castView(view, R.id.img_rating_content, "field 'imgRatingContent'");
        // The driver and bus containers are emptied and refilled by the activity each time the sad
        // or neutral face is picked.
        view = finder.findRequiredView(source, R.id.ll_driver_content, "field 'llDriverContent'");
        target.llDriverContent = finder.castView(view, R.id.ll_driver_content, "field 'llDriverContent'");
        view = finder.findRequiredView(source, R.id.ll_bus_content, "field 'llBusContent'");
        target.llBusContent = finder.castView(view, R.id.ll_bus_content, "field 'llBusContent'");
        view = finder.findRequiredView(source, R.id.ll_btn_pay_bottom, "field 'llPayBottom'");
        target.llPayBottom = finder.castView(view, R.id.ll_btn_pay_bottom, "field 'llPayBottom'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClicked'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onPayClicked(p0);
          }
        });
        // The extra-time button, the another-time button and the countdown container are shown or
        // hidden by the activity from the booking's flags.
        view = finder.findRequiredView(source, R.id.btn_confirm_another_time, "field 'btnConfirmAnotherTime' and method 'onConfirmAnotherTime'");
        target.btnConfirmAnotherTime = finder.castView(view, R.id.btn_confirm_another_time, "field 'btnConfirmAnotherTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onConfirmAnotherTime(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btn_more_mins, "field 'btnMoreTime' and method 'onMoreMinClicked'");
        target.btnMoreTime = finder.castView(view, R.id.btn_more_mins, "field 'btnMoreTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onMoreMinClicked(p0);
          }
        });
        // tvMinCountDown receives the mm:ss text written by the activity's once-per-second
        // countdown.
        view = finder.findRequiredView(source, R.id.rel_count_down, "field 'relCountDown'");
        target.relCountDown = finder.castView(view, R.id.rel_count_down, "field 'relCountDown'");
        view = finder.findRequiredView(source, R.id.tv_min_count_down, "field 'tvMinCountDown'");
        target.tvMinCountDown = finder.castView(view, R.id.tv_min_count_down, "field 'tvMinCountDown'");
        // The field name and the layout id differ, so renaming either side means updating the id
        // reference used in both calls.
        view = finder.findRequiredView(source, R.id.awaiting_job_execution_pb_looading, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.awaiting_job_execution_pb_looading, "field 'progressBar'");
        // From here on, views are looked up only to attach a handler. No field stores them, the
        // lookup text starts with 'method', and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickLeftButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClickLeftButton(p0);
          }
        });
        // Each of the three view-document taps opens one link that the activity gathered from its
        // message history.
        view = finder.findRequiredView(source, R.id.tv_view_quote, "method 'onViewQuoteClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewQuoteClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_view_invoices, "method 'onViewInvoiceClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewInvoiceClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_view_receipt, "method 'onViewReceiptClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onViewReceiptClicked(p0);
          }
        });
        // tv_right leads to the activity's cancel confirmation dialog.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onRightClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRightClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onSendClicked(p0);
          }
        });
        // The three faces in the rating popup each have their own handler. Sad and neutral open
        // reason lists; happy posts a rating at once.
        view = finder.findRequiredView(source, R.id.img_rating_popup_sad, "method 'onPopupSadClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onPopupSadClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.img_rating_popup_normal, "method 'onPopupNormalClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onPopupNormalClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.img_rating_popup_happy, "method 'onPopupHappyClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onPopupHappyClicked(p0);
          }
        });
        // Both popup buttons close the rating popup; OK also posts the face chosen earlier along
        // with the selected reasons.
        view = finder.findRequiredView(source, R.id.rating_bt_cancel, "method 'onRatingCancelClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRatingCancelClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rating_bt_ok, "method 'onRatingSendClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onRatingSendClicked(p0);
          }
        });
      }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity stops holding views
   * after its layout is gone. The listeners set in bind stay on the views, and activity code that
   * runs after this sees null fields.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.viewPager = null;
    target.tabDots = null;
    target.llLeftItem = null;
    target.tvHistory = null;
    target.tvNote = null;
    target.tvInvoices = null;
    target.llInvoiceContent = null;
    target.llQuote = null;
    target.tvQuoteId = null;
    target.tvQuoteDate = null;
    target.tvQuoteBalance = null;
    target.llInvoice = null;
    target.tvInvoiceId = null;
    target.tvInvoiceDate = null;
    target.tvInvoiceBalance = null;
    target.llReceipt = null;
    target.tvReceiptId = null;
    target.tvReceiptDate = null;
    target.tvReceiptBalance = null;
    target.tvStatus = null;
    target.llPrice = null;
    target.tvJobStatus = null;
    target.tvJobPriceNoStatus = null;
    target.tvJobPrice = null;
    target.tvNoteContent = null;
    target.llCommentBox = null;
    target.etComment = null;
    target.recyclerViewHistory = null;
    target.imgRating = null;
    target.ratingBgCover = null;
    target.ratingLlPopup = null;
    target.ratingReasonView = null;
    target.imgRatingContent = null;
    target.llDriverContent = null;
    target.llBusContent = null;
    target.llPayBottom = null;
    target.btnPay = null;
    target.btnConfirmAnotherTime = null;
    target.btnMoreTime = null;
    target.relCountDown = null;
    target.tvMinCountDown = null;
    target.progressBar = null;
  }
}
