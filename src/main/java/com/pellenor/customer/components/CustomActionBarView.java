/*
 * Builds a custom action bar from an inflated layout and installs it as the activity's support
 * action bar. The constructor inflates the layout, binds the child views and then configures the
 * ActionBar, so the context must be an AppCompatActivity. Setter methods then change the title,
 * the two image buttons, the right-hand text and a notification badge. Taps on the left and right
 * buttons are forwarded to the optional listener given at construction.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.IOnActionbarListener;

public class CustomActionBarView extends AbstractView {

    @Bind(R.id.action_bar_rl_root)
    public RelativeLayout rlRoot;
    @Bind(R.id.action_bar_ibtn_left)
    public ImageView ibtnLeft;
    @Bind(R.id.action_bar_rl_notification)
    public RelativeLayout rlNotification;
    @Bind(R.id.action_txt_notification)
    public TextView txtNotification;
    @Bind(R.id.action_bar_ibtn_right)
    public ImageButton ibtnRight;
    @Bind(R.id.action_bar_txt_title)
    public TextView txtTitle;
    @Bind(R.id.tv_right)
    public TextView tvRight;
    @Bind(R.id.action_bar_ibtn_bookings_list)
    public ImageButton ibtnBookingsList;

    /**
     * Set by initActionBar from the activity's support action bar, and kept public so callers can
     * reach it.
     */
    public ActionBar actionBar;

    /**
     * May be null; both click handlers check it before calling.
     */
    private IOnActionbarListener mIOnActionbarListener;

    public CustomActionBarView(Context context, IOnActionbarListener iOnActionbarListener) {
        super(context);
        this.context = context;
        this.mIOnActionbarListener = iOnActionbarListener;
        // Inflated with no parent because the ActionBar takes it as its custom view in
        // initActionBar.
        this.layout = inflater.inflate(R.layout.layout_action_bar, null);

        // Binding must come before initActionBar, which sets fonts on txtTitle and
        // txtNotification.
        ButterKnife.bind(this, layout);
        this.initActionBar();
    }

    private void initActionBar() {
        // Casting here fails with ClassCastException if the context is not an AppCompatActivity.
        this.actionBar = ((AppCompatActivity) this.context).getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setDisplayShowHomeEnabled(false);
        this.actionBar.setDisplayShowTitleEnabled(false);
        // Hides the default home, up and title display and shows only the custom layout with no
        // background drawable, so rlRoot's own background is what is seen.
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setCustomView(layout);
        this.actionBar.setBackgroundDrawable(null);
        Typeface bold_font = Typeface.createFromAsset(this.context.getAssets(), "fonts/SF-UI-Display-Bold.otf");
        txtTitle.setTypeface(bold_font);
        Typeface regular_font = Typeface.createFromAsset(this.context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        txtNotification.setTypeface(regular_font);
    }

    @OnClick(R.id.action_bar_ibtn_left)
    public void onClickShowHideMenu() {
        if (this.mIOnActionbarListener != null) {
            this.mIOnActionbarListener.onLeftClicked();
        }
    }

    @OnClick(R.id.action_bar_ibtn_right)
    public void onClickActionBarRightButton() {
        if (this.mIOnActionbarListener != null) {
            this.mIOnActionbarListener.onRightClicked();
        }
    }

    public void setActionBarBackgroundColor(int resId) {
        // Resources.getColor(int, Theme) exists only from API 23 (M), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rlRoot.setBackgroundColor(context.getResources().getColor(resId));
        } else {
            rlRoot.setBackgroundColor(context.getResources().getColor(resId, context.getTheme()));
        }
    }

    public void setImageLeftPadding(int padding) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds to nearest: with padding 3 and density 1.5, 3*1.5+0.5 =
        // 5.0, so 5 px on every side.
        int px = (int) (padding * scale + 0.5f);
        this.ibtnLeft.setPadding(px, px, px, px);
    }

    /**
     * Unlike the three-argument forms, this one also updates tvRight, and hides it when rightText
     * is null or empty.
     */
    public void setActionBarContent(String title, int imgLeftRes, int imgRightRes, String rightText) {
        setActionBarTitle(title);
        setActionBarLeftButton(imgLeftRes);
        setActionBarRightButton(imgRightRes);
        setRightText(rightText);
    }

    public void setActionBarContent(String title, int imgLeftRes, int imgRightRes) {
        this.setActionBarTitle(title);
        this.setActionBarLeftButton(imgLeftRes);
        this.setActionBarRightButton(imgRightRes);
    }

    public void setActionBarContent(int titleRes, int imgLeftRes, int imgRightRes) {
        this.setActionBarTitle(titleRes);
        this.setActionBarLeftButton(imgLeftRes);
        this.setActionBarRightButton(imgRightRes);
    }

    /**
     * Hides the badge for zero or negative counts; when hidden, the last shown number stays in
     * txtNotification.
     */
    public void setNumberNoti(int num) {
        if (num <= 0) {
            rlNotification.setVisibility(View.GONE);
        } else {
            rlNotification.setVisibility(View.VISIBLE);
            txtNotification.setText("" + num);
        }
    }

    /**
     * A title equal to the app_name string gets the Bauhaus93 font at 32 sp. Any other title only
     * has its typeface changed back to the bold font, so a size set by an earlier app-name call
     * stays in effect. A null title reaches equals and throws.
     */
    public void setActionBarTitle(String title) {
        txtTitle.setText(title);
        if (title.equals(context.getResources().getString(R.string.app_name))) {
            txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Bauhaus93.ttf"));
            this.txtTitle.setTextSize(32.0f);
        } else {
            txtTitle.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/SF-UI-Display-Bold.otf"));
        }
    }

    public void setActionBarFontTitle(String fontName) {
        txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
    }

    /**
     * A titleRes of zero or less leaves the current title text as it is.
     */
    public void setActionBarTitle(int titleRes) {
        if (titleRes > 0) {
            txtTitle.setText(context.getResources().getString(titleRes));
        }
    }

    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
            tvRight.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf"));
        }
    }

    public void setActionBarLeftButton(int imgRes) {
        // INVISIBLE still takes up its layout space. The button stays hidden unless imgRes is
        // positive, for example 0.
        this.ibtnLeft.setVisibility(View.INVISIBLE);
        if (imgRes > 0) {
            this.ibtnLeft.setVisibility(View.VISIBLE);
            this.ibtnLeft.setImageResource(imgRes);
        }
    }

    public void setActionBarRightButton(int imgRes) {
        this.ibtnRight.setVisibility(View.INVISIBLE);
        if (imgRes > 0) {
            this.ibtnRight.setVisibility(View.VISIBLE);
            this.ibtnRight.setImageResource(imgRes);
        }
    }

    /**
     * Same visibility rule as setNumberNoti, but the hidden case also resets the text to "0".
     */
    public void setTotalNotification(int totalNotification) {
        if (totalNotification > 0) {
            this.txtNotification.setText(String.valueOf(totalNotification));
            this.rlNotification.setVisibility(View.VISIBLE);
        } else {
            this.txtNotification.setText(String.valueOf(0));
            this.rlNotification.setVisibility(View.GONE);
        }
    }

}
