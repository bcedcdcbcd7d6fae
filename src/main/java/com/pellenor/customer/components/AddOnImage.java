/*
 * Custom layout that shows an icon over a tinted background with an optional tick, and switches
 * between a ticked look and a dimmed look by an integer type. Construction reads two styled
 * attributes, inflates the layout, binds the three child views, installs a placeholder for the
 * background and then applies the type through setType. setType is also the public way to change
 * the state later, and isEnable and isTicked only compare the stored type.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pellenor.customer.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import sg.pellenor.helpers.Utilities;

public class AddOnImage extends RelativeLayout {

    private ImageView imageTick;

    private SimpleDraweeView simpleDraweeView;

    private ImageView imageMain;

    private int mType;


    public AddOnImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public AddOnImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        // Index 0 is read with getColor and kept as the type, and index 1 as the icon; recycle
        // comes only after both reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AddOnImage, 0, 0);
        mType = ta.getColor(0, 0);
        Drawable imgMain = ta.getDrawable(1);
        ta.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.add_on_image, this, true);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_main_bg);
        imageMain = (ImageView) findViewById(R.id.iv_main_image);
        imageTick = (ImageView) findViewById(R.id.iv_tick);
        imageMain.setImageDrawable(imgMain);
        // The background's placeholder is a bitmap from Utilities.getThumb, shown until the drawee
        // has an image of its own.
        Drawable drawableThumb = new BitmapDrawable(getResources(), Utilities.getThumb("A"));
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        hierarchy.setPlaceholderImage(drawableThumb);
        simpleDraweeView.setHierarchy(hierarchy);

        // This has to run after the views are bound, since setType touches all three of them.
        setType(mType);
    }


    // 1: dimmed, 2: ticked with green background, anything else: dimmed
    public void setType(int rate) {
        // Tick visibility and alpha are reset first so that switching away from type 2 hides the
        // tick, and switching to type 2 from a dimmed state restores full opacity.
        mType = rate;
        imageTick.setVisibility(GONE);
        imageMain.setAlpha(1.0f);
        if (rate == 1) {
            simpleDraweeView.setVisibility(GONE);
            imageMain.setColorFilter(Color.BLACK);
            imageMain.setAlpha(0.3f);
        } else if (rate == 2) {
            simpleDraweeView.setVisibility(VISIBLE);
            imageTick.setVisibility(VISIBLE);
            simpleDraweeView.setColorFilter(Color.parseColor("#7aaa08"));
            imageMain.setColorFilter(Color.WHITE);
        } else {
            simpleDraweeView.setVisibility(GONE);
            imageMain.setColorFilter(Color.BLACK);
            imageMain.setAlpha(0.3f);
        }
    }

    public boolean isEnable() {
        return mType == 1;
    }

    public boolean isTicked() {
        return mType == 2;
    }


}
