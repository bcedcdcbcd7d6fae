/*
 * Connects ProfileActivity to the views in its inflated layout and to its click handlers. bind
 * looks up each view by resource id, casts it into the matching activity field, and attaches
 * listeners that call the activity's methods. unbind clears the same fields. Views that only
 * trigger a method, such as img_left, tv_logout, ll_logout and tv_change_pass, get a listener but
 * no field.
 */
package com.pellenor.customer.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from source. The quoted description only names
   * the field or method in that error message, so a layout change fails here at bind time rather
   * than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'relContainer'");
    target.relContainer = view;
    view = finder.findRequiredView(source, R.id.rel_header, "field 'relHeader'");
    target.relHeader = view;
    view = finder.findRequiredView(source, R.id.profile_btn_try_again, "field 'btnTryAgain' and method 'onClickTryAgain'");
    // castView checks that the view is the declared field type, a Button here. A layout that swaps
    // in another widget class fails at bind with the field named.
    target.btnTryAgain = finder.castView(view, R.id.profile_btn_try_again, "field 'btnTryAgain'");
    // The debouncing listener drops rapid repeat taps, so one tap triggers one reload instead of
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTryAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_edt_fullname, "field 'edtFullName'");
    target.edtFullName = finder.castView(view, R.id.profile_edt_fullname, "field 'edtFullName'");
    view = finder.findRequiredView(source, R.id.profile_edt_email, "field 'edtEmail'");
    target.edtEmail = finder.castView(view, R.id.profile_edt_email, "field 'edtEmail'");
    view = finder.findRequiredView(source, R.id.profile_edt_company, "field 'edtCompany'");
    target.edtCompany = finder.castView(view, R.id.profile_edt_company, "field 'edtCompany'");
    view = finder.findRequiredView(source, R.id.profile_edt_address, "field 'edtAddress'");
    target.edtAddress = finder.castView(view, R.id.profile_edt_address, "field 'edtAddress'");
    view = finder.findRequiredView(source, R.id.profile_edt_phone, "field 'edtPhoneNumber'");
    target.edtPhoneNumber = finder.castView(view, R.id.profile_edt_phone, "field 'edtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar' and method 'onAvatarClicked'");
    target.avatar = finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    // The change-password row and the separate tv_change_pass text both route to onChangePass, so
    // either target opens the same flow.
    view = finder.findRequiredView(source, R.id.ll_change_pass, "field 'llChangePass' and method 'onChangePass'");
    target.llChangePass = finder.castView(view, R.id.ll_change_pass, "field 'llChangePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangePass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvSave' and method 'onRightClick'");
    target.tvSave = finder.castView(view, R.id.tv_right, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClickLeftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLeftButton(p0);
      }
    });
    // tv_logout and ll_logout both call onLogout. Each id still needs its own findRequiredView, so
    // either one missing from the layout fails binding.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_logout, "method 'onLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_pass, "method 'onChangePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangePass(p0);
      }
    });
  }

  /**
   * unbind only nulls fields and leaves click listeners in place. A handler firing after unbind
   * could still reach the activity, so handlers must not rely on bound fields being non-null then.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.relContainer = null;
    target.relHeader = null;
    target.btnTryAgain = null;
    target.edtFullName = null;
    target.edtEmail = null;
    target.edtCompany = null;
    target.edtAddress = null;
    target.edtPhoneNumber = null;
    target.avatar = null;
    target.llChangePass = null;
    target.tvSave = null;
    target.tvTitle = null;
  }
}
