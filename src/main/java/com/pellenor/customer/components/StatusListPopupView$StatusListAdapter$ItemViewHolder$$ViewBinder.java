/*
 * Binds the three views of one status row to the fields of a StatusListPopupView row holder by
 * resource id, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * reaches this binder.
 */
package com.pellenor.customer.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class StatusListPopupView$StatusListAdapter$ItemViewHolder$$ViewBinder<T extends StatusListPopupView.StatusListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name ends up in the error raised when the id is missing from the row
        // layout or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.item_imv_status_icon, "field \'imvIcon\'");
        target.imvIcon = (ImageView) finder.castView(view, R.id.item_imv_status_icon, "field \'imvIcon\'");
        view = (View) finder.findRequiredView(source, R.id.item_txt_notification, "field \'txtNotification\'");
        target.txtNotification = (TextView) finder.castView(view, R.id.item_txt_notification, "field \'txtNotification\'");
        view = (View) finder.findRequiredView(source, R.id.item_txt_status, "field \'txtName\'");
        target.txtName = (TextView) finder.castView(view, R.id.item_txt_status, "field \'txtName\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.imvIcon = null;
        target.txtNotification = null;
        target.txtName = null;
    }
}
