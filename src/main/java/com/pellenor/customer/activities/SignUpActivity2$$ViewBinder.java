/*
 * Binds the second sign-up screen's inputs and submit button from ids prefixed for that screen,
 * and wires clicks to submit, back and keyboard hiding on the target. Views that a handler needs
 * but no field stores get only a listener. Every lookup is required, so a layout without any one
 * of these ids fails during bind.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SignUpActivity2$$ViewBinder<T extends SignUpActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signup_edt_fullname, "field 'edtFullName'");
    target.edtFullName = finder.castView(view, R.id.signup_edt_fullname, "field 'edtFullName'");
    view = finder.findRequiredView(source, R.id.signup_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.signup_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.signup_edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.signup_edt_password, "field 'edtPassword'");
    // The button lookup serves both the field and the submit listener.
    view = finder.findRequiredView(source, R.id.sign_up_btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.sign_up_btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.signup_edt_phone, "field 'edtPhone'");
    // Back is wired to the action bar's left button rather than to a link in the form.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.create_profile_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
  }

  /**
   * Clears the five stored views; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.edtFullName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnSubmit = null;
    target.edtPhone = null;
  }
}
