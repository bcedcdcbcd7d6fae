/*
 * Binds a list of booking records into cards in a RecyclerView, shaping each card by the booking's
 * type string: trip, time, upload, or anything else. onCreateViewHolder inflates the card layout,
 * keeps the parent's Context for later binding, and builds a BookingViewHolder that looks up and
 * styles its views once. onBindViewHolder then resets the recycled card and fills it for one
 * booking. Edit and delete menu taps are passed, with the row position, to a
 * ChooseBookingInterface callback. Tapping an uploaded file's name starts a GetFile download, and
 * GetFileSubscriber turns its outcome into loading and alert dialog changes.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.customer.R;
import com.pellenor.customer.fragments.BookingTimeBasedFragment;
import com.pellenor.customer.fragments.BookingTripBasedFragment;
import com.pellenor.customer.interfaces.ChooseBookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.booking.cloud.GetFile;
import sg.pellenor.helpers.DateTimeUtils;

/**
 * One card per booking; the number of rows is the size of the list given to the constructor.
 */
public class BookingsListAdapter extends RecyclerView.Adapter<BookingsListAdapter.BookingViewHolder> {

    /**
     * Set in onCreateViewHolder and read during binding and by the download subscriber, so it is
     * null until the first holder has been created.
     */
    private Context context;
    /**
     * Receives edit and delete taps; when it is null, menu taps are still consumed but nothing is
     * forwarded.
     */
    public ChooseBookingInterface callBack;
    /**
     * Replaced by a new GetFile on every file tap.
     */
    private GetFile getFile;

    /**
     * Every use of it is guarded by a null check, and the dialog and alert shown through
     * UtilDialog do not depend on it.
     */
    private ViewAndAlertControllerInterface callBackViewAndAlert;

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * when rows are next bound.
     */
    private ArrayList<BookingEntity> bookings;

    public void setCallBack(ChooseBookingInterface callBack) {
        this.callBack = callBack;
    }

    public BookingsListAdapter(ArrayList<BookingEntity> bookings) {
        this.bookings = bookings;
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, final int position) {
        // The position captured here is also the one sent to the menu callback below.
        final BookingEntity booking = bookings.get(position);

        // Rows alternate colours: position 0 is white, 1 is green_super_light, 2 is white again.
        if (position % 2 == 0) {
            holder.llBookingCard.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else
            holder.llBookingCard.setBackgroundColor(context.getResources().getColor(R.color.green_super_light));

        holder.txtStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getStartDateTime(), "dd MMM, yyyy  hh:mm a"));
        holder.txtNumOfPassengers.setText(String.valueOf(booking.getNumberOfPassengers()));
        holder.txtBookingId.setVisibility(View.GONE);

        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        // Holders are recycled, so every view a branch below may hide or retitle is first reset to
        // its default. Without this, a card reused from an upload row would keep its file list and
        // hidden start row when it shows a trip.
        holder.toolbar.getMenu().clear();
        holder.rlStart.setVisibility(View.VISIBLE);
        holder.rlTotalPass.setVisibility(View.VISIBLE);
        holder.rlDes.setVisibility(View.VISIBLE);
        holder.txtDes.setVisibility(View.VISIBLE);
        holder.txtTitleTo.setVisibility(View.VISIBLE);
        // Restores the titles saved from the layout, because the trip and upload branches
        // overwrite them.
        holder.txtTitleStart.setText(holder.defTitleStart);
        holder.txtTitleDes.setText(holder.defTitleDes);
        holder.listFiles.removeAllViews();
        holder.listFiles.setVisibility(View.GONE);

