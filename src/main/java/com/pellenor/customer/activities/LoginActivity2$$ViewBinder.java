/*
 * Connects LoginActivity2's fields and click handlers to the views of its layout, using
 * login_-prefixed ids plus two plain text views. bind fetches each required id from the source and
 * casts it into the matching field. For clickable views it also sets a debouncing listener that
 * calls the activity's handler, and unbind nulls the seven stored fields. Every id listed must
 * exist in the inflated layout, or bind fails on the first one that is missing.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class LoginActivity2$$ViewBinder<T extends com.pellenor.customer.activities.LoginActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message thrown when this id is missing.
    view = finder.findRequiredView(source, R.id.login_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.login_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.login_edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.login_edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.login_btn_get_started, "field 'btnLogin' and method 'onClickLogIn'");
    target.btnLogin = finder.castView(view, R.id.login_btn_get_started, "field 'btnLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickLogIn();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_login_by_facebook, "field 'btnFacebook' and method 'onClickLoginByFacebook'");
    target.btnFacebook = finder.castView(view, R.id.login_btn_login_by_facebook, "field 'btnFacebook'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickLoginByFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_forgot_password, "field 'btnForgot' and method 'onClickForgotPassword'");
    target.btnForgot = finder.castView(view, R.id.login_btn_forgot_password, "field 'btnForgot'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickForgotPassword();
      }
    });
    // btn_text_1 and btn_text_2 are bound for styling only; no listener is set on them.
    view = finder.findRequiredView(source, R.id.btn_text_1, "field 'btn_text_1'");
    target.btn_text_1 = finder.castView(view, R.id.btn_text_1, "field 'btn_text_1'");
    view = finder.findRequiredView(source, R.id.btn_text_2, "field 'btn_text_2'");
    target.btn_text_2 = finder.castView(view, R.id.btn_text_2, "field 'btn_text_2'");
    // Two handlers are annotated for this id, so they share one listener that runs them in a fixed
    // order: the sign-up screen is started first, then the keyboard is hidden.
    view = finder.findRequiredView(source, R.id.login_btn_create_profile, "method 'onClickCreateProfile' and method 'onClickHideKeyBoard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickCreateProfile();
        target.onClickHideKeyBoard();
      }
    });
    // Tapping the content area or the logo only hides the keyboard.
    view = finder.findRequiredView(source, R.id.login_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.login_logo, "method 'onClickHideKeyBoard'");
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
   * Clears all seven bound fields but leaves the listeners on their views.
   */
  @Override
  public void unbind(T target) {
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.btnFacebook = null;
    target.btnForgot = null;
    target.btn_text_1 = null;
    target.btn_text_2 = null;
  }
}
