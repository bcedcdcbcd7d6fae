/*
 * Connects a ChangePasswordActivity's three password fields and its note text to their views. It
 * also attaches debouncing click listeners that call onClickHideKeyBoard for the content area,
 * onRightClick for tv_right and onClickLeftButton for action_bar_ibtn_left. Each of the seven ids
 * is looked up with findRequiredView, so the layout, including the action bar views, must provide
 * all of them.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.change_current_pass, "field 'edtCurrentPassword'");
        target.edtCurrentPassword = finder.castView(view, R.id.change_current_pass, "field 'edtCurrentPassword'");
        view = finder.findRequiredView(source, R.id.change_new_pass, "field 'edtNewPassword'");
        target.edtNewPassword = finder.castView(view, R.id.change_new_pass, "field 'edtNewPassword'");
        view = finder.findRequiredView(source, R.id.change_confirm_pass, "field 'edtConfirmPassword'");
        target.edtConfirmPassword = finder.castView(view, R.id.change_confirm_pass, "field 'edtConfirmPassword'");
        view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
        target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
        // Each listener passes the clicked view on only when the target method accepts one;
        // onClickHideKeyBoard takes no argument.
        view = finder.findRequiredView(source, R.id.change_password_content, "method 'onClickHideKeyBoard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickHideKeyBoard();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onRightClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onRightClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.action_bar_ibtn_left, "method 'onClickLeftButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickLeftButton(p0);
            }
        });
    }

    /**
     * Only the four view fields are nulled and the listeners stay attached, so the activity must
     * not use these fields once onDestroy has run.
     */
    @Override public void unbind(T target) {
        target.edtCurrentPassword = null;
        target.edtNewPassword = null;
        target.edtConfirmPassword = null;
        target.tvNote = null;
    }
}
