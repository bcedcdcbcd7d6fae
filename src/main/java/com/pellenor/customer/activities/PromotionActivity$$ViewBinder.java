/*
 * Connects PromotionActivity to its layout views and click handlers. bind finds each view by id
 * and casts it into the matching field: the list, the swipe container, the progress bar, two
 * overlay panels and the error text. It attaches listeners for retry, refresh and dismiss. unbind
 * nulls those six fields.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class PromotionActivity$$ViewBinder<T extends PromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notifications_rv, "field 'rvNotifications'");
    target.rvNotifications = finder.castView(view, R.id.notifications_rv, "field 'rvNotifications'");
    view = finder.findRequiredView(source, R.id.noti_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.noti_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    // The lost-connection panel is both a field and a tap target, so a tap anywhere on it calls
    // onClickRetry.
    view = finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = finder.castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    // The no-data panel likewise doubles as a refresh button through onClickRefresh.
    view = finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData' and method 'onClickRefresh'");
    target.rlNoData = finder.castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    // The action-bar left button has no field, only a listener, so unbind has nothing of its own
    // to clear.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onDissmiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDissmiss();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvNotifications = null;
    target.swipeRefreshLayout = null;
    target.pbLoading = null;
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.tvError = null;
  }
}
