/*
 * Renders a list of BookingEntity records as list rows, choosing a layout by each entity's type
 * string: "trip", "time", or a shared term layout that the "upload" type also uses. getView
 * inflates the layout, wraps it in the matching inner holder, which looks up the child views and
 * applies the adapter's fonts, and then fills the fields from the entity. For upload entries, each
 * attached file becomes a clickable text row. A click shows the UtilDialog loading dialog and runs
 * a GetFile interactor, whose results go to GetFileSubscriber. The subscriber hides that dialog
 * and shows an alert on failure. The holders read the adapter's two typeface fields, so they
 * depend on the constructor having loaded them.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.FileEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.booking.cloud.GetFile;
import sg.pellenor.helpers.DateTimeUtils;

/**
 * List adapter whose rows are built from a caller-owned list of bookings, one row per entry.
 */
public class BookingGroupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount and getItem always read the caller's current list contents.
     */
    private ArrayList<BookingEntity> listBooking;
    /**
     * Optional view callback; every subscriber hook checks it for null, and when it is absent
     * errors are shown through UtilDialog instead.
     */
    private ViewAndAlertControllerInterface callBackViewAndAlert;
    /**
     * Loaded once from the assets in the constructor and shared by all three inner holder classes,
     * which read these fields directly.
     */
    private Typeface bold_font,regular_font;
    /**
     * Holds the most recent download interactor; each file click replaces it with a new GetFile.
     */
    private GetFile getFile;

    /**
     * Loads both fonts before any row exists, so the holders created later in getView find them
     * set.
     */
    public BookingGroupAdapter(Context context, ArrayList<BookingEntity> listBooking) {
        this.context = context;
        this.listBooking = listBooking;
        bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
    }

    @Override
    public int getCount() {
        return listBooking.size();
    }

    @Override
    public Object getItem(int position) {
        return listBooking.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come straight from the entity's id, so rows with equal entity ids get equal item
        // ids.
        return listBooking.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // getType must be non-null because equals is called on it; an unknown but non-null type
        // falls through to the term layout.
        String type = listBooking.get(position).getType();
        if (type.equals("trip")) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.item_info_trip_based, null);
            TripBasedViewHolder holder = new TripBasedViewHolder(context,v);
            BookingEntity entity = (BookingEntity) getItem(position);
            // A bus type that is empty or the literal text "null" shows as blank; for example,
            // "null" gives "" and "Coach" stays "Coach".
            if (!TextUtils.isEmpty(entity.getBus_type()) && !entity.getBus_type().equals("null"))
                holder.tv_bus_type.setText(entity.getBus_type());
            else
                holder.tv_bus_type.setText("");
            // The pattern puts two spaces between the date part and the 12-hour time with its
            // AM/PM marker.
            holder.tv_time.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getStartDateTime(), "dd MMM, yyyy  hh:mm a"));
            // Appending "" turns the count into a String, so TextView.setText does not treat the
            // number as a string resource id.
            holder.tv_pass.setText(entity.getNumberOfPassengers() + "");
            // String concatenation prints a null address value as the text "null" instead of
            // throwing.
            holder.tv_from.setText(entity.getFromAddress().getAddress() + "");
            holder.tv_price.setText("S$" + entity.getPrice());
            // Empties the destination container before one row is appended per entry of
            // getToAddresses, in list order.
            holder.ll_content.removeAllViews();
            for (int i = 0; i < entity.getToAddresses().size(); i++) {
                final AddressEntity address = entity.getToAddresses().get(i);
                // Loads a fresh regular typeface from the assets for each destination row rather
                // than using the field.
                final Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
                View layoutAddress = View.inflate(context, R.layout.address_show, null);
                TextView txtAddress = (TextView) layoutAddress.findViewById(R.id.address_show_text);
                TextView symbol = (TextView)layoutAddress .findViewById(R.id.address_symbol);
                symbol.setTypeface(regular_font);
                txtAddress.setTypeface(regular_font);
                txtAddress.setTextColor(context.getResources().getColor(R.color.text_color));
                txtAddress.setText(address.getAddress() + "");

                // Each destination row stacks under the previous one inside ll_content.
                holder.ll_content.addView(layoutAddress);

            }

            // The return block appears only when the return time is neither empty nor the text
            // "null"; in that case getReturnAddress must be non-null, or the next line throws.
            if (!TextUtils.isEmpty(entity.getReturnDateTime()) && !entity.getReturnDateTime().equals("null")) {
                holder.tv_return_time.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getReturnDateTime(), "dd MMM, yyyy  hh:mm a"));
                holder.tv_return_location.setText(entity.getReturnAddress().getAddress() + "");
                holder.ll_return_layout.setVisibility(View.VISIBLE);
            }else
                holder.ll_return_layout.setVisibility(View.GONE);
        } else if (type.equals("time")) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.item_info_time_based, null);
            TimeBasedViewHolder holder = new TimeBasedViewHolder(context,v);
            BookingEntity entity = (BookingEntity) getItem(position);
            if (!TextUtils.isEmpty(entity.getBus_type()) && !entity.getBus_type().equals("null"))
                holder.tv_bus_type.setText(entity.getBus_type());
            else
                holder.tv_bus_type.setText("");
            holder.tv_start.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getStartDateTime(), "dd MMM, yyyy  hh:mm a"));
            holder.tv_end.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getEndDateTime(), "dd MMM, yyyy  hh:mm a"));
            holder.tv_pass.setText(entity.getNumberOfPassengers() + "");
            // Hour count is concatenated with "" for the same reason as the passenger count.
            holder.tv_hours.setText(entity.getNumberOfHours() + "");
            holder.tv_price.setText("S$" + entity.getPrice());
            holder.ll_content.removeAllViews();
            for (int i = 0; i < entity.getToAddresses().size(); i++) {
                final AddressEntity address = entity.getToAddresses().get(i);
                // Loads the semibold asset for every destination row in the time layout, so both
                // the arrow symbol and the address use it.
                final Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
                View layoutAddress = View.inflate(context, R.layout.address_show, null);
                TextView txtAddress = (TextView) layoutAddress.findViewById(R.id.address_show_text);
                TextView symbol = (TextView)layoutAddress .findViewById(R.id.address_symbol);
                symbol.setTypeface(regular_font);
                txtAddress.setTypeface(regular_font);
                txtAddress.setTextColor(context.getResources().getColor(R.color.text_color));
                txtAddress.setText(address.getAddress() + "");
                holder.ll_content.addView(layoutAddress);

            }
        } else if(type.equals("upload")){
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Upload rows reuse the term layout: the date block is hidden, the file section is
            // shown on a white background and the description is hidden.
            v = li.inflate(R.layout.item_info_term_based, null);
            TermBasedViewHolder holder = new TermBasedViewHolder(context,v);
            holder.rlDate.setVisibility(View.GONE);
            holder.files_content.setBackgroundColor(context.getResources().getColor(R.color.white));
            final BookingEntity entity = (BookingEntity) getItem(position);
            // tv_bus_type is bound to the price view id in TermBasedViewHolder, so the price is
            // written there.
            holder.tv_bus_type.setText("S$" + entity.getPrice());
            holder.files_content.setVisibility(View.VISIBLE);
            holder.des_content.setVisibility(View.GONE);
            holder.tv_time.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getStartDateTime(), "dd MMM, yyyy  hh:mm a"));
            // One clickable row per attached file; clicking downloads it
            for(int i = 0; i < entity.getFiles().size(); i++) {
                TextView textView = new TextView(context);
                final String name = entity.getFiles().get(i).getName();
                final String typee = entity.getFiles().get(i).getExt();
                // Copies the index into a final local so the click listener can fetch the right
                // file's id later.
                final int j = i;
                textView.setText(entity.getFiles().get(i).getName());
                textView.setTypeface(regular_font);
                // Padding values are in pixels, with a wider left inset of 10 against 4 on the
                // other sides.
                textView.setPadding(10, 4, 4, 4);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Click on ",name + " ");
                        // The loading dialog shown here is hidden again by GetFileSubscriber in
                        // both onNext and onError.
                        UtilDialog.getInstance().showLoading(context);
                        // Each click builds a new interactor from the file's id, name and
                        // extension, using the background executor for work and the UI thread for
                        // results.
                        getFile = new GetFile(context, BackgroundExecutor.getInstance(), UIThread.getInstance(),
                                entity.getFiles().get(j).getId(),name,typee);
                        getFile.execute(new GetFileSubscriber());
                    }
                });
                holder.ll_file_list.addView(textView);
            }

        }else {
            // Every other non-null type, including any unrecognised one, renders as a term booking
            // with its description and without a file section.
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.item_info_term_based, null);
            TermBasedViewHolder holder = new TermBasedViewHolder(context,v);
            final BookingEntity entity = (BookingEntity) getItem(position);
            holder.tv_bus_type.setText("S$" + entity.getPrice());
            holder.files_content.setVisibility(View.GONE);
            holder.tv_time.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(entity.getStartDateTime(), "dd MMM, yyyy  hh:mm a"));
            // An empty or null description shows as blank; unlike bus type, the literal text
            // "null" is shown as is.
            if (!TextUtils.isEmpty(entity.getDescription()))
                holder.tv_des.setText(entity.getDescription());
            else
                holder.tv_des.setText("");
        }

        return v;
    }
    /**
     * Receives the GetFile result; each hook calls the DefaultSubscriber method first and then
     * updates the dialogs.
     */
    private final class GetFileSubscriber extends DefaultSubscriber<BookingGroupEntity> {

        @Override
        public void onStart() {
            super.onStart();

            // Only the optional callback gets a loading indicator here, because the UtilDialog one
            // was already shown by the click.
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.showLoading();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // On completion only the callback's loading state is cleared; the UtilDialog dialog is
            // hidden in onNext or onError.
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Any exception while hiding the dialog is printed and swallowed so the error alert
            // below is still shown.
            try {
                UtilDialog.getInstance().hideLoading();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
                // The cast requires every error that reaches this subscriber to be a
                // BaseException.
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            } else {
                // Fallback alert with an empty title, a fixed failure message, a cancel button
                // label from resources and no button listener.
                UtilDialog.showAlertWith1Button(context,
                        "", "Unsuccessfully",
                        context.getResources().getString(R.string.btn_cancel),null);
            }
        }

        @Override
        public void onNext(BookingGroupEntity bookingGroupEntity) {
            super.onNext(bookingGroupEntity);
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }
            // The dialog opened on click is hidden on success and on failure. Any exception while hiding is
            // printed and swallowed so onNext still completes.
            if(bookingGroupEntity.isSuccess()) {
                try {
                    UtilDialog.getInstance().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                try {
                    UtilDialog.getInstance().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UtilDialog.showAlertWith1Button(context,
                        "", "Unsuccessfully",
                        context.getResources().getString(R.string.btn_cancel),null);
            }
        }
    }
    /**
     * Looks up the trip layout's views once per inflated row and sets the regular font on every
     * title, value and symbol.
     */
    public class TripBasedViewHolder {
        TextView tv_price, tv_title_bus_type, tv_title_time, tv_title_pass, tv_title_from, tv_title_to, tv_title_return_time, tv_title_return_location;
        TextView tv_bus_type, tv_booking_base, tv_time, tv_pass, tv_from, tv_return_time, tv_return_location;
        TextView symbol6, symbol7;
        LinearLayout ll_return_layout;
        LinearLayout ll_content;

        /**
         * The context parameter is not read; the fonts come from the enclosing adapter instance.
         */
        TripBasedViewHolder(Context context , View v) {
            tv_price = (TextView) v.findViewById(R.id.item_tv_tripbased_price);
            tv_title_bus_type = (TextView) v.findViewById(R.id.item_tv_tripbased_bus_type_title);
            tv_title_time = (TextView) v.findViewById(R.id.item_tv_tripbased_time_title);
            tv_title_pass = (TextView) v.findViewById(R.id.item_tv_tripbased_num_pass_title);
            tv_title_from = (TextView) v.findViewById(R.id.item_tv_tripbased_from_title);
            tv_title_to = (TextView) v.findViewById(R.id.item_tv_tripbased_to_title);
            tv_title_return_time = (TextView) v.findViewById(R.id.item_tv_tripbased_return_time_title);
            tv_title_return_location = (TextView) v.findViewById(R.id.item_tv_tripbased_return_location_title);

            tv_bus_type = (TextView) v.findViewById(R.id.item_tv_tripbased_bus_type);
            tv_booking_base = (TextView) v.findViewById(R.id.item_tv_tripbased_title);
            tv_time = (TextView) v.findViewById(R.id.item_tv_tripbased_time);
            tv_pass = (TextView) v.findViewById(R.id.item_tv_tripbased_num_pass);
            tv_from = (TextView) v.findViewById(R.id.item_tv_tripbased_from);
            ll_return_layout = (LinearLayout) v.findViewById(R.id.item_ll_tripbased_return_layout);
            tv_return_time = (TextView) v.findViewById(R.id.item_tv_tripbased_return_time);
            tv_return_location = (TextView) v.findViewById(R.id.item_tv_tripbased_return_location);
            symbol6 = (TextView) v.findViewById(R.id.address_symbol_6);
            symbol7  = (TextView) v.findViewById(R.id.address_symbol_7);
            // Destination rows are added to this container by getView, which clears it first.
            ll_content = (LinearLayout) v.findViewById(R.id.item_tv_tripbased_to_layout);


            // regular_font here is the adapter's field, available because the holder is a
            // non-static inner class.
            tv_title_bus_type.setTypeface(regular_font);
            tv_title_time.setTypeface(regular_font);
            tv_title_pass.setTypeface(regular_font);
            tv_title_from.setTypeface(regular_font);
            tv_title_to.setTypeface(regular_font);
            tv_title_return_time.setTypeface(regular_font);
            tv_title_return_location.setTypeface(regular_font);
            symbol6.setTypeface(regular_font);
            symbol7.setTypeface(regular_font);

            tv_price.setTypeface(regular_font);
            tv_bus_type.setTypeface(regular_font);
            tv_booking_base.setTypeface(regular_font);
            tv_time.setTypeface(regular_font);
            tv_pass.setTypeface(regular_font);
            tv_from.setTypeface(regular_font);
            tv_return_time.setTypeface(regular_font);
            tv_return_location.setTypeface(regular_font);

        }
    }

    /**
     * Binds the time layout's views and applies the regular font to all of them.
     */
    public class TimeBasedViewHolder {
        TextView tv_price, tv_title_bus_type, tv_title_start, tv_title_end, tv_title_pass, tv_title_hours, tv_title_location;
        TextView tv_booking_base, tv_bus_type, tv_start, tv_end, tv_pass, tv_hours;
        LinearLayout ll_content;

        TimeBasedViewHolder(Context context , View v) {
            tv_price = (TextView) v.findViewById(R.id.item_tv_timebased_price);
            tv_title_bus_type = (TextView) v.findViewById(R.id.item_tv_timebased_bus_type_title);
            tv_title_start = (TextView) v.findViewById(R.id.item_tv_timebased_start_title);
            tv_title_end = (TextView) v.findViewById(R.id.item_tv_timebased_end_title);
            tv_title_pass = (TextView) v.findViewById(R.id.item_tv_timebased_num_pass_title);
            tv_title_hours = (TextView) v.findViewById(R.id.item_tv_timebased_num_hours_title);
            tv_title_location = (TextView) v.findViewById(R.id.item_tv_timebased_location_title);

            tv_booking_base = (TextView) v.findViewById(R.id.item_tv_timebased_title);
            tv_bus_type = (TextView) v.findViewById(R.id.item_tv_timebased_bus_type);
            tv_start = (TextView) v.findViewById(R.id.item_tv_timebased_start);
            tv_end = (TextView) v.findViewById(R.id.item_tv_timebased_end);
            tv_pass = (TextView) v.findViewById(R.id.item_tv_timebased_num_pass);
            tv_hours = (TextView) v.findViewById(R.id.item_tv_timebased_num_hours);
            // Container for the time booking's location rows built in getView.
            ll_content = (LinearLayout) v.findViewById(R.id.item_tv_timebased_location_layout);

            tv_booking_base.setTypeface(regular_font);
            tv_title_bus_type.setTypeface(regular_font);
            tv_title_start.setTypeface(regular_font);
            tv_title_end.setTypeface(regular_font);
            tv_title_pass.setTypeface(regular_font);
            tv_title_hours.setTypeface(regular_font);
            tv_title_location.setTypeface(regular_font);

            tv_price.setTypeface(regular_font);
            tv_bus_type.setTypeface(regular_font);
            tv_start.setTypeface(regular_font);
            tv_end.setTypeface(regular_font);
            tv_pass.setTypeface(regular_font);
            tv_hours.setTypeface(regular_font);

        }
    }

    /**
     * Shared by term and upload rows; titles get the bold font and values the regular one.
     */
    public class TermBasedViewHolder {
        TextView tv_title_bus_type, tv_title_des, tv_title_time;
        TextView tv_bus_type, tv_des, tv_time;
        /**
         * Section containers that getView shows or hides: the date row, the description and the
         * file list.
         */
        RelativeLayout des_content,rlDate,files_content;
        LinearLayout ll_file_list;
        TextView tv_files_title;

        TermBasedViewHolder(Context context , View v) {
            rlDate = (RelativeLayout) v.findViewById(R.id.rl_datetime);
            des_content = (RelativeLayout) v.findViewById(R.id.des_content);
            files_content  = (RelativeLayout)v.findViewById(R.id.files_content);
            tv_files_title = (TextView) v.findViewById(R.id.item_tv_upload_title);
            ll_file_list = (LinearLayout)v.findViewById(R.id.item_ll_upload_file);
            tv_title_bus_type = (TextView) v.findViewById(R.id.item_tv_termbased_title);
            tv_title_time = (TextView) v.findViewById(R.id.item_tv_termbased_start_title);
            tv_title_des = (TextView) v.findViewById(R.id.item_tv_termbased_description_title);

            // Despite its name, this field is bound to the price view, and both term branches
            // write the price into it.
            tv_bus_type = (TextView) v.findViewById(R.id.item_tv_termbased_price);
            tv_time = (TextView) v.findViewById(R.id.item_tv_termbased_start);
            tv_des = (TextView) v.findViewById(R.id.item_tv_termbased_description);

            // Only the four title labels use the bold font; the three value views below use the
            // regular font.
            tv_files_title.setTypeface(bold_font);
            tv_title_bus_type.setTypeface(bold_font);
            tv_title_time.setTypeface(bold_font);
            tv_title_des.setTypeface(bold_font);

            tv_bus_type.setTypeface(regular_font);
            tv_time.setTypeface(regular_font);
            tv_des.setTypeface(regular_font);


        }
    }
}
