/*
 * Fills the tool bar view's four public view fields from its inflated layout and clears them
 * again. bind finds each required id in source, casts it to the field's type and stores it on
 * target. Unlike the action bar binder, it attaches no click listeners. unbind nulls the same four
 * fields.
 */
package com.pellenor.customer.components;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class CustomToolBarView$$ViewBinder<T extends com.pellenor.customer.components.CustomToolBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.tool_bar_ibtn_left, "field 'ibtnLeft'");
    target.ibtnLeft = finder.castView(view, R.id.tool_bar_ibtn_left, "field 'ibtnLeft'");
    view = finder.findRequiredView(source, R.id.tool_bar_ibtn_right, "field 'ibtnRight'");
    target.ibtnRight = finder.castView(view, R.id.tool_bar_ibtn_right, "field 'ibtnRight'");
    view = finder.findRequiredView(source, R.id.tool_bar_txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.tool_bar_txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tool_bar_ibtn_bookings_list, "field 'ibtnBookingsList'");
    target.ibtnBookingsList = finder.castView(view, R.id.tool_bar_ibtn_bookings_list, "field 'ibtnBookingsList'");
  }

  @Override public void unbind(T target) {
    target.ibtnLeft = null;
    target.ibtnRight = null;
    target.txtTitle = null;
    target.ibtnBookingsList = null;
  }
}
