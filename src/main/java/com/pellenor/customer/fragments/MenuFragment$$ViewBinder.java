/*
 * Wires MenuFragment's layout to its fields and click handlers. bind looks up each view by id in
 * the given source and stores the ones the fragment keeps as fields. It then attaches a debounced
 * click listener that forwards to the matching fragment method. unbind later clears only the five
 * stored fields, so it is meant to follow bind on the same target.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so binding fails if the layout lacks any of these ids, or if a
   * cast id holds a view of another type; no field is left null. The quoted strings only name the
   * field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_change_pass, "field 'llChangePass' and method 'onClickPassword'");
    target.llChangePass = (LinearLayout) finder.castView(view, R.id.ll_change_pass, "field 'llChangePass'");
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap on
    // the row calls onClickPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_menu_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_menu_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_term_condition, "field 'tvTermCondition' and method 'onTermConditionClicked'");
    target.tvTermCondition = (TextView) finder.castView(view, R.id.tv_term_condition, "field 'tvTermCondition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTermConditionClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.sdv_menu_avatar, "field 'avatar' and method 'onAvatarClicked'");
    target.avatar = (SimpleDraweeView) finder.castView(view, R.id.sdv_menu_avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    // The rows from here on are bound for clicks only and kept in no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_your_trips, "method 'onYourTripClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onYourTripClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_promo, "method 'onPromotionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPromotionClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_support, "method 'onSupportClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSupportClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_logo_pellenor, "method 'onLogoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logout, "method 'onClickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile, "method 'onClickProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickProfile();
      }
    });
  }

  /**
   * Only the fields are nulled; the anonymous click listeners stay on the views and still capture
   * target until those views are released.
   */
  @Override public void unbind(T target) {
    target.llChangePass = null;
    target.tvName = null;
    target.tvTermCondition = null;
    target.tvVersion = null;
    target.avatar = null;
  }
}
