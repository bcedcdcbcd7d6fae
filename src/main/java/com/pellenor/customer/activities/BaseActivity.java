package com.pellenor.customer.activities;

import android.graphics.Point;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pellenor.customer.components.CustomActionBarView;
import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.interfaces.IOnActionbarListener;
import com.pellenor.customer.presenters.BookingGroupsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import sg.pellenor.data.database.DatabaseHelper;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.helpers.Utilities;

/**
 * Base of the app's screens: the custom action bar (unless a screen opts out), hiding the keyboard
 * on taps outside the inputs, the push events from EventBus, and the app's start needs (Fresco,
 * the SQLite copy).
 */
public abstract class BaseActivity extends AppCompatActivity implements IOnActionbarListener {
    /**
     * Delay in ms before a list screen loads its data after it resumes.
     */
    protected static final long TIME_DELAY = 300;

    public CustomActionBarView actionBar;
    protected Handler mHandler = new Handler();
    protected Point mDeviceScreen = new Point();
    protected Resources mRes;

    private final View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Utilities.hideKeyboard(BaseActivity.this, v);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
        try {
            // Copies the asset database only where no file is there yet
            DatabaseHelper.getInstance(getApplicationContext()).createDatabase();
        } catch (IOException e) {
            Log.e("BaseActivity", "The database could not be created", e);
        }
        mRes = getResources();
        getWindowManager().getDefaultDisplay().getSize(mDeviceScreen);
        if (shouldShowActionbar()) {
            // Goes into the window's action bar (the theme must give one), where the subclasses'
            // binders find its buttons.
            actionBar = new CustomActionBarView(this, this);
            actionBar.layout.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The subclass binds its views in onCreate, after this class's part of it ran.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View[] views = getViewsHideKeyboard();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnTouchListener(hideKeyboardListener);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * False for screens that draw their own header instead of the base action bar.
     */
    protected boolean shouldShowActionbar() {
        return true;
    }

    /**
     * A hook that subclasses call once their views are bound.
     */
    protected void initializeActivity(Bundle savedInstanceState) {
    }

    /**
     * Views on which a tap (one that no input takes) hides the keyboard.
     */
    protected View[] getViewsHideKeyboard() {
        return null;
    }

    /**
     * Reloads both cached job lists (upcoming and past) in YourJobStorage.
     */
    protected void refreshListJobs() {
        new BookingGroupsPresenter(this).getBookingGroups(new BookingsListRequestEntity(true));
        new BookingGroupsPresenter(this).getBookingGroups(new BookingsListRequestEntity(false));
    }

    /**
     * A push message goes to the fragments shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof MessageEntity) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).handlePushNotification((MessageEntity) event);
                }
            }
        }
    }

    /**
     * A shown fragment may take the tap; otherwise the base action bar's left button goes back.
     * Screens with their own bar (shouldShowActionbar() false) only get the fragments' answer.
     */
    @Override
    public void onLeftClicked() {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && ((BaseFragment) fragment).onClickLeftButton(actionBar != null ? actionBar.ibtnLeft : null)) {
                return;
            }
        }
        if (shouldShowActionbar()) {
            onBackPressed();
        }
    }

    @Override
    public void onRightClicked() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && ((BaseFragment) fragment).onClickRightButton()) {
                return;
            }
        }
    }
}
