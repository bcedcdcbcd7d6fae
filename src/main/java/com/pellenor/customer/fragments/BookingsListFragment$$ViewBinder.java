/*
 * Looks up each view that the bookings list fragment binds by its layout id, casts it to the
 * field's widget type and stores it on the fragment. It also attaches debounced click listeners
 * that forward taps on the lost-connection and no-data panels to the fragment's retry and refresh
 * methods. bind must run against the inflated fragment layout before the fragment touches any of
 * these fields, and unbind clears them again.
 */
package com.pellenor.customer.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class BookingsListFragment$$ViewBinder<T extends BookingsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the message names the field
    // and method. A layout without this panel therefore fails at bind time instead of with a null
    // field later.
    view = finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = (RelativeLayout) finder.castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    // The anonymous listener captures target, so each tap calls back into this same fragment
    // instance. The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData' and method 'onClickRefresh'");
    target.rlNoData = (RelativeLayout) finder.castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.bookings_list_pb_looading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.bookings_list_pb_looading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.booking_rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.booking_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.booking_btn_request_for_quote, "field 're_quote'");
    target.re_quote = (Button) finder.castView(view, R.id.booking_btn_request_for_quote, "field 're_quote'");
    view = finder.findRequiredView(source, R.id.booking_btn_save_as_draft, "field 'sa_draft'");
    target.sa_draft = (Button) finder.castView(view, R.id.booking_btn_save_as_draft, "field 'sa_draft'");
    view = finder.findRequiredView(source, R.id.list_btn_content, "field 'listBtn'");
    target.listBtn = (LinearLayout) finder.castView(view, R.id.list_btn_content, "field 'listBtn'");
  }

  /**
   * Only the seven fields are nulled. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.pbLoading = null;
    target.recyclerView = null;
    target.re_quote = null;
    target.sa_draft = null;
    target.listBtn = null;
  }
}
