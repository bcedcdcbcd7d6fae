/*
 * Dialog that lists one radio row per airport or seaport address and, on OK, writes each row's
 * choice back into the matching address entity. setData can run before or after onCreate: it
 * always stores the list, but it builds rows only once the container exists, and onCreate replays
 * it. The OK button copies the choices through setInfoToList, then calls the optional listener,
 * then dismisses, so the listener already sees the updated entities.
 */
package com.pellenor.customer.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pellenor.customer.R;

import java.util.List;

import sg.pellenor.data.entities.AddressEntity;

public class AirportLocationDialog extends Dialog implements View.OnClickListener {

    private TextViewPlus tvTitle;
    private LinearLayout llLocationDialog;
    private Context mContext;
    private List<AddressEntity> mData;
    private View.OnClickListener okListener;


    public AirportLocationDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public AirportLocationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_location_airport);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvTitle = (TextViewPlus) findViewById(R.id.tv_title_dialog);
        llLocationDialog = (LinearLayout) findViewById(R.id.ll_dialog_location);

        findViewById(R.id.dialog_location_bt_ok).setOnClickListener(this);

        setData(mData);

    }

    public void setData(List<AddressEntity> data) {
        this.mData = data;
        if(mData == null || llLocationDialog == null) return;
        // Clearing first means a repeated call replaces the rows rather than appending to them.
        llLocationDialog.removeAllViews();
        // Addresses that are neither airport nor seaport get no row, so row positions and list
        // indexes can differ; for example, [home, airport, seaport] gives two rows carrying
        // indexes 1 and 2.
        for(int i=0; i< data.size(); i++) {
            AddressEntity addressEntity = data.get(i);
            if(addressEntity.isAirPort()) {
                AirportLocationView alv = new AirportLocationView(mContext);
                // Passes the one-based position, which the row turns back into the zero-based list
                // index it reports from getIndex.
                alv.setInfo(i+1, true);
                llLocationDialog.addView(alv);
            } else if(addressEntity.isSeaPort()) {
                AirportLocationView alv = new AirportLocationView(mContext);
                alv.setInfo(i+1, false);
                llLocationDialog.addView(alv);
            }
        }
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }


    private void setInfoToList() {
        if(mData != null) {
            for(int i=0; i< llLocationDialog.getChildCount(); i++) {
                if(!(llLocationDialog.getChildAt(i) instanceof AirportLocationView)) continue;
                AirportLocationView alv = (AirportLocationView) llLocationDialog.getChildAt(i);
                int index = alv.getIndex();
                // Skips any row whose stored index lies beyond the current size of the list.
                if(mData.size() > index) {
                    mData.get(index).setOption(alv.getTextSelected());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_location_bt_ok:
                setInfoToList();
                if(okListener != null) {
                    okListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
