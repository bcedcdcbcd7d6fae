/*
 * Binds ForgotPasswordActivity2's three fields, msg, edtEmail and btnSubmit, and installs
 * debounced click listeners. These forward to submit, onClickHideKeyBoard and back. The back
 * listener is attached to action_bar_ibtn_left, so that id must be present in the bound hierarchy
 * or bind throws. unbind nulls the three fields and leaves the listeners in place.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ForgotPasswordActivity2$$ViewBinder<T extends ForgotPasswordActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgot_msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.forgot_msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.forgot_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.forgot_edt_email, "field 'edtEmail'");
    // A single lookup of the submit view both fills btnSubmit and receives the submit listener.
    view = finder.findRequiredView(source, R.id.forgot_password_btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.forgot_password_btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    // The content area only hides the keyboard when tapped; it is not kept as a field.
    view = finder.findRequiredView(source, R.id.forgot_password_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
    // The back control is the action bar's left button rather than an img_back view, unlike the
    // other two binders.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.msg = null;
    target.edtEmail = null;
    target.btnSubmit = null;
  }
}
