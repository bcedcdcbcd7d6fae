/*
 * Shows booking groups as cards, one row per list position. Each card shows the group's bookings,
 * price, tax, discount, paid amount, due date, waiting state and a toolbar action menu. getView
 * reuses a row's GroupViewHolder through the view tag, then rewrites the displayed values from the
 * group at that position, because a recycled row still shows the previous group. Menu and badge
 * clicks are passed to the callback set through setCallBack, together with the row position and an
 * action code. The payment action also opens DoFunctionPaymentActivity. getCount and getItem read
 * the list given to the constructor directly, on every call.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.DoFunctionPaymentActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.components.BookingView;
import com.pellenor.customer.interfaces.ChooseBookingGroupInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class DueListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor always overwrites this initial list; a null argument makes getCount throw.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();

    public DueListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;
    }

    /**
     * Optional. Every use checks for null, so with no callback set, menu clicks are still consumed
     * but nothing is notified and the payment screen is not opened.
     */
    private ChooseBookingGroupInterface callBack;

    public void setCallBack(ChooseBookingGroupInterface callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return bookingGroups.size();
    }

    @Override
    public BookingGroupEntity getItem(int position) {
        return bookingGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Creates a row and its holder only when no recycled view is supplied; otherwise it takes the
     * holder from the recycled view's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);
            viewHolder = new GroupViewHolder(context, convertView);
            // The tag is the only link from a recycled view back to its holder, and the else
            // branch relies on it being set here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        final BookingGroupEntity bookingGroupEntity = getItem(position);
        viewHolder.txtBookingGroupId.setText("#" + bookingGroupEntity.getId());
        // Zero or negative counts hide the badge. It has to be hidden explicitly because a
        // recycled row may still show it.
        if (bookingGroupEntity.getTotalNotification() > 0) {
            viewHolder.txtTotalNotification.setText(String.valueOf(bookingGroupEntity.getTotalNotification()));
            viewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llTotalNotification.setVisibility(View.GONE);
        }
        final double totalPrice = bookingGroupEntity.getTotalPrice();
        viewHolder.rlPrice.setVisibility(View.VISIBLE);
        // %s formats the double through its toString with no rounding, so 12.5 shows as S$12.5 and
        // 10 shows as S$10.0. Tax below is formatted the same way, with a % suffix (7.0%).
        viewHolder.txtBookingGroupTotalPrice.setText(String.format(Locale.ENGLISH, "S$%s", totalPrice));

        double tax = bookingGroupEntity.getTax();
        viewHolder.txtTax.setText(String.format(Locale.ENGLISH, "%s", tax) + "%");

        double paid = bookingGroupEntity.getPaid();
        viewHolder.txtPaid.setText(String.format(Locale.ENGLISH, "S$%s", paid));

        double dis = bookingGroupEntity.getDiscount();
        // Exactly "percent" shows the discount as a percentage, for example 5.0%. Any other type
        // shows it as an amount, for example S$5.0. The type must be non-null, because equals is
        // called on it.
        if (bookingGroupEntity.getDiscountType().equals("percent")) {
            viewHolder.txtDis.setText(String.format(Locale.ENGLISH, "%s", dis) + "%");
        } else {
            viewHolder.txtDis.setText(String.format(Locale.ENGLISH, "S$%s", dis));
        }
        int sizeBooking = bookingGroupEntity.getBookings().size();
        // Dates and booking rows are filled only when the group has bookings. Otherwise they are
        // blanked, so a recycled row keeps nothing from its last group.
        if (sizeBooking > 0) {
            viewHolder.txtDue.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getDueDate(), "yyyy-MM-dd"));

            viewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getStartDate(), "dd MMM, yyyy  hh:mm a"));
            viewHolder.txtBookingGroupEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getEndDate(), "dd MMM, yyyy  hh:mm a"));

            // Without this, a recycled row would keep the previous group's booking rows and append
            // the new ones after them.
            viewHolder.llBookings.removeAllViews();
            for (int i = 0; i < sizeBooking; i++) {
                BookingEntity bookingEntity = bookingGroupEntity.getBookings().get(i);
                // A new BookingView is built for every booking on every call. It is given the
                // group position and its index i, and its layout is appended in list order.
                BookingView bookingView = new BookingView(context);
                bookingView.setPositionGroup(position);
                bookingView.setPosition(i);
                bookingView.setContent(bookingEntity);
                // Upload bookings show only the start day
                if (bookingEntity.getType().equals("upload")) {
                    // Splitting on a space keeps the text before the first space of the group's
                    // start date. This overwrites the start text set above, and it repeats with
                    // the same result for each upload booking.
                    String[] dateTime = bookingGroupEntity.getStartDate().split(" ");
                    viewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTimeDAY(dateTime[0], "yyyy-MM-dd"));
                }
                viewHolder.llBookings.addView(bookingView.layout);
            }
        } else {
            viewHolder.txtDue.setText("");
            viewHolder.txtBookingGroupStart.setText("");
            viewHolder.txtBookingGroupEnd.setText("");
            viewHolder.llBookings.removeAllViews();
        }
        // "unpaid" always gets the status_payment_more menu. Any other status gets status_payment
        // only when nothing is left owing. Example: total 100 and paid 60 leaves 40 > 0, so
        // status_payment_more; paid 100 leaves 0, so status_payment.
        if (bookingGroupEntity.getPayment_status().equals("unpaid")) {
            viewHolder.setActions(false);
        } else {
            if ((bookingGroupEntity.getTotalPrice() - bookingGroupEntity.getPaid()) > 0) {
                viewHolder.setActions(false);
            } else {
                viewHolder.setActions(true);
            }
        }
        if (bookingGroupEntity.getPayment_status().equals("waiting_receive"))
            viewHolder.rlWaiting.setVisibility(View.VISIBLE);
        else
            viewHolder.rlWaiting.setVisibility(View.GONE);

        // These final locals are captured by the menu listener below, so it sends this group's id,
        // payment methods and total even though the holder is later rebound.
        final int bookingGroupId = bookingGroupEntity.getId();
        final String method = bookingGroupEntity.getPaymentMethods();
        viewHolder.toolbar.setVisibility(View.VISIBLE);
        // Setting the listener on every bind replaces the one from the row's previous position, so
        // clicks report the current position.
        viewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Both this item and the notification badge send code 12295. Returning true
                    // marks the click as handled.
                    case R.id.action_do_conversation:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12295);
                        }
                        return true;
                    // Sends code 12293 to the callback, then starts DoFunctionPaymentActivity with
                    // a Bundle under "data" that holds the methods, totalPrice, the currency "SGD"
                    // and the group id. The context must be a MainActivity, or the cast throws.
                    case R.id.action_make_payment:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12293);
                            Intent intent = new Intent(context, DoFunctionPaymentActivity.class);
                            Bundle b = new Bundle();
                            b.putString("methods", method);
                            b.putDouble("totalPrice", totalPrice);
                            b.putString("money", "SGD");
                            b.putInt("id", bookingGroupId);
                            intent.putExtra("data", b);
                            ((MainActivity) context).startActivity(intent);
                        }
                        return true;
                }
                return false;
            }
        });
        viewHolder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onChooseBookingGroupListener(position, 12295);
                }
            }
        });
        return convertView;
    }


    /**
     * Collects each booking's start, plus its end for "time" bookings or its non-empty return time
     * for the others, and sorts the strings case-insensitively. The first becomes the group start
     * and the last becomes the end, so a single collected value is both. Because this is a text
     * sort, it follows time order only when all strings share one fixed-width format. A group with
     * no bookings is returned unchanged, and the same object is modified and returned.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroupEntity) {
        if (bookingGroupEntity.getBookings().size() > 0) {
            ArrayList<String> arrDateTime = new ArrayList<>();
            for (BookingEntity bookingEntity : bookingGroupEntity.getBookings()) {
                arrDateTime.add(bookingEntity.getStartDateTime());
                if (bookingEntity.getType().equals("time")) {
                    arrDateTime.add(bookingEntity.getEndDateTime());
                } else {
                    if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                        arrDateTime.add(bookingEntity.getReturnDateTime());
                    }
                }
            }
            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareToIgnoreCase(rhs);
                }
            });
            bookingGroupEntity.setStartDate(arrDateTime.get(0));
            if (arrDateTime.size() > 1) {
                bookingGroupEntity.setEndDate(arrDateTime.get(arrDateTime.size() - 1));
            } else {
                bookingGroupEntity.setEndDate(arrDateTime.get(0));
            }
        }
        return bookingGroupEntity;
    }

    /**
     * Holds one row's widgets. ButterKnife.bind fills the fields before the constructor's other
     * code touches them.
     */
    public class GroupViewHolder {
        @Bind(R.id.booking_group_card_id) TextView txtBookingGroupId;
        @Bind(R.id.booking_group_card_toolbar_forlist)    Toolbar toolbar;
        @Bind(R.id.ll_total_notification)   LinearLayout llTotalNotification;
        @Bind(R.id.txt_total_notification)  TextView txtTotalNotification;

        @Bind(R.id.booking_card_title_start) TextView txtBookingGroupTitleStart;
        @Bind(R.id.booking_txt_start)    TextView txtBookingGroupStart;
        @Bind(R.id.booking_card_title_end)    TextView txtBookingGroupTitleEnd;
        @Bind(R.id.booking_txt_end)    TextView txtBookingGroupEnd;
        @Bind(R.id.layout_rl_price)    RelativeLayout rlPrice;
        @Bind(R.id.booking_card_title_price) TextView txtBookingGroupTitlePrice;
        @Bind(R.id.booking_txt_price)    TextView txtBookingGroupTotalPrice;
        @Bind(R.id.layout_lv_bookings_for_listview)    LinearLayout llBookings;

        @Bind(R.id.layout_rl_tax)
        RelativeLayout layout_tax;
        @Bind(R.id.layout_rl_discount)
        RelativeLayout layout_discout;
        @Bind(R.id.booking_card_title_tax)
        TextView txtTaxTitle;
        @Bind(R.id.booking_card_title_discount)
        TextView txtDisTitle;
        @Bind(R.id.booking_txt_tax)
        TextView txtTax;
        @Bind(R.id.booking_txt_discount)
        TextView txtDis;

        @Bind(R.id.layout_rl_paid)
        RelativeLayout rl_paid;
        @Bind(R.id.booking_card_title_paid)
        TextView txtTitlePaid;
        @Bind(R.id.booking_txt_paid)
        TextView txtPaid;

        @Bind(R.id.booking_card_title_due_date)
        TextView txtTitleDue;
        @Bind(R.id.booking_txt_due_date)
        TextView txtDue;

        @Bind(R.id.booking_card_title_invalid)
        TextView txtTitleInvalid;
        @Bind(R.id.booking_txt_invalid)
        TextView txtInvalid;

        @Bind(R.id.layout_rl_due_date)
        RelativeLayout due;
        @Bind(R.id.layout_rl_invalid)
        RelativeLayout invalid;

        @Bind(R.id.tv_waiting)
        TextView tvWaiting;
        @Bind(R.id.layout_rl_waiting)
        RelativeLayout rlWaiting;

        /**
         * Binding must come first, because every line below dereferences a bound field. Fonts are
         * loaded from assets for each new holder. The styling set here, including the tomato price
         * colour and the visible paid and due rows, is applied only at creation, since getView
         * never changes it.
         */
        public GroupViewHolder(Context context, View convertView) {
            ButterKnife.bind(this, convertView);
            Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
            tvWaiting.setTypeface(regular_font);
            rl_paid.setVisibility(View.VISIBLE);
            txtTitlePaid.setTypeface(bold_font);
            txtPaid.setTypeface(regular_font);

            txtBookingGroupId.setTypeface(bold_font);
            txtBookingGroupTitleStart.setTypeface(bold_font);
            txtBookingGroupTitleEnd.setTypeface(bold_font);
            txtBookingGroupTitlePrice.setTypeface(bold_font);

            txtTaxTitle.setTypeface(bold_font);
            txtDisTitle.setTypeface(bold_font);
            txtTax.setTypeface(regular_font);
            txtDis.setTypeface(regular_font);

            txtBookingGroupStart.setTypeface(regular_font);
            txtBookingGroupEnd.setTypeface(regular_font);
            txtBookingGroupTotalPrice.setTypeface(regular_font);
            txtTotalNotification.setTypeface(regular_font);

            txtBookingGroupTitlePrice.setTextColor(context.getResources().getColor(R.color.tomato));
            txtBookingGroupTotalPrice.setTextColor(context.getResources().getColor(R.color.tomato));
            due.setVisibility(View.VISIBLE);
            txtTitleDue.setTypeface(bold_font);
            txtDue.setTypeface(regular_font);
            txtTitleInvalid.setTypeface(bold_font);
            txtInvalid.setTypeface(regular_font);
        }

        /**
         * inflateMenu adds items to the toolbar's existing menu, so clearing first stops rebinds
         * from stacking items. true inflates status_payment; false inflates status_payment_more.
         */
        public void setActions(boolean canMakeAccount) {
            toolbar.getMenu().clear();
            if (canMakeAccount) {
                toolbar.inflateMenu(R.menu.status_payment);

            } else {
                toolbar.inflateMenu(R.menu.status_payment_more);
            }
        }
    }
}
