/*
 * Lists promotions in a vertical RecyclerView. Loading is deferred: onResume posts runnableData on
 * mHandler after TIME_DELAY and onPause removes it. When run, it shows cached entries from
 * PromotionListStorage before a quiet reload, or does a full load when the cache is empty.
 * Pull-to-refresh and taps on the retry and no-data panels all go through refresh. Presenter
 * results return through onLoadListPromoSuccess or onError, which switch the overlay panels.
 */
package com.pellenor.customer.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.PromotionAdapter;
import com.pellenor.customer.presenters.PromotionListPresenter;
import com.pellenor.customer.storage.PromotionListStorage;
import com.pellenor.customer.view.PromotionView;

import java.util.ArrayList;

import sg.pellenor.data.entities.PromotionEntity;
import sg.pellenor.data.exceptions.BaseException;

public class PromotionActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, PromotionView {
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

    @OnClick(R.id.action_bar_ibtn_left)
    public void onDissmiss() {
        finish();
        overridePendingTransition(R.anim.activity_slide_in_top, R.anim.activity_slide_out_top);
    }

    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry() {
        refresh();
    }

    @OnClick(R.id.rl_no_data_available)
    public void onClickRefresh() {
        refresh();
    }

    /**
     * Hides both overlay panels before the request so a stale panel does not sit over new results.
     * true requests the load with its progress shown.
     */
    void refresh() {
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        presenter.getListPromotions(true);
    }

    private PromotionAdapter mAdapter;
    private PromotionListPresenter presenter;
    private LinearLayoutManager llm;

    // Shows cached promotions first and refreshes quietly, otherwise loads with progress
    private Runnable runnableData = new Runnable() {
        @Override
        public void run() {
            if (PromotionListStorage.getInstance().getPromotionEntities().size() > 0) {
                mAdapter.addData(PromotionListStorage.getInstance().getPromotionEntities());
                presenter.getListPromotions(false);
            } else {
                presenter.getListPromotions(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
        actionBar.setActionBarBackgroundColor(R.color.colorPrimary);
        actionBar.setActionBarContent(getResources().getString(R.string.promotion_title), R.drawable.ic_clear, 0, "");
        initView();
        tvError.setText(getResources().getString(
                R.string.warning_message_no_promo));
        swipeRefreshLayout.setOnRefreshListener(this);
        presenter = new PromotionListPresenter(this);
        // The presenter is created here, before onResume can post runnableData, so the runnable
        // never sees a null presenter.
        presenter.setCallBack(PromotionActivity.this);
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; the reload's own progress is shown through refresh
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        refresh();
    }

    private void initView() {
        rvNotifications.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotifications.setLayoutManager(llm);
        ArrayList<PromotionEntity> datas = new ArrayList<>();
        // The adapter starts with an empty list, and rows only arrive through addData.
        mAdapter = new PromotionAdapter(this, datas);
        rvNotifications.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a still-pending delayed load, so leaving within TIME_DELAY of resuming sends no
        // request.
        mHandler.removeCallbacks(runnableData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules a new load, so returning to the screen reloads the list.
        mHandler.postDelayed(runnableData, TIME_DELAY);
    }

    @Override
    public void onLoadListPromoSuccess(ArrayList<PromotionEntity> promotionEntities) {
        // The result is passed to the adapter before the size check. An empty list shows the
        // no-data panel, while a non-empty one makes the list visible and hides both panels.
        mAdapter.addData(promotionEntities);
        if (promotionEntities.size() == 0) {
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(BaseException e) {
        // Errors show the no-data panel with its no-promotion message rather than the
        // lost-connection panel, so a tap on it retries through onClickRefresh.
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }

}
