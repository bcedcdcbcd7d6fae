/*
 * Binds ProfileFragment's layout. bind finds each required view by id in source, then casts it and
 * stores it in the fragment's field. It also gives the scroll area, the try-again button and the
 * save button debounced listeners that call the fragment's handlers. unbind nulls all eight fields
 * that bind set, so the fragment must not touch them after that.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes binding fail, with the quoted description
   * naming the field or method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The scroll container is both a stored field and a click target, so a tap on the content area
    // outside the inputs hides the keyboard.
    view = finder.findRequiredView(source, R.id.profile_content, "field 'scrollView' and method 'onClickHideKeyBoard'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.profile_content, "field 'scrollView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHideKeyBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_btn_try_again, "field 'btnTryAgain' and method 'onClickTryAgain'");
    target.btnTryAgain = (Button) finder.castView(view, R.id.profile_btn_try_again, "field 'btnTryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTryAgain();
      }
    });
    // The five text fields are stored without listeners; whether they can be edited is controlled
    // by the fragment enabling and disabling them.
    view = finder.findRequiredView(source, R.id.profile_edt_fullname, "field 'edtFullName'");
    target.edtFullName = (EditText) finder.castView(view, R.id.profile_edt_fullname, "field 'edtFullName'");
    view = finder.findRequiredView(source, R.id.profile_edt_email, "field 'edtEmail'");
    target.edtEmail = (EditText) finder.castView(view, R.id.profile_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.profile_edt_company, "field 'edtCompany'");
    target.edtCompany = (EditText) finder.castView(view, R.id.profile_edt_company, "field 'edtCompany'");
    view = finder.findRequiredView(source, R.id.profile_edt_address, "field 'edtAddress'");
    target.edtAddress = (EditText) finder.castView(view, R.id.profile_edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.profile_edt_phone, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = (EditText) finder.castView(view, R.id.profile_edt_phone, "field 'edtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.profile_btn_save, "field 'btnSave' and method 'onClickUpdateProfile'");
    target.btnSave = (Button) finder.castView(view, R.id.profile_btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUpdateProfile();
      }
    });
  }

  /**
   * Fields are nulled, but the listeners stay on the views and still capture target until the
   * views are released.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.btnTryAgain = null;
    target.edtFullName = null;
    target.edtEmail = null;
    target.edtCompany = null;
    target.edtAddress = null;
    target.edtPhoneNumber = null;
    target.btnSave = null;
  }
}
