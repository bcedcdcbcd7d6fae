/*
 * Binds ten widgets from the payment layout into DoFunctionPaymentActivity fields, and wires the
 * submit button and the action-bar left button to submit() and back(). Each lookup uses
 * findRequiredView, so a missing id stops binding with an error that names the field or method
 * from the description string. Clicks pass through DebouncingOnClickListener, and the clicked view
 * is ignored because each handler takes no parameters. bind must finish before the activity reads
 * any of these fields.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class DoFunctionPaymentActivity$$ViewBinder<T extends DoFunctionPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup_payment, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radiogroup_payment, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ll_content_payment, "field 'content'");
    target.content = finder.castView(view, R.id.ll_content_payment, "field 'content'");
    view = finder.findRequiredView(source, R.id.et_payment_amount, "field 'et_amount'");
    target.et_amount = finder.castView(view, R.id.et_payment_amount, "field 'et_amount'");
    view = finder.findRequiredView(source, R.id.et_payment_reference_number, "field 'et_reference_number'");
    target.et_reference_number = finder.castView(view, R.id.et_payment_reference_number, "field 'et_reference_number'");
    // One lookup serves both the btn_submit field and the click route to submit().
    view = finder.findRequiredView(source, R.id.btn_payment_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = finder.castView(view, R.id.btn_payment_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    // The radio buttons are bound one by one as well as through their group. The activity can then
    // show or hide and check each one while listening for changes on the group.
    view = finder.findRequiredView(source, R.id.radio_bank, "field 'bank'");
    target.bank = finder.castView(view, R.id.radio_bank, "field 'bank'");
    view = finder.findRequiredView(source, R.id.radio_cheque, "field 'cheque'");
    target.cheque = finder.castView(view, R.id.radio_cheque, "field 'cheque'");
    view = finder.findRequiredView(source, R.id.radio_paypal, "field 'paypal'");
    target.paypal = finder.castView(view, R.id.radio_paypal, "field 'paypal'");
    view = finder.findRequiredView(source, R.id.text_payment, "field 'textPayment'");
    target.textPayment = finder.castView(view, R.id.text_payment, "field 'textPayment'");
    view = finder.findRequiredView(source, R.id.ll_content_notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.ll_content_notice, "field 'notice'");
    // Bound only for its click, with no field, so it has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  /**
   * Clears the ten fields only. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.content = null;
    target.et_amount = null;
    target.et_reference_number = null;
    target.btn_submit = null;
    target.bank = null;
    target.cheque = null;
    target.paypal = null;
    target.textPayment = null;
    target.notice = null;
  }
}
