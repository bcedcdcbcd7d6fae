/*
 * Wires a YourJobsActivity to its layout. bind finds the upcoming tab, the past tab and the
 * action-bar left button in source, stores the two tabs in the activity's fields, and sends clicks
 * on all three views to the activity's handlers through debouncing listeners. unbind clears the
 * two tab fields.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class YourJobsActivity$$ViewBinder<T extends YourJobsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_upcoming, "field 'tvUpcoming' and method 'onUpComingClicked'");
    target.tvUpcoming = finder.castView(view, R.id.tv_upcoming, "field 'tvUpcoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpComingClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_past, "field 'tvPast' and method 'onPastClicked'");
    target.tvPast = finder.castView(view, R.id.tv_past, "field 'tvPast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPastClicked(p0);
      }
    });
    // The left button gets only a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickLeftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftButton(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvUpcoming = null;
    target.tvPast = null;
  }
}
