/*
 * Puts the action bar view's layout children into its public fields and sends two button taps back
 * to it. bind finds each required child by id in source, casts it to the field's type and stores
 * it on target. The left and right buttons also get click listeners that call the target's handler
 * methods. unbind nulls the same eight fields, so after it runs those fields read null until bind
 * is called again.
 */
package com.pellenor.customer.components;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class CustomActionBarView$$ViewBinder<T extends com.pellenor.customer.components.CustomActionBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error rather than returning null when the id is absent from
    // source; the quoted description names the field, and the method when there is one, in that
    // error message.
    view = finder.findRequiredView(source, R.id.action_bar_rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.action_bar_rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "field 'ibtnLeft' and method 'onClickShowHideMenu'");
    target.ibtnLeft = finder.castView(view, R.id.action_bar_ibtn_left, "field 'ibtnLeft'");
    // The listener is set on the same found view that was just cast into ibtnLeft.
    // DebouncingOnClickListener drops repeat taps that come while it is still disabled from the
    // previous one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickShowHideMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_rl_notification, "field 'rlNotification'");
    target.rlNotification = finder.castView(view, R.id.action_bar_rl_notification, "field 'rlNotification'");
    view = finder.findRequiredView(source, R.id.action_txt_notification, "field 'txtNotification'");
    target.txtNotification = finder.castView(view, R.id.action_txt_notification, "field 'txtNotification'");
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_right, "field 'ibtnRight' and method 'onClickActionBarRightButton'");
    target.ibtnRight = finder.castView(view, R.id.action_bar_ibtn_right, "field 'ibtnRight'");
    // The same pattern as the left button, forwarding to the right-button handler on target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickActionBarRightButton();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.action_bar_txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_bookings_list, "field 'ibtnBookingsList'");
    target.ibtnBookingsList = finder.castView(view, R.id.action_bar_ibtn_bookings_list, "field 'ibtnBookingsList'");
  }

  /**
   * Only the field references are cleared here; the click listeners that bind attached remain on
   * the views.
   */
  @Override public void unbind(T target) {
    target.rlRoot = null;
    target.ibtnLeft = null;
    target.rlNotification = null;
    target.txtNotification = null;
    target.ibtnRight = null;
    target.txtTitle = null;
    target.tvRight = null;
    target.ibtnBookingsList = null;
  }
}
