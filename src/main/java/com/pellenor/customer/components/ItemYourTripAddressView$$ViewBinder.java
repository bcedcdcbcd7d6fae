/*
 * Binds the four child views of one trip-address row into the row view's fields and clears them on
 * unbind. bind finds each id in source with findRequiredView. The two image and text fields are
 * cast to their declared types, while both divider views are stored as plain View objects with no
 * cast. unbind nulls all four fields.
 */
package com.pellenor.customer.components;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class ItemYourTripAddressView$$ViewBinder<T extends com.pellenor.customer.components.ItemYourTripAddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iyta_v_divider_start, "field 'vDividerStart'");
    // No castView call is needed because vDividerStart is declared as plain View.
    target.vDividerStart = view;
    view = finder.findRequiredView(source, R.id.iyta_img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.iyta_img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.iyta_v_divider_end, "field 'vDividerEnd'");
    target.vDividerEnd = view;
    view = finder.findRequiredView(source, R.id.iyta_tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.iyta_tv_location, "field 'tvLocation'");
  }

  @Override public void unbind(T target) {
    target.vDividerStart = null;
    target.imgLocation = null;
    target.vDividerEnd = null;
    target.tvLocation = null;
  }
}
