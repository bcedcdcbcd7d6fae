/*
 * Connects the reset-password screen's layout to its activity. bind looks up each required view by
 * resource id, casts it into the matching field of the target, and attaches debouncing click
 * listeners that call the target's handlers. unbind nulls the same fields. bind must run after the
 * content view is set, because each lookup is required and fails when the id is missing from the
 * source.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.pellenor.customer.activities.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_password_edt_reset_code, "field 'edtResetCode'");
    target.edtResetCode = finder.castView(view, R.id.reset_password_edt_reset_code, "field 'edtResetCode'");
    view = finder.findRequiredView(source, R.id.reset_password_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.reset_password_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.reset_password_edt_password, "field 'edtNewPassword'");
    target.edtNewPassword = finder.castView(view, R.id.reset_password_edt_password, "field 'edtNewPassword'");
    // One lookup serves both the submit field and its click handler, so the listener goes on the
    // same view stored in btnSubmit.
    view = finder.findRequiredView(source, R.id.reset_password_btn_submit, "field 'btnSubmit' and method 'onClickResetPassword'");
    target.btnSubmit = finder.castView(view, R.id.reset_password_btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Taps on the content area here and on the background below both reach the same
    // keyboard-hiding handler, so touching outside the inputs dismisses the keyboard.
    view = finder.findRequiredView(source, R.id.reset_password_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_password_background, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
  }

  /**
   * Clears only the four view fields. The click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.edtResetCode = null;
    target.edtEmail = null;
    target.edtNewPassword = null;
    target.btnSubmit = null;
  }
}
