/*
 * Shows a two-tab screen that swaps an upcoming-jobs or past-jobs fragment into one content frame.
 * fragCurrent records the fragment last shown, and showFragment replaces the frame only when it is
 * given a different instance. onCreate binds the views, sets fonts, activates the upcoming tab,
 * shows the matching fragment and then asks RatingListPresenter for the rating list. Bus events
 * refresh the awaiting-jobs fragment when it is in the frame; otherwise they go to the base
 * activity.
 */
package com.pellenor.customer.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.fragments.AwaitingJobExecutionFragment;
import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.fragments.CompletedFragment;
import com.pellenor.customer.presenters.RatingListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YourJobsActivity extends BaseActivity {

    @Bind(R.id.tv_upcoming)
    TextView tvUpcoming;

    @Bind(R.id.tv_past)
    TextView tvPast;

    /**
     * Results from activities started by this screen are ignored, and the empty body does not call
     * super.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private AwaitingJobExecutionFragment awaitingJobExecutionFragment;
    private CompletedFragment completedFragment;
    /**
     * Holds the fragment last passed to showFragment(BaseFragment) and is compared by reference to
     * skip a repeat replace. It stays null until onCreate shows the first fragment.
     */
    private BaseFragment fragCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_trips);
        actionBar.setActionBarContent(getResources().getString(R.string.your_job_title),
                R.drawable.ic_clear, 0);
        // Must run before setFont and setActivated, which dereference the bound TextViews.
        ButterKnife.bind(this);
        setFont();
        // Because the upcoming tab is activated, the no-argument showFragment picks the
        // awaiting-jobs fragment.
        tvUpcoming.setActivated(true);
        showFragment();

        RatingListPresenter ratingListPresenter = new RatingListPresenter(this);
        ratingListPresenter.getListRating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * set text font
     */
    public void setFont() {
        Typeface medium_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        tvUpcoming.setTypeface(regular_font);
        tvPast.setTypeface(regular_font);
    }


    @OnClick(R.id.action_bar_ibtn_left)
    public void onClickLeftButton(View leftBtn) {
        finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_top);
    }


    @OnClick(R.id.tv_past)
    public void onPastClicked(View v) {
        tvUpcoming.setActivated(false);
        tvPast.setActivated(true);
        // Replaces the frame when the shown fragment is not a CompletedFragment or is no longer
        // added. The cached instance is reused, so switching tabs back and forth does not create
        // new fragments.
        if (!(fragCurrent instanceof CompletedFragment) || !fragCurrent.isAdded()) {
            if (completedFragment == null) {
                completedFragment = new CompletedFragment();
            }
            showFragment(completedFragment);
        }
    }

    @OnClick(R.id.tv_upcoming)
    public void onUpComingClicked(View v) {
        tvUpcoming.setActivated(true);
        tvPast.setActivated(false);
        if (!(fragCurrent instanceof AwaitingJobExecutionFragment) || !fragCurrent.isAdded()) {
            if (awaitingJobExecutionFragment == null) {
                awaitingJobExecutionFragment = new AwaitingJobExecutionFragment();
            }
            showFragment(awaitingJobExecutionFragment);
        }
    }

    /**
     * Unlike the tab handlers, this creates a new instance on each switch and leaves the cached
     * fields and the tab activation unchanged. Any id other than 22 or 321 does nothing.
     */
    public void switchFragment(int fragmentId) {
        switch (fragmentId) {
            case 22:
                if (!(fragCurrent instanceof CompletedFragment) || !fragCurrent.isAdded()) {
                    showFragment(new CompletedFragment());
                }
                break;
            case 321:
                if (!(fragCurrent instanceof AwaitingJobExecutionFragment) || !fragCurrent.isAdded()) {
                    showFragment(new AwaitingJobExecutionFragment());
                }
                break;
            default:
                break;
        }
    }

    public void showFragment(BaseFragment fragment) {
        // This is only a reference check, so a fresh instance of the same class always passes. The
        // callers test the type and isAdded themselves.
        if (fragCurrent != fragment) {
            fragCurrent = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.oncoming_frl_content, fragment);
            // Allows the replace to run even after the activity state is saved, at the cost that
            // the change may be lost when that state is restored.
            ft.commitAllowingStateLoss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates a fresh fragment for whichever tab is activated and stores it in the matching cache
     * field, overwriting any earlier instance.
     */
    private void showFragment() {
        if (tvUpcoming.isActivated()) {
            awaitingJobExecutionFragment = new AwaitingJobExecutionFragment();
            showFragment(awaitingJobExecutionFragment);
        } else {
            completedFragment = new CompletedFragment();
            showFragment(completedFragment);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

        Log.e("TA", "YOurJob" + " onMessageEvent");

        // Reads the fragment that is actually in the content frame rather than fragCurrent. Any
        // other fragment, or none, falls back to BaseActivity's handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.oncoming_frl_content);
        if (fragment instanceof AwaitingJobExecutionFragment) {
            ((AwaitingJobExecutionFragment) fragment).refreshData();
        } else {
            super.onMessageEvent(event);
        }
    }
}
