/*
 * Shows notifications in a RecyclerView where a swiped row turns red with an undo button instead
 * of disappearing at once. A swipe reaches pendingRemoval through onItemSwiped, which marks the
 * entity in pendingRemovalDatas, redraws the row and posts a delayed runnable that it also stores
 * in pendingRunnables. Undo cancels that runnable and clears the mark, while a runnable that fires
 * removes the row and reports the id through onReadNoti. Tapping a normal row opens
 * JobDetailsActivity, removes the row and reports it the same way. setCallback must be called
 * before any tap or timeout, because mCallback is used without a null check.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.adapters.BaseAdapter.BaseAdapterSwipeToDelele;
import com.pellenor.customer.view.NotificationView;

import java.util.ArrayList;
import java.util.HashMap;

import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class NotificationsAdapter extends BaseAdapterSwipeToDelele<NotificationsAdapter.NotificationViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder, and cast to BaseActivity on row
     * clicks, so the RecyclerView must live in a BaseActivity.
     */
    private Context context;
    private ArrayList<NotificationEntity> datas;
    /**
     * Rows that were swiped but not yet removed; membership uses contains and indexOf, so entities
     * are matched with equals.
     */
    private ArrayList<NotificationEntity> pendingRemovalDatas;
    private NotificationView mCallback;
    /**
     * One delayed removal per pending entity, kept so the undo button can cancel the exact
     * runnable that was posted.
     */
    HashMap<NotificationEntity, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Bound to the looper of the thread that builds the adapter, so removal runnables run on that
     * thread.
     */
    private Handler handler = new Handler();

    public NotificationsAdapter(Context context, ArrayList<NotificationEntity> datas) {

        this.context = context;
        this.datas = datas;

        pendingRemovalDatas = new ArrayList<>();
    }

    public void setCallback(NotificationView callback) {
        this.mCallback = callback;
    }

    /**
     * The current list is emptied before the reference is swapped, so the caller's old list is
     * cleared too, unless the same list is passed again. A null argument leaves the adapter empty.
     */
    public void setData(ArrayList<NotificationEntity> data) {

        if (data != datas)
            datas.clear();

        if (data != null)
            datas = data;

        pendingRemovalDatas.clear();
        // Cancels every posted removal so that no runnable from the old list runs indexOf and
        // remove against the new one.
        handler.removeCallbacksAndMessages(null);
        pendingRunnables.clear();
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Overwrites the constructor's context, so clicks use the context of the view hierarchy
        // that hosts the list.
        context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        return new NotificationViewHolder(parent.getContext(), itemView);
    }

    @Override
    public void onBindItemViewHolder(NotificationViewHolder holder, final int position) {

        final NotificationEntity notificationEntity = datas.get(position);

        // A row the user swiped is drawn in its undo state until its timeout or an undo.
        if (pendingRemovalDatas.contains(notificationEntity)) {

            // we need to show the "undo" state of the row
            holder.itemView.setBackgroundColor(Color.RED);
            // Drops the open-details listener left from an earlier bind, so tapping the red row
            // does nothing.
            holder.itemView.setOnClickListener(null);
            holder.tvContent.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.ivRead.setVisibility(View.GONE);
            holder.btnUndo.setVisibility(View.VISIBLE);
            holder.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // user wants to undo the removal, let's cancel the pending task
                    Runnable pendingRemovalRunnable = pendingRunnables.get(notificationEntity);
                    pendingRunnables.remove(notificationEntity);
                    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
                    pendingRemovalDatas.remove(notificationEntity);
                    // this will redraw the row in its normal state
                    notifyItemChanged(datas.indexOf(notificationEntity));
                }
            });
        } else {

            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.btnUndo.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the notification's book group id under the extra
                    // key "id".
                    Intent it = new Intent(context, JobDetailsActivity.class);
                    it.putExtra("id", notificationEntity.getBookGroupId());
                    context.startActivity(it);
                    ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

                    // The index is looked up again because earlier removals may have shifted rows
                    // since this row was bound.
                    remove(datas.indexOf(notificationEntity));
                    mCallback.onReadNoti(notificationEntity.getId());
                    notifyItemChanged(position);
                }
            });
            holder.tvContent.setText(notificationEntity.getMessage());
            // The unread marker is shown only while the notification is unread.
            holder.ivRead.setVisibility(notificationEntity.isRead() ? View.GONE : View.VISIBLE);
            holder.tvContent.setText(notificationEntity.getMessage());
            // Converts the UTC creation time to local time in day/month/year order with a 12-hour
            // clock and an AM/PM marker.
            holder.tvTime.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(notificationEntity.getCreatedAt(), "dd/MM/yyyy hh:mm a", false));

        }

        // The divider is hidden only on the first row, so none is drawn above the top item.
        holder.vDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignores a row that is already pending, so swiping it again does not post a second removal
     * runnable.
     */
    public void pendingRemoval(int position) {

        final NotificationEntity item = datas.get(position);
        if (!pendingRemovalDatas.contains(item)) {
            pendingRemovalDatas.add(item);
            // this will redraw row in "undo" state
            notifyItemChanged(position);

            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index is found when the timeout fires rather than when it is posted,
                    // because rows removed meanwhile shift the positions.
                    remove(datas.indexOf(item));
                    mCallback.onReadNoti(item.getId());
                }
            };
            handler.postDelayed(pendingRemovalRunnable, TIME_OUT_PENDING_REMOVE);
            pendingRunnables.put(item, pendingRemovalRunnable);
        }


    }

    /**
     * Drops the pending mark, then deletes the row and notifies the removal so the list animates
     * it out.
     */
    public void remove(int position) {

        NotificationEntity item = datas.get(position);
        if (pendingRemovalDatas.contains(item)) {
            pendingRemovalDatas.remove(item);
        }
        if (datas.contains(item)) {
            datas.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public boolean isPendingRemoval(int position) {

        // A position of -1 is treated as pending without reading the list, which keeps datas.get
        // from being called with -1.
        if (position == -1) {
            return true;
        }

        NotificationEntity item = datas.get(position);
        return pendingRemovalDatas.contains(item);
    }

    @Override
    public void onItemSwiped(int position) {
        pendingRemoval(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvTime;
        ImageView ivRead;
        Button btnUndo;
        View vDivider;

        public NotificationViewHolder(Context context, View itemView) {

            super(itemView);

            // The typeface is loaded from assets once for each new holder and applied to both text
            // views.
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

            tvContent = (TextView) itemView.findViewById(R.id.tv_noti_title);
            ivRead = (ImageView) itemView.findViewById(R.id.iv_noti_markread);
            btnUndo = (Button) itemView.findViewById(R.id.btn_undo);
            tvTime = (TextView) itemView.findViewById(R.id.tv_noti_time);
            vDivider = itemView.findViewById(R.id.v_divider);

            tvContent.setTypeface(regularFont);
            tvTime.setTypeface(regularFont);
        }

        public View getRootView() {
            return itemView;
        }

    }
}
