/*
 * Builds a drop-down list of order statuses from a string array, gives each an icon, and turns a
 * tap into a numeric status code for a callback. Per-status notification counts set through
 * updateNotification drive the row badges, and their sum is pushed to the host's action bar. The
 * context must be a MainActivity, because both the dismiss listener and the total count cast it to
 * reach actionBar. isShow follows visibility: showDropDownList sets it, and the dismiss listener
 * clears it and restores the action bar's right button icon.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.models.StatusModel;

import java.util.ArrayList;

public class StatusListPopupView implements AdapterView.OnItemClickListener {

    private Context context;

    private PopupWindow popupWindow;
    private ListView lvStatus;
    private ChooseStatusInterface callBack;

    private StatusListAdapter adapter;
    /**
     * Set false in the constructor, true by showDropDownList and false again by the dismiss
     * listener. setShow can override it.
     */
    private Boolean isShow;

    /**
     * One entry per string in arr_status, in array order. The list index is both the row position
     * and the index updateNotification expects.
     */
    private ArrayList<StatusModel> status = new ArrayList<StatusModel>();

    public StatusListPopupView(Context context) {
        this.context = context;
        isShow = false;
        initPopup();
        // initData runs after initPopup because it notifies the adapter created there.
        initData();
    }

    public void setCallBack(ChooseStatusInterface callBack) {
        this.callBack = callBack;
    }

    private void initPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_list, null);
        // The width comes from a dimension resource and the height wraps the list's content.
        popupWindow = new PopupWindow(popupView, context.getResources().getDimensionPixelSize(R.dimen.popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        lvStatus = (ListView) popupView.findViewById(R.id.lv_popup_list);
        adapter = new StatusListAdapter();
        lvStatus.setAdapter(adapter);
        lvStatus.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupView);

        // An empty BitmapDrawable gives the popup a non-null background with no visible image,
        // alongside the outside-touchable setting above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MainActivity)context).actionBar.setActionBarRightButton(R.drawable.icon_expanse);
                isShow = false;
            }
        });
    }

    private void initData() {
        // Only indexes 0 to 6 get an icon; any later array entry gets a name but no setImageId
        // call.
        String name[] = context.getResources().getStringArray(R.array.arr_status);
        int len = name.length;
        for (int i = 0; i < len; i++) {
            StatusModel model = new StatusModel();
            model.setName(name[i]);
            status.add(model);
            switch (i) {
                case 0:
                    model.setImageId(R.drawable.icon_draft_new);
                    break;
                case 1:
                    model.setImageId(R.drawable.icon_awaiting_quote);
                    break;
                case 2:
                    model.setImageId(R.drawable.icon_awaiting_confirm);
                    break;
                case 3:
                    model.setImageId(R.drawable.icon_oncoming_new);
                    break;
                case 4:
                    model.setImageId(R.drawable.icon_payment_new);
                    break;
                case 5:
                    model.setImageId(R.drawable.icon_complete_new);
                    break;
                case 6:
                    model.setImageId(R.drawable.icon_cancel_new);
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void updateNotification(int status, int quantity) {
        // The first argument is a list index (0 to 6), not the 17 to 23 code from onItemClick. An
        // index outside the list throws IndexOutOfBoundsException. For example,
        // updateNotification(2, 5) shows a badge of 5 on the third row.
        this.status.get(status).setNotification(quantity);
        this.adapter.notifyDataSetChanged();
        showTotalNotification();
    }

    private void showTotalNotification() {
        int totalNotification = 0;
        // The total is recomputed over all rows on every update, e.g. counts 2, 0 and 3 give 5.
        for (StatusModel statusModel : status) {
            totalNotification += statusModel.getNotification();
        }

        ((MainActivity) context).actionBar.setTotalNotification(totalNotification);
    }

    public boolean isShowing() {
        return isShow;
    }

    /**
     * Lets callers correct the flag without showing or dismissing the popup.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void closePopup() {
        // Does the same as hideDropDownList; both leave resetting isShow to the dismiss listener.
        popupWindow.dismiss();
    }

    public void showDropDownList(View view) {
        // The popup drops below the anchor, shifted 10 px to the right.
        popupWindow.showAsDropDown(view, 10, 0);
        isShow = true;
    }

    public void hideDropDownList() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first runs the dismiss listener before the callback is told of the choice.
        popupWindow.dismiss();
        // Rows 0 to 6 map to codes 17 to 23 (code = position + 17, e.g. row 3 gives 20); any other
        // position leaves 0.
        int status = 0;
        // Map list position to the status code passed to the callback
        switch (position) {
            case 0:
                status = 17;
                break;
            case 1:
                status = 18;
                break;
            case 2:
                status = 19;
                break;
            case 3:
                status = 20;
                break;
            case 4:
                status = 21;
                break;
            case 5:
                status = 22;
                break;
            case 6:
                status = 23;
                break;
        }
        if (callBack != null) {
            callBack.onStatusListener(status);
        }
    }

    public interface ChooseStatusInterface {
        void onStatusListener(int status);
    }

    /**
     * An inner class, so it reads the outer status list and context directly.
     */
    final class StatusListAdapter extends BaseAdapter {

        public StatusListAdapter() {

        }

        @Override
        public int getCount() {
            return status.size();
        }

        @Override
        public StatusModel getItem(int position) {
            return status.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; onItemClick relies on the position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder itemViewHolder;
            // A row view is inflated once and its holder is cached in the tag, so recycled rows
            // skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_status, null, false);
                itemViewHolder = new ItemViewHolder(convertView);
                convertView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            StatusModel model = getItem(position);
            itemViewHolder.txtName.setText(model.getName());
            itemViewHolder.imvIcon.setImageResource(model.getImageId());
            // The badge shows only for a positive count; zero or a negative count hides it and
            // frees its space.
            if (model.getNotification() > 0) {
                itemViewHolder.txtNotification.setText(String.valueOf(model.getNotification()));
                itemViewHolder.txtNotification.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.txtNotification.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ItemViewHolder {
            @Bind(R.id.item_txt_status)
            TextView txtName;
            @Bind(R.id.item_imv_status_icon)
            ImageView imvIcon;
            @Bind(R.id.item_txt_notification)
            TextView txtNotification;

            public ItemViewHolder(View parent) {
                ButterKnife.bind(this, parent);
                Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
                // Each newly inflated row loads the regular font from assets and applies it to the
                // name and the badge.
                Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
                txtName.setTypeface(regular_font);
                txtNotification.setTypeface(regular_font);
            }
        }
    }
}
