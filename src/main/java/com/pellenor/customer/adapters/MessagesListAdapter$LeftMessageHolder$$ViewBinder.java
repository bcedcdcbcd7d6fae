/*
 * Fills and clears the three view fields of MessagesListAdapter.LeftMessageHolder for ButterKnife.
 * bind looks each id up in the source row and casts it into its field, failing with an exception
 * naming the field if an id is missing from item_left_chat. unbind sets the same fields back to
 * null.
 */
package com.pellenor.customer.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class MessagesListAdapter$LeftMessageHolder$$ViewBinder<T extends MessagesListAdapter.LeftMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_chat_background, "field 'llLeftChatBackground'");
    target.llLeftChatBackground = finder.castView(view, R.id.left_chat_background, "field 'llLeftChatBackground'");
    view = finder.findRequiredView(source, R.id.leftChat_content, "field 'txtLeftMessage'");
    target.txtLeftMessage = finder.castView(view, R.id.leftChat_content, "field 'txtLeftMessage'");
    view = finder.findRequiredView(source, R.id.leftChat_time, "field 'txtDateTime'");
    target.txtDateTime = finder.castView(view, R.id.leftChat_time, "field 'txtDateTime'");
  }

  @Override
  public void unbind(T target) {
    target.llLeftChatBackground = null;
    target.txtLeftMessage = null;
    target.txtDateTime = null;
  }
}
