/*
 * Copies the views of an inflated information layout into the matching fields of an
 * InformationFragment, then clears them again on request. bind looks up each view by id in the
 * source, casts it to the field's declared type and stores it. It also routes clicks on the
 * lost-connection panel to the fragment's retry method. unbind sets every field that bind filled
 * back to null. bind must run before the fragment reads any of these fields, and after unbind none
 * of them may be used until bind runs again.
 */
package com.pellenor.customer.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

/**
 * The type parameter lets one binder fill any subclass of InformationFragment, since it only
 * touches fields declared there; those fields are assigned directly from this class, so they
 * cannot be private.
 */
public class InformationFragment$$ViewBinder<T extends InformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the fragment's root view. Each field takes two steps,
   * a lookup and then a cast, and the order of fields does not matter because no field depends on
   * another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only holds a view between its lookup and its cast, except for
    // the lost-connection view, which also gets a listener.
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field so the
    // message points at what is missing; a layout lacking any of these ids makes bind fail rather
    // than leave a null field.
    view = finder.findRequiredView(source, R.id.information_rl_content, "field 'rlContent'");
    // castView casts to the field's type, which is inferred from the assignment; a view of another
    // class, such as a LinearLayout where a RelativeLayout is declared, raises an error that names
    // the field.
    target.rlContent = finder.castView(view, R.id.information_rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.information_title_start, "field 'txtStartTitle'");
    target.txtStartTitle = finder.castView(view, R.id.information_title_start, "field 'txtStartTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_start, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.information_txt_start, "field 'txtStart'");
    view = finder.findRequiredView(source, R.id.information_title_end, "field 'txtEndTitle'");
    target.txtEndTitle = finder.castView(view, R.id.information_title_end, "field 'txtEndTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_end, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.information_txt_end, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.information_title_status, "field 'txtStatusTitle'");
    target.txtStatusTitle = finder.castView(view, R.id.information_title_status, "field 'txtStatusTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.information_txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.information_title_price, "field 'txtPriceTitle'");
    target.txtPriceTitle = finder.castView(view, R.id.information_title_price, "field 'txtPriceTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.information_txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.information_title_tax, "field 'txtTaxTitle'");
    target.txtTaxTitle = finder.castView(view, R.id.information_title_tax, "field 'txtTaxTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_tax, "field 'txtTax'");
    target.txtTax = finder.castView(view, R.id.information_txt_tax, "field 'txtTax'");
    view = finder.findRequiredView(source, R.id.information_title_discount, "field 'txtDiscountTitle'");
    target.txtDiscountTitle = finder.castView(view, R.id.information_title_discount, "field 'txtDiscountTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_discount, "field 'txtDiscount'");
    target.txtDiscount = finder.castView(view, R.id.information_txt_discount, "field 'txtDiscount'");
    view = finder.findRequiredView(source, R.id.information_title_due_date, "field 'txtDueDateTitle'");
    target.txtDueDateTitle = finder.castView(view, R.id.information_title_due_date, "field 'txtDueDateTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_due_date, "field 'txtDueDate'");
    target.txtDueDate = finder.castView(view, R.id.information_txt_due_date, "field 'txtDueDate'");
    view = finder.findRequiredView(source, R.id.information_title_invalid_date, "field 'txtInvalidDateTitle'");
    target.txtInvalidDateTitle = finder.castView(view, R.id.information_title_invalid_date, "field 'txtInvalidDateTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_invalid_date, "field 'txtInvalidDate'");
    target.txtInvalidDate = finder.castView(view, R.id.information_txt_invalid_date, "field 'txtInvalidDate'");
    view = finder.findRequiredView(source, R.id.information_title_term_of_payment, "field 'txtTermTitle'");
    target.txtTermTitle = finder.castView(view, R.id.information_title_term_of_payment, "field 'txtTermTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_term_of_payment, "field 'txtTerm'");
    target.txtTerm = finder.castView(view, R.id.information_txt_term_of_payment, "field 'txtTerm'");
    view = finder.findRequiredView(source, R.id.information_title_payment_method, "field 'txtPaymentMethodTitle'");
    target.txtPaymentMethodTitle = finder.castView(view, R.id.information_title_payment_method, "field 'txtPaymentMethodTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_payment_method, "field 'txtPaymentMethod'");
    target.txtPaymentMethod = finder.castView(view, R.id.information_txt_payment_method, "field 'txtPaymentMethod'");
    view = finder.findRequiredView(source, R.id.information_title_job_durations, "field 'txtJobDuraTitle'");
    target.txtJobDuraTitle = finder.castView(view, R.id.information_title_job_durations, "field 'txtJobDuraTitle'");
    view = finder.findRequiredView(source, R.id.information_txt_job_durations, "field 'txtJobDura'");
    target.txtJobDura = finder.castView(view, R.id.information_txt_job_durations, "field 'txtJobDura'");
    // Only the field is set here; the fragment attaches its refresh listener after binding.
    view = finder.findRequiredView(source, R.id.infomation_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.infomation_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The list has no adapter at this point; the fragment sets one after bind returns.
    view = finder.findRequiredView(source, R.id.information_lv_bookings, "field 'lvBookings'");
    target.lvBookings = finder.castView(view, R.id.information_lv_bookings, "field 'lvBookings'");
    // The row containers bound from here on are what the fragment hides or shows by status, while
    // the text views above hold titles and values.
    view = finder.findRequiredView(source, R.id.information_rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.information_rl_end, "field 'rlEnd'");
    view = finder.findRequiredView(source, R.id.information_rl_tax, "field 'rlTax'");
    target.rlTax = finder.castView(view, R.id.information_rl_tax, "field 'rlTax'");
    view = finder.findRequiredView(source, R.id.information_rl_discount, "field 'rlDis'");
    target.rlDis = finder.castView(view, R.id.information_rl_discount, "field 'rlDis'");
    view = finder.findRequiredView(source, R.id.information_rl_invalid_date, "field 'rlInvalid'");
    target.rlInvalid = finder.castView(view, R.id.information_rl_invalid_date, "field 'rlInvalid'");
    view = finder.findRequiredView(source, R.id.information_rl_term_of_payment, "field 'rlTerm'");
    target.rlTerm = finder.castView(view, R.id.information_rl_term_of_payment, "field 'rlTerm'");
    view = finder.findRequiredView(source, R.id.information_rl_payment_method, "field 'rlPayment'");
    target.rlPayment = finder.castView(view, R.id.information_rl_payment_method, "field 'rlPayment'");
    view = finder.findRequiredView(source, R.id.information_rl_job_durations, "field 'rlDur'");
    target.rlDur = finder.castView(view, R.id.information_rl_job_durations, "field 'rlDur'");
    view = finder.findRequiredView(source, R.id.information_rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.information_rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.information_rl_due_date, "field 'rlDue'");
    target.rlDue = finder.castView(view, R.id.information_rl_due_date, "field 'rlDue'");
    // One view serves both a field and a click method, so the description names both, and a
    // missing view fails once for the pair.
    view = finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = finder.castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    // The listener goes on the found view, which is the same object as the cast field; target is
    // final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener forwards a click here and ignores further clicks until it
      // re-enables itself, so a quick double tap on the panel starts one retry, not two requests.
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    // The no-data panel gets no listener; only the lost-connection panel is clickable through this
    // binder.
    view = finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData'");
    target.rlNoData = finder.castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view = finder.findRequiredView(source, R.id.information_pb_looading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.information_pb_looading, "field 'pbLoading'");
  }

  /**
   * Clears the same fields bind filled so the fragment no longer holds its views; the click
   * listener set on the lost-connection view is not removed here.
   */
  @Override public void unbind(T target) {
    target.rlContent = null;
    target.txtStartTitle = null;
    target.txtStart = null;
    target.txtEndTitle = null;
    target.txtEnd = null;
    target.txtStatusTitle = null;
    target.txtStatus = null;
    target.txtPriceTitle = null;
    target.txtPrice = null;
    target.txtTaxTitle = null;
    target.txtTax = null;
    target.txtDiscountTitle = null;
    target.txtDiscount = null;
    target.txtDueDateTitle = null;
    target.txtDueDate = null;
    target.txtInvalidDateTitle = null;
    target.txtInvalidDate = null;
    target.txtTermTitle = null;
    target.txtTerm = null;
    target.txtPaymentMethodTitle = null;
    target.txtPaymentMethod = null;
    target.txtJobDuraTitle = null;
    target.txtJobDura = null;
    target.swipeRefreshLayout = null;
    target.lvBookings = null;
    target.rlEnd = null;
    target.rlTax = null;
    target.rlDis = null;
    target.rlInvalid = null;
    target.rlTerm = null;
    target.rlPayment = null;
    target.rlDur = null;
    target.rlPrice = null;
    target.rlDue = null;
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.pbLoading = null;
  }
}
