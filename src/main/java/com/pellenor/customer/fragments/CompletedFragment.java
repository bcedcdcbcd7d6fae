/*
 * Shows the customer's completed bookings as a paged, pull-to-refresh list backed by
 * YourJobStorage. onCreate builds the presenters and registers getBookingGroupsList and the
 * fragment itself as callbacks. onCreateView binds the views and installs a scroll listener that
 * asks for the next page when the list reaches its end. Every successful response makes
 * showBooking reload the rows from YourJobStorage, and failures roll CURRENT_PAGE back to
 * OLD_PAGE. The success and error callbacks switch between the list, the lost-connection panel and
 * the no-data panel, and clicks on either panel restart from page 1.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.pellenor.customer.adapters.AwaitingJobExecutionListAdapter;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.presenters.BookingGroupsPresenter;
import com.pellenor.customer.presenters.BookingPresenter;
import com.pellenor.customer.storage.YourJobStorage;
import com.pellenor.customer.utils.UtilDialog;

import java.util.ArrayList;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.NetworkConnectionException;

public class CompletedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewAndAlertControllerInterface {
    @Bind(R.id.rl_lost_connection)
    RelativeLayout rlLostConnection;
    @Bind(R.id.rl_no_data_available)
    RelativeLayout rlNoData;
    @Bind(R.id.awaiting_job_execution_pb_looading)
    ProgressBar pbLoading;
    @Bind(R.id.awaiting_quote_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.awaiting_quote_lv_booking)
    ListView lvBookings;
    @Bind(R.id.tvError)
    TextView tvError;
    private ArrayList<BookingGroupEntity> bookingGroups = new ArrayList<>();
    private AwaitingJobExecutionListAdapter adapter;
    private Context context;

    private static final int PER_PAGE = 15;
    /**
     * Page being requested; OLD_PAGE keeps the previous value so failLoadingData can restore it
     * when a request fails.
     */
    private int CURRENT_PAGE = 1;
    private int OLD_PAGE = CURRENT_PAGE;
    private BookingsListRequestEntity requestParameters;
    private BookingGroupsPresenter bookingGroupsPresenter;
    private BookingPresenter bookingPresenter;
    private BookingGroupEntity bookingGroupEntity;
    private int position;
    /**
     * Last-visible position already handled by the scroll listener, so one arrival at the bottom
     * triggers at most one page request.
     */
    private int preLast;
    /**
     * True while a next-page request is in flight; it blocks further page requests and is cleared
     * on success, failure or refresh.
     */
    private boolean isLoadingMore = false;

    private View rootView;

    public static CompletedFragment newInstance() {
        CompletedFragment fragment = new CompletedFragment();
        return fragment;
    }

    public CompletedFragment() {
        // Required empty public constructor
    }

    private boolean isLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup here and in onCreateView runs only while isLoad is false; getBookingGroupsList
        // receives successful results, and this fragment receives the loading and error calls.
        if (!isLoad) {
            context = getActivity();
            requestParameters = new BookingsListRequestEntity(false);
            bookingGroupsPresenter = new BookingGroupsPresenter(context);
            bookingGroupsPresenter.setCallBack(getBookingGroupsList);
            bookingGroupsPresenter.setCallBackViewAndAlert(this);
            bookingPresenter = new BookingPresenter(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (!isLoad) {
            rootView = inflater.inflate(R.layout.fragment_completed, container, false);
            ButterKnife.bind(this, rootView);

            // The adapter gets the same bookingGroups list that showBooking later clears and
            // refills before calling notifyDataSetChanged.
            adapter = new AwaitingJobExecutionListAdapter(context, bookingGroups, false);
            lvBookings.setAdapter(adapter);
            lvBookings.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // lastItem counts the rows up to the bottom edge: with firstVisibleItem 10,
                    // visibleItemCount 5 and totalItemCount 15 it is 15, equal to the total, so
                    // the list is at its end.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (lastItem == totalItemCount) {
                        if (preLast != lastItem) {//to avoid multiple calls for last item
                            // A page is requested only when no load-more or pull-to-refresh is
                            // running and the stored completed total exceeds the rows shown: with
                            // a total of 40 and 30 rows it proceeds, with 30 of 30 it stops.
                            if (!isLoadingMore && !swipeRefreshLayout.isRefreshing() && YourJobStorage.getInstance().getCompletedTotal() > 0 && YourJobStorage.getInstance().getCompletedTotal() > bookingGroups.size()) {
                                isLoadingMore = true;
                                OLD_PAGE = CURRENT_PAGE;
                                // The next page follows the page stored with the last completed
                                // request; a stored page 2 gives request page 3.
                                CURRENT_PAGE = YourJobStorage.getInstance().getCompletedRequestParams().getPage() + 1;
                                requestParameters.setPage(CURRENT_PAGE);
                                bookingGroupsPresenter.getBookingGroups(requestParameters);
                            }
                            // Recording lastItem even when no request was made keeps further
                            // onScroll calls at the same bottom position from checking again.
                            preLast = lastItem;
                        }
                    } else {
                        // Away from the bottom preLast follows lastItem, so coming back to the end
                        // (say 12 then 15) gives a new value and can trigger another page.
                        preLast = lastItem;
                    }
                }
            });

            swipeRefreshLayout.setOnRefreshListener(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cached completed bookings, the fragment shows them and resumes paging from the
        // stored page without a request; otherwise it fetches page 1.
        if (YourJobStorage.getInstance().getCompletedBookings().size() > 0) {
            CURRENT_PAGE = YourJobStorage.getInstance().getCompletedRequestParams().getPage();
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

    private BookingGroupsPresenter.GetBookingGroupsListInterface getBookingGroupsList = new BookingGroupsPresenter.GetBookingGroupsListInterface() {
        @Override
        public void onGetDraftBookingGroupsListener(BookingGroupsListEntity _bookingGroupsList) {
            // The argument is not read: the rows come from YourJobStorage through showBooking, and
            // the empty state is then decided from the refilled list.
            showBooking();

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

            // Both loading flags are reset, so the next pull-to-refresh or bottom scroll can start
            // a request.
            swipeRefreshLayout.setRefreshing(false);
            isLoadingMore = false;
        }

        @Override
        public void onSuccessUpdateBookingGroupStatusListener(int position, int bookingGroupId) {

        }

        @Override
        public void onFailureDraftBookingGroupsListener() {
            failLoadingData();
        }
    };

    private void refreshData() {
        // An in-flight next-page request is stopped through the presenter, and its flag is
        // cleared, before the page-1 request starts.
        if (isLoadingMore) {
            isLoadingMore = false;
            bookingGroupsPresenter.stopRequest();
        }

        // OLD_PAGE keeps the current page, so a failed refresh restores it instead of staying on
        // page 1.
        OLD_PAGE = CURRENT_PAGE;
        CURRENT_PAGE = 1;
        requestParameters.setPage(CURRENT_PAGE);
        bookingGroupsPresenter.getBookingGroups(requestParameters);
    }

    private void failLoadingData() {
        // Restores the page from before the failed request: a failed load of page 3 after page 2
        // sets CURRENT_PAGE back to 2.
        CURRENT_PAGE = OLD_PAGE;

        swipeRefreshLayout.setRefreshing(false);
        isLoadingMore = false;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void showBooking() {
        // Replaces all rows with the cached completed list rather than appending only the latest
        // page.
        bookingGroups.clear();
        bookingGroups.addAll(YourJobStorage.getInstance().getCompletedBookings());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only action 12292 has an effect, handing bookingGroupEntity to
     * bookingPresenter.addBookingsGroupToLocal; any other value does nothing.
     */
    private void doAction(int action) {
        switch (action) {
            case 12292:
                bookingPresenter.addBookingsGroupToLocal(bookingGroupEntity);
                break;

            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        UtilDialog.getInstance().showLoading(context);
    }

    @Override
    public void hideLoading() {
        // hideLoading also hides the inline progress bar, while showLoading only shows the dialog.
        pbLoading.setVisibility(View.GONE);
        UtilDialog.getInstance().hideLoading();
    }

    @Override
    public void showErrorAlert(BaseException ex) {
        // The page is rolled back first. A network error then shows only the lost-connection
        // panel; other errors show the no-data panel or the list, depending on whether any rows
        // are loaded.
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

    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry() {
        // Both panels are hidden before the reload; the success or error callback then decides
        // what becomes visible.
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        refreshData();
    }

    @OnClick(R.id.rl_no_data_available)
    public void onClickRefresh() {
        // Same reset as onClickRetry, reached by tapping the no-data panel.
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views in onDestroy, after which the view fields are null.
        ButterKnife.unbind(this);
    }

}
