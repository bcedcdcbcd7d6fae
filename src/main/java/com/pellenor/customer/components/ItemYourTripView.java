/*
 * Shows one booking as a card: trip type and date, hours, passengers and bus type, add-on icons
 * with their price, a numbered list of stops, and a promo code row. The constructor inflates the
 * item_your_trip layout into the inherited layout field and binds the views. setUi then fills them
 * from a BookingEntity and can be called again on the same card. checkPromotion and
 * disablePromotion set the promo row's state from the booking group. Typing in the promo field and
 * tapping apply are both forwarded to the IOnApplyClickListener given at construction, which may
 * be null.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class ItemYourTripView extends AbstractView {
    @Bind(R.id.iv_job_type)
    ImageView ivJobType;
    @Bind(R.id.tv_job_type)
    TextView tvJobType;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_hour_value)
    TextView tvHourValue;
    @Bind(R.id.tv_passenger_value)
    TextView tvPassengerValue;
    @Bind(R.id.tv_bus_type_value)
    TextView tvBusTypeValue;
    @Bind(R.id.ll_list_locations)
    LinearLayout llListLocations;
    @Bind(R.id.ll_add_ons)
    LinearLayout llAddons;
    @Bind(R.id.iv_luggage_space)
    ImageView ivLuggageSpace;
    @Bind(R.id.iv_luggage_van)
    ImageView ivLuggageVan;
    @Bind(R.id.iv_luggage_meet)
    ImageView ivLuggageMeet;
    @Bind(R.id.iv_luggage_water_sim)
    ImageView ivLuggageWaterSim;
    @Bind(R.id.ll_water_addons)
    LinearLayout llWaterAddons;
    @Bind(R.id.tv_water_addons)
    TextView tvWaterAddons;
    @Bind(R.id.tv_add_ons_price)
    TextView tvAddOnPrice;
    @Bind(R.id.ll_promotion)
    LinearLayout llPromotion;
    @Bind(R.id.edt_promo_code)
    EdittextPlus edtPromoCode;
    @Bind(R.id.tv_apply)
    TextView tvApply;
    /**
     * May be null; both the tap handler and the text watcher check it before calling.
     */
    private IOnApplyClickListener mOnApplyClickListener;
    /**
     * Used for resource strings and colours, and to build the address rows in setUi.
     */
    private Context context;
    public ItemYourTripView(Context context, IOnApplyClickListener mOnClickListener) {
        super(context);
        // Inflated with no parent, so whoever shows the card adds layout to its own container, the
        // same way setUi adds each address row's layout.
        layout = inflater.inflate(R.layout.item_your_trip, null);
        // Must run before the hint setup below, which uses the edtPromoCode field that the binder
        // assigns.
        ButterKnife.bind(this, layout);
        this.mOnApplyClickListener = mOnClickListener;
        this.context = context;
        // The hint is set as a span so only the placeholder text is italic;
        // SPAN_INCLUSIVE_EXCLUSIVE from 0 to length covers every character of the hint.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Italic.otf");
        TypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.promotion_code));
        spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        edtPromoCode.setHint(spannableString);
        // textWatcher is set by a field initializer, and field initializers run before this
        // constructor body, so it is already non-null here.
        edtPromoCode.addTextChangedListener(textWatcher);
    }

    public void setUi(BookingEntity bookingEntity) {
        tvPassengerValue.setText(String.valueOf(bookingEntity.getNumberOfPassengers()));
        tvBusTypeValue.setText(bookingEntity.getBus_type());
        // The booking type picks the date text. TRIP shows the start as day, month and time, TIME
        // adds the end time after a dash, and any other type shows the day-type term and the start
        // time only. Only TIME shows the hours row; the other branches hide it, which matters when
        // the same card is filled again.
        if (bookingEntity.getEType() == BookingEntity.TYPE.TRIP) {

            llTime.setVisibility(View.GONE);
            tvJobType.setText(context.getResources().getString(R.string.item_job_trip));
            tvDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime(), "dd MMM, hh:mm a"));
        } else if (bookingEntity.getEType() == BookingEntity.TYPE.TIME) {
            llTime.setVisibility(View.VISIBLE);
            tvJobType.setText(context.getResources().getString(R.string.item_job_time));
            tvHourValue.setText(bookingEntity.getNumberOfHoursString());
            tvDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime(), "dd MMM, hh:mm a") + " - " + DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getEndDateTime(), "hh:mm a"));
        } else {
            llTime.setVisibility(View.GONE);
            tvJobType.setText(context.getResources().getString(R.string.item_job_term));
            tvDate.setText(bookingEntity.getDayTypeTerm() + ", " + DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime()
                    , "hh:mm a"));
        }
        // The add-on block is hidden only when all four flags are zero; otherwise each icon
        // follows its own flag.
        if (bookingEntity.getLuggage() == 0 && bookingEntity.getStorage_space() == 0 && bookingEntity.getMeet_and_greet() == 0 && bookingEntity.getBox_water() == 0) {
            llAddons.setVisibility(View.GONE);
        } else {
            llAddons.setVisibility(View.VISIBLE);
            ivLuggageSpace.setVisibility(bookingEntity.getStorage_space() == 0 ? View.GONE : View.VISIBLE);
            ivLuggageVan.setVisibility(bookingEntity.getLuggage() == 0 ? View.GONE : View.VISIBLE);
            ivLuggageMeet.setVisibility(bookingEntity.getMeet_and_greet() == 0 ? View.GONE : View.VISIBLE);
            // Both water indicators are reset to hidden first, so refilling the card for a booking
            // without water does not keep the previous booking's water display.
            llWaterAddons.setVisibility(View.GONE);
            ivLuggageWaterSim.setVisibility(View.GONE);
            int price = 0;
            // Water shows only when box_water is exactly 1. With option 1 the box count row
            // appears (3 boxes gives x3); with any other option the water icon appears instead.
            if (bookingEntity.getBox_water() == 1) {
                if (bookingEntity.getOption_water() == 1) {
                    llWaterAddons.setVisibility(View.VISIBLE);
                    tvWaterAddons.setText("x" + bookingEntity.getNumber_box_water());
                    price += bookingEntity.getNumber_box_water() * 15;
                } else {
                    price += 50;
                    ivLuggageWaterSim.setVisibility(View.VISIBLE);
                }
            }
            if (bookingEntity.getLuggage() == 1) {
                price += 80;
            }
            if (bookingEntity.getMeet_and_greet() == 1) {
                price += 10;
            }
            // The shown price is a plus sign, the currency string, then the sum of the entity's
            // luggage, water and meet-and-greet prices.
            tvAddOnPrice.setText("+" + context.getResources().getString(R.string.item_job_dola_sin) + (bookingEntity.getLuggagePrice() + bookingEntity.getWaterPrice() + bookingEntity.getMeetGreetPrice()));
        }

        // Cleared first, so repeated setUi calls replace the address rows instead of appending to
        // them.
        llListLocations.removeAllViews();
        // Stops are numbered from 1 across pickup, intermediate stops and return, in that order. A
        // null stop is skipped without using a number, so pickup, a null stop, one stop and return
        // are numbered 1, 2, 3.
        int index = 0;
        if (bookingEntity.getFromAddress() != null) {
            index++;
            // The last argument marks the row kind: true for the pickup, null for intermediate
            // stops and false for the return address.
            llListLocations.addView(new ItemYourTripAddressView(context, bookingEntity.getFromAddress().getAddress(), index, true).layout);
        }
        if (bookingEntity.getToAddresses() != null) {
            for (AddressEntity addressEntity :
                    bookingEntity.getToAddresses()) {
                if (addressEntity != null) {
                    index++;
                    llListLocations.addView(new ItemYourTripAddressView(context, addressEntity.getAddress(), index, null).layout);
                }
            }
        }
        if (bookingEntity.getReturnAddress() != null) {
            index++;
            llListLocations.addView(new ItemYourTripAddressView(context, bookingEntity.getReturnAddress().getAddress(), index, false).layout);
        }
    }

    public void checkPromotion(BookingGroupEntity bookingGroupEntity, String lastCodeEditing) {
        // There are three states. An applied code locks the field and shows the discount on the
        // apply button in red: a value of 10 gives a minus sign, the currency string and 10. A
        // group that is not unpaid dims the whole row. An unpaid group without a code keeps the
        // field editable and restores the text being typed.
        if (bookingGroupEntity.isPromotionCode()) {
            edtPromoCode.setEnabled(false);
            edtPromoCode.setInputType(InputType.TYPE_NULL);
            edtPromoCode.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            edtPromoCode.setText(bookingGroupEntity.getPromoCode());
            tvApply.setEnabled(false);
            tvApply.setBackgroundResource(R.drawable.selector_job_apply_promo_disable);
            tvApply.setText("-" + context.getResources().getString(R.string.main_frg_dolar) + bookingGroupEntity.getPromotionValue());
            tvApply.setTextColor(ContextCompat.getColor(context, R.color.red_new));
        } else if (!bookingGroupEntity.isUnpaid()) {
            disablePromotion();
        } else {
            // lastCodeEditing is meant to be the text last reported through
            // onPromotionCodeEditing, so an unapplied code survives when the card is rebuilt.
            edtPromoCode.setText(lastCodeEditing);
        }
    }

    /**
     * Disables both controls and dims the row to 40% opacity; nothing in this class enables them
     * again.
     */
    public void disablePromotion() {
        edtPromoCode.setEnabled(false);
        tvApply.setEnabled(false);
        llPromotion.setAlpha(0.4f);
    }

    @OnClick(R.id.tv_apply)
    public void onApplyClicked(View view) {
        if (mOnApplyClickListener != null) {
            mOnApplyClickListener.onApplyClicked(edtPromoCode.getText().toString());
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnApplyClickListener != null) {
                mOnApplyClickListener.onPromotionCodeEditing(s.toString());
            }
        }
    };


    /**
     * Implemented by the screen that hosts the card: onApplyClicked receives the code on tap, and
     * onPromotionCodeEditing receives the text after each edit.
     */
    public interface IOnApplyClickListener {
        void onApplyClicked(String promotionCode);

        void onPromotionCodeEditing(String promotionCode);
    }
}
