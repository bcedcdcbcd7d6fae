/*
 * Feeds a ListView with one card per booking group awaiting confirmation, and each card lists the
 * group's bookings as nested cards. getView reuses a row's GroupViewHolder through the view tag
 * and fills in the group's id, notification badge, price, tax and discount. When the group has
 * bookings, it also fills in the dates and adds one BookingView per booking. Toolbar taps on a
 * group report the row position and a numeric code through onChooseBookingGroupListener, while
 * taps on a booking's toolbar report the group position, the booking position and a code through
 * onChooseBookingListener. The callback is optional and set after construction; until then,
 * handled taps are consumed and nothing is reported.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import com.pellenor.customer.components.BookingView;
import com.pellenor.customer.fragments.BookingTimeBasedFragment;
import com.pellenor.customer.fragments.BookingTripBasedFragment;
import com.pellenor.customer.interfaces.ChooseBookingGroupInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class AwaitingConfirmationsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's own list rather than a copy, so later
     * changes to that list show up in getCount and getItem; a null list would make getCount throw.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();
    /**
     * This stays null until setCallBack is called; every listener checks for null before
     * reporting.
     */
    private ChooseBookingGroupInterface callBack;

    public AwaitingConfirmationsListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;

    }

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
        // Every row reports id 0; the listeners identify rows by position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A row is inflated and given a holder only when the list has no view to recycle. A
        // recycled row brings back the holder from its tag along with everything the previous
        // group set on it, so each value below is written on every path; otherwise the old group's
        // value stays visible.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);
            groupViewHolder = new GroupViewHolder(context, convertView);
            convertView.setTag(groupViewHolder);
        } else
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        final BookingGroupEntity bookingGroupEntity = getItem(position);
        groupViewHolder.txtBookingGroupId.setText("#" + bookingGroupEntity.getId());
        // A count of 3 shows the badge with "3"; a count of zero or less hides the badge.
        if (bookingGroupEntity.getTotalNotification() > 0) {
            groupViewHolder.txtTotalNotification.setText(String.valueOf(bookingGroupEntity.getTotalNotification()));
            groupViewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        } else
            groupViewHolder.llTotalNotification.setVisibility(View.GONE);
        double amount = bookingGroupEntity.getTotalPrice();
        groupViewHolder.rlPrice.setVisibility(View.VISIBLE);
        // %s prints the double through its own toString without rounding, so 120.5 shows as
        // "S$120.5" and 120 as "S$120.0".
        groupViewHolder.txtBookingGroupTotalPrice.setText(String.format(Locale.ENGLISH, "S$%s", amount));

        double tax = bookingGroupEntity.getTax();

        // A tax of 7.0 shows as "7.0%"; the percent sign is appended after formatting.
        groupViewHolder.txtTax.setText(String.format(Locale.ENGLISH, "%s", tax) + "%");

        double dis = bookingGroupEntity.getDiscount();
        // Only the exact type "percent" shows the discount as a percentage, for example 10.0 as
        // "10.0%". Any other type shows it as a dollar amount such as "S$10.0", and a null type
        // throws here.
        if (bookingGroupEntity.getDiscountType().equals("percent"))
            groupViewHolder.txtDis.setText(String.format(Locale.ENGLISH, "%s", dis) + "%");
        else
            groupViewHolder.txtDis.setText(String.format(Locale.ENGLISH, "S$%s", dis));

        int bookingSize = bookingGroupEntity.getBookings().size();
        if (bookingSize > 0) {

            // Dates are filled only when the group has bookings. The else branch clears the dates
            // and the booking cards.
            groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getStartDate(), "dd MMM, yyyy  hh:mm a"));
            groupViewHolder.txtBookingGroupEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getEndDate(), "dd MMM, yyyy  hh:mm a"));
            // The due date keeps only the date part, while start, end and invalid also show the
            // time.
            groupViewHolder.txtDue.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getDueDate(), "yyyy-MM-dd"));
            groupViewHolder.txtInvalid.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getInvalid(),
                    "dd MMM, yyyy  hh:mm a"));

            // Clearing first is needed because a recycled row still holds the previous group's
            // booking cards; without it, cards would pile up on every redraw.
            groupViewHolder.llBookings.removeAllViews();
            for (int i = 0; i < bookingSize; i++) {
                final BookingEntity bookingEntity = bookingGroupEntity.getBookings().get(i);
                // A new BookingView is built for each booking on every getView call. The group and
                // booking positions stored on it are what its toolbar listener reports.
                final BookingView bookingView = new BookingView(context);
                bookingView.setPositionGroup(position);
                bookingView.setPosition(i);
                bookingView.setContent(bookingEntity);

                // Bookings of type "term" or "upload" get the delete-only menu; every other type
                // gets the draft booking functions menu.
                if (bookingEntity.getType().equals("term") || bookingEntity.getType().equals("upload")) {
                    bookingView.setToolBar(R.menu.tab_delete);

                    // Uploaded bookings show only the start day, without a time
                    if (bookingEntity.getType().equals("upload")) {
                        // Takes the part of the group's start before the first space, which is the
                        // date part when the start holds a date and a time separated by a space.
                        // It then overwrites the start text set above; with several uploaded
                        // bookings, the same value is written once per booking.
                        String[] list = bookingGroupEntity.getStartDate().split(" ");
                        groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTimeDAY(list[0], "yyyy-MM-dd"));
                    }

                } else
                    bookingView.setToolBar(R.menu.tab_draft_booking_functions);

                // The delete item reports code 12291 and the edit item code 12290, each with the
                // positions read back from the booking view. Items not matched return false, so
                // they stay unhandled.
                bookingView.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                if (callBack != null)
                                    callBack.onChooseBookingListener(bookingView.getPositionGroup(), bookingView.getPosition(), 12291);
                                return true;
                            case R.id.action_edit:
                                if (callBack != null) {
                                    // Both fragments' static isFirsttime flags are set before the
                                    // edit callback runs, and only when a callback exists.
                                    BookingTimeBasedFragment.isFirsttime = true;
                                    BookingTripBasedFragment.isFirsttime = true;
                                    callBack.onChooseBookingListener(bookingView.getPositionGroup(), bookingView.getPosition(), 12290);
                                }
                                return true;

                            default:
                                break;
                        }

                        return false;
                    }
                });

                groupViewHolder.llBookings.addView(bookingView.layout);
            }
        } else {
            // Without this, a recycled row would keep the dates and cards of the group it showed
            // before.
            groupViewHolder.txtBookingGroupStart.setText("");
            groupViewHolder.txtBookingGroupEnd.setText("");
            groupViewHolder.txtDue.setText("");
            groupViewHolder.txtInvalid.setText("");
            groupViewHolder.llBookings.removeAllViews();
        }
        // The menu in this toolbar was inflated once in the holder constructor. Only its listener
        // is replaced here, so each recycled row reports its current position.
        groupViewHolder.toolbar.setVisibility(View.VISIBLE);
        groupViewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Add new booking sends 12289, conversation 12295, deny offer 12297 and accept
                // offer 12296, each with the row position; any other item returns false.
                switch (item.getItemId()) {
                    case R.id.action_add_new_booking:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12289);
                        }
                        return true;
                    case R.id.action_do_conversation:
                        if (callBack != null)
                            callBack.onChooseBookingGroupListener(position, 12295);
                        return true;
                    case R.id.action_deny_offer:
                        if (callBack != null)
                            callBack.onChooseBookingGroupListener(position, 12297);

                        return true;
                    case R.id.action_accept_offer:
                        if (callBack != null)
                            callBack.onChooseBookingGroupListener(position, 12296);

                        return true;
                    default:
                        break;
                }

                return false;
            }
        });

        // Tapping the notification badge reports the same code, 12295, as the conversation menu
        // item.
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
     * Derives a group's start and end from its bookings and writes them into the same object it
     * returns. For each booking it collects the start, plus the end for type "time" or otherwise
     * the return value when it is not empty. It then sorts these strings case-insensitively as
     * text, which matches time order only when all values share one fixed-width,
     * most-significant-first format. The first string becomes the start and the last the end, so
     * "b", "a", "c" give start "a" and end "c"; a single string becomes both. A group without
     * bookings is returned unchanged.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroup) {
        if (bookingGroup.getBookings().size() > 0) {
            ArrayList<String> arrDateTime = new ArrayList<>();
            for (BookingEntity bookingEntity : bookingGroup.getBookings()) {
                arrDateTime.add(bookingEntity.getStartDateTime());

                if (bookingEntity.getType().equals("time"))
                    arrDateTime.add(bookingEntity.getEndDateTime());
                else {
                    if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime()))
                        arrDateTime.add(bookingEntity.getReturnDateTime());
                }
            }

            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String dateTime1, String dateTime2) {
                    return dateTime1.compareToIgnoreCase(dateTime2);
                }
            });

            bookingGroup.setStartDate(arrDateTime.get(0));
            if (arrDateTime.size() > 1)
                bookingGroup.setEndDate(arrDateTime.get(arrDateTime.size() - 1));
            else
                bookingGroup.setEndDate(arrDateTime.get(0));
        }

        return bookingGroup;
    }

    /**
     * Holds the widgets of one group row; it is created once per inflated row and kept in the
     * row's tag for reuse.
     */
    public class GroupViewHolder {
        @Bind(R.id.booking_group_card_toolbar_forlist)
        Toolbar toolbar;
        @Bind(R.id.booking_group_card_id)
        TextView txtBookingGroupId;
        @Bind(R.id.layout_lv_bookings_for_listview)
        LinearLayout llBookings;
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
        @Bind(R.id.booking_card_title_price)
        TextView txtBookingGroupTitlePrice;
        @Bind(R.id.booking_txt_price)
        TextView txtBookingGroupTotalPrice;
        @Bind(R.id.booking_card_title_tax)
        TextView txtTaxTitle;
        @Bind(R.id.booking_card_title_discount)
        TextView txtDisTitle;
        @Bind(R.id.booking_txt_tax)
        TextView txtTax;
        @Bind(R.id.booking_txt_discount)
        TextView txtDis;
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
        @Bind(R.id.ll_total_notification)
        LinearLayout llTotalNotification;

        @Bind(R.id.layout_rl_discount)
        RelativeLayout layout_discout;
        @Bind(R.id.layout_rl_tax)
        RelativeLayout layout_tax;
        @Bind(R.id.layout_rl_price)
        RelativeLayout rlPrice;

        /**
         * Binds the fields first, since every line after this uses them. The menu is inflated here
         * rather than in getView, so a recycled row never gets its items added twice. Both
         * typefaces are loaded from assets each time a holder is created: titles get the bold one,
         * values the regular one, and the price title and value are tinted tomato.
         */
        public GroupViewHolder(Context context, View groupItem) {
            ButterKnife.bind(this, groupItem);
            toolbar.inflateMenu(R.menu.status_awaiting_confirmation);
            Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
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
            invalid.setVisibility(View.VISIBLE);
            txtTitleDue.setTypeface(bold_font);
            txtDue.setTypeface(regular_font);
            txtTitleInvalid.setTypeface(bold_font);
            txtInvalid.setTypeface(regular_font);
        }
    }
}
