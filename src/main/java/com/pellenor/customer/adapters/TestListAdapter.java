/*
 * Feeds a ListView with booking-group cards shown as cancelled: each row shows the group id, a
 * notification badge when the count is positive, the update time labelled as the cancellation
 * time, the total price, and one BookingView per booking. getView reuses rows through a
 * GroupViewHolder kept in the row's tag, and that holder binds views, inflates the toolbar menu
 * and sets typefaces once per new row. Before listing bookings it calls
 * checkDateTimeOfBookingGroup, which writes the earliest and latest booking date-time strings back
 * into the group entity. The toolbar's reuse action and taps on the badge are passed to an
 * optional callback, together with the row position and a fixed code.
 */
package com.pellenor.customer.adapters;

import android.annotation.TargetApi;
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
import com.pellenor.customer.interfaces.ChooseBookingGroupInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class TestListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads whatever that list holds at the time of each call.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();

    /**
     * May stay null; both listeners read it at click time and skip the call when null, so it can
     * be set after rows are shown.
     */
    private ChooseBookingGroupInterface callBack;

    public void setCallBack(ChooseBookingGroupInterface callBack) {
        this.callBack = callBack;
    }

    public TestListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;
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
        // Every row reports id 0, so ids cannot tell rows apart; the callbacks identify rows by
        // position instead.
        return 0;
    }

    @TargetApi(16)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // A new row gets its holder stored as the tag, and a recycled row gets its holder back
        // from the tag; the rest of the method resets every field it shows, because recycled rows
        // still carry the previous group's state.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);

            groupViewHolder = new GroupViewHolder(context,convertView);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }


        final BookingGroupEntity bookingGroupEntity = getItem(position);

        // Set Booking Group ID
        groupViewHolder.txtBookingGroupId.setText("#"+bookingGroupEntity.getId());

        // Both branches set visibility, so a recycled row does not keep a badge; a count of 0 or
        // less hides it with GONE, which also frees its space.
        if (bookingGroupEntity.getTotalNotification()>0)
        {
            groupViewHolder.txtTotalNotification.setText(String.valueOf(bookingGroupEntity.getTotalNotification()));
            groupViewHolder.llTotalNotification.setVisibility(View.VISIBLE);
        }
        else
        {
            groupViewHolder.llTotalNotification.setVisibility(View.GONE);
        }

        // The separate price row is always hidden, and the price goes into the end slot instead; a
        // total price of 45.5, for example, is shown as S$45.5.
        groupViewHolder.rlPrice.setVisibility(View.GONE);
        groupViewHolder.txtBookingGroupTitleStart.setText("Cancelled on");
        groupViewHolder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getUpdatedAt(),"dd MMM, yyyy  hh:mm a"));
        groupViewHolder.txtBookingGroupTitleEnd.setText("Price");
        groupViewHolder.txtBookingGroupEnd.setText("S$"+bookingGroupEntity.getTotalPrice());

        int size = bookingGroupEntity.getBookings().size();

        // checkDateTimeOfBookingGroup returns the same instance it is given, so newBookingEntity
        // holds the same bookings, and size stays valid for the loop.
        if (size > 0) {

            // Check start and end date and time of every booking group
            BookingGroupEntity newBookingEntity = checkDateTimeOfBookingGroup(bookingGroupEntity);

            // Add booking for booking group
            groupViewHolder.llBookings.removeAllViews();

            // The container was cleared just before this loop, and a fresh BookingView is built
            // for every booking on each bind; none are reused between calls.
            for (int j = 0; j < size; j++)
            {
                BookingEntity bookingEntity = newBookingEntity.getBookings().get(j);

                BookingView bookingView = new BookingView(context);
                bookingView.setPositionGroup(position);
                bookingView.setPosition(j);
                bookingView.setContent(bookingEntity);
                // INVISIBLE hides the per-booking toolbar but keeps its space in the layout,
                // unlike GONE.
                bookingView.toolBar.setVisibility(View.INVISIBLE);

                groupViewHolder.llBookings.addView(bookingView.layout);

            }
        }
        else
        {
            // Clear all booking on view
            groupViewHolder.llBookings.removeAllViews();
        }

        // The listener is replaced on every bind, so the captured position always matches the
        // group this recycled row now shows.
        groupViewHolder.toolbar.setVisibility(View.VISIBLE);
        groupViewHolder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                boolean isClick = true;
                switch (item.getItemId()) {
                    case R.id.action_reuse:
                        if (callBack != null) {
                            // Passes the position together with the fixed code 12292; the badge
                            // listener passes 12295, so the callback tells the two actions apart
                            // only by this code.
                            callBack.onChooseBookingGroupListener(position, 12292);
                        }
                        break;
                    default:
                        isClick = false;
                }

                // Returning false for items other than reuse reports the click as not handled.
                return isClick;
            }
        });

        groupViewHolder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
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
     * An inner (non-static) class, so each holder keeps a reference to its adapter; its fields are
     * filled by the matching ViewBinder.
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

        // Container for the booking views of the group
        @Bind(R.id.layout_lv_bookings_for_listview)
        LinearLayout llBookings;

        public GroupViewHolder(Context context, View itemview) {
            ButterKnife.bind(this,itemview);
            // The menu is inflated only once per holder, because holders are reused and inflating
            // on each bind would add duplicate items.
            toolbar.inflateMenu(R.menu.tab_cancelled);

            // Both typefaces are loaded from assets each time a new row is created; they are not
            // shared between rows.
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


    /**
     * Check date-time of booking group for cancel booking group
     * @param bookingGroupEntity
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroupEntity)
    {
        // A group with no bookings keeps its start and end dates unchanged.
        if (bookingGroupEntity.getBookings().size()>0)
        {
            ArrayList<String> arrDateTime = new ArrayList<String>();

            for (BookingEntity bookingEntity : bookingGroupEntity.getBookings())
            {
                // Each booking adds its start; a "time" booking also adds its end, and any other
                // booking adds its return time only when that return time is non-empty.
                arrDateTime.add(bookingEntity.getStartDateTime());

                if (bookingEntity.getType().equals("time"))
                {
                    arrDateTime.add(bookingEntity.getEndDateTime());
                }
                else
                {
                    if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime()))
                    {
                        arrDateTime.add(bookingEntity.getReturnDateTime());

                    }
                }
            }

            // Sort date-time for booking
            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // Ordering is by case-insensitive string comparison, so the result is
                    // chronological only when every string uses one fixed, zero-padded format
                    // ordered from year down to minute.
                    return lhs.compareToIgnoreCase(rhs);
                }
            });

            // After sorting, the first entry is the earliest; for example, starts A and C plus an
            // end B sort to A, B, C, which gives start A and end C.
            bookingGroupEntity.setStartDate(arrDateTime.get(0));

            // With a single entry, start and end are the same value.
            if (arrDateTime.size()>1)
            {
                bookingGroupEntity.setEndDate(arrDateTime.get(arrDateTime.size()-1));
            }
            else
            {
                bookingGroupEntity.setEndDate(arrDateTime.get(0));
            }
        }

        // The argument is changed in place and returned as it is, so the caller's list entry now
        // carries the new start and end.
        return bookingGroupEntity;
    }


}
