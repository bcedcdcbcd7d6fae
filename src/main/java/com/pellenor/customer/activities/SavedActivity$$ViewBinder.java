/*
 * Wires the three text views of the saved screen into the activity's fields by resource id. Taps
 * on the whole layout call clickOut through a debouncing listener. unbind nulls the three fields.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SavedActivity$$ViewBinder<T extends com.pellenor.customer.activities.SavedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.saved_text, "field 'text'");
    target.text = finder.castView(view, R.id.saved_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.saved_code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.saved_code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.saved_tap, "field 'tap'");
    target.tap = finder.castView(view, R.id.saved_tap, "field 'tap'");
    // The layout container is looked up only for its click handler, so it gets no field and unbind
    // leaves it alone.
    view = finder.findRequiredView(source, R.id.saved_layout, "method 'clickOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOut();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.text = null;
    target.txtCode = null;
    target.tap = null;
  }
}
