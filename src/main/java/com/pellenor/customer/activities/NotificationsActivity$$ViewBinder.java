/*
 * Wires NotificationsActivity to its layout when Butter Knife binds it. Six views are stored in
 * fields, each cast to its field's type, and four views get click listeners that call activity
 * methods. The lost-connection and no-data panels are both stored and clickable. The left action
 * bar button and the right text view get only a listener.
 */
package com.pellenor.customer.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class NotificationsActivity$$ViewBinder<T extends com.pellenor.customer.activities.NotificationsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the ID, so every
    // listed view must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.notifications_rv, "field 'rvNotifications'");
    target.rvNotifications = (RecyclerView) finder.castView(view, R.id.notifications_rv, "field 'rvNotifications'");
    view = (View) finder.findRequiredView(source, R.id.noti_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.noti_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.awaiting_job_execution_pb_looading, "field 'pbLoading'");
    view = (View) finder.findRequiredView(source, R.id.rl_lost_connection, "field 'rlLostConnection' and method 'onClickRetry'");
    target.rlLostConnection = (RelativeLayout) finder.castView(view, R.id.rl_lost_connection, "field 'rlLostConnection'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onClickRetry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_no_data_available, "field 'rlNoData' and method 'onClickRefresh'");
    target.rlNoData = (RelativeLayout) finder.castView(view, R.id.rl_no_data_available, "field 'rlNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tvError, "field 'tvError'");
    // This view is bound only for its click, and no field keeps a reference to it.
    view = (View) finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onDissmiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDissmiss();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_right, "method 'onMarkAllAsRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkAllAsRead();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared. The click listeners stay attached to their views.
    target.rvNotifications = null;
    target.swipeRefreshLayout = null;
    target.pbLoading = null;
    target.rlLostConnection = null;
    target.rlNoData = null;
    target.tvError = null;
  }
}
