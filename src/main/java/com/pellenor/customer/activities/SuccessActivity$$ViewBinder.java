/*
 * Binds the three text views of the success screen and makes a tap anywhere on its layout call
 * clickOut on the target. bind must run after the layout is set, and unbind clears the three text
 * fields.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SuccessActivity$$ViewBinder<T extends SuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_text, "field 'text'");
    target.text = finder.castView(view, R.id.success_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.success_code, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.success_code, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.success_tap, "field 'tap'");
    target.tap = finder.castView(view, R.id.success_tap, "field 'tap'");
    // The whole layout acts as one tap target; no field keeps this view.
    view = finder.findRequiredView(source, R.id.success_layout, "method 'clickOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickOut();
      }
    });
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.txtCode = null;
    target.tap = null;
  }
}
