package com.pellenor.customer.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the view holders that inflate a layout of their own: holds the context, an inflater for
 * it and the inflated root, which callers add to their parents.
 */
public abstract class AbstractView {
    protected Context context;
    protected LayoutInflater inflater;
    public View layout;

    public AbstractView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
