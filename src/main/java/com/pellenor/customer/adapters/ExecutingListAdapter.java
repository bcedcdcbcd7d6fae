/*
 * Shows a list of booking groups, one card per group. getView inflates the card once, keeps its
 * views in a GroupViewHolder stored as the row's tag, and on every call fills the card with the
 * group's id, notification badge, paid, total, tax, discount, dates and one BookingView per
 * booking. setActions swaps the card's toolbar menu between two menus, depending on payment status
 * and the unpaid balance. Menu items and the badge report the row position to the optional
 * ChooseBookingGroupInterface given to setCallBack. The make-payment item also starts
 * DoFunctionPaymentActivity with the group's payment details.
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

public class ExecutingListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list as is, so the adapter
     * reads that same list, and a null argument makes getCount throw.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();
    private Context context;
    /**
     * May stay null. Each listener checks it at click time, so rows react to the latest value
     * passed to setCallBack.
     */
    private ChooseBookingGroupInterface callBack;

    public ExecutingListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;
    }

    /**
     * Can be called before or after rows are shown, because listeners read the field only when
     * clicked.
     */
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
        // Every row reports id 0, so row ids cannot tell groups apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // Inflates only when the list offers no recycled view. A recycled view already carries its
        // holder in its tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout_* attributes are not applied
            // against the list.
            convertView = layoutInflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);
            groupViewHolder = new GroupViewHolder(context, convertView);
            // The tag is what lets a later recycled call skip the inflation and the view lookups.
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        BookingGroupEntity bookingGroup = this.getItem(position);
        // For example, a group with id 42 shows "#42".
        groupViewHolder.txtBookingGroupId.setText("#" + bookingGroup.getId());
        // The badge appears only for a count above zero. A count of zero or below hides it without
        // changing its old text.
        if (bookingGroup.getTotalNotification() > 0) {
            groupViewHolder.txtTotalNotification.setText(String.valueOf(bookingGroup.getTotalNotification()));
            groupViewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.llTotalNotification.setVisibility(View.GONE);
        }
        double price;
        price = bookingGroup.getPaid();
        // %s on a double prints it through Double.toString, so 12.5 shows as "S$12.5" and 10 shows
        // as "S$10.0". The fixed English locale keeps the output the same on every device.
        groupViewHolder.txtPaid.setText(String.format(Locale.ENGLISH, "S$%s", price));

        price = bookingGroup.getTotalPrice();

        groupViewHolder.rlPrice.setVisibility(View.VISIBLE);
        groupViewHolder.txtBookingGroupTotalPrice.setText(String.format(Locale.ENGLISH, "S$%s", price));

        price = bookingGroup.getTax();
        // Tax is always shown as a percentage, for example 7 becomes "7.0%".
        groupViewHolder.txtTax.setText(String.format(Locale.ENGLISH, "%s", price) + "%");


        price = bookingGroup.getDiscount();
        // A discount type of "percent" gives, for example, "5.0%". Any other type gives a currency
        // amount such as "S$5.0".
        if (bookingGroup.getDiscountType().equals("percent"))
            groupViewHolder.txtDis.setText(String.format(Locale.ENGLISH, "%s", price) + "%");
        else
            groupViewHolder.txtDis.setText(String.format(Locale.ENGLISH, "S$%s", price));

        int total = bookingGroup.getBookings().size();

        // The due and start dates are filled only when the group has at least one booking.
        if (total > 0) {

            groupViewHolder.txtDue.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroup.getDueDate(), "yyyy-MM-dd"));

            // This is the default start text. An "upload" booking later in the loop replaces it
            // with the date alone.
            groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroup.getStartDate(), "dd MMM, yyyy  hh:mm a"));
            // The card may be recycled from another group, so the old booking rows must be removed
            // first or they would pile up.
            groupViewHolder.llBookings.removeAllViews();
            BookingEntity booking;
            BookingView bv;
            for (int i = 0; i < total; i++) {
                booking = bookingGroup.getBookings().get(i);
                bv = new BookingView(context);
                // The group and booking index are passed so the BookingView can identify itself
                // within the list.
                bv.setPositionGroup(position);
                bv.setPosition(i);
                bv.setContent(booking);
                if(booking.getType().equals("upload"))
                {
                    // Keeps only the text before the first space of the group's start value, so a
                    // date followed by a time is converted as a date alone. If there is no space,
                    // the whole string is used.
                    String[] arrDateTime = bookingGroup.getStartDate().split(" ");
                    groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTimeDAY(arrDateTime[0],"yyyy-MM-dd"));

                }

                // Only the last booking row gets the bottom-edge background. The others are
                // transparent, so the card's lower edge is drawn once.
                if (i == total - 1) {
                    bv.setBackground(context.getResources().getDrawable(R.drawable.background_item_down));
                } else {
                    bv.setBackground(context.getResources().getDrawable(R.color.transparent));
                }
                // The inner layout of the BookingView is added, not the BookingView object itself.
                groupViewHolder.llBookings.addView(bv.layout);
            }
        } else {
            // With no bookings, the text fields and rows are cleared so a recycled card does not
            // keep the previous group's data.
            groupViewHolder.txtDue.setText("");
            groupViewHolder.txtBookingGroupStart.setText("");
            groupViewHolder.txtBookingGroupEnd.setText("");
            groupViewHolder.llBookings.removeAllViews();
        }

        // "unpaid" always gets the payment menu. Any other status gets it only while total minus
        // paid is above zero. For example, total 100 and paid 60 leaves 40, so the payment menu is
        // shown. Paid 100 leaves 0, and overpaying leaves a negative balance, so both show the
        // other menu.
        if (bookingGroup.getPayment_status().equals("unpaid")) {
            groupViewHolder.setActions(false);
        } else {

            if ((bookingGroup.getTotalPrice() - bookingGroup.getPaid()) > 0)
                groupViewHolder.setActions(false);
            else
                groupViewHolder.setActions(true);
        }

        // Only the exact status "waiting_receive" shows the waiting notice. Every other status
        // hides it again on a recycled card.
        if (bookingGroup.getPayment_status().equals("waiting_receive")) {
            groupViewHolder.rlWaiting.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.rlWaiting.setVisibility(View.GONE);
        }

        // fill information for payment
        final double finalPrice = bookingGroup.getTotalPrice();
        // These finals are captured by the menu listener, so a click always uses the values of the
        // group bound in this call.
        final int finalGroupID = bookingGroup.getId();
        final String methods = bookingGroup.getPaymentMethods();

        //set for actions
        groupViewHolder.toolbar.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind, so a recycled card reports its current position
        // and not an old one.
        groupViewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_do_conversation:
                        // Sends code 12295, the same code the badge click sends.
                        if (callBack != null)
                            callBack.onChooseBookingGroupListener(position, 12295);
                        return true;
                    case R.id.action_make_payment:
                        if (callBack != null) {
                            // The payment screen opens only when a callback is set, and the
                            // callback runs first. The Bundle goes under the "data" extra with the
                            // keys "methods", "totalPrice", "money" (fixed to "SGD") and "id". The
                            // cast below requires the adapter's context to be a MainActivity, or a
                            // ClassCastException is thrown.
                            callBack.onChooseBookingGroupListener(position, 12293);
                            Intent intent = new Intent(context, DoFunctionPaymentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("methods", methods);
                            bundle.putDouble("totalPrice", finalPrice);
                            bundle.putString("money", "SGD");
                            bundle.putInt("id", finalGroupID);
                            intent.putExtra("data", bundle);
                            ((MainActivity) context).startActivity(intent);
                        }
                        return true;
                    default:
                        // Other menu items are left unhandled, so the toolbar can pass them on.
                        return false;
                }
            }
        });
        // Tapping the badge does the same as the conversation menu item.
        groupViewHolder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onChooseBookingGroupListener(position, 12295);
            }
        });
        return convertView;
    }

    /**
     * Collects each booking's start time, plus its end time for type "time" or its return time
     * when that is non-empty. It sorts these strings case-insensitively, then sets the first as
     * the group's start and the last as its end. The sort compares text, so it follows time order
     * only when all strings share a fixed-width format with the year first. It changes the group
     * it is given and returns that same object. A group without bookings is left unchanged.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroup) {

        if (bookingGroup.getBookings().size() > 0) {
            final ArrayList<String> arrDateTime = new ArrayList<>();
            for (BookingEntity booking : bookingGroup.getBookings()) {
                arrDateTime.add(booking.getStartDateTime());
                if (booking.getType().equals("time")) {
                    arrDateTime.add(booking.getEndDateTime());
                } else {
                    if (!TextUtils.isEmpty(booking.getReturnDateTime())) {
                        arrDateTime.add(booking.getReturnDateTime());
                    }
                }
            }
            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareToIgnoreCase(rhs);
                }
            });
            bookingGroup.setStartDate(arrDateTime.get(0));
            // A single timestamp becomes both the start and the end of the group.
            if (arrDateTime.size() > 1) {
                bookingGroup.setEndDate(arrDateTime.get(arrDateTime.size() - 1));
            } else {
                bookingGroup.setEndDate(arrDateTime.get(0));
            }
        }
        return bookingGroup;

    }

    /**
     * An inner (non-static) class. Its fields are package-private so the ViewBinder in this
     * package can assign them.
     */
    public class GroupViewHolder {
        @Bind(R.id.booking_group_card_id)
        TextView txtBookingGroupId;
        @Bind(R.id.booking_group_card_toolbar_forlist)
        Toolbar toolbar;

        @Bind(R.id.ll_total_notification)
        LinearLayout llTotalNotification;
        @Bind(R.id.txt_total_notification)
        TextView txtTotalNotification;

        @Bind(R.id.booking_card_title_start)
        TextView txtBookingGroupTitleStart;
        @Bind(R.id.booking_txt_start)
        TextView txtBookingGroupStart;

        @Bind(R.id.booking_card_title_end)
        TextView txtBookingGroupTitleEnd;
        @Bind(R.id.booking_txt_end)
        TextView txtBookingGroupEnd;

        @Bind(R.id.layout_rl_price)
        RelativeLayout rlPrice;
        @Bind(R.id.booking_card_title_price)
        TextView txtBookingGroupTitlePrice;
        @Bind(R.id.booking_txt_price)
        TextView txtBookingGroupTotalPrice;

        @Bind(R.id.layout_lv_bookings_for_listview)
        LinearLayout llBookings;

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
         * bind must run first, because every line after it reads fields that bind fills. Both
         * fonts are loaded from assets each time a holder is created: the semibold one for titles
         * and the regular one for values. Price texts are colored tomato, and the paid and due
         * sections are made visible once here, not on each bind.
         */
        public GroupViewHolder(Context context, View view) {
            ButterKnife.bind(this, view);
            Typeface typefaceTitle = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface typefaceTitle1 = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

            tvWaiting.setTypeface(typefaceTitle1);
            rl_paid.setVisibility(View.VISIBLE);

            txtTitlePaid.setTypeface(typefaceTitle);
            txtPaid.setTypeface(typefaceTitle1);


            txtBookingGroupId.setTypeface(typefaceTitle);
            txtBookingGroupTitleStart.setTypeface(typefaceTitle);
            txtBookingGroupTitleEnd.setTypeface(typefaceTitle);
            txtBookingGroupTitlePrice.setTypeface(typefaceTitle);
            txtTaxTitle.setTypeface(typefaceTitle);
            txtDisTitle.setTypeface(typefaceTitle);

            txtTax.setTypeface(typefaceTitle1);
            txtDis.setTypeface(typefaceTitle1);


            txtBookingGroupStart.setTypeface(typefaceTitle1);
            txtBookingGroupEnd.setTypeface(typefaceTitle1);
            txtBookingGroupTotalPrice.setTypeface(typefaceTitle1);
            txtTotalNotification.setTypeface(typefaceTitle1);

            txtBookingGroupTitlePrice.setTextColor(context.getResources().getColor(R.color.tomato));
            txtBookingGroupTotalPrice.setTextColor(context.getResources().getColor(R.color.tomato));

            due.setVisibility(View.VISIBLE);
            txtTitleDue.setTypeface(typefaceTitle);
            txtDue.setTypeface(typefaceTitle1);

            txtTitleInvalid.setTypeface(typefaceTitle);
            txtInvalid.setTypeface(typefaceTitle1);
        }

        /**
         * Clears the menu before inflating, because inflateMenu adds items. Without the clear, a
         * recycled card would collect duplicate items. true inflates status_oncoming_excuting, and
         * false inflates status_oncoming_payment_excuting.
         */
        public void setActions(boolean paid) {
            toolbar.getMenu().clear();
            if (paid)
                toolbar.inflateMenu(R.menu.status_oncoming_excuting);
            else
                toolbar.inflateMenu(R.menu.status_oncoming_payment_excuting);

        }

    }
}
