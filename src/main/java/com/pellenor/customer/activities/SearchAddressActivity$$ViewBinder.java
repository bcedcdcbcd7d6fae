/*
 * Binds the back image, keyword input and results list of the address search screen to the
 * activity's fields by resource id. The back image also gets a debouncing listener that calls
 * onClickTurnOffSearch. unbind nulls the three fields but leaves the listener on the view.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SearchAddressActivity$$ViewBinder<T extends com.pellenor.customer.activities.SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the listener is attached to the
    // same view stored in imgBack.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClickTurnOffSearch'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTurnOffSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_address, "field 'edtInputKeywords'");
    target.edtInputKeywords = finder.castView(view, R.id.edt_address, "field 'edtInputKeywords'");
    view = finder.findRequiredView(source, R.id.search_address_lv_addresses, "field 'lvAddresses'");
    target.lvAddresses = finder.castView(view, R.id.search_address_lv_addresses, "field 'lvAddresses'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.edtInputKeywords = null;
    target.lvAddresses = null;
  }
}