        // getType must not be null, or equals throws here.
        if (booking.getType().equals("trip")) {
            holder.toolbar.inflateMenu(R.menu.tab_draft);
            holder.txtTitle.setText("Trip Based");
            holder.txtTitleStart.setText("Date and Time");
            holder.rlEnd.setVisibility(View.GONE);
            holder.rlHours.setVisibility(View.GONE);
            holder.llFrom.setVisibility(View.VISIBLE);
            holder.txtTitleTo.setText("To");
            // Trip bookings need a non-null from-address.
            holder.txtFrom.setText(" - " + booking.getFromAddress().getAddress());
            holder.rlDes.setVisibility(View.GONE);

        } else if (booking.getType().equals("time")) {
            holder.toolbar.inflateMenu(R.menu.tab_draft);
            holder.txtTitle.setText("Time Based");
            holder.rlEnd.setVisibility(View.VISIBLE);
            holder.txtEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getEndDateTime(), "dd MMM, yyyy  hh:mm a"));
            holder.rlHours.setVisibility(View.VISIBLE);
            holder.llFrom.setVisibility(View.GONE);
            holder.txtTitleTo.setText("Locations");
            holder.txtNumOfHours.setText(String.valueOf(booking.getNumberOfHours()));
            holder.llReturn.setVisibility(View.GONE);
            holder.rlDes.setVisibility(View.GONE);

        } else if (booking.getType().equals("upload")) {

            holder.rlStart.setVisibility(View.GONE);
            // Upload and all other types get the delete menu, while trip and time get tab_draft.
            holder.toolbar.inflateMenu(R.menu.tab_delete);
            holder.txtTitle.setText("Upload");
            holder.txtDes.setVisibility(View.GONE);
            holder.txtTitleDes.setText("Files");
            holder.listFiles.setVisibility(View.VISIBLE);

            // Adds one tappable TextView per file. listFiles was emptied above, so rebinding does
            // not duplicate entries.
            for (int i = 0; i < booking.getFiles().size(); i++) {
                final TextView textView = new TextView(this.context);
                final String name = booking.getFiles().get(i).getName();
                // Copies the loop index into a final local so the click listener can look up the
                // same file later. The file id is read from the booking when the click happens,
                // not when the row is bound.
                final int j = i;
                final String type = booking.getFiles().get(i).getExt();
                textView.setText(booking.getFiles().get(i).getName());
                textView.setTypeface(regular_font);
                textView.setPadding(10, 4, 4, 4);
                holder.listFiles.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the clicked file name at error level.
                        Log.e("Click on ", name + " ");
                        // The loading dialog shown here is hidden in GetFileSubscriber when the
                        // download returns a result or fails.
                        UtilDialog.getInstance().showLoading(context);
                        getFile = new GetFile(context, BackgroundExecutor.getInstance(),
                                UIThread.getInstance(), booking.getFiles().get(j).getId(), name,type);
                        getFile.execute(new GetFileSubscriber());
                    }
                });

            }

            holder.rlEnd.setVisibility(View.GONE);
            holder.rlHours.setVisibility(View.GONE);
            holder.rlTotalPass.setVisibility(View.GONE);
            holder.llFrom.setVisibility(View.GONE);
            holder.txtTitleTo.setVisibility(View.GONE);
            holder.llReturn.setVisibility(View.GONE);

        } else {

            // Any type other than trip, time or upload reaches this branch and is titled "Term
            // Based".
            holder.toolbar.inflateMenu(R.menu.tab_delete);
            holder.txtTitle.setText("Term Based");
            holder.txtDes.setText(booking.getDescription());
            holder.rlEnd.setVisibility(View.GONE);
            holder.rlHours.setVisibility(View.GONE);
            holder.rlTotalPass.setVisibility(View.GONE);
            holder.llFrom.setVisibility(View.GONE);
            holder.txtTitleTo.setVisibility(View.GONE);
            holder.llReturn.setVisibility(View.GONE);


        }

        // Cleared on every bind, for the same recycling reason as the file list.
        holder.llToAddresses.removeAllViews();
        // Only the exact type "term" skips the address list. Upload rows and any other unknown
        // type still fill it, even though upload hides the "To" title.
        if (!booking.getType().equals("term")) {
            for (AddressEntity to_address : booking.getToAddresses()) {
                TextView txtAddress = new TextView(this.context);
                txtAddress.setTypeface(regular_font);
                txtAddress.setText(" - " + to_address.getAddress());
                txtAddress.setTextColor(this.context.getResources().getColor(R.color.black));
                holder.llToAddresses.addView(txtAddress);
            }

            // The return row appears only for trips with a return time; TextUtils.isEmpty treats
            // both null and "" as no return. A trip with a return time also needs a non-null
            // return address.
            if (booking.getType().equals("trip") && !TextUtils.isEmpty(booking.getReturnDateTime())) {
                holder.llReturn.setVisibility(View.VISIBLE);
                holder.txtReturnTime.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(booking.getReturnDateTime(), "dd MMM, yyyy  hh:mm a"));
                holder.txtReturnTo.setText(" - " + booking.getReturnAddress().getAddress());

            } else holder.llReturn.setVisibility(View.GONE);
        }


        // Set again on every bind, replacing the listener from the holder's previous booking.
        holder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the tap as handled; ids other than edit and delete return
                // false.
                boolean res = true;
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        if (callBack != null) {
                            // Sets the static isFirsttime flag on both booking fragment classes
                            // before handing over to the callback. Both are set because the row
                            // type is not checked here.
                            BookingTimeBasedFragment.isFirsttime = true;
                            BookingTripBasedFragment.isFirsttime = true;
                            // The second argument is a fixed code that tells the receiver this was
                            // edit, as opposed to 12291 for delete.
                            callBack.onChooseBookingListener(position, 12290);
                        }
                        break;

                    case R.id.action_delete:
                        if (callBack != null) {
                            callBack.onChooseBookingListener(position, 12291);
                        }
                        break;

                    default:
                        res = false;
                        break;
                }
                return res;
            }
        });
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Stored for onBindViewHolder, which has no parent view from which to get a Context.
        this.context = viewGroup.getContext();

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.layout_card_booking, viewGroup, false);

        // Passes the Context so the holder can load its font assets.
        return new BookingViewHolder(viewGroup.getContext(), view);
    }

    /**
     * Get file during download
     */
    private final class GetFileSubscriber extends DefaultSubscriber<BookingGroupEntity> {

        /**
         * Shows the callback's loading view when the download subscription starts, alongside the
         * UtilDialog loading shown at the tap.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (callBackViewAndAlert != null)
                callBackViewAndAlert.showLoading();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (callBackViewAndAlert != null)
                callBackViewAndAlert.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            // The UtilDialog hide is wrapped so that a failure while dismissing still lets the
            // alert below be shown.
            super.onError(e);
            try{
                UtilDialog.getInstance().hideLoading();
            } catch(Exception ex){ ex.printStackTrace();}
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
                // The cast assumes GetFile reports failures as BaseException; any other Throwable
                // would throw ClassCastException here.
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            } else {
                // Used when no view-and-alert callback is set, so the user still sees a failure
                // message.
                UtilDialog.showAlertWith1Button(context, "","Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }

        }

        @Override
        public void onNext(BookingGroupEntity obj) {
            super.onNext(obj);
            if (callBackViewAndAlert != null)
                callBackViewAndAlert.hideLoading();
            // On success only the loading dialog is closed. On failure an alert is added, the same
            // one onError shows when no callback is set.
            if(obj.isSuccess()){
                try{
                    UtilDialog.getInstance().hideLoading();
                } catch(Exception e){ e.printStackTrace();}

            } else {
                try{
                    UtilDialog.getInstance().hideLoading();
                } catch(Exception e){ e.printStackTrace();}
                UtilDialog.showAlertWith1Button(context, "","Unsuccessfully", context.getResources().getString(R.string.btn_cancel), null);
            }
        }
    }

    /**
     * Looks up all card views once per inflated layout and fixes their fonts, so binding only
     * changes text and visibility.
     */
    public static class BookingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llBookingCard;
        Toolbar toolbar;

        TextView txtTitle, txtBookingId, txtTitleStart, txtStart, txtTitleEnd, txtEnd, txtTitleDes, txtDes, txtNumOfPassengers,
                txtTitlePassengers, txtNumOfHours, txtTitleHours, txtTitleFrom, txtFrom, txtTitleTo, txtTitleReturn,
                txtTitleReturnTo, txtReturnTo, txtTitleReturnTime, txtReturnTime;

        RelativeLayout rlStart, rlEnd, rlDes, rlTotalPass, rlHours;

        LinearLayout llFrom, llToAddresses, llReturn, listFiles;

        /**
         * The layout's original start and description titles, kept so that onBindViewHolder can
         * restore them on recycled cards.
         */
        CharSequence defTitleStart, defTitleDes;

        BookingViewHolder(Context context, View itemView) {
            super(itemView);
            rlStart = (RelativeLayout) itemView.findViewById(R.id.booking_card_rl_start);
            llBookingCard = (LinearLayout) itemView.findViewById(R.id.ll_booking_card);
            toolbar = (Toolbar) itemView.findViewById(R.id.booking_group_card_toolbar);
            listFiles = (LinearLayout) itemView.findViewById(R.id.ll_content_files_card);

            txtTitle = (TextView) itemView.findViewById(R.id.booking_card_title);
            txtBookingId = (TextView) itemView.findViewById(R.id.booking_card_id);


            txtTitleStart = (TextView) itemView.findViewById(R.id.booking_card_title_start);
            txtStart = (TextView) itemView.findViewById(R.id.booking_txt_start);
            rlEnd = (RelativeLayout) itemView.findViewById(R.id.booking_card_rl_end);
            txtTitleEnd = (TextView) itemView.findViewById(R.id.booking_card_title_end);
            txtEnd = (TextView) itemView.findViewById(R.id.booking_txt_end);

            rlDes = (RelativeLayout) itemView.findViewById(R.id.booking_card_rl_description);
            txtTitleDes = (TextView) itemView.findViewById(R.id.booking_card_title_description);
            txtDes = (TextView) itemView.findViewById(R.id.booking_txt_description);
            // Read right after lookup, before any binding has changed the text.
            defTitleStart = txtTitleStart.getText();
            defTitleDes = txtTitleDes.getText();

            rlTotalPass = (RelativeLayout) itemView.findViewById(R.id.booking_card_rl_total_pass);
            txtTitlePassengers = (TextView) itemView.findViewById(R.id.booking_card_title_passengers);
            txtNumOfPassengers = (TextView) itemView.findViewById(R.id.booking_txt_passengers);

            rlHours = (RelativeLayout) itemView.findViewById(R.id.booking_card_rl_hours);
            txtTitleHours = (TextView) itemView.findViewById(R.id.booking_card_title_hours);
            txtNumOfHours = (TextView) itemView.findViewById(R.id.booking_txt_hours);

            llFrom = (LinearLayout) itemView.findViewById(R.id.booking_card_from_address);
            txtTitleFrom = (TextView) itemView.findViewById(R.id.booking_card_title_from);
            txtFrom = (TextView) itemView.findViewById(R.id.booking_txt_From);

            txtTitleTo = (TextView) itemView.findViewById(R.id.booking_card_title_to);
            llToAddresses = (LinearLayout) itemView.findViewById(R.id.booking_ll_to_addresses);

            llReturn = (LinearLayout) itemView.findViewById(R.id.booking_ll_return);
            txtTitleReturn = (TextView) itemView.findViewById(R.id.booking_card_title_return);
            txtTitleReturnTo = (TextView) itemView.findViewById(R.id.booking_card_title_return_to);
            txtReturnTo = (TextView) itemView.findViewById(R.id.booking_txt_return_to);
            txtTitleReturnTime = (TextView) itemView.findViewById(R.id.booking_card_title_return_time);
            txtReturnTime = (TextView) itemView.findViewById(R.id.booking_txt_return_time);

            // Both typefaces are loaded from assets once per holder: semibold for titles and the
            // booking id, regular for values.
            Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
            Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

            txtTitle.setTypeface(bold_font);
            txtBookingId.setTypeface(bold_font);

            txtTitleStart.setTypeface(bold_font);
            txtTitleEnd.setTypeface(bold_font);
            txtTitlePassengers.setTypeface(bold_font);
            txtTitleHours.setTypeface(bold_font);

            txtTitleFrom.setTypeface(bold_font);
            txtTitleTo.setTypeface(bold_font);
            txtTitleReturn.setTypeface(bold_font);
            txtTitleReturnTo.setTypeface(bold_font);
            txtTitleReturnTime.setTypeface(bold_font);
            txtTitleDes.setTypeface(bold_font);

            // Only the fixed views get a font here; the address and file rows added during binding
            // set theirs when they are created.
            txtDes.setTypeface(regular_font);
            txtStart.setTypeface(regular_font);
            txtEnd.setTypeface(regular_font);
            txtNumOfPassengers.setTypeface(regular_font);
            txtNumOfHours.setTypeface(regular_font);
            txtFrom.setTypeface(regular_font);
            txtReturnTime.setTypeface(regular_font);
            txtReturnTo.setTypeface(regular_font);

        }


    }

}
