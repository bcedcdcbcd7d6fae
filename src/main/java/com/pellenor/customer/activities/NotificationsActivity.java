/*
 * Shows the notification list with swipe-left deletion, pull to refresh, and panels for the empty
 * and lost-connection states. Each resume schedules a delayed task. That task shows any
 * notifications already cached in NotificationListStorage and asks the presenter for a fresh list,
 * and pausing cancels it if it has not run yet. Presenter results come back through
 * onLoadListNotiSuccess and onError, which switch between the list and the panels. The unread
 * count is mirrored into shared preferences, where MainActivity reads it for its badge.
 */
package com.pellenor.customer.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.BaseAdapter.DeleteDecorationVertical;
import com.pellenor.customer.adapters.NotificationsAdapter;
import com.pellenor.customer.adapters.helper.SwipeToDeleteHelperCallback;
import com.pellenor.customer.presenters.NotificationListPresenter;
import com.pellenor.customer.storage.NotificationListStorage;
import com.pellenor.customer.view.NotificationView;

import java.util.ArrayList;

import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.data.shared_preference.SharePrefImpl;

public class NotificationsActivity extends BaseActivity implements NotificationView, SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.notifications_rv)
    RecyclerView rvNotifications;

    @Bind(R.id.noti_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.awaiting_job_execution_pb_looading)
    ProgressBar pbLoading;

    @Bind(R.id.rl_lost_connection)
    RelativeLayout rlLostConnection;

    @Bind(R.id.rl_no_data_available)
    RelativeLayout rlNoData;

    @Bind(R.id.tvError)
    TextView tvError;


    private LinearLayoutManager llm;
    private NotificationListPresenter mPresenter;
    private NotificationsAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
        actionBar.setActionBarBackgroundColor(R.color.colorPrimary);
        actionBar.setActionBarContent(getResources().getString(R.string.noti_title),R.drawable.ic_clear, 0, getResources().getString(R.string.notification_list_clear));
        mPresenter = new NotificationListPresenter(this);
        mPresenter.setCallBack(this);
        initView();
        tvError.setText(getResources().getString(R.string.warning_message_no_noti));
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mHandler and TIME_DELAY come from BaseActivity. The removal in onPause pairs with this
        // post, so repeated pause and resume leave at most one pending load.
        mHandler.postDelayed(runnableData,TIME_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(runnableData);
    }

    private Runnable runnableData  = new Runnable() {
        @Override
        public void run() {
            // With cached entries, the list and the saved count update at once and the presenter
            // is called with false. With an empty cache, it is called with true instead.
            if( NotificationListStorage.getInstance().getNotificationEntities().size()>0){
                mAdapter.setData(NotificationListStorage.getInstance().getNotificationEntities());
                SharePrefImpl.getInstance().setNumberNoti(NotificationsActivity.this,NotificationListStorage.getInstance().getNotificationEntities().size());
                mPresenter.getListNoti(false);
            }
            else mPresenter.getListNoti(true);
        }
    };

    private void initView(){

        rvNotifications.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotifications.setLayoutManager(llm);
        ArrayList<NotificationEntity> datas = new ArrayList<>();
        // Starts with an empty list. Rows arrive later through setData, from the delayed task or
        // the presenter callback.
        mAdapter = new NotificationsAdapter(this, datas);
        mAdapter.setCallback(this);
        rvNotifications.setAdapter(mAdapter);
        // Left swipes on a row are handled by SwipeToDeleteHelperCallback, which receives both the
        // adapter and this activity.
        SwipeToDeleteHelperCallback callback = new SwipeToDeleteHelperCallback(mAdapter, this,
                ItemTouchHelper.LEFT);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvNotifications);

        DeleteDecorationVertical decorate = new DeleteDecorationVertical();
        rvNotifications.addItemDecoration(decorate);
    }

    @Override
    public void onLoadListNotiSuccess(ArrayList<NotificationEntity> data) {
        mAdapter.setData(data);
        SharePrefImpl.getInstance().setNumberNoti(this,data.size());
        // An empty list shows the no-data panel, and this branch leaves swipeRefreshLayout's
        // visibility unchanged. A non-empty list makes the list visible and hides both panels.
        if(data.size() == 0) {
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(BaseException exception) {
        // Only network failures change the screen. Any other exception leaves the views as they
        // are.
        if(exception instanceof NetworkConnectionException){
            rlLostConnection.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.action_bar_ibtn_left)
    public void onDissmiss(){
        finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_top);
    }

    @OnClick(R.id.tv_right)
    public void onMarkAllAsRead(){
        // Clears the list locally without waiting for the server. readNoti is called with id 0,
        // and the saved count drops to 0.
        mAdapter.setData(null);
        mPresenter.readNoti(0);
        SharePrefImpl.getInstance().setNumberNoti(this,0);
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReadNoti(int id) {
        mPresenter.readNoti(id);
        // Saves the adapter's item count at this moment as the unread number.
        SharePrefImpl.getInstance().setNumberNoti(this,mAdapter.getItemCount());
    }

    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry(){
        refresh();
    }

    @OnClick(R.id.rl_no_data_available)
    public void onClickRefresh(){
        refresh();
    }

    /**
     * Shared by both panel clicks and by pull to refresh. It hides both panels and reloads with
     * true, the same argument used when the cache is empty.
     */
    void refresh(){

        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        mPresenter.getListNoti(true);
    }

    @Override
    public void onRefresh() {
        // The refresh spinner stops at once, so it does not track the reload's progress.
        swipeRefreshLayout.setRefreshing(false);
        refresh();
    }
}
