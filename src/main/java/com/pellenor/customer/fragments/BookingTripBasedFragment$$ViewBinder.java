/*
 * Connects BookingTripBasedFragment's view fields and handlers to its inflated layout. bind looks
 * up each required id in source, casts it into the matching field on target, and attaches click or
 * checked-change listeners that call the fragment's handler methods; unbind nulls the same eleven
 * fields. The fragment calls ButterKnife.bind after inflating its layout and ButterKnife.unbind in
 * onDestroy, so the fields hold views only between those two calls.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class BookingTripBasedFragment$$ViewBinder<T extends com.pellenor.customer.fragments.BookingTripBasedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string passed to findRequiredView names the field and methods that id serves,
   * and is used in ButterKnife's error when the id is absent from source, so every id here must
   * exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tripbased_btn_day, "field 'btnDay' and method 'onClickSetDateTimeForFrom'");
    target.btnDay = finder.castView(view, R.id.tripbased_btn_day, "field 'btnDay'");
    // A debouncing listener ignores a click that arrives while an earlier one is still pending,
    // then forwards the accepted click to the fragment's handler with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSetDateTimeForFrom();
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_tv_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.tripbased_tv_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.tripbased_edt_numOfPass, "field 'edtNumOfPass'");
    target.edtNumOfPass = finder.castView(view, R.id.tripbased_edt_numOfPass, "field 'edtNumOfPass'");
    view = finder.findRequiredView(source, R.id.tripbased_btn_from, "field 'btnFromAddress' and method 'onClickSearchFromAddress'");
    target.btnFromAddress = finder.castView(view, R.id.tripbased_btn_from, "field 'btnFromAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearchFromAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_btn_to, "field 'btnToAddresses' and method 'onClickSearchToAddresses'");
    target.btnToAddresses = finder.castView(view, R.id.tripbased_btn_to, "field 'btnToAddresses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearchToAddresses();
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_details, "field 'llDetails'");
    target.llDetails = finder.castView(view, R.id.tripbased_details, "field 'llDetails'");
    // This one checkbox id feeds a field and two handler methods, so both handlers share a single
    // listener below.
    view = finder.findRequiredView(source, R.id.tripbased_cb_more_details, "field 'chbReturn', method 'showMore', and method 'onCheckForShowReturnDetail'");
    target.chbReturn = finder.castView(view, R.id.tripbased_cb_more_details, "field 'chbReturn'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Both handlers run on every state change and in this order: showMore reads chbReturn's new
      // state to show or hide llMoreDetails, then onCheckForShowReturnDetail gets the new state p1
      // and clears the return fields.
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showMore();
        target.onCheckForShowReturnDetail(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_btn_to_sub, "field 'btnToAddressSub' and method 'onClickSearchReturnAddress'");
    target.btnToAddressSub = finder.castView(view, R.id.tripbased_btn_to_sub, "field 'btnToAddressSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearchReturnAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_btn_day_sub, "field 'btnDaySub' and method 'onClickSetDateTimeForReturn'");
    target.btnDaySub = finder.castView(view, R.id.tripbased_btn_day_sub, "field 'btnDaySub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSetDateTimeForReturn();
      }
    });
    view = finder.findRequiredView(source, R.id.tripbased_tv_time_sub, "field 'txtTimeSub'");
    target.txtTimeSub = finder.castView(view, R.id.tripbased_tv_time_sub, "field 'txtTimeSub'");
    view = finder.findRequiredView(source, R.id.tripbased_subs_details, "field 'llMoreDetails'");
    target.llMoreDetails = finder.castView(view, R.id.tripbased_subs_details, "field 'llMoreDetails'");
  }

  /**
   * After this runs, every bound field on target is null, so handlers that touch views must not be
   * reached afterwards.
   */
  @Override public void unbind(T target) {
    target.btnDay = null;
    target.txtTime = null;
    target.edtNumOfPass = null;
    target.btnFromAddress = null;
    target.btnToAddresses = null;
    target.llDetails = null;
    target.chbReturn = null;
    target.btnToAddressSub = null;
    target.btnDaySub = null;
    target.txtTimeSub = null;
    target.llMoreDetails = null;
  }
}
