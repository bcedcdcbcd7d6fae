/*
 * Shows a pull-to-refresh, paged list of the customer's booking groups, with panels for a lost
 * connection and for an empty list. onCreate builds the presenters and request parameters,
 * onCreateView inflates and binds the views and installs an end-of-list scroll listener, and
 * onResume either redisplays cached groups from the YourJobStorage singleton or asks for page 1.
 * Presenter callbacks and push messages then edit the bookingGroups list, call
 * notifyDataSetChanged and switch between the list and the two panels. CURRENT_PAGE and OLD_PAGE
 * let a failed request roll the page back.
 */
package com.pellenor.customer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.BookingBasedActivity;
import com.pellenor.customer.activities.DiscussionActivity;
import com.pellenor.customer.adapters.AwaitingJobExecutionListAdapter;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.presenters.BookingGroupsPresenter;
import com.pellenor.customer.presenters.BookingPresenter;
import com.pellenor.customer.presenters.PushNotificationPresenter;
import com.pellenor.customer.storage.YourJobStorage;
import com.pellenor.customer.utils.UtilDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.NetworkConnectionException;

public class AwaitingJobExecutionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewAndAlertControllerInterface, BookingInterface, PushNotificationPresenter.NotificationOfGroupInterface {

    /**
     * Set from getActivity in onCreate and later cast to Activity and to BaseActivity, so the host
     * activity must be a BaseActivity.
     */
    private Context context;
    private View rootView;

    private AwaitingJobExecutionListAdapter adapter;

    @Bind(R.id.awaiting_job_execution_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.awaiting_job_execution_lv_booking)
    ListView lvBookings;
    @Bind(R.id.rl_lost_connection)
    RelativeLayout rlLostConnection;
    @Bind(R.id.awaiting_job_execution_pb_looading)
    ProgressBar pbLoading;
    @Bind(R.id.rl_no_data_available)
    RelativeLayout rlNoData;
    @Bind(R.id.tvError)
    TextView tvError;

    /**
     * Holds the last-visible-item count from the previous scroll callback. The end-of-list check
     * compares against it, so it fires once per arrival at the bottom rather than on every
     * onScroll while the list rests there.
     */
    private int preLast;
    private static final int PER_PAGE = 15;

    /**
     * Handed to the adapter when the adapter is created. The fragment edits this list in place and
     * then calls notifyDataSetChanged; it never gives the adapter a new list.
     */
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<BookingGroupEntity>();

    private BookingGroupsPresenter bookingGroupsPresenter;
    private BookingsListRequestEntity requestParameters;
    private BookingPresenter bookingPresenter;
    private PushNotificationPresenter pushNotificationPresenter;

    /**
     * OLD_PAGE saves the page in effect before each request so failLoadingData can restore it. For
     * example, loading more from page 2 sets OLD_PAGE to 2 and CURRENT_PAGE to 3, and a failure
     * puts CURRENT_PAGE back to 2.
     */
    private int CURRENT_PAGE = 1, OLD_PAGE = CURRENT_PAGE;

    /**
     * Stops the scroll listener from starting a second page request. It is cleared when a list
     * result arrives, when a request fails, and when refreshData stops a pending page request.
     */
    private boolean isLoadingMore = false;

    /**
     * Stays -1 until doActionForBooking records the tapped group; removeCanceledItem passes this
     * value straight to the adapter.
     */
    private int curPositionClicked = -1;
    private BookingEntity bookingEntity; // booking
    private BookingGroupEntity bookingGroupEntity; // booking group
    private int groupPosition, position; // position of booking group and booking

