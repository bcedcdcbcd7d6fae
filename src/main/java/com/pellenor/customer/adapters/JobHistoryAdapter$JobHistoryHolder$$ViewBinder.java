/*
 * Fills and clears the six view fields of JobHistoryAdapter.JobHistoryHolder for ButterKnife. bind
 * looks up each id in the given source and casts the view into the matching field, and unbind
 * nulls the same fields. The holder's constructor call ButterKnife.bind(this, view) is what leads
 * here.
 */
package com.pellenor.customer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class JobHistoryAdapter$JobHistoryHolder$$ViewBinder<T extends JobHistoryAdapter.JobHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an exception naming the field when the id is absent, so the
    // item_history_list row must contain all six ids.
    view = finder.findRequiredView(source, R.id.ll_container_left, "field 'llContainerLeft'");
    target.llContainerLeft = finder.castView(view, R.id.ll_container_left, "field 'llContainerLeft'");
    view = finder.findRequiredView(source, R.id.tv_message_left, "field 'tvMessageLeft'");
    target.tvMessageLeft = finder.castView(view, R.id.tv_message_left, "field 'tvMessageLeft'");
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'tvTimeLeft'");
    target.tvTimeLeft = finder.castView(view, R.id.tv_time_left, "field 'tvTimeLeft'");
    view = finder.findRequiredView(source, R.id.ll_container_right, "field 'llContainerRight'");
    target.llContainerRight = finder.castView(view, R.id.ll_container_right, "field 'llContainerRight'");
    view = finder.findRequiredView(source, R.id.tv_message_right, "field 'tvMessageRight'");
    target.tvMessageRight = finder.castView(view, R.id.tv_message_right, "field 'tvMessageRight'");
    view = finder.findRequiredView(source, R.id.tv_time_right, "field 'tvTimeRight'");
    target.tvTimeRight = finder.castView(view, R.id.tv_time_right, "field 'tvTimeRight'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference set in bind so the holder no longer keeps the row's views.
    target.llContainerLeft = null;
    target.tvMessageLeft = null;
    target.tvTimeLeft = null;
    target.llContainerRight = null;
    target.tvMessageRight = null;
    target.tvTimeRight = null;
  }
}
