/*
 * Shows one booking as a card. The constructor inflates the card layout, binds its child views and
 * sets their fonts, and setContent then fills the card from a BookingEntity. The booking's type
 * string decides which rows appear: "term" and "upload" hide most rows, and every other type shows
 * passengers and destination addresses, with "trip" adding a from address and an optional return
 * leg. For uploads each file name becomes a clickable row that starts a GetFile request. That
 * request reports back to GetFileSubscriber, which hides the shared loading dialog and shows an
 * alert when the result is unsuccessful.
 */
package com.pellenor.customer.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.utils.UtilDialog;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.executor.BackgroundExecutor;
import sg.pellenor.data.executor.UIThread;
import sg.pellenor.data.interactors.DefaultSubscriber;
import sg.pellenor.data.interactors.booking.cloud.GetFile;
import sg.pellenor.helpers.DateTimeUtils;

public class BookingView extends AbstractView {
    /**
     * The bound fields must not be private because the binder assigns them directly. toolBar is
     * also public, so code outside the package can reach the card's toolbar.
     */
    public @Bind(R.id.booking_card_toolbar) Toolbar toolBar;
    @Bind(R.id.booking_card_id)
    TextView txtBookingId;
    @Bind(R.id.booking_card_title)
    TextView txtBookingTitle;
    @Bind(R.id.booking_card_rl_start)
    RelativeLayout rlStart;
    @Bind(R.id.booking_card_title_start)
    TextView txtTitleStart;
    @Bind(R.id.booking_txt_start)
    TextView txtStart;

    @Bind(R.id.booking_card_rl_end)
    RelativeLayout rlEnd;
    @Bind(R.id.booking_card_title_end)
    TextView txtTitleEnd;
    @Bind(R.id.booking_txt_end)
    TextView txtEnd;

    @Bind(R.id.booking_total_passenger)
    RelativeLayout rlTotalPassenger;
    @Bind(R.id.booking_card_title_passengers)
    TextView txtTitlePassengers;
    @Bind(R.id.booking_txt_passengers)
    TextView txtNumOfPassengers;

    @Bind(R.id.booking_card_rl_hours)
    RelativeLayout rlHours;
    @Bind(R.id.booking_card_title_hours)
    TextView txtTitleHours;
    @Bind(R.id.booking_txt_hours)
    TextView txtNumOfHours;

    @Bind(R.id.booking_card_from_address)
    LinearLayout llFrom;
    @Bind(R.id.booking_card_title_from)
    TextView txtTitleFrom;
    @Bind(R.id.booking_txt_From)
    TextView txtFrom;

    @Bind(R.id.booking_card_title_to)
    TextView txtTitleTo;
    @Bind(R.id.booking_ll_to_addresses)
    LinearLayout llToAddresses;

    @Bind(R.id.booking_ll_return)
    LinearLayout llReturn;
    @Bind(R.id.booking_card_title_return)
    TextView txtTitleReturn;
    @Bind(R.id.booking_card_title_return_to)
    TextView txtTitleReturnTo;
    @Bind(R.id.booking_txt_return_to)
    TextView txtReturnTo;
    @Bind(R.id.booking_card_title_return_time)
    TextView txtTitleReturnTime;
    @Bind(R.id.booking_txt_return_time)
    TextView txtReturnTime;

    @Bind(R.id.childcard_background)
    ImageView background;

    @Bind(R.id.address_symbol_2)
    TextView symbol2;
    @Bind(R.id.address_symbol_3)
    TextView symbol3;

    @Bind(R.id.booking_card_rl_description)
    RelativeLayout rlDescription;
    @Bind(R.id.booking_card_title_description)
    TextView txtTitleDes;
    @Bind(R.id.booking_txt_description)
    TextView txtDes;

    @Bind(R.id.ll_content_files)
    LinearLayout content_files;
    /**
     * Both values are only stored and returned here. No code in this class reads them.
     */
    private int position, positionGroup;
    /**
     * Both typefaces are set once in setFont and reused for the file and address rows that
     * setContent creates later.
     */
    Typeface bold_font, regular_font;
    /**
     * Replaced on each file click, so it refers only to the most recent request.
     */
    private GetFile getFile;
    /**
     * Each use is guarded by a null check, so the subscriber also works when no callback is
     * present.
     */
    private ViewAndAlertControllerInterface callBackViewAndAlert;

    public int getPositionGroup() {
        return positionGroup;
    }

