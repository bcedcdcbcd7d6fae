/*
 * Feeds an AdapterView with one row per completed booking group, each showing the group number, a
 * notification badge, the completion time, the total price and one nested view per booking.
 * getView inflates a row only when no recycled view is given and stores a GroupViewHolder in that
 * view's tag; it then rebinds every field from the group at that position. Row actions reach the
 * host through the ChooseBookingGroupInterface set with setCallBack, which receives the row
 * position and a numeric action code. The constructor keeps the caller's list reference, so the
 * adapter reads that list's current contents.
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

public class CompletedBookingsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();
    /**
     * May stay null; both click handlers check it before calling.
     */
    private ChooseBookingGroupInterface callBack;

    public CompletedBookingsAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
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
    public BookingGroupEntity getItem(int i) {
        return bookingGroups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position; nothing in this adapter reads item ids.
        return 0;
    }

    /**
     * Holds a row's views so a rebind does not search the layout again; its fields are filled by
     * the matching ViewBinder.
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

        /**
         * Binding must come first because the toolbar and text fields stay null until
         * ButterKnife.bind runs. The menu is inflated once per new row view, so recycled rows keep
         * their menu and getView only replaces the listener.
         */
        public GroupViewHolder(Context context, View itemView) {
            ButterKnife.bind(this, itemView);
            toolbar.inflateMenu(R.menu.tab_cancelled);

            // Both fonts are loaded from assets each time a holder is built, which is once per
            // newly inflated row.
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder = null;
        // A null view means nothing is recycled, so a fresh row is inflated and its holder
        // attached through the tag; otherwise the holder stored when that row was first made is
        // reused.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout params on the XML root are not applied.
            view = mInflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);
            groupViewHolder = new GroupViewHolder(context, view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        BookingGroupEntity bookingGroupEntity = getItem(position);
        groupViewHolder.txtBookingGroupId.setText("#" + bookingGroupEntity.getId());
        // The badge shows only for a positive count, for example 3 displays "3"; a count of 0 or
        // less hides it with GONE, so it takes no space.
        if(bookingGroupEntity.getTotalNotification() > 0) {
            groupViewHolder.txtTotalNotification.setText(String.valueOf(bookingGroupEntity.getTotalNotification()));
            groupViewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.llTotalNotification.setVisibility(View.GONE);
        }
        // The price block is hidden on every row; the total price goes into the end slot instead.
        groupViewHolder.rlPrice.setVisibility(View.GONE);
        groupViewHolder.txtBookingGroupTitleStart.setText("Completed on");
        // The start slot, titled as the completion time, shows the group's updated-at value
        // formatted through DateTimeUtils with this pattern.
        groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                bookingGroupEntity.getUpdatedAt(), "dd MMM, yyyy  hh:mm a"));
        groupViewHolder.txtBookingGroupTitleEnd.setText("Price");
        groupViewHolder.txtBookingGroupEnd.setText("S$" + bookingGroupEntity.getTotalPrice());

        int totalBookings = bookingGroupEntity.getBookings().size();
        // A recycled row still holds the previous group's booking views, so they are cleared
        // before the current bookings are added; without this the nested list would grow each time
        // the row is reused.
        groupViewHolder.llBookings.removeAllViews();
        if(totalBookings > 0) {
            for(int i = 0; i < totalBookings; i++) {
                BookingEntity bookingEntity = bookingGroupEntity.getBookings().get(i);
                // Each booking gets a new BookingView tagged with its group position and its index
                // within the group. Its own toolbar is hidden with INVISIBLE, which keeps the
                // space it occupies.
                BookingView bookingListViewItem = new BookingView(context);
                bookingListViewItem.setPositionGroup(position);
                bookingListViewItem.setPosition(i);
                bookingListViewItem.setContent(bookingEntity);
                bookingListViewItem.toolBar.setVisibility(View.INVISIBLE);
                groupViewHolder.llBookings.addView(bookingListViewItem.layout);
            }
        }

            groupViewHolder.toolbar.setVisibility(View.VISIBLE);
            // The listeners are set again on every bind because the anonymous classes capture this
            // call's position; a recycled row would otherwise report the position it was first
            // bound to.
            groupViewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    boolean result = false;
                    switch(id) {
                        // Only the reuse item is handled and consumed, sending code 12292 with the
                        // row position; any other menu item returns false.
                        case R.id.action_reuse :
                            result = true;
                            if(callBack != null){
                                callBack.onChooseBookingGroupListener(position, 12292);
                            }
                            break;
                    }
                    return result;
                }
            });

        // Tapping the notification badge sends code 12295 with the row position.
        groupViewHolder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onChooseBookingGroupListener(position, 12295);
                }
            }
        });

        return view;
    }

    /**
     * Computes a group's overall start and end from its bookings. Each booking adds its start
     * time, plus its end time when its type is "time", otherwise its return time if that is
     * non-empty. The strings are sorted case-insensitively as text, not parsed as dates, and the
     * first and last entries become start and end. Example: a single non-"time" booking with an
     * empty return time gives a one-entry list, so start and end are equal. A group with no
     * bookings is returned unchanged.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroupEntity) {
        if(bookingGroupEntity.getBookings().size() > 0) {
            ArrayList<String> arrDateTime = new ArrayList<>();

            for (BookingEntity bookingEntity : bookingGroupEntity.getBookings()) {
                arrDateTime.add(bookingEntity.getStartDateTime());
                if(bookingEntity.getType().equals("time")) {
                    arrDateTime.add(bookingEntity.getEndDateTime());
                } else {
                    if(!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                        arrDateTime.add(bookingEntity.getReturnDateTime());
                    }
                }
            }

            Collections.sort(arrDateTime, new Comparator<String>() {
                public int compare(String a, String b) {
                    return a.compareToIgnoreCase(b);
                }
            });
            bookingGroupEntity.setStartDate(arrDateTime.get(0));

            if(arrDateTime.size() > 1) {
                bookingGroupEntity.setEndDate(arrDateTime.get(arrDateTime.size()-1));
            } else {
                bookingGroupEntity.setEndDate(arrDateTime.get(0));
            }
        }

        return bookingGroupEntity;
    }
}