    private boolean isLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoad) {

            context = getActivity();

            requestParameters = new BookingsListRequestEntity(true);

            bookingGroupsPresenter = new BookingGroupsPresenter(context);
            // Field initializers run before onCreate, so getBookingGroupsList already exists here.
            // List results come back through it, while loading and error signals come back through
            // this fragment's ViewAndAlertControllerInterface methods.
            bookingGroupsPresenter.setCallBack(getBookingGroupsList);
            bookingGroupsPresenter.setCallBackViewAndAlert(this);

            bookingPresenter = new BookingPresenter(context);
            bookingPresenter.setCallBack(this);

            pushNotificationPresenter = new PushNotificationPresenter(context);
            pushNotificationPresenter.setCallBackNotificationOfGroup(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isLoad) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_awaiting_job_execution, container, false);
            ButterKnife.bind(this, rootView);

            adapter = new AwaitingJobExecutionListAdapter(context, bookingGroups);
            lvBookings.setAdapter(adapter);

            lvBookings.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Counts the items up to and including the last visible row. For example,
                    // first item 10 with 5 visible gives 15, which equals totalItemCount 15 when
                    // the bottom of the list is on screen.
                    final int lastItem = firstVisibleItem + visibleItemCount;

                    if (lastItem == totalItemCount) {
                        if (preLast != lastItem) {
                            // Nothing is requested while a page load or a pull-to-refresh is
                            // already running.
                            if (!isLoadingMore && !swipeRefreshLayout.isRefreshing()) {
                                // Asks for more only when storage reports a positive total larger
                                // than the number listed. For example, a total of 40 with 30 shown
                                // loads the next page, while a total of 30 with 30 shown does not.
                                if (YourJobStorage.getInstance().getOnComingTotal() > 0
                                        && YourJobStorage.getInstance().getOnComingTotal() > bookingGroups.size()) {
                                    isLoadingMore = true;
                                    OLD_PAGE = CURRENT_PAGE;
                                    // The next page is taken from the page of the last cached
                                    // request in storage, not from CURRENT_PAGE.
                                    CURRENT_PAGE = YourJobStorage.getInstance().getOnComingRequestParams().getPage() + 1;
                                    requestParameters.setPage(CURRENT_PAGE);
                                    bookingGroupsPresenter.getBookingGroups(requestParameters);
                                } else {
                                    isLoadingMore = false;
                                }
                            }
                            // Recorded even when no request starts. To try again, the user has to
                            // scroll so the last-visible count changes and then return to the
                            // bottom.
                            preLast = lastItem;
                        }
                    } else {
                        preLast = lastItem;
                    }
                }

            });

            swipeRefreshLayout.setOnRefreshListener(this);
        }
        return rootView;
    }

    /**
     * Removes the row at the group position saved by the last doActionForBooking call, so that
     * call must come first.
     */
    public void removeCanceledItem() {
        adapter.removeItem(curPositionClicked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh notification badge counts for the groups already listed before the list
        // may be replaced below.
        if (bookingGroups.size() > 0) {
            loadNotificationForEachGroup();
        }

        // If storage already holds groups, they are shown and the page counters resync to the
        // cached request's page; otherwise page 1 is fetched through the presenter.
        if (YourJobStorage.getInstance().getOnComingBookings().size() > 0) {
            CURRENT_PAGE = YourJobStorage.getInstance().getOnComingRequestParams().getPage();
            OLD_PAGE = CURRENT_PAGE;
            requestParameters.setPage(CURRENT_PAGE);

            showBooking();
        } else {
            OLD_PAGE = CURRENT_PAGE;
            CURRENT_PAGE = 1;
            requestParameters.setPage(CURRENT_PAGE);

            bookingGroupsPresenter.getBookingGroups(requestParameters);
        }
    }

    // method used for refresh the list booking group
    public void refreshData() {
        // Any page request still in progress is stopped through the presenter, and its flag is
        // cleared, before page 1 is requested.
        if (isLoadingMore) {
            isLoadingMore = false;
            bookingGroupsPresenter.stopRequest();
        }
        OLD_PAGE = CURRENT_PAGE;
        CURRENT_PAGE = 1;
        requestParameters.setPage(CURRENT_PAGE);
        bookingGroupsPresenter.getBookingGroups(requestParameters);
    }

    /**
     * Rolls the page back to the value saved before the failed request and clears both loading
     * states, so the user can scroll or pull again to retry.
     */
    private void failLoadingData() {
        CURRENT_PAGE = OLD_PAGE;
        swipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void doActionForBooking(int groupPosition, int childPosititon, int action) {
        this.groupPosition = groupPosition;
        // The group position, not the booking position, is what removeCanceledItem later removes.
        this.curPositionClicked = groupPosition;
        this.position = childPosititon;
        bookingGroupEntity = bookingGroups.get(groupPosition);
        // Both indices must be valid for the current list, or the get calls throw.
        bookingEntity = bookingGroups.get(groupPosition).getBookings().get(childPosititon);
        switch (action) {
            // Action 12290 starts BookingBasedActivity for a result with request code 20005,
            // passing the group, its position and the booking.
            case 12290:
                Intent intent = new Intent((Activity) context, BookingBasedActivity.class);
                intent.putExtra("DEFAULT_BOOKING_GROUP_POSITION", groupPosition);
                intent.putExtra("DEFAULT_BOOKING_GROUP", bookingGroupEntity);
                intent.putExtra("DEFAULT_BOOKING", bookingEntity);
                ((BaseActivity) context).startActivityForResult(intent, 20005);
                ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate,
                        R.anim.activity_close_scale);
                break;
            // Action 12291 deletes the booking through the presenter. onDeteteOnCloudListener
            // later removes the booking at the position it receives from the group at the saved
            // groupPosition.
            case 12291:
                bookingPresenter.deleteBookingOnCloud(position, bookingEntity.getBookingId());
                break;
        }
    }

    /**
     * Reads groupPosition and bookingGroupEntity as the last doActionForBooking call left them, so
     * that call must happen first.
     */
    private void doActionForBookingGroup(int action) {
        switch (action) {
            case 12295:
                Intent intent = new Intent((Activity) context, DiscussionActivity.class);
                intent.putExtra("REQUESTED_QUOTE", true);
                intent.putExtra("DEFAULT_BOOKING_GROUP_POSITION", groupPosition);
                intent.putExtra("DEFAULT_BOOKING_GROUP", bookingGroupEntity);
                ((BaseActivity) context).startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate,
                        R.anim.activity_close_scale);

                // The group's stored notifications are removed and its badge is set to zero in the
                // list right away, without waiting for a reload.
                pushNotificationPresenter.removeByGroup(bookingGroupEntity.getId());
                bookingGroups.get(groupPosition).setTotalNotification(0);
                adapter.notifyDataSetChanged();
                break;
            case 12291:
                // Marks the group "cancelled"; on success,
                // onSuccessUpdateBookingGroupStatusListener clears its notifications and removes
                // its row.
                bookingGroupsPresenter.updateBookingGroupStatus(groupPosition, bookingGroupEntity.getId(), "cancelled");
                break;
        }
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(context);
    }

    @Override
    public void hideLoading() {
        // showLoading only shows the dialog. This class never shows the inline progress bar, only
        // hides it here.
        pbLoading.setVisibility(View.GONE);
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void showErrorAlert(BaseException ex) {
        // Every error first rolls back the paging state. A network failure then shows the
        // lost-connection panel. Any other error shows the no-job panel only when nothing is
        // listed, and otherwise keeps the current list on screen.
        failLoadingData();

        if (ex instanceof NetworkConnectionException) {
            swipeRefreshLayout.setVisibility(View.GONE);
            rlLostConnection.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            if (bookingGroups.size() == 0) {
                swipeRefreshLayout.setVisibility(View.GONE);
                rlLostConnection.setVisibility(View.GONE);
                tvError.setText(getResources().getString(R.string.warning_message_no_job));
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                rlLostConnection.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
            }
        }
    }

    private BookingGroupsPresenter.GetBookingGroupsListInterface getBookingGroupsList = new BookingGroupsPresenter.GetBookingGroupsListInterface() {
        @Override
        public void onGetDraftBookingGroupsListener(BookingGroupsListEntity _bookingGroupsList) {
            // The callback argument is not used; the list is copied again from YourJobStorage.
            showBooking();
            // The list is hidden first and made visible again only when at least one group exists.
            lvBookings.setVisibility(View.GONE);
            if (bookingGroups.size() == 0) {
                lvBookings.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                rlLostConnection.setVisibility(View.GONE);
                tvError.setText(getResources().getString(R.string.warning_message_no_job));
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                lvBookings.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                rlLostConnection.setVisibility(View.GONE);
                rlNoData.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
            isLoadingMore = false;
        }

        @Override
        public void onSuccessUpdateBookingGroupStatusListener(int position, int bookingGroupId) {
            pushNotificationPresenter.removeByGroup(bookingGroupId);
            bookingGroups.get(position).setTotalNotification(0);
            adapter.notifyDataSetChanged();

            // deleteBookingGroup removes the row only if the id at that position still matches
            // bookingGroupId.
            deleteBookingGroup(position, bookingGroupId);
        }

        @Override
        public void onFailureDraftBookingGroupsListener() {
            failLoadingData();
        }

    };

    private void showBooking() {
        // Clearing the list and copying storage into it keeps the adapter on the same list object
        // while its contents are replaced.
        bookingGroups.clear();
        bookingGroups.addAll(YourJobStorage.getInstance().getOnComingBookings());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // After the contents change, badge counts are requested again, one per group index.
        loadNotificationForEachGroup();
    }

    /**
     * Replaces the group at position only when the ids match. Inserting at position pushes the old
     * item to position + 1, which is then removed, so the list size does not change.
     */
    private void updateBookingGroup(int position, BookingGroupEntity bookingGroupEntity) {
        BookingGroupEntity temp = bookingGroups.get(position);
        if (temp.getId() == bookingGroupEntity.getId()) {
            bookingGroups.add(position, bookingGroupEntity);
            bookingGroups.remove(position + 1);
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteBookingGroup(int position, int bookingGroupId) {
        // The id check keeps a position that is out of date from removing a different group after
        // the list has changed.
        if (bookingGroups.get(position).getId() == bookingGroupId) {
            bookingGroups.remove(position);
            adapter.notifyDataSetChanged();
        }

        // Once the last group is gone, the list gives way to the no-job panel.
        if (bookingGroups.size() == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            rlLostConnection.setVisibility(View.GONE);
            tvError.setText(getResources().getString(R.string.warning_message_no_job));
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both panels before refreshing; the result or error callbacks then decide which view to
     * show.
     */
    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry() {
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);

        refreshData();
    }

    @OnClick(R.id.rl_no_data_available)
    public void onClickRefresh() {
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);

        refreshData();
    }

    @Override
    public void onAddToLocalListener() {

    }

    @Override
    public void onAddToCloudListener() {

    }

    @Override
    public void onGetFromLocalListener(ArrayList<BookingEntity> bookings) {

    }

    @Override
    public void onGetFromCloudListener(BookingGroupEntity bookingGroupEntity) {

    }

    @Override
    public void onEditAtLocalListener(BaseEntity baseEntity) {

    }

    @Override
    public void onEditOnCloudListener(BaseEntity baseEntity) {
    }

    @Override
    public void onDeleteAtLocalListener(int position) {

    }

    @Override
    public void onDeteteOnCloudListener(int position) {
        // Removes the booking from the group saved by the last doActionForBooking call, then
        // recomputes that group's date range.
        bookingGroups.get(groupPosition).getBookings().remove(position);
        checkDateTimeOfBookingGroup(groupPosition);

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the group's start and end dates to the smallest and largest of its bookings' date
     * strings. Each booking adds its start date, plus its end date when its type is "time", or
     * otherwise its return date if that is not empty. Sorting uses case-insensitive string order,
     * so the result matches time order only when the strings sort that way.
     */
    private void checkDateTimeOfBookingGroup(int position) {
        BookingGroupEntity bookingGroupEntity = bookingGroups.get(position);
        // If no bookings are left, the group's dates are left as they were.
        if (bookingGroupEntity.getBookings().size() > 0) {
            ArrayList<String> arrDateTime = new ArrayList<String>();
            for (BookingEntity bookingEntity : bookingGroupEntity.getBookings()) {
                arrDateTime.add(bookingEntity.getStartDateTime());
                if (bookingEntity.getType().equals("time")) {
                    arrDateTime.add(bookingEntity.getEndDateTime());
                } else {
                    if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                        arrDateTime.add(bookingEntity.getReturnDateTime());
                    }
                }
            }

            Collections.sort(arrDateTime, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });

            bookingGroups.get(position).setStartDate(arrDateTime.get(0));
            // A single collected date is used as both start and end. For example, one non-"time"
            // booking with no return date gives only its start date.
            if (arrDateTime.size() > 1) {
                bookingGroups.get(position).setEndDate(arrDateTime.get(arrDateTime.size() - 1));
            } else {
                bookingGroups.get(position).setEndDate(arrDateTime.get(0));
            }
        }
    }

    /**
     *
     * @param position: position of booking group
     * @param bookingGroupId
     * @param total
     */
    @Override
    public void onGetTotalNotificationOfGroupListener(int position, int bookingGroupId, int total) {
        // Ignores a count whose position is no longer in the list or now holds a different group.
        // Counts are requested by index, and the list can be replaced before the answer comes
        // back.
        if (position <= bookingGroups.size() - 1) {
            if (bookingGroups.get(position).getId() == bookingGroupId) {
                bookingGroups.get(position).setTotalNotification(total);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadNotificationForEachGroup() {
        int size = bookingGroups.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // The index is sent with each request so the reply can be matched back in
                // onGetTotalNotificationOfGroupListener.
                pushNotificationPresenter.getTotalByGroup(i, bookingGroups.get(i).getId());
            }
        }
    }

    @Override
    public void handlePushNotification(MessageEntity messageEntity) {
        super.handlePushNotification(messageEntity);
        // A message with status "awaiting_job_execution" only refreshes the badge counts. Any
        // other message that names a listed group shows an alert and removes that group.
        if (messageEntity.getStatus().equals("awaiting_job_execution")) {
            loadNotificationForEachGroup();
        } else {
            checkPushForBookingGroup(messageEntity);
        }
    }

    private void checkPushForBookingGroup(MessageEntity messageEntity) {
        int size = bookingGroups.size();
        for (int i = 0; i < size; i++) {
            BookingGroupEntity bookingGroupEntity = bookingGroups.get(i);
            // The message carries the group id as a string, so the numeric id is turned into a
            // string before comparing.
            if (messageEntity.getBookingGroupId().equals(String.valueOf(bookingGroupEntity.getId()))) {
                UtilDialog.showAlertWith1Button(context,
                        getResources().getString(R.string.your_job_system_mess),
                        messageEntity.getMessage(),
                        context.getResources().getString(R.string.btn_ok), null);
                deleteBookingGroup(i, bookingGroupEntity.getId());
                // Stops at the first match, so each message removes at most one group.
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the fragment is destroyed.
        ButterKnife.unbind(this);
    }
}
