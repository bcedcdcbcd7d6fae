/*
 * Connects each view field of the adapter's group-card holder to its view in the inflated card,
 * and later clears those fields. bind looks up each id in the source through the Finder, which
 * fails when a view is absent, and then casts the view to the field's declared type. unbind sets
 * the same fields back to null. The holder's constructor calls ButterKnife.bind before it touches
 * any field, so every field below is filled before it is styled. The ids and field names here must
 * stay in step with the @Bind annotations on the holder.
 */
package com.pellenor.customer.adapters;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

/**
 * The type bound lets this binder fill a GroupViewHolder or any subclass of it, because it only
 * writes fields declared on GroupViewHolder.
 */
public class ExecutingListAdapter$GroupViewHolder$$ViewBinder<T extends ExecutingListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps in the same pattern: findRequiredView locates the id inside source,
   * the card view passed by the holder, and castView converts it to the field's type. The quoted
   * description names the field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as scratch for every lookup, because each view is stored in its
    // field right after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.booking_group_card_id, "field 'txtBookingGroupId'");
    target.txtBookingGroupId = finder.castView(view, R.id.booking_group_card_id, "field 'txtBookingGroupId'");
    view = finder.findRequiredView(source, R.id.booking_group_card_toolbar_forlist, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.booking_group_card_toolbar_forlist, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_total_notification, "field 'llTotalNotification'");
    target.llTotalNotification = finder.castView(view, R.id.ll_total_notification, "field 'llTotalNotification'");
    view = finder.findRequiredView(source, R.id.txt_total_notification, "field 'txtTotalNotification'");
    target.txtTotalNotification = finder.castView(view, R.id.txt_total_notification, "field 'txtTotalNotification'");
    view = finder.findRequiredView(source, R.id.booking_card_title_start, "field 'txtBookingGroupTitleStart'");
    target.txtBookingGroupTitleStart = finder.castView(view, R.id.booking_card_title_start, "field 'txtBookingGroupTitleStart'");
    view = finder.findRequiredView(source, R.id.booking_txt_start, "field 'txtBookingGroupStart'");
    target.txtBookingGroupStart = finder.castView(view, R.id.booking_txt_start, "field 'txtBookingGroupStart'");
    view = finder.findRequiredView(source, R.id.booking_card_title_end, "field 'txtBookingGroupTitleEnd'");
    target.txtBookingGroupTitleEnd = finder.castView(view, R.id.booking_card_title_end, "field 'txtBookingGroupTitleEnd'");
    view = finder.findRequiredView(source, R.id.booking_txt_end, "field 'txtBookingGroupEnd'");
    target.txtBookingGroupEnd = finder.castView(view, R.id.booking_txt_end, "field 'txtBookingGroupEnd'");
    view = finder.findRequiredView(source, R.id.layout_rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.layout_rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.booking_card_title_price, "field 'txtBookingGroupTitlePrice'");
    target.txtBookingGroupTitlePrice = finder.castView(view, R.id.booking_card_title_price, "field 'txtBookingGroupTitlePrice'");
    view = finder.findRequiredView(source, R.id.booking_txt_price, "field 'txtBookingGroupTotalPrice'");
    target.txtBookingGroupTotalPrice = finder.castView(view, R.id.booking_txt_price, "field 'txtBookingGroupTotalPrice'");
    // This container is emptied and refilled with one row per booking each time the adapter binds
    // a group to this card.
    view = finder.findRequiredView(source, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");
    target.llBookings = finder.castView(view, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");
    view = finder.findRequiredView(source, R.id.layout_rl_tax, "field 'layout_tax'");
    target.layout_tax = finder.castView(view, R.id.layout_rl_tax, "field 'layout_tax'");
    view = finder.findRequiredView(source, R.id.layout_rl_discount, "field 'layout_discout'");
    target.layout_discout = finder.castView(view, R.id.layout_rl_discount, "field 'layout_discout'");
    view = finder.findRequiredView(source, R.id.booking_card_title_tax, "field 'txtTaxTitle'");
    target.txtTaxTitle = finder.castView(view, R.id.booking_card_title_tax, "field 'txtTaxTitle'");
    view = finder.findRequiredView(source, R.id.booking_card_title_discount, "field 'txtDisTitle'");
    target.txtDisTitle = finder.castView(view, R.id.booking_card_title_discount, "field 'txtDisTitle'");
    view = finder.findRequiredView(source, R.id.booking_txt_tax, "field 'txtTax'");
    target.txtTax = finder.castView(view, R.id.booking_txt_tax, "field 'txtTax'");
    view = finder.findRequiredView(source, R.id.booking_txt_discount, "field 'txtDis'");
    target.txtDis = finder.castView(view, R.id.booking_txt_discount, "field 'txtDis'");
    // The holder's constructor forces the paid section visible once this field is filled.
    view = finder.findRequiredView(source, R.id.layout_rl_paid, "field 'rl_paid'");
    target.rl_paid = finder.castView(view, R.id.layout_rl_paid, "field 'rl_paid'");
    view = finder.findRequiredView(source, R.id.booking_card_title_paid, "field 'txtTitlePaid'");
    target.txtTitlePaid = finder.castView(view, R.id.booking_card_title_paid, "field 'txtTitlePaid'");
    view = finder.findRequiredView(source, R.id.booking_txt_paid, "field 'txtPaid'");
    target.txtPaid = finder.castView(view, R.id.booking_txt_paid, "field 'txtPaid'");
    view = finder.findRequiredView(source, R.id.booking_card_title_due_date, "field 'txtTitleDue'");
    target.txtTitleDue = finder.castView(view, R.id.booking_card_title_due_date, "field 'txtTitleDue'");
    view = finder.findRequiredView(source, R.id.booking_txt_due_date, "field 'txtDue'");
    target.txtDue = finder.castView(view, R.id.booking_txt_due_date, "field 'txtDue'");
    view = finder.findRequiredView(source, R.id.booking_card_title_invalid, "field 'txtTitleInvalid'");
    target.txtTitleInvalid = finder.castView(view, R.id.booking_card_title_invalid, "field 'txtTitleInvalid'");
    view = finder.findRequiredView(source, R.id.booking_txt_invalid, "field 'txtInvalid'");
    target.txtInvalid = finder.castView(view, R.id.booking_txt_invalid, "field 'txtInvalid'");
    // The due-date section is also forced visible by the constructor, while its text changes per
    // group.
    view = finder.findRequiredView(source, R.id.layout_rl_due_date, "field 'due'");
    target.due = finder.castView(view, R.id.layout_rl_due_date, "field 'due'");
    view = finder.findRequiredView(source, R.id.layout_rl_invalid, "field 'invalid'");
    target.invalid = finder.castView(view, R.id.layout_rl_invalid, "field 'invalid'");
    // The waiting text and its layout below are shown only for groups whose payment status is
    // "waiting_receive".
    view = finder.findRequiredView(source, R.id.tv_waiting, "field 'tvWaiting'");
    target.tvWaiting = finder.castView(view, R.id.tv_waiting, "field 'tvWaiting'");
    // This is the last lookup, so a missing view here only surfaces after every earlier field has
    // already been assigned.
    view = finder.findRequiredView(source, R.id.layout_rl_waiting, "field 'rlWaiting'");
    target.rlWaiting = finder.castView(view, R.id.layout_rl_waiting, "field 'rlWaiting'");
  }

  /**
   * Nulls the same fields in the same order as bind, so the holder no longer keeps the card's
   * views reachable. Any use of a field after unbind, such as a later setText call, throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.txtBookingGroupId = null;
    target.toolbar = null;
    target.llTotalNotification = null;
    target.txtTotalNotification = null;
    target.txtBookingGroupTitleStart = null;
    target.txtBookingGroupStart = null;
    target.txtBookingGroupTitleEnd = null;
    target.txtBookingGroupEnd = null;
    target.rlPrice = null;
    target.txtBookingGroupTitlePrice = null;
    target.txtBookingGroupTotalPrice = null;
    target.llBookings = null;
    target.layout_tax = null;
    target.layout_discout = null;
    target.txtTaxTitle = null;
    target.txtDisTitle = null;
    target.txtTax = null;
    target.txtDis = null;
    target.rl_paid = null;
    target.txtTitlePaid = null;
    target.txtPaid = null;
    target.txtTitleDue = null;
    target.txtDue = null;
    target.txtTitleInvalid = null;
    target.txtInvalid = null;
    target.due = null;
    target.invalid = null;
    target.tvWaiting = null;
    target.rlWaiting = null;
  }
}
