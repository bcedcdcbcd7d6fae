/*
 * Wraps an inflated tool bar layout with a title and left and right image buttons. The constructor
 * binds the views and gives the title a semibold font. Other code then fills the title and buttons
 * through the content setters. Unlike the action bar view, it does not install itself anywhere and
 * forwards no clicks.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class CustomToolBarView extends AbstractView {
    @Bind(R.id.tool_bar_ibtn_left)
    public ImageButton ibtnLeft;
    @Bind(R.id.tool_bar_ibtn_right)
    public ImageButton ibtnRight;
    @Bind(R.id.tool_bar_txt_title)
    public TextView txtTitle;
    @Bind(R.id.tool_bar_ibtn_bookings_list)
    public ImageButton ibtnBookingsList;

    public CustomToolBarView(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the caller must attach layout to a view hierarchy for it to
        // appear.
        this.layout = inflater.inflate(R.layout.layout_tool_bar, null);

        // Binding must come before the font call below, which uses txtTitle.
        ButterKnife.bind(this, layout);
        Typeface bold_font = Typeface.createFromAsset(this.context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        txtTitle.setTypeface(bold_font);
    }

    public void setToolBarContent(String title, int imgLeftRes, int imgRightRes) {
        this.setToolBarTitle(title);
        this.setToolBarLeftButton(imgLeftRes);
        this.setToolBarRightButton(imgRightRes);
    }

    /**
     * The resource variant leaves the title unchanged when titleRes is zero or less; each button
     * is shown only if its drawable id is positive.
     */
    public void setToolBarContent(int titleRes, int imgLeftRes, int imgRightRes) {
        this.setToolBarTitle(titleRes);
        this.setToolBarLeftButton(imgLeftRes);
        this.setToolBarRightButton(imgRightRes);
    }

    public void setToolBarTitle(String title) {
        txtTitle.setText(title);
    }

    public void setToolBarTitle(int titleRes) {
        if (titleRes > 0) {
            txtTitle.setText(context.getResources().getString(titleRes));
        }
    }

    public void setToolBarLeftButton(int imgRes) {
        // INVISIBLE keeps the button's space in the layout. A non-positive imgRes leaves it hidden
        // with its previous image.
        this.ibtnLeft.setVisibility(View.INVISIBLE);
        if (imgRes > 0) {
            this.ibtnLeft.setVisibility(View.VISIBLE);
            this.ibtnLeft.setImageResource(imgRes);
        }
    }

    public void setToolBarRightButton(int imgRes) {
        this.ibtnRight.setVisibility(View.INVISIBLE);
        if (imgRes > 0) {
            this.ibtnRight.setVisibility(View.VISIBLE);
            this.ibtnRight.setImageResource(imgRes);
        }
    }
}
