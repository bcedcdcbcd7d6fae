/*
 * Binds a BookingsListActivity's recyclerView to booking_rv and sends clicks on the root layout
 * bookings_list_rl_root_view to onClickDismiss through a debouncing listener, which ignores repeat
 * clicks that arrive in quick succession. unbind clears only recyclerView and leaves the click
 * listener on the root view.
 */
package com.pellenor.customer.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class BookingsListActivity$$ViewBinder<T extends BookingsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.booking_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.booking_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.bookings_list_rl_root_view, "method 'onClickDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickDismiss();
            }
        });
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
    }
}
