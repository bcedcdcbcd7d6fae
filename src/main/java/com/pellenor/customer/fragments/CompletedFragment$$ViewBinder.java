/*
 * Wires the views of CompletedFragment's inflated layout into its fields and releases them again.
 * bind looks up each required view by id in source, casts it to the field's widget type and
 * assigns it to target. The lost-connection panel and the no-data panel also get click listeners
 * that call onClickRetry and onClickRefresh. unbind clears the same six fields, so bind must run
 * after the layout exists and before any of those fields is used.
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

public class CompletedFragment$$ViewBinder<T extends CompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method if the layout has no
    // view with this id, so every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = finder.<RelativeLayout>castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts at most one
    // onClickRetry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData' and method 'onClickRefresh'");
    target.rlNoData = finder.<RelativeLayout>castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    target.pbLoading = finder.<ProgressBar>castView(view, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.awaiting_quote_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.awaiting_quote_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.awaiting_quote_lv_booking, "field 'lvBookings'");
    target.lvBookings = finder.<ListView>castView(view, R.id.awaiting_quote_lv_booking, "field 'lvBookings'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.<TextView>castView(view, R.id.tvError, "field 'tvError'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the view references; fragment code that reads these fields after
    // unbind gets null.
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.pbLoading = null;
    target.swipeRefreshLayout = null;
    target.lvBookings = null;
    target.tvError = null;
  }
}
