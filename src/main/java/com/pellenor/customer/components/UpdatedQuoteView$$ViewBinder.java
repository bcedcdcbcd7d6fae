/*
 * Resolves the nine TextViews of the updated quote layout into UpdatedQuoteView's fields, and
 * nulls all nine on unbind. There are four labels (price, tax, discount, total), four matching
 * values, and the validity line. The label ids and the validity id start with updated_quote_,
 * while the value ids start with quote_, so the layout must define exactly those ids. Each field
 * is looked up as a required view and then cast to TextView.
 */
package com.pellenor.customer.components;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class UpdatedQuoteView$$ViewBinder<T extends UpdatedQuoteView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name labels the error raised when this id is absent from the inflated
        // layout or the view is not a TextView.
        view = (View) finder.findRequiredView(source, R.id.updated_quote_txt_price, "field \'txtPrice\'");
        target.txtPrice = (TextView) finder.castView(view, R.id.updated_quote_txt_price, "field \'txtPrice\'");
        view = (View) finder.findRequiredView(source, R.id.updated_quote_txt_tax, "field \'txtTax\'");
        target.txtTax = (TextView) finder.castView(view, R.id.updated_quote_txt_tax, "field \'txtTax\'");
        view = (View) finder.findRequiredView(source, R.id.updated_quote_txt_discount, "field \'txtDiscount\'");
        target.txtDiscount = (TextView) finder.castView(view, R.id.updated_quote_txt_discount, "field \'txtDiscount\'");
        view = (View) finder.findRequiredView(source, R.id.updated_quote_txt_total, "field \'txtTotal\'");
        target.txtTotal = (TextView) finder.castView(view, R.id.updated_quote_txt_total, "field \'txtTotal\'");
        // The value views use the quote_ id prefix, unlike the label views above.
        view = (View) finder.findRequiredView(source, R.id.quote_txt_price_value, "field \'txtPriceValue\'");
        target.txtPriceValue = (TextView) finder.castView(view, R.id.quote_txt_price_value, "field \'txtPriceValue\'");
        view = (View) finder.findRequiredView(source, R.id.quote_txt_tax_value, "field \'txtTaxValue\'");
        target.txtTaxValue = (TextView) finder.castView(view, R.id.quote_txt_tax_value, "field \'txtTaxValue\'");
        view = (View) finder.findRequiredView(source, R.id.quote_txt_discount_value, "field \'txtDiscountValue\'");
        target.txtDiscountValue = (TextView) finder.castView(view, R.id.quote_txt_discount_value, "field \'txtDiscountValue\'");
        view = (View) finder.findRequiredView(source, R.id.quote_txt_total_value, "field \'txtTotalValue\'");
        target.txtTotalValue = (TextView) finder.castView(view, R.id.quote_txt_total_value, "field \'txtTotalValue\'");
        // The validity line is bound last; setContent fills it with the expiry text.
        view = (View) finder.findRequiredView(source, R.id.updated_quote_txt_invalid, "field \'txtInvalid\'");
        target.txtInvalid = (TextView) finder.castView(view, R.id.updated_quote_txt_invalid, "field \'txtInvalid\'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any call to setFont or setContent would hit null fields until the view is
        // bound again.
        target.txtPrice = null;
        target.txtTax = null;
        target.txtDiscount = null;
        target.txtTotal = null;
        target.txtPriceValue = null;
        target.txtTaxValue = null;
        target.txtDiscountValue = null;
        target.txtTotalValue = null;
        target.txtInvalid = null;
    }
}
