/*
 * Binds the change-password fragment's three password inputs and submit button to its fields.
 * Debounced taps on the submit button go to onClickChangePassword, and taps on the content
 * container go to onClickHideKeyBoard. unbind clears only the four fields that bind filled.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_current_pass, "field 'edtCurrentPassword'");
    target.edtCurrentPassword = (EditText) finder.castView(view, R.id.change_current_pass, "field 'edtCurrentPassword'");
    view = finder.findRequiredView(source, R.id.change_new_pass, "field 'edtNewPassword'");
    target.edtNewPassword = (EditText) finder.castView(view, R.id.change_new_pass, "field 'edtNewPassword'");
    view = finder.findRequiredView(source, R.id.change_confirm_pass, "field 'edtConfirmPassword'");
    target.edtConfirmPassword = (EditText) finder.castView(view, R.id.change_confirm_pass, "field 'edtConfirmPassword'");
    // The submit button is both stored in a field and given the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.change_password_btn_submit, "field 'btnSubmit' and method 'onClickChangePassword'");
    target.btnSubmit = (Button) finder.castView(view, R.id.change_password_btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickChangePassword();
      }
    });
    // The container is looked up only for its click handler, so no field is set and unbind has
    // nothing to clear for it. A layout without this id still throws here.
    view = finder.findRequiredView(source, R.id.change_password_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtCurrentPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
    target.btnSubmit = null;
  }
}
