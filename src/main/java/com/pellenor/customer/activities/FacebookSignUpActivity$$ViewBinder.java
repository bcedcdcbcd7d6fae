/*
 * Connects the Facebook sign-up layout to its activity. bind finds each required view by id and
 * casts it into the matching field. It also gives the submit button, the back icon and the content
 * container debounced click listeners that call submit, back and onClickHideKeyBoard on the
 * target. unbind clears only the three field references; the click listeners stay on the views.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class FacebookSignUpActivity$$ViewBinder<T extends FacebookSignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.fbsignup_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.fbsignup_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.fbsignup_edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.fbsignup_edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.fbsignup_btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.fbsignup_btn_submit, "field 'btnSubmit'");
    // This reuses the view found for btnSubmit, so one lookup both fills the field and triggers
    // submit. The debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    // The container gets a listener but no field, so a tap outside the inputs only hides the
    // keyboard.
    view = finder.findRequiredView(source, R.id.create_profile_content, "method 'onClickHideKeyBoard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickHideKeyBoard();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtEmail = null;
    target.edtPhone = null;
    target.btnSubmit = null;
  }
}
