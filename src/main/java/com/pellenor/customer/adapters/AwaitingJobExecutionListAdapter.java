/*
 * Lists booking groups in rows of the item_your_job layout and leaves the filling of each row to
 * the helper GroupViewHolder. Before a row is drawn, its group is stamped with the adapter's
 * isOnComing flag and then passed to updateUi. removeItem drops a group from the caller's list and
 * asks the list to redraw.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.helper.GroupViewHolder;

import java.util.ArrayList;

import sg.pellenor.data.entities.BookingGroupEntity;

public class AwaitingJobExecutionListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();
    /**
     * This is true unless the three-argument constructor is given false; the same value is applied
     * to every group shown.
     */
    private boolean isOnComing;

    public AwaitingJobExecutionListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups) {
        this.context = context;
        this.bookingGroups = bookingGroups;
        this.isOnComing = true;
    }

    public AwaitingJobExecutionListAdapter(Context context, ArrayList<BookingGroupEntity> bookingGroups, boolean isOnComing) {
        this.context = context;
        this.bookingGroups = bookingGroups;
        this.isOnComing = isOnComing;
    }

    /**
     * An index outside the list is ignored; a valid one is removed from the caller's list itself,
     * and the list is told to redraw.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < bookingGroups.size()) {
            bookingGroups.remove(position);
            notifyDataSetChanged();
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Holders are created only for newly inflated rows and are reused from the tag afterwards.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_your_job, null);
            groupViewHolder = new GroupViewHolder(context, convertView);
            convertView.setTag(groupViewHolder);
        } else
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        BookingGroupEntity bookingGroupEntity = getItem(position);
        // Writes the flag into the shared entity each time its row is drawn, before the entity is
        // handed to updateUi.
        bookingGroupEntity.setOnComing(isOnComing);
        groupViewHolder.updateUi(bookingGroupEntity);

        return convertView;
    }
}
