/*
 * Inflates the tab layout into the inherited layout field, binds its background and icon views,
 * and lets setContent swap the icon by drawable resource id.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class TabHolderView extends AbstractView {

    @Bind(R.id.tab_rl_background)
    RelativeLayout rlBackground;
    @Bind(R.id.tab_imv_icon)
    ImageView imvIcon;

    public TabHolderView(Context context) {
        super(context);
        this.context = context;
        // The fields can be bound only once the layout is inflated, so ButterKnife.bind follows
        // here.
        layout = inflater.inflate(R.layout.layout_tab_holder, null);
        ButterKnife.bind(this, layout);
        initTabHolder();
    }

    private void initTabHolder(){
    }

    public void setContent(int drawable) {
        // The argument is a drawable resource id, resolved through the stored context.
        imvIcon.setImageDrawable(context.getResources().getDrawable(drawable));
    }

}
