/*
 * Row view with a title and three radio buttons, labelled for either an airport or a seaport, that
 * reports the chosen option as a short keyword. setInfo fills in the labels and remembers the
 * row's list index, and getTextSelected reads the checked button back.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellenor.customer.R;

public class AirportLocationView extends LinearLayout{

    private TextViewPlus tvTitle;
    private RadioGroup radioGroup;
    private Context mContext;
    private RadioButton rb1, rb2, rb3;
    private int index;

    public AirportLocationView(Context context) {
        super(context);
        init(context);
    }

    public AirportLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AirportLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_airport_location, this, true);
        tvTitle = (TextViewPlus) findViewById(R.id.tv_title_location);
        radioGroup = (RadioGroup) findViewById(R.id.rg_location);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);

    }

    public void setInfo(int i, boolean isAirport) {
        // The caller passes a one-based number, which is shown in the title and stored minus one,
        // so setInfo(3, true) titles the row with 3 and getIndex returns 2.
        index = i - 1;
        tvTitle.setText(String.format(mContext.getString(R.string.location_airport_title), i));
        if(isAirport) {
            rb1.setText(mContext.getString(R.string.location_airport_arr));
            rb2.setText(mContext.getString(R.string.location_airport_dep));
            rb3.setText(mContext.getString(R.string.location_airport_not));
        } else {
            rb1.setText(mContext.getString(R.string.location_seaport_arr));
            rb2.setText(mContext.getString(R.string.location_seaport_dep));
            rb3.setText(mContext.getString(R.string.location_seaport_not));
        }
    }

    public String getTextSelected() {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        String text = radioButton.getText().toString();
        // The keyword comes from the label text, so it depends on the string resources: a label
        // containing "arrival" wins even if it also contains "departure", and any other label maps
        // to "not".
        if (text.contains("arrival")) {
            return "arrival";
        }
        if (text.contains("departure")) {
            return "departure";
        }
        return "not";
    }

    public int getIndex() {
        return index;
    }
}
