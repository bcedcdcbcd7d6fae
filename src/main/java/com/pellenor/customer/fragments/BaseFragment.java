package com.pellenor.customer.fragments;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import sg.pellenor.data.entities.MessageEntity;

/**
 * Base of the app's screens-in-a-screen: a main-looper handler, an on-screen overlap test and the
 * hooks that the host activity calls (form check, push message, action-bar taps).
 */
public class BaseFragment extends Fragment {
    protected Handler mHandler = new Handler();

    /**
     * True when the two views' rectangles on screen intersect.
     */
    protected boolean isViewOverlapping(View firstView, View secondView) {
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];
        firstView.getLocationOnScreen(firstPosition);
        secondView.getLocationOnScreen(secondPosition);
        Rect first = new Rect(firstPosition[0], firstPosition[1],
                firstPosition[0] + firstView.getMeasuredWidth(), firstPosition[1] + firstView.getMeasuredHeight());
        Rect second = new Rect(secondPosition[0], secondPosition[1],
                secondPosition[0] + secondView.getMeasuredWidth(), secondPosition[1] + secondView.getMeasuredHeight());
        return Rect.intersects(first, second);
    }

    /**
     * Validates the form and saves it through the host; forms override it.
     */
    public void checkAllDataValid() {
    }

    /**
     * Called by the host activity when a push message arrives while this fragment is shown.
     */
    public void handlePushNotification(MessageEntity messageEntity) {
    }

    /**
     * Returns true when the fragment handled the action bar's left tap.
     */
    public boolean onClickLeftButton(View leftBtn) {
        return false;
    }

    /**
     * Returns true when the fragment handled the action bar's right tap.
     */
    public boolean onClickRightButton() {
        return false;
    }
}
