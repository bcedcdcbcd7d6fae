/*
 * Connects three widget fields of DiscussionActivity to views looked up by id in the given source,
 * and routes clicks on the two tab buttons and the action-bar left button to the activity's
 * handlers. Each lookup uses findRequiredView, so a missing id stops binding with an error naming
 * the field or method in the description string. Clicks pass through DebouncingOnClickListener,
 * which drops rapid repeat clicks. bind must run before the fields are read; unbind nulls them
 * again.
 */
package com.pellenor.customer.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class DiscussionActivity$$ViewBinder<T extends DiscussionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one found view is both cast into the field and given the click listener, so one id
    // serves both bindings.
    view = finder.findRequiredView(source, R.id.discussion_btn_conversation, "field 'btnConversation' and method 'onClickDoConversation'");
    target.btnConversation = finder.castView(view, R.id.discussion_btn_conversation, "field 'btnConversation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDoConversation();
      }
    });
    view = finder.findRequiredView(source, R.id.discussion_btn_information, "field 'btnInformation' and method 'onClickViewInformation'");
    target.btnInformation = finder.castView(view, R.id.discussion_btn_information, "field 'btnInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickViewInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.discussion_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.discussion_viewpager, "field 'viewPager'");
    // The back button is only a click target with no field, which is why unbind does not clear it.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnConversation = null;
    target.btnInformation = null;
    target.viewPager = null;
  }
}
