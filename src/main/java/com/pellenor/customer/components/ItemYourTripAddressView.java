/*
 * Builds one row of a trip's address list: a numbered location icon, the address text and dividers
 * above and below it. The constructor inflates and binds the row layout, then initUi fills it once
 * from the given arguments. No setters exist, so a changed address needs a new instance.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class ItemYourTripAddressView extends AbstractView {
    @Bind(R.id.iyta_v_divider_start)
    View vDividerStart;
    @Bind(R.id.iyta_img_location)
    ImageView imgLocation;
    @Bind(R.id.iyta_v_divider_end)
    View vDividerEnd;
    @Bind(R.id.iyta_tv_location)
    TextView tvLocation;

    /**
     * isStart is a nullable Boolean: true marks the first row, false the last row, and null a row
     * in between.
     */
    public ItemYourTripAddressView(Context context, String address, int pos, Boolean isStart) {
        super(context);
        layout = inflater.inflate(R.layout.item_your_trip_address, null);
        ButterKnife.bind(this, layout);

        initUi(address, pos, isStart);
    }

    private void initUi(String address, int pos, Boolean isStart) {
        // With true the start divider is INVISIBLE and keeps its space; with false the end divider
        // is GONE and its space collapses; with null both dividers stay as the layout defines
        // them.
        if (isStart != null && isStart) {
            vDividerStart.setVisibility(View.INVISIBLE);
        } else if (isStart != null && !isStart) {
            vDividerEnd.setVisibility(View.GONE);
        }

        // pos values 2 through 6 choose their own icons; any other value falls back to
        // ic_location1, for example 1, 0 or 7.
        int resId = R.drawable.ic_location1;
        if (pos == 2) {
            resId = R.drawable.ic_location2;
        } else if (pos == 3) {
            resId = R.drawable.ic_location_3;
        } else if (pos == 4) {
            resId = R.drawable.ic_location_4;
        } else if (pos == 5) {
            resId = R.drawable.ic_location_5;
        } else if (pos == 6) {
            resId = R.drawable.ic_location_6;
        }

        imgLocation.setImageResource(resId);
        tvLocation.setText(address);
    }
}
