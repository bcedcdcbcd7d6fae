/*
 * Shows the host activity's bookings in a vertical list and switches between a loading spinner,
 * the list with its quote and draft buttons, a lost-connection panel and a no-data panel.
 * onCreateView binds the views, onViewCreated wires an adapter and two presenters that call back
 * into this fragment, and onActivityCreated starts the first load. That load reads local storage
 * when the activity has no booking group id and fetches the group detail otherwise. Row actions
 * from the adapter either edit a booking through the activity or delete it locally or on the
 * cloud. The delete callbacks drop the row, rebuild the adapter and tell the activity to reset its
 * list and form, all relying on the bookings list, group id and selected position kept here.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BookingBasedActivity;
import com.pellenor.customer.adapters.BookingsListAdapter;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ChooseBookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.presenters.BookingGroupDetailPresenter;
import com.pellenor.customer.presenters.BookingPresenter;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.NetworkConnectionException;

public class BookingsListFragment extends BaseFragment implements ViewAndAlertControllerInterface, ChooseBookingInterface, BookingInterface {
    /**
     * Replaced with a new adapter whenever the list content changes, instead of being notified of
     * changes.
     */
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager llm;
    /**
     * Set from getActivity in onCreate. Every later cast assumes the host is a
     * BookingBasedActivity.
     */
    private Context context;
    private BookingPresenter bookingPresenter;
    private BookingGroupDetailPresenter bookingGroupDetailPresenter;

    @Bind(R.id.rl_lost_connection)
    RelativeLayout rlLostConnection;
    @Bind(R.id.rl_no_data_available)
    RelativeLayout rlNoData;
    @Bind(R.id.bookings_list_pb_looading)
    ProgressBar pbLoading;
    @Bind(R.id.booking_rv)
    RecyclerView recyclerView;
    @Bind(R.id.booking_btn_request_for_quote)
    Button re_quote;
    @Bind(R.id.booking_btn_save_as_draft)
    Button sa_draft;
    @Bind(R.id.list_btn_content)
    LinearLayout listBtn;
    private View rootView;
    /**
     * The booking and row picked by the last onChooseBookingListener call, which doAction then
     * acts on.
     */
    private BookingEntity booking;
    private int position;

    private BookingGroupEntity bookingGroupEntity = new BookingGroupEntity();

    public BookingGroupEntity getBookingGroupEntity() {
        return bookingGroupEntity;
    }

    /**
     * The fragment's working copy of the shown bookings. Rows are looked up and removed by
     * position in this list.
     */
    private ArrayList<BookingEntity> bookings = new ArrayList<>();
    /**
     * Re-read from the activity on each load. 0 selects local storage, and a positive value routes
     * deletes to the cloud.
     */
    private int bookingGroupId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookings_list, container, false);
        // The fields must be bound here, before setShow and the typeface calls below touch them.
        ButterKnife.bind(this, rootView);
        setShow();
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        // The quote and draft buttons use listeners owned by the host activity, so the activity
        // handles those taps, not this fragment.
        re_quote.setOnClickListener(((BookingBasedActivity)context).requestForQuoteListener);
        sa_draft.setOnClickListener(((BookingBasedActivity)context).saveAsDraftListener);
        re_quote.setTypeface(bold_font);
        sa_draft.setTypeface(bold_font);
        return rootView;
    }

    /**
     * Reads the activity's static request mode and quote flag. For the two modes matched here, the
     * draft button is hidden, and the quote button is hidden as well once a quote has been
     * requested. Any other mode leaves both buttons as the layout has them.
     */
    public void setShow(){
        // Hide the draft button (and the quote button once a quote was requested) for these request modes
        switch (BookingBasedActivity.REQUEST_BOOKING){
            case 131075:
                if(BookingBasedActivity.REQUESTED_QUOTE){
                    re_quote.setVisibility(View.GONE);
                }
                sa_draft.setVisibility(View.GONE);
                break;
            case 131076:
                if(BookingBasedActivity.REQUESTED_QUOTE){
                    re_quote.setVisibility(View.GONE);
                }
                sa_draft.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding and before onActivityCreated, so the adapter and presenters exist by
        // the time loadBookingsList first needs them.
        getInitValues();
    }

    private void getInitValues() {
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // The adapter starts over the still-empty list, so the RecyclerView has an adapter before
        // any data arrives.
        adapter = new BookingsListAdapter(bookings);
        ((BookingsListAdapter) adapter).setCallBack(this);
        recyclerView.setAdapter(adapter);
        bookingGroupDetailPresenter = new BookingGroupDetailPresenter(context);
        bookingGroupDetailPresenter.setCallBack(this);
        bookingGroupDetailPresenter.setCallBackViewAndAlert(this);

        bookingPresenter = new BookingPresenter(context);
        bookingPresenter.setCallBack(this);
        bookingPresenter.setCallBackViewAndAlert(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBookingsList();
    }

    /**
     * The group id is read fresh on every call, so retry and refresh follow whichever source the
     * activity currently implies. The replies handled here are onGetFromLocalListener and
     * onGetFromCloudListener, and both end in showBookingsList.
     */
    public void loadBookingsList() {
        // A group id of 0 means the bookings are only stored locally
        bookingGroupId = ((BookingBasedActivity)context).getBookingGroupId();
        if (bookingGroupId == 0) {
            bookingPresenter.getBookingsListFromLocal(context);
        } else {
            bookingGroupDetailPresenter.getBookingGroupDetail(bookingGroupId);
        }
    }

    @Override
    public void onChooseBookingListener(int position, int action) {
        Log.e("delete booking", "" + bookingGroupId);
        this.position = position;
        // Looks up the row in this fragment's copy and stamps it with the current group id before
        // acting. A position outside the list throws.
        booking = bookings.get(position);
        booking.setBookingGroupId(bookingGroupId);
        doAction(action);
    }

    /**
     * Only the two action codes matched here do anything, and any other code is ignored. For a
     * delete with group id 5, the cloud delete gets getBookingId. With group id 0, the local
     * delete gets getId instead.
     */
    private void doAction(int action) {
        switch (action) {
            case 12290:
                ((BookingBasedActivity) context).editBooking(booking);
                break;
            case 12291:
                Log.e("delete booking", "" + bookingGroupId);
                if (bookingGroupId > 0) {
                    bookingPresenter.deleteBookingOnCloud(position, booking.getBookingId());
                } else {
                    bookingPresenter.deleteBookingAtLocal(position, booking.getId());
                }
                break;
        }
    }

    /**
     * Resets the screen by hiding the list and both panels, and makes the button bar invisible
     * while keeping its space. It then reloads from whichever source loadBookingsList picks.
     */
    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry() {
        recyclerView.setVisibility(View.GONE);
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        listBtn.setVisibility(View.INVISIBLE);
        loadBookingsList();
    }

    /**
     * Does the same reset and reload as onClickRetry. The two differ only in which panel was
     * tapped.
     */
    @OnClick(R.id.rl_no_data_available)
    public void onClickRefresh() {
        recyclerView.setVisibility(View.GONE);
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        listBtn.setVisibility(View.INVISIBLE);
        loadBookingsList();
    }

    /**
     * Registered on both presenters through setCallBackViewAndAlert. hideLoading shows the list
     * and buttons regardless of content, so showBookingsList is where the empty state is handled.
     */
    @Override
    public void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        listBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        listBtn.setVisibility(View.VISIBLE);
    }


    /**
     * A NetworkConnectionException shows the retry panel. Every other error shows the no-data
     * panel, whose tap also reloads. The spinner and list visibility are left unchanged here.
     */
    @Override
    public void showErrorAlert(BaseException ex) {
        listBtn.setVisibility(View.INVISIBLE);
        if (ex instanceof NetworkConnectionException) {
            rlLostConnection.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddToLocalListener() {

    }

    @Override
    public void onAddToCloudListener() {

    }

    /**
     * A null or empty result keeps the current rows on screen if the fragment still holds
     * bookings. For example, a reply with 0 rows while 3 are held leaves the 3 visible. The
     * no-data panel appears only when nothing is held. A non-empty result replaces the working
     * copy and installs a new adapter built over the list passed in, while later deletes index
     * into and rebuild from this.bookings.
     */
    private void showBookingsList(ArrayList<BookingEntity> bookings) {
        if (bookings == null || bookings.size() <= 0) {
            pbLoading.setVisibility(View.GONE);
            if(this.bookings.size() == 0){
                recyclerView.setVisibility(View.GONE);
                listBtn.setVisibility(View.INVISIBLE);
                rlNoData.setVisibility(View.VISIBLE);
                this.bookings.clear();
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                listBtn.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
            }
        } else {
            this.bookings.clear();
            this.bookings.addAll(bookings);

            adapter = new BookingsListAdapter(bookings);
            ((BookingsListAdapter) adapter).setCallBack(this);
            recyclerView.setAdapter(adapter);

            recyclerView.setVisibility(View.VISIBLE);
            listBtn.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFromLocalListener(ArrayList<BookingEntity> bookings) {
        showBookingsList(bookings);
    }

    @Override
    public void onGetFromCloudListener(BookingGroupEntity bookingGroupEntity) {
        ((BookingBasedActivity) context).onGetFromCloudListener(bookingGroupEntity);
        showBookingsList(bookingGroupEntity.getBookings());
    }

    @Override
    public void onEditAtLocalListener(BaseEntity baseEntity) {

    }

    @Override
    public void onEditOnCloudListener(BaseEntity baseEntity) {

    }

    @Override
    public void onDeleteAtLocalListener(int position) {
        refreshBookingsListAfterDeleting(position);
    }

    /**
     * Local and cloud deletes finish the same way, using the position passed back to the callback.
     */
    @Override
    public void onDeteteOnCloudListener(int position) {
        refreshBookingsListAfterDeleting(position);
    }

    /**
     * Removes the row from the working copy, gives the shortened list to the activity and swaps in
     * a new adapter. The entity is read before removal so that its ids are still available for the
     * form reset at the end.
     */
    private void refreshBookingsListAfterDeleting(int position) {
        BookingEntity bookingEntity = bookings.get(position);
        bookings.remove(position);
        ((BookingBasedActivity) context).resetBookingList(bookings);
        adapter = new BookingsListAdapter(bookings);
        ((BookingsListAdapter) adapter).setCallBack(this);
        recyclerView.setAdapter(adapter);

        // When the last row is deleted, the screen switches to the no-data panel and the button
        // bar is hidden.
        if (bookings.size() == 0) {
            bookings.clear();
            recyclerView.setVisibility(View.GONE);
            listBtn.setVisibility(View.INVISIBLE);
            rlNoData.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            listBtn.setVisibility(View.VISIBLE);
        }

        if (context instanceof BookingBasedActivity) {
            // Uses the local id when it is positive and falls back to the booking id otherwise.
            // For example, id 0 with booking id 42 resets the form for 42.
            if (bookingEntity.getId() > 0) {
                ((BookingBasedActivity) context).resetFormAfterDeleteBooking(bookingEntity.getId());
            } else {
                ((BookingBasedActivity) context).resetFormAfterDeleteBooking(bookingEntity.getBookingId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
