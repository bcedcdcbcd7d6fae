/*
 * Follows the ButterKnife ViewBinder contract for AwaitingJobExecutionFragment. bind looks up each
 * view by id in source, casts it into the matching package-visible field and, for the two
 * clickable panels, attaches a listener that calls the fragment's retry or refresh method. unbind
 * sets all six fields back to null. Every lookup is a required one, so a layout missing any of
 * these ids fails inside bind instead of leaving a field null for later code to trip over.
 */
package com.pellenor.customer.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class AwaitingJobExecutionFragment$$ViewBinder<T extends com.pellenor.customer.fragments.AwaitingJobExecutionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = finder.castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    // The debouncing listener ignores a repeat click that arrives straight after the first one, so
    // a quick double tap starts one retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData' and method 'onClickRefresh'");
    target.rlNoData = finder.castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.awaiting_job_execution_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.awaiting_job_execution_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.awaiting_job_execution_lv_booking, "field 'lvBookings'");
    target.lvBookings = finder.castView(view, R.id.awaiting_job_execution_lv_booking, "field 'lvBookings'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which go away
   * along with the layout.
   */
  @Override public void unbind(T target) {
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.pbLoading = null;
    target.swipeRefreshLayout = null;
    target.lvBookings = null;
    target.tvError = null;
  }
}
