/*
 * Binds the view fields of the cancelled-bookings group row holder to the views in a row layout,
 * and clears them again. bind looks up each id in the source through the finder, then casts the
 * found view to the type of the matching holder field. unbind sets the same thirteen fields to
 * null so the holder no longer points at the row's views. bind must run before any code reads
 * those fields.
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
 * The bound on T lets the binder write the holder's package-private fields directly, which is why
 * it sits in the same package as the adapter.
 */
public class CancelledBookingsAdapter$GroupViewHolder$$ViewBinder<T extends CancelledBookingsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup; each found view is stored into its field
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted field name
        // goes into that error message.
        view = finder.findRequiredView(source, R.id.booking_group_card_id, "field 'txtBookingGroupId'");
        // castView converts the view to the field's declared type, so a layout view of another
        // class fails here rather than when the field is first used.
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
        view = finder.findRequiredView(source, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");
        target.llBookings = finder.castView(view, R.id.layout_lv_bookings_for_listview, "field 'llBookings'");
        // rlEnd is bound like the others, even though the holder hides it straight after binding.
        view = finder.findRequiredView(source, R.id.layout_rl_end, "field 'rlEnd'");
        target.rlEnd = finder.castView(view, R.id.layout_rl_end, "field 'rlEnd'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared one by one, covering every field that bind set, so none keeps a
        // stale view.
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
        target.rlEnd = null;
    }
}
