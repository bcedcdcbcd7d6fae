/*
 * Binds SearchedAddressesListAdapter.ViewHolder to its row: bind looks up the address TextView by
 * id and casts it into txtSearchedAddress, and unbind clears that field.
 */
package com.pellenor.customer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class SearchedAddressesListAdapter$ViewHolder$$ViewBinder<T extends SearchedAddressesListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the given field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.searched_address_txt_address, "field 'txtSearchedAddress'");
    target.txtSearchedAddress = finder.castView(view, R.id.searched_address_txt_address, "field 'txtSearchedAddress'");
  }

  @Override public void unbind(T target) {
    target.txtSearchedAddress = null;
  }
}
