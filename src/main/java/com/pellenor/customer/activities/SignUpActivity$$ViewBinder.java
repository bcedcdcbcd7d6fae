/*
 * Looks up each view the sign-up screen needs inside the given source, stores the three text
 * inputs, the phone input and the submit button on the target activity, and attaches click
 * listeners that forward to its submit, back and keyboard-hiding methods. bind has to run after
 * the layout is in place, because findRequiredView fails when an id is absent from it. unbind
 * clears the same five fields afterwards.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_full_name, "field 'edtFullName'");
    target.edtFullName = finder.castView(view, R.id.edt_full_name, "field 'edtFullName'");
    view = finder.findRequiredView(source, R.id.edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.edt_pass, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_pass, "field 'edtPassword'");
    // One lookup serves two purposes here: the cast to a field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_sign_up, "field 'btnSubmit'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on the button calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_contact, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.tv_create_account, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Both the outer container and the sign-up view route to the same keyboard-hiding handler.
    view = finder.findRequiredView(source, R.id.container, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_view, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edtFullName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnSubmit = null;
    target.edtPhone = null;
  }
}
