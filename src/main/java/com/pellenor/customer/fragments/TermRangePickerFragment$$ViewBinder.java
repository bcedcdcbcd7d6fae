/*
 * Wires the picker dialog's views to its fragment. bind looks up each required view in the source
 * by ID, stores the three day-range TextViews in the target's fields and attaches click listeners
 * that forward to the target's handler methods. unbind clears those fields. The close icon gets a
 * listener but no field. The DebouncingOnClickListener wrappers drop a click that arrives right
 * after another, so a quick double tap calls a handler only once.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class TermRangePickerFragment$$ViewBinder<T extends com.pellenor.customer.fragments.TermRangePickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the exception that findRequiredView
    // throws when the layout has no view with this ID.
    view = finder.findRequiredView(source, R.id.tv_mon_fri, "field 'tvMonFri' and method 'onClickmonFri'");
    target.tvMonFri = finder.castView(view, R.id.tv_mon_fri, "field 'tvMonFri'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickmonFri();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mon_sat, "field 'tvMonSat' and method 'onClickmonSat'");
    target.tvMonSat = finder.castView(view, R.id.tv_mon_sat, "field 'tvMonSat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickmonSat();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mon_sun, "field 'tvMonSun' and method 'onClickmonSun'");
    target.tvMonSun = finder.castView(view, R.id.tv_mon_sun, "field 'tvMonSun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickmonSun();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMonFri = null;
    target.tvMonSat = null;
    target.tvMonSun = null;
  }
}
