/*
 * Wires LoginActivity's views and click handlers once its layout exists. bind looks up each
 * required id in the source and stores the cast views in the activity's fields. It also attaches
 * debouncing click listeners that call the activity's handler methods, and unbind later clears the
 * stored fields. bind must run before any of these fields is read, and every id listed here has to
 * be present in the inflated layout.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class LoginActivity$$ViewBinder<T extends com.pellenor.customer.activities.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent; the quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.edt_pass, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_pass, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickLogIn'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener ignores taps that arrive before clicking is re-enabled on the main
    // thread, so a quick double tap calls onClickLogIn once instead of twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickLogIn();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_facebook, "field 'btnFacebook' and method 'onClickLoginByFacebook'");
    target.btnFacebook = finder.castView(view, R.id.btn_login_facebook, "field 'btnFacebook'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickLoginByFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_pass, "method 'onClickForgotPassword'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickForgotPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_account, "method 'onClickCreateProfile'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickCreateProfile();
      }
    });
    // Both the container and login_view ids route to the same keyboard-hiding handler, so tapping
    // either background area dismisses the keyboard.
    view = finder.findRequiredView(source, R.id.container, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.login_view, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
  }

  /**
   * Only the four view fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.btnFacebook = null;
  }
}
