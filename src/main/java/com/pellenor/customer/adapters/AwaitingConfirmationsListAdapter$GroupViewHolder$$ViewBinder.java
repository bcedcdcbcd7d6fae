/*
 * Wires the row holder of the awaiting-confirmation list to the widgets of one inflated row, and
 * later drops those references. bind looks up each id in the source view, casts the found view to
 * the field's declared type and stores it on the target holder, while unbind sets the same fields
 * back to null. The holder's constructor calls bind through ButterKnife.bind before it touches any
 * field, so every field the holder uses afterwards must be assigned here. A field added to the
 * holder needs a matching lookup in bind and a matching reset in unbind.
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
 * T is bounded by the holder type so the assignments below can reach its package-visible fields
 * directly.
 */
public class AwaitingConfirmationsListAdapter$GroupViewHolder$$ViewBinder<T extends AwaitingConfirmationsListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, which fails with the quoted field description when the id
     * is not in the row, and castView, which converts the view to the field's type. A layout
     * missing any one of these ids therefore cannot be bound at all. The order of lookups does not
     * matter, since no lookup depends on another.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries each found view to the cast that
        // follows it.
        View view;
        view = finder.findRequiredView(source, R.id.booking_group_card_id, "field 'txtBookingGroupId'");
        target.txtBookingGroupId = finder.castView(view, R.id.booking_group_card_id, "field 'txtBookingGroupId'");

        // The toolbar must be bound here because the holder constructor inflates its menu right
        // after binding.
        view = finder.findRequiredView(source, R.id.booking_group_card_toolbar_forlist, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.booking_group_card_toolbar_forlist, "field 'toolbar'");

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

        view = finder.findRequiredView(source, R.id.booking_card_title_price, "field 'txtBookingGroupTitlePrice'");
        target.txtBookingGroupTitlePrice = finder.castView(view, R.id.booking_card_title_price, "field 'txtBookingGroupTitlePrice'");

        view = finder.findRequiredView(source, R.id.booking_txt_price, "field 'txtBookingGroupTotalPrice'");
        target.txtBookingGroupTotalPrice = finder.castView(view, R.id.booking_txt_price, "field 'txtBookingGroupTotalPrice'");


        // These are the title and value widgets for tax and discount; the holder constructor gives
        // the titles the bold font and the values the regular one.
        view = finder.findRequiredView(source, R.id.booking_card_title_tax, "field 'txtTaxTitle'");
        target.txtTaxTitle = finder.castView(view, R.id.booking_card_title_tax, "field 'txtTaxTitle'");

        view = finder.findRequiredView(source, R.id.booking_card_title_discount, "field 'txtDisTitle'");
        target.txtDisTitle = finder.castView(view, R.id.booking_card_title_discount, "field 'txtDisTitle'");


        view = finder.findRequiredView(source, R.id.booking_txt_tax, "field 'txtTax'");
        target.txtTax = finder.castView(view, R.id.booking_txt_tax, "field 'txtTax'");

        view = finder.findRequiredView(source, R.id.booking_txt_discount, "field 'txtDis'");
        target.txtDis = finder.castView(view, R.id.booking_txt_discount, "field 'txtDis'");


        view = finder.findRequiredView(source, R.id.booking_card_title_due_date, "field 'txtTitleDue'");
        target.txtTitleDue = finder.castView(view, R.id.booking_card_title_due_date, "field 'txtTitleDue'");
        view = finder.findRequiredView(source, R.id.booking_txt_due_date, "field 'txtDue'");
        target.txtDue = finder.castView(view, R.id.booking_txt_due_date, "field 'txtDue'");

        view = finder.findRequiredView(source, R.id.booking_card_title_invalid, "field 'txtTitleInvalid'");
        target.txtTitleInvalid = finder.castView(view, R.id.booking_card_title_invalid, "field 'txtTitleInvalid'");
        view = finder.findRequiredView(source, R.id.booking_txt_invalid, "field 'txtInvalid'");
        target.txtInvalid = finder.castView(view, R.id.booking_txt_invalid, "field 'txtInvalid'");


        // due and invalid are the containers around the due-date and invalid rows; the holder
        // constructor makes both visible.
        view = finder.findRequiredView(source, R.id.layout_rl_due_date, "field 'due'");
        target.due = finder.castView(view, R.id.layout_rl_due_date, "field 'due'");

        view = finder.findRequiredView(source, R.id.layout_rl_invalid, "field 'invalid'");
        target.invalid = finder.castView(view, R.id.layout_rl_invalid, "field 'invalid'");

        // The adapter shows or hides this badge container per group and attaches a click listener
        // to it.
        view = finder.findRequiredView(source, R.id.ll_total_notification, "field 'llTotalNotification'");
        target.llTotalNotification = finder.castView(view, R.id.ll_total_notification, "field 'llTotalNotification'");

        view = finder.findRequiredView(source, R.id.layout_rl_discount, "field 'layout_discout'");
        target.layout_discout = finder.castView(view, R.id.layout_rl_discount, "field 'layout_discout'");
        view = finder.findRequiredView(source, R.id.layout_rl_tax, "field 'layout_tax'");
        target.layout_tax = finder.castView(view, R.id.layout_rl_tax, "field 'layout_tax'");

        // The adapter empties this container and refills it with one card per booking on every
        // getView call.
        view = finder.findRequiredView(source, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");
        target.llBookings = finder.castView(view, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");

        view = finder.findRequiredView(source, R.id.layout_rl_price, "field 'rlPrice'");
        target.rlPrice = finder.castView(view, R.id.layout_rl_price, "field 'rlPrice'");


    }

    /**
     * Clears the same set of fields that bind assigned, so the holder stops referring to the row's
     * views; any field read after unbind is null.
     */
    @Override
    public void unbind(T target) {
        target.txtBookingGroupId = null;
        target.toolbar = null;
        target.txtTotalNotification = null;
        target.txtBookingGroupTitleStart = null;
        target.txtBookingGroupStart = null;
        target.txtBookingGroupTitleEnd = null;
        target.txtBookingGroupEnd = null;
        target.txtBookingGroupTitlePrice = null;
        target.txtBookingGroupTotalPrice = null;

        target.txtTaxTitle = null;
        target.txtDisTitle = null;
        target.txtTax = null;
        target.txtDis = null;
        target.txtTitleDue = null;
        target.txtDue = null;
        target.txtTitleInvalid = null;
        target.txtInvalid = null;

        target.due = null;
        target.invalid = null;
        target.llTotalNotification = null;
        target.layout_discout = null;
        target.layout_tax = null;
        target.llBookings = null;
        target.rlPrice = null;
    }
}
