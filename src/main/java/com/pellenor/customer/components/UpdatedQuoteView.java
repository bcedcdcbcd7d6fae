/*
 * Displays a quote breakdown (price, tax, discount, total and expiry) from a MessageContentEntity,
 * in a layout inflated into the inherited layout field. The constructor inflates, binds, builds a
 * two-decimal formatter and applies fonts, in that order, since setFont touches the bound views.
 * setContent works out the tax amount and a percent discount from the price, while the total is
 * shown exactly as supplied.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import sg.pellenor.data.entities.MessageContentEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class UpdatedQuoteView extends AbstractView {

    private Typeface bold_font, regular_font;

    @Bind(R.id.updated_quote_txt_price)
    TextView txtPrice;
    @Bind(R.id.updated_quote_txt_tax)
    TextView txtTax;
    @Bind(R.id.updated_quote_txt_discount)
    TextView txtDiscount;
    @Bind(R.id.updated_quote_txt_total)
    TextView txtTotal;
    @Bind(R.id.quote_txt_price_value)
    TextView txtPriceValue;
    @Bind(R.id.quote_txt_tax_value)
    TextView txtTaxValue;
    @Bind(R.id.quote_txt_discount_value)
    TextView txtDiscountValue;
    @Bind(R.id.quote_txt_total_value)
    TextView txtTotalValue;
    @Bind(R.id.updated_quote_txt_invalid)
    TextView txtInvalid;

    private NumberFormat numberFormat;

    public UpdatedQuoteView(Context context) {
        super(context);
        this.context = context;
        layout = inflater.inflate(R.layout.layout_updated_quote, null);

        ButterKnife.bind(this, layout);

        // "#0.00" always shows at least one integer digit and exactly two decimals, e.g. 0.5
        // becomes "0.50" and 14 becomes "14.00".
        this.numberFormat = new DecimalFormat("#0.00");

        setFont();
    }

    private void setFont() {
        bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        this.txtPrice.setTypeface(regular_font);
        this.txtTax.setTypeface(regular_font);
        this.txtDiscount.setTypeface(regular_font);
        this.txtTotal.setTypeface(bold_font);

        this.txtPriceValue.setTypeface(regular_font);
        this.txtTaxValue.setTypeface(regular_font);
        this.txtDiscountValue.setTypeface(regular_font);
        this.txtTotalValue.setTypeface(bold_font);
        // The total label and total value are the only views given the semibold font.
        this.txtInvalid.setTypeface(regular_font);
    }

    public void setContent(MessageContentEntity messageContentEntity) {
        txtTax.setText("Tax (" +messageContentEntity.getTax()+ "%), S$");
        Double price = messageContentEntity.getPrice();
        txtPriceValue.setText(String.valueOf(numberFormat.format(messageContentEntity.getPrice())));
        // The comparison unboxes the price. A zero price writes 0.00 for both amounts directly.
        if(price != 0) {
            // Amounts are percentages of the price, e.g. a price of 200 with tax 7 gives 200 / 100
            // * 7 = 14, shown as "14.00", and a discount of 10 gives "20.00".
            txtTaxValue.setText(numberFormat.format(price / 100 * messageContentEntity.getTax()));
            txtDiscountValue.setText(numberFormat.format(price / 100 * messageContentEntity.getDiscount()));
        } else {
            txtTaxValue.setText(numberFormat.format(0));
            txtDiscountValue.setText(numberFormat.format(0));
        }

        // Any type other than "percent" treats the discount as a fixed amount. The label comes
        // from a string resource, and the raw discount, e.g. 15 shown as "15.00", overwrites the
        // percentage value set above.
        if(messageContentEntity.getDiscount_type().equals("percent")) {
            txtDiscount.setText("Discount (" +messageContentEntity.getDiscount()+ "%), S$");
        } else {
            txtDiscount.setText(context.getResources().getString(R.string.updated_quote_txt_discount));
            txtDiscountValue.setText(numberFormat.format(messageContentEntity.getDiscount()));
        }
        // The total is not recomputed from price, tax and discount, so the shown lines may not add
        // up to it.
        txtTotalValue.setText(String.valueOf(numberFormat.format(messageContentEntity.getTotal())));

        Log.e("Invalid date",messageContentEntity.getInvalid()+"+");

        // The same pattern is given for both input and output, so the expiry keeps its
        // year-month-day hour:minute layout in the sentence.
        txtInvalid.setText("This Offer will be valid until " + DateTimeUtils.convertUTCDateTimeToLocalDateTime(messageContentEntity.getInvalid(),"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm")
                + ". It will become invalid after that date.");
    }
}
