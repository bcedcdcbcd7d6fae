/*
 * Binds TabHolderView's background layout and icon fields to their views by resource id, and nulls
 * both on unbind.
 */
package com.pellenor.customer.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class TabHolderView$$ViewBinder<T extends TabHolderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If the id is missing or the view has the wrong type, the error names the field given
        // here.
        view = (View) finder.findRequiredView(source, R.id.tab_rl_background, "field \'rlBackground\'");
        target.rlBackground = (RelativeLayout) finder.castView(view, R.id.tab_rl_background, "field \'rlBackground\'");
        view = (View) finder.findRequiredView(source, R.id.tab_imv_icon, "field \'imvIcon\'");
        target.imvIcon = (ImageView) finder.castView(view, R.id.tab_imv_icon, "field \'imvIcon\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the tab's references to its views.
        target.rlBackground = null;
        target.imvIcon = null;
    }
}
