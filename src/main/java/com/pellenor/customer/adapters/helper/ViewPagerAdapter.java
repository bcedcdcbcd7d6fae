/*
 * Supplies one map image per booking to the pager that GroupViewHolder builds. Each page is a
 * SimpleDraweeView loading that booking's static map URL, and tapping a page forwards to the click
 * listener passed in. Each page view also serves as its own key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.pellenor.customer.adapters.helper;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.interfaces.IOnJobItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import sg.pellenor.data.entities.BookingEntity;

public class ViewPagerAdapter extends PagerAdapter {
    ArrayList<BookingEntity> arrayModelClasses = new ArrayList<>();
    private Context context;
    private IOnJobItemClickListener mIOnJobItemClickListener;
    public ViewPagerAdapter(Context context,ArrayList<BookingEntity> arrayModelClasses,IOnJobItemClickListener iOnJobItemClickListener) {
        this.arrayModelClasses = arrayModelClasses;
        this.context=context;
        this.mIOnJobItemClickListener = iOnJobItemClickListener;

        // Casts context to BaseActivity to read the screen size once, so any other context type
        // fails here when the adapter is constructed.
        Display display = ((BaseActivity)context).getWindowManager().getDefaultDisplay();
        mDeviceScreen = new Point();
        display.getSize(mDeviceScreen);
    }
    @Override
    public int getCount() {
        return arrayModelClasses.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their view, since instantiateItem returns the view it added.
        return view.equals(object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public static final int STATIC_MAP_DEFAULT_SIZE = 640;
    private Point mDeviceScreen;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        simpleDraweeView.setAspectRatio(1);
        // Requests a map as wide as the screen and three eighths as tall in pixels, e.g. a 1080 px
        // wide screen asks for 1080 by 405; integer division drops any remainder.
        simpleDraweeView.setImageURI(arrayModelClasses.get(position).getStaticMapUrl(mDeviceScreen.x,mDeviceScreen.x*3/8));
        ((ViewPager) container).removeView(simpleDraweeView);
        ((ViewPager) container).addView(simpleDraweeView, 0);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves taps without effect.
                if(mIOnJobItemClickListener!=null)
                    mIOnJobItemClickListener.onItemClicked();
            }
        });
        return simpleDraweeView;
    }
}
