/*
 * Wires the fragment's annotated view fields and click handlers to views found in an inflated
 * layout, and clears those fields again. bind looks up each id in source, casts the view to the
 * field's type and, for the three buttons, attaches a listener that forwards the click to the
 * fragment's handler method. unbind nulls every field that bind set, so the fragment holds no view
 * references afterwards.
 */
package com.pellenor.customer.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class BookingTimeBasedFragment$$ViewBinder<T extends BookingTimeBasedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description text when the id is
    // absent from the layout, so every listed id must exist in the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.timebased_btn_dayStart, "field 'btnDayStart' and method 'onClickSetStartDateTime'");
    target.btnDayStart = (Button) finder.castView(view, R.id.timebased_btn_dayStart, "field 'btnDayStart'");
    // A debouncing listener ignores taps that arrive while an earlier tap is still being
    // dispatched, so rapid repeat taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetStartDateTime();
      }
    });
    // The single view variable is reused for every lookup; a listener is attached right after a
    // button's lookup, before view is reassigned to the next id.
    view = (View) finder.findRequiredView(source, R.id.timebased_tv_timeStart, "field 'txtTimeStart'");
    target.txtTimeStart = (TextView) finder.castView(view, R.id.timebased_tv_timeStart, "field 'txtTimeStart'");
    view = (View) finder.findRequiredView(source, R.id.timebased_btn_dayEnd, "field 'btnDayEnd' and method 'onClickSetEndDateTime'");
    target.btnDayEnd = (Button) finder.castView(view, R.id.timebased_btn_dayEnd, "field 'btnDayEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetEndDateTime();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.timebased_tv_timeEnd, "field 'txtTimeEnd'");
    target.txtTimeEnd = (TextView) finder.castView(view, R.id.timebased_tv_timeEnd, "field 'txtTimeEnd'");
    view = (View) finder.findRequiredView(source, R.id.timebased_edt_numOfPass, "field 'edtNumOfPass'");
    target.edtNumOfPass = (EditText) finder.castView(view, R.id.timebased_edt_numOfPass, "field 'edtNumOfPass'");
    view = (View) finder.findRequiredView(source, R.id.timebased_edt_numOfHours, "field 'edtNumOfHours'");
    target.edtNumOfHours = (EditText) finder.castView(view, R.id.timebased_edt_numOfHours, "field 'edtNumOfHours'");
    view = (View) finder.findRequiredView(source, R.id.timebased_btn_location, "field 'btnSearchAddress' and method 'onClickSearchAddress'");
    target.btnSearchAddress = (Button) finder.castView(view, R.id.timebased_btn_location, "field 'btnSearchAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchAddress();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.start_text, "field 'txtStart'");
    target.txtStart = (TextView) finder.castView(view, R.id.start_text, "field 'txtStart'");
    view = (View) finder.findRequiredView(source, R.id.end_text, "field 'txtEnd'");
    target.txtEnd = (TextView) finder.castView(view, R.id.end_text, "field 'txtEnd'");
    view = (View) finder.findRequiredView(source, R.id.timebased_details, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) finder.castView(view, R.id.timebased_details, "field 'layoutContent'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroy; it nulls the same ten fields
   * bind assigned and leaves the listeners on the views themselves as they are.
   */
  @Override
  public void unbind(T target) {
    target.btnDayStart = null;
    target.txtTimeStart = null;
    target.btnDayEnd = null;
    target.txtTimeEnd = null;
    target.edtNumOfPass = null;
    target.edtNumOfHours = null;
    target.btnSearchAddress = null;
    target.txtStart = null;
    target.txtEnd = null;
    target.layoutContent = null;
  }
}
