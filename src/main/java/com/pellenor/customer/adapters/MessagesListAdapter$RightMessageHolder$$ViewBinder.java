/*
 * Fills the two text fields of MessagesListAdapter.RightMessageHolder from the item_right_chat row
 * for ButterKnife, failing with the field name when an id is missing. unbind nulls both fields so
 * the holder drops its view references.
 */
package com.pellenor.customer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class MessagesListAdapter$RightMessageHolder$$ViewBinder<T extends MessagesListAdapter.RightMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightChat_content, "field 'txtRightMessage'");
    target.txtRightMessage = finder.castView(view, R.id.rightChat_content, "field 'txtRightMessage'");
    view = finder.findRequiredView(source, R.id.rightChat_time, "field 'txtDateTime'");
    target.txtDateTime = finder.castView(view, R.id.rightChat_time, "field 'txtDateTime'");
  }

  @Override
  public void unbind(T target) {
    target.txtRightMessage = null;
    target.txtDateTime = null;
  }
}
