/*
 * Shows a dialog offering three weekday ranges and reports the chosen one to a registered
 * Callback. onCreateView inflates the layout and binds the views and click handlers through
 * ButterKnife. Each range click dismisses the dialog and then passes a fixed label, such as "Mon -
 * Sat", to the callback. The close icon only dismisses the dialog.
 */
package com.pellenor.customer.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;

public class TermRangePickerFragment extends DialogFragment {
    private Callback callback;
    @Bind(R.id.tv_mon_fri)
    TextView tvMonFri;
    @Bind(R.id.tv_mon_sat)
    TextView tvMonSat;
    @Bind(R.id.tv_mon_sun)
    TextView tvMonSun;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_choose_termbase, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.tv_mon_fri)
    public void onClickmonFri() {
        dismiss();
        callback.onDateTimeRecurrenceSet("Mon - Fri");
    }

    @OnClick(R.id.tv_mon_sat)
    public void onClickmonSat() {
        dismiss();
        callback.onDateTimeRecurrenceSet("Mon - Sat");
    }

    @OnClick(R.id.tv_mon_sun)
    public void onClickmonSun() {
        dismiss();
        callback.onDateTimeRecurrenceSet("Mon - Sun");
    }

    /**
     * Call this before a range is tapped, because the click handlers use the callback without a
     * null check.
     */
    public void setCallback(Callback c) {
        callback = c;
    }

    public interface Callback {
        void onDateTimeRecurrenceSet(String text);

        void onCancelled();
    }
}
