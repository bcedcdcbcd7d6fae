/*
 * Wires a BookingInformationActivity's toolbar and title TextView to the views
 * booking_group_toolbar and tool_bar_txt_title found in the given source, and unbind clears both
 * fields again. findRequiredView throws when either view is missing, so the layout must contain
 * both before bind is called.
 */
package com.pellenor.customer.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class BookingInformationActivity$$ViewBinder<T extends BookingInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.booking_group_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.booking_group_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tool_bar_txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.tool_bar_txt_title, "field 'txtTitle'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.txtTitle = null;
    }
}
