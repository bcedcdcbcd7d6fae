package com.pellenor.customer.components;

import android.text.TextPaint;
import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/**
 * TypefaceSpan that draws its text in a given Typeface, e.g. one loaded from assets
 * (TypefaceSpan's own Typeface constructor needs API 28).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