    public void setPositionGroup(int positionGroup) {
        this.positionGroup = positionGroup;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * View.setBackground exists from API 16 onward, which the annotation records. The drawable
     * goes onto the background image view inside the card, not onto the card itself.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBackground(Drawable drawable) {
        background.setBackground(drawable);
    }

    /**
     * The order of the steps matters. Inflation must come before bind because the lookups search
     * the inflated layout, and setFont must come after bind because it dereferences the bound
     * fields. Passing null as the parent inflates the layout without attaching it anywhere.
     */
    public BookingView (Context context) {
        super(context);
        this.context = context;
        layout = inflater.inflate(R.layout.layout_booking_child_card_forlistview, null);
        ButterKnife.bind(this, layout);
        setFont();
    }

    /**
     * Both fonts are loaded from the asset folder on every construction. Titles get the semibold
     * face and values get the regular one.
     */
    private void setFont() {
        bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        txtBookingId.setTypeface(bold_font);
        txtBookingTitle.setTypeface(bold_font);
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

        txtDes.setTypeface(regular_font);
        txtStart.setTypeface(regular_font);
        txtEnd.setTypeface(regular_font);
        txtNumOfPassengers.setTypeface(regular_font);
        txtNumOfHours.setTypeface(regular_font);
        txtFrom.setTypeface(regular_font);
        txtReturnTime.setTypeface(regular_font);
        txtReturnTo.setTypeface(regular_font);
    }

    /**
     * Preconditions: getType() must not be null, because equals is called on it. An upload needs a
     * non-null file list, a trip needs a from address, and a trip with a return time also needs a
     * return address. The type comparisons are exact and case-sensitive, so "Term" would fall
     * through to the time-based branch.
     */
    public void setContent(final BookingEntity bookingEntity) {

        // The start row is made visible first, so the upload branch is the only one that ends with
        // it hidden.
        rlStart.setVisibility(View.VISIBLE);
        // Logged at error level under a tag that contains the booking id, so each booking logs
        // under its own tag.
        Log.e ("Booking style " + bookingEntity.getId(), bookingEntity.getType()+"-");
        if (bookingEntity.getType().equals("term")) {
            txtBookingTitle.setText("Term Based");
            txtTitleStart.setText("Date and Time");

            rlEnd.setVisibility(View.GONE);
            rlDescription.setVisibility(View.VISIBLE);
            rlTotalPassenger.setVisibility(View.GONE);
            rlHours.setVisibility(View.GONE);
            llFrom.setVisibility(View.GONE);
            txtTitleTo.setVisibility(View.GONE);
            llToAddresses.setVisibility(View.GONE);
            llReturn.setVisibility(View.GONE);

            txtStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                    bookingEntity.getStartDateTime(),
                    "dd MMM, yyyy  hh:mm a"));

            txtDes.setText(bookingEntity.getDescription());

        }else if (bookingEntity.getType().equals("upload")) {
            // Upload is the only type that hides the start row. Its start label and text are still
            // filled in.
            rlStart.setVisibility(View.GONE);
            txtBookingTitle.setText("Upload");
            txtTitleStart.setText("Date and Time");

            rlEnd.setVisibility(View.GONE);
            rlDescription.setVisibility(View.VISIBLE);
            // The description row is reused as a file list: its title becomes "Files", the
            // description text is hidden and the file container is shown in its place.
            txtTitleDes.setText("Files");
            txtDes.setVisibility(View.GONE);
            content_files.setVisibility(View.VISIBLE);
            rlTotalPassenger.setVisibility(View.GONE);
            rlHours.setVisibility(View.GONE);
            llFrom.setVisibility(View.GONE);
            txtTitleTo.setVisibility(View.GONE);
            llToAddresses.setVisibility(View.GONE);
            llReturn.setVisibility(View.GONE);

            txtStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                    bookingEntity.getStartDateTime(),
                    "dd MMM, yyyy  hh:mm a"));

            txtDes.setText(bookingEntity.getDescription());

            // content_files is cleared first, so each call shows one row per file. An empty
            // list leaves only the header.
            content_files.removeAllViews();
            // With three files this loop adds three rows, for indexes 0, 1 and 2.
            for (int i = 0; i < bookingEntity.getFiles().size(); i++) {
                // These are final copies for the click listener, because the anonymous class can
                // only read final locals. fileIndex fixes the loop value at the moment each row is
                // created.
                final int fileIndex = i;
                final TextView filename = new TextView(context);
                final String name = bookingEntity.getFiles().get(i).getName();
                final String type = bookingEntity.getFiles().get(i).getExt();
                filename.setText(bookingEntity.getFiles().get(i).getName());
                filename.setTypeface(regular_font);
                // Padding is given in pixels: 10 on the left and 4 on the top, right and bottom.
                filename.setPadding(10, 4, 4, 4);
                content_files.addView(filename);
                filename.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Log.e("Click on ",name + " ");

                        // This loading dialog is hidden in GetFileSubscriber.onNext or
                        // GetFileSubscriber.onError.
                        UtilDialog.getInstance().showLoading(context);
                        // A new GetFile is built on each click. The file id is looked up by index
                        // at click time, so it comes from the entity's file list as it is at that
                        // moment, not as it was when the row was drawn.
                        getFile = new GetFile(context, BackgroundExecutor.getInstance(),UIThread.getInstance(),
                                bookingEntity.getFiles().get(fileIndex).getId(),name,type);
                        getFile.execute(new GetFileSubscriber());

                    }
                });

            }


        }
        else {
            // Every type except "term" and "upload" reaches this branch. It is the only branch
            // that hides the booking id.
            symbol2.setTypeface(regular_font);
            symbol3.setTypeface(regular_font);
            txtBookingId.setVisibility(View.GONE);
            txtStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                    bookingEntity.getStartDateTime(),
                    "dd MMM, yyyy  hh:mm a"));

            // String.valueOf turns the passenger count into text, so a count of 4 is shown as "4".
            txtNumOfPassengers.setText(String.valueOf(bookingEntity.getNumberOfPassengers()));

            // Only the exact string "trip" selects this branch. Any other type is shown as time
            // based.
            if (bookingEntity.getType().equals("trip")) {
                txtBookingTitle.setText("Trip Based");
                txtTitleStart.setText("Date and Time");

                rlEnd.setVisibility(View.GONE);
                rlHours.setVisibility(View.GONE);
                llFrom.setVisibility(View.VISIBLE);
                txtTitleTo.setText("To");

                // The trip branch calls getFromAddress().getAddress(), so the from address must
                // not be null here.
                txtFrom.setText(bookingEntity.getFromAddress().getAddress());
            } else {
                // Time-based bookings show both start and end times and the number of hours, and
                // they label the address list "Locations".
                txtBookingTitle.setText("Time Based");
                rlEnd.setVisibility(View.VISIBLE);
                txtEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                        bookingEntity.getEndDateTime(),
                        "dd MMM, yyyy  hh:mm a"));
                rlHours.setVisibility(View.VISIBLE);
                llFrom.setVisibility(View.GONE);
                txtTitleTo.setText("Locations");

                txtNumOfHours.setText(String.valueOf(bookingEntity.getNumberOfHours()));
                // This row is hidden again further down, because a non-trip booking always takes
                // the else branch of the return check.
                llReturn.setVisibility(View.GONE);
            }

            // The address container is cleared before rows are added, so a repeated call shows one
            // row per address. An empty address list leaves the container empty.
            llToAddresses.removeAllViews();
            for (AddressEntity address : bookingEntity.getToAddresses()) {
                // Each address row is a fresh inflation of address_show with no parent, and it is
                // then added to the container.
                View layoutAddress = View.inflate(context, R.layout.address_show, null);
                TextView txtAddress = (TextView) layoutAddress.findViewById(R.id.address_show_text);
                TextView symbol = (TextView) layoutAddress.findViewById(R.id.address_symbol);

                symbol.setTypeface(regular_font);
                txtAddress.setTypeface(regular_font);
                txtAddress.setTextColor(context.getResources().getColor(R.color.text_color));
                txtAddress.setText(address.getAddress());
                llToAddresses.addView(layoutAddress);
            }

            // TextUtils.isEmpty treats null and the empty string the same way, so either one hides
            // the return row.
            if (bookingEntity.getType().equals("trip") && !TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                llReturn.setVisibility(View.VISIBLE);

                txtReturnTime.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
                        bookingEntity.getReturnDateTime(),
                        "dd MMM, yyyy  hh:mm a"));
                // Whenever a trip has a return time, getReturnAddress() must not return null.
                txtReturnTo.setText(bookingEntity.getReturnAddress().getAddress());


            } else {
                llReturn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * inflateMenu adds the menu resource's items to the toolbar's existing menu. Calling this
     * twice on the same card would therefore add the items twice.
     */
    public void setToolBar(int id) {
        toolBar.setVisibility(View.VISIBLE);
        toolBar.inflateMenu(id);
    }
    /**
     * Receives the outcome of one file request. Each callback calls super first and then updates
     * the optional callback and the shared UtilDialog loading dialog.
     */
    private final class GetFileSubscriber extends DefaultSubscriber<BookingGroupEntity> {

        @Override
        public void onStart() {
            super.onStart();

            // The loading dialog from the click is already showing; this additionally shows the
            // callback's own loading indicator, if a callback is set.
            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.showLoading();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The shared dialog is hidden before the null check, so it closes even when no
            // callback is set.
            UtilDialog.getInstance().hideLoading();

            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
                // The cast means every error delivered here must be a BaseException.
                callBackViewAndAlert.showErrorAlert((BaseException) e);
            }
        }

        @Override
        public void onNext(BookingGroupEntity bookingGroupEntity) {
            super.onNext(bookingGroupEntity);

            if (callBackViewAndAlert != null) {
                callBackViewAndAlert.hideLoading();
            }

            // On success the shared loading dialog is hidden. An exception while hiding it is only
            // printed, so the card stays usable. On failure the dialog is hidden and an alert with
            // an empty title and a single cancel button is shown.
            if (bookingGroupEntity.isSuccess() == true) {
                try {
                    UtilDialog.getInstance().hideLoading();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                UtilDialog.getInstance().hideLoading();
                UtilDialog.showAlertWith1Button(context, "","Unsuccessfully", context.getResources().getString(R.string.btn_cancel),null);
            }
        }
    }
}
