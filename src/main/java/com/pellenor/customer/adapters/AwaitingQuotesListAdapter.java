/*
 * Supplies list rows for booking groups, each showing the group id, a notification count badge,
 * start and end times and one nested row per booking. getView reuses a GroupViewHolder kept in the
 * row's tag, rebuilds the nested booking rows on every call, and attaches menu and click
 * listeners. Those listeners report the group position, the booking position and an integer action
 * code to the ChooseBookingGroupInterface set through setCallBack. Clicks made while no callback
 * is set are ignored. The list given to the constructor is held by reference, so later changes to
 * it appear on the next redraw.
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
import com.pellenor.customer.fragments.BookingTimeBasedFragment;
import com.pellenor.customer.fragments.BookingTripBasedFragment;
import com.pellenor.customer.interfaces.ChooseBookingGroupInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class AwaitingQuotesListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<BookingGroupEntity>();
    private ChooseBookingGroupInterface callBack;

    public AwaitingQuotesListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;
    }

    /**
     * This can be called at any time, because the listeners read the field when clicked, not when
     * bound. A callback set after rows are drawn still receives their clicks.
     */
    public void setCallBack(ChooseBookingGroupInterface CallBack) {
        this.callBack = CallBack;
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A row is inflated only when there is none to recycle, and its holder is stored in the
        // tag for later positions. Everything below must reset each field a previous group may
        // have changed.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with a null parent, so the root element's layout width and
            // height attributes are not applied.
            convertView = inflater.inflate(R.layout.layout_item_draft_booking_forlistview, null);
            holder = new GroupViewHolder(context, convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        BookingGroupEntity bookingGroup = getItem(position);

        holder.txtBookingGroupId.setText("#"+bookingGroup.getId());

        // A count of zero or less hides the badge, while a positive count such as 3 shows the text
        // "3".
        if(bookingGroup.getTotalNotification()>0){
            holder.txtTotalNotification.setText(String.valueOf(bookingGroup.getTotalNotification()));
            holder.llTotalNotification.setVisibility(View.VISIBLE);
        } else {
            holder.llTotalNotification.setVisibility(View.GONE);
        }
        // The price block is hidden on every bind, so this adapter never shows the price fields.
        holder.rlPrice.setVisibility(View.GONE);

        int lengthBooking =bookingGroup.getBookings().size();
        if (lengthBooking > 0) {
            // Both values are converted from UTC to local time with the pattern dd MMM, yyyy
            // hh:mm a, which has two spaces. The start text may be replaced below when the group
            // holds an upload booking.
            holder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroup.getStartDate(), "dd MMM, yyyy  hh:mm a"));
            holder.txtBookingGroupEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroup.getEndDate(), "dd MMM, yyyy  hh:mm a"));

            // Old nested rows are removed first so a recycled row does not keep showing the
            // bookings of the group it held before.
            holder.llBookings.removeAllViews();
            for (int i = 0; i < lengthBooking; i++) {
                final BookingEntity booking = bookingGroup
                        .getBookings()
                        .get(i);
                // A new BookingView is made per booking on every bind. It carries its group and
                // booking index, and the click handler reads these back from the view.
                final BookingView bookingView = new BookingView(context);
                bookingView.setPositionGroup(position);
                bookingView.setPosition(i);
                bookingView.setContent(booking);
                //Check type of booking to set date correctly

                if(booking.getType().equals("term")||booking.getType().equals("upload")) {

                    // Bookings of type term or upload get the tab_delete menu, and any other type
                    // gets tab_draft_booking_functions. equals is called on the type, so a booking
                    // with a null type throws here.
                    bookingView.setToolBar(R.menu.tab_delete);
                    if(booking.getType().equals("upload")){
                        // Only the text before the first space of the group start is kept and
                        // shown as a day, overwriting the start text set above. With several
                        // upload bookings, the same value is written again each time.
                        String[] datetimeTemp =bookingGroup.getStartDate().split(" ");
                        holder.txtBookingGroupStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTimeDAY(datetimeTemp[0], "yyyy-MM-dd"));
                    }
                }else{
                    bookingView.setToolBar(R.menu.tab_draft_booking_functions);
                }

                bookingView.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the item as handled, and unknown ids return false.
                        boolean checked = true;
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                if (callBack != null) {
                                    // 12291 is sent here for a booking and also by the group
                                    // cancel item below. Only the callback method differs between
                                    // the two.
                                    callBack.onChooseBookingListener(bookingView.getPositionGroup(), bookingView.getPosition(), 12291);
                                }
                                break;
                            case R.id.action_edit:
                                if (callBack != null) {
                                    // The static flags on both fragments are set to true before
                                    // the edit is reported, and only when a callback exists.
                                    BookingTimeBasedFragment.isFirsttime  = true;
                                    BookingTripBasedFragment.isFirsttime  = true;
                                    callBack.onChooseBookingListener(bookingView.getPositionGroup(), bookingView.getPosition(), 12290);
                                }
                                break;
                            default:
                                checked = false;
                                break;
                        }
                        return checked;
                    }
                });
                // Only the view's layout field is added to the row, not the BookingView object
                // itself.
                holder.llBookings.addView(bookingView.layout);
            }
        } else {
            // A group without bookings clears the texts and nested rows a recycled row may still
            // show.
            holder.txtBookingGroupStart.setText("");
            holder.txtBookingGroupEnd.setText("");
            holder.llBookings.removeAllViews();
        }
        // Listeners are replaced on every bind so that they report this position, not the one the
        // recycled row held before.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean checked = true;
                switch (item.getItemId()) {
                    // 12295 is sent both from this item and from a tap on the notification badge
                    // below.
                    case R.id.action_do_conversation:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12295);
                        }
                        break;
                    case R.id.action_cancel:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12291);
                        }
                        break;
                    case R.id.action_add_new_booking:
                        if (callBack != null) {
                            callBack.onChooseBookingGroupListener(position, 12289);
                        }
                        break;
                    default:
                        checked = false;
                        break;
                }
                return checked;
            }
        });
        holder.llTotalNotification.setOnClickListener(new View.OnClickListener() {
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
     * Sets the group's start and end from its bookings and returns the same object. Each booking
     * adds its start, a time booking also adds its end, and other types add their return time when
     * it is not empty. After sorting, the first string becomes the start and the last the end. The
     * sort is case-insensitive text order, which matches time order only when every value has the
     * same fixed-width format. For example, one time booking with start S and end E gives [S, E],
     * so start is S and end is E. A single other booking with no return gives [S], so start and
     * end are both S. Groups with no bookings are left unchanged.
     */
    private BookingGroupEntity checkDateTimeOfBookingGroup(BookingGroupEntity bookingGroup){
        if (bookingGroup.getBookings().size() > 0){
            ArrayList<String> arrDateTime = new ArrayList<String>();
            for(BookingEntity bookingEntity : bookingGroup.getBookings()){
                arrDateTime.add(bookingEntity.getStartDateTime());
               if(bookingEntity.getType().equals("time")) {
                    arrDateTime.add(bookingEntity.getEndDateTime());
                } else if(!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                    arrDateTime.add(bookingEntity.getReturnDateTime());
                }
            }

            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareToIgnoreCase(o2);
                }
            }
            );
            bookingGroup.setStartDate(arrDateTime.get(0));
           if(arrDateTime.size()>1){
               bookingGroup.setEndDate(arrDateTime.get(arrDateTime.size()-1));
           } else {
               bookingGroup.setEndDate(arrDateTime.get(0));
           }
        }
        return bookingGroup;
    }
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
        @Bind(R.id.layout_rl_end)
        RelativeLayout llend;

        /**
         * Binding must come first, since each later line uses the bound fields. The awaiting-quote
         * menu is inflated once per holder, so a recycled row does not gain extra menu copies on
         * each bind. The end block is hidden here, and this adapter never shows it again. Both
         * fonts are loaded from assets every time a holder is created.
         */
        public GroupViewHolder(Context context, View itemView) {
            ButterKnife.bind(this, itemView);
            toolbar.inflateMenu(R.menu.status_awaiting_quote);
            llend.setVisibility(View.GONE);
            Typeface tpbold = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface tpregular = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
            txtBookingGroupId.setTypeface(tpbold);
            txtBookingGroupTitleStart.setTypeface(tpbold);
            txtBookingGroupTitleEnd.setTypeface(tpbold);
            txtBookingGroupTitlePrice.setTypeface(tpbold);
            txtBookingGroupStart.setTypeface(tpregular);
            txtBookingGroupEnd.setTypeface(tpregular);
            txtBookingGroupTotalPrice.setTypeface(tpregular);
            txtTotalNotification.setTypeface(tpregular);
        }
    }
}
