package com.pellenor.customer.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText used by the dialog input and the promotion-code field of the layouts.
 */
public class EdittextPlus extends AppCompatEditText {

    public EdittextPlus(Context context) {
        super(context);
    }

    public EdittextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
