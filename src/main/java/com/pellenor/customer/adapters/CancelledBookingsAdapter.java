/*
 * Fills a ListView with cancelled booking groups, one row per group, showing its id, a
 * notification badge, the cancellation time, the total price and a nested view for each booking.
 * getView inflates a row only when no recycled one is given, and it keeps a GroupViewHolder in the
 * row's tag. The holder's constructor binds the views, inflates the toolbar menu and sets the
 * fonts. getView then refills every field for the current position. The toolbar's reuse action and
 * taps on the badge are reported to the callback from setCallBack, with the group position and an
 * action code.
 */
package com.pellenor.customer.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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
import com.pellenor.customer.interfaces.ChooseBookingGroupInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class CancelledBookingsAdapter extends BaseAdapter {

    private Context context;
    private ChooseBookingGroupInterface callBack;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show up after the adapter is notified.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();

    public CancelledBookingsAdapter(Context context,ArrayList<BookingGroupEntity> bookingGroups){
        this.context = context;
        this.bookingGroups = bookingGroups;
    }

    /**
     * The callback is optional; both row listeners check for null before calling it.
     */
    public void setCallBack(ChooseBookingGroupInterface callBack){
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder = null;

        // When convertView is null a new row and holder are made; otherwise the holder saved in
        // the tag is reused, so no view lookups are repeated.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater
                    .inflate(R.layout.layout_item_draft_booking_forlistview, null);

            groupViewHolder = new GroupViewHolder(this.context,convertView);
            convertView.setTag(groupViewHolder);

        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        BookingGroupEntity bookingGroupEntity = getItem(position);

        groupViewHolder.txtBookingGroupId.setText("#" + bookingGroupEntity.getId());
        // The badge visibility is set in both branches because a recycled row may still show the
        // previous group's badge.
        if(bookingGroupEntity.getTotalNotification() > 0){
            groupViewHolder.txtTotalNotification.setText(String.valueOf(bookingGroupEntity.getTotalNotification()));
            groupViewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        }else{
            groupViewHolder.llTotalNotification.setVisibility(View.GONE);
        }
        // The price block stays hidden, and the price goes in the end slot below instead.
        groupViewHolder.rlPrice.setVisibility(View.GONE);

        groupViewHolder.txtBookingGroupTitleStart.setText("Cancelled on");
        // The group's updatedAt value is shown as the cancellation time, converted from UTC to
        // local time with this pattern.
        groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getUpdatedAt(),"dd MMM, yyyy  hh:mm a"));

        groupViewHolder.txtBookingGroupTitleEnd.setText("Price");
        // The price text is "S$" followed by the raw value of getTotalPrice, with no formatting.
        groupViewHolder.txtBookingGroupEnd.setText("S$"+bookingGroupEntity.getTotalPrice());

        int totalBooking = bookingGroupEntity.getBookings().size();
        // A recycled row still holds the booking views of its previous group, so they are removed
        // first; without this, bookings from different groups would pile up.
        groupViewHolder.llBookings.removeAllViews();
        if(totalBooking > 0){
            for(int i=0; i<totalBooking; i++){
                BookingEntity bookingEntity = bookingGroupEntity.getBookings().get(i);
                BookingView bookingView = new BookingView(this.context);
                bookingView.setPositionGroup(position);
                bookingView.setPosition(i);
                bookingView.setContent(bookingEntity);
                // Each nested booking's own toolbar is made INVISIBLE, so its space stays in the
                // layout but only the group toolbar offers actions.
                bookingView.toolBar.setVisibility(View.INVISIBLE);

                // The BookingView's layout field is what gets added, not the BookingView object.
                groupViewHolder.llBookings.addView(bookingView.layout);
            }
        }

        groupViewHolder.toolbar.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind so that it captures the current position and not
        // the position this recycled row had before.
        groupViewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean returnValue = false;
                switch (item.getItemId()){
                    // Only the reuse item counts as handled and sends code 12292; any other item
                    // returns false.
                    case R.id.action_reuse:
                        returnValue = true;
                        if(callBack != null){
                            callBack.onChooseBookingGroupListener(position, 12292);
                        }
                        break;
                    default:
                        returnValue = false;
                }
                return returnValue;
            }
        });

        groupViewHolder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.onChooseBookingGroupListener(position,12295);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a list of time strings from each booking: its start, plus its end for type "time" or
     * else its return time when that is not empty. It sorts them case-insensitively as text and
     * sets the group's start to the first and its end to the last. With no bookings the group
     * comes back unchanged. Because the sort compares text, it matches time order only when all
     * the strings share a fixed-width format.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroupEntity){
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
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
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

    public class GroupViewHolder {
        @Bind(R.id.booking_group_card_id)TextView txtBookingGroupId;

        @Bind(R.id.booking_group_card_toolbar_forlist)Toolbar toolbar;

        @Bind(R.id.ll_total_notification)LinearLayout llTotalNotification;
        @Bind(R.id.txt_total_notification)TextView txtTotalNotification;

        @Bind(R.id.booking_card_title_start)TextView txtBookingGroupTitleStart;
        @Bind(R.id.booking_txt_start)TextView txtBookingGroupStart;
        @Bind(R.id.booking_card_title_end)TextView txtBookingGroupTitleEnd;
        @Bind(R.id.booking_txt_end)TextView txtBookingGroupEnd;
        @Bind(R.id.booking_card_title_price)TextView txtBookingGroupTitlePrice;
        @Bind(R.id.booking_txt_price)TextView txtBookingGroupTotalPrice;

        @Bind(R.id.layout_lv_bookings_for_listview)LinearLayout llBookings;
        @Bind(R.id.layout_rl_end)RelativeLayout rlEnd;
        @Bind(R.id.layout_rl_price)RelativeLayout rlPrice;

        /**
         * ButterKnife.bind must run first, because every line after it uses the bound fields.
         */
        public GroupViewHolder(Context context, View view){
            ButterKnife.bind(this,view);
            // The menu is inflated once for each holder, so reused rows do not get it again.
            toolbar.inflateMenu(R.menu.tab_cancelled);

            // rlEnd is hidden only here, and getView never shows it again.
            rlEnd.setVisibility(View.GONE);

            // Both typefaces are loaded from the assets each time a holder is built, which happens
            // once for each newly inflated row.
            Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

            txtBookingGroupId.setTypeface(bold_font);

            txtBookingGroupTitleStart.setTypeface(bold_font);
            txtBookingGroupTitleEnd.setTypeface(bold_font);
            txtBookingGroupTitlePrice.setTypeface(bold_font);

            txtBookingGroupStart.setTypeface(regular_font);
            txtBookingGroupEnd.setTypeface(regular_font);
            txtBookingGroupTotalPrice.setTypeface(regular_font);

            txtTotalNotification.setTypeface(regular_font);
        }
    }


}
