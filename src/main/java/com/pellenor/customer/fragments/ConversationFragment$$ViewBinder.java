/*
 * Connects ConversationFragment's layout to its fields. bind finds each required view by id in
 * source, casts it to the declared widget type and stores it on target. It also attaches click
 * handlers to the load-old-messages button and to the send button. unbind resets all seven fields
 * to null. The fragment calls bind from onCreateView and unbind from onDestroy, so the fields hold
 * views only between those two calls.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.conversation_rl_load_old_message, "field 'rlLoadOldMessages'");
    target.rlLoadOldMessages = finder.<RelativeLayout>castView(view, R.id.conversation_rl_load_old_message, "field 'rlLoadOldMessages'");
    view = finder.findRequiredView(source, R.id.conversation_ll_inform_loading_old_messages, "field 'llInformLoadingOldMessages'");
    target.llInformLoadingOldMessages = finder.<LinearLayout>castView(view, R.id.conversation_ll_inform_loading_old_messages, "field 'llInformLoadingOldMessages'");
    view = finder.findRequiredView(source, R.id.conversation_txt_loading_old_messages, "field 'txtLoadingOldMessages'");
    target.txtLoadingOldMessages = finder.<TextView>castView(view, R.id.conversation_txt_loading_old_messages, "field 'txtLoadingOldMessages'");
    view = finder.findRequiredView(source, R.id.conversation_btn_load_old_messages, "field 'btnLoadOldMessages' and method 'onClickLoadOldMessages'");
    target.btnLoadOldMessages = finder.<Button>castView(view, R.id.conversation_btn_load_old_messages, "field 'btnLoadOldMessages'");
    // Taps reach onClickLoadOldMessages through a debouncing listener, so a quick double tap
    // issues one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLoadOldMessages();
      }
    });
    view = finder.findRequiredView(source, R.id.conversation_lv_messages, "field 'lvMessages'");
    target.lvMessages = finder.<ListView>castView(view, R.id.conversation_lv_messages, "field 'lvMessages'");
    view = finder.findRequiredView(source, R.id.conversation_et_content, "field 'et_content_chat'");
    target.et_content_chat = finder.<EditText>castView(view, R.id.conversation_et_content, "field 'et_content_chat'");
    view = finder.findRequiredView(source, R.id.conversation_btn_send, "field 'btn_send' and method 'onClickSendMessage'");
    target.btn_send = finder.<ImageButton>castView(view, R.id.conversation_btn_send, "field 'btn_send'");
    // Send taps are debounced the same way before they reach onClickSendMessage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSendMessage();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the same seven views that bind assigned; nothing else is released here.
    target.rlLoadOldMessages = null;
    target.llInformLoadingOldMessages = null;
    target.txtLoadingOldMessages = null;
    target.btnLoadOldMessages = null;
    target.lvMessages = null;
    target.et_content_chat = null;
    target.btn_send = null;
  }
}
