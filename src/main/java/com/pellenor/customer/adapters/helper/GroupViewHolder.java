/*
 * Shows one booking group as a list row: the constructor binds the row's views, and updateUi fills
 * them from a BookingGroupEntity. That covers the job id, a per-second confirmation countdown, a
 * rating icon, a swipeable pager with one map image per booking, and a status and price label
 * chosen from the group's state. Swiping the pager calls updateTrip, which refreshes trip type,
 * date, hours and passenger count for the booking on the selected page. Tapping the row, a page
 * image or the rating icon opens the job details screen with the group as JSON, and only when
 * context is a BaseActivity.
 */
package com.pellenor.customer.adapters.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.interfaces.IOnJobItemClickListener;
import com.google.gson.Gson;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class GroupViewHolder implements IOnJobItemClickListener{

    /**
     * Must be a BaseActivity for the click handlers to act, and ViewPagerAdapter casts it to one
     * when updateUi builds the pager.
     */
    private Context context;
    /**
     * Created in the constructor, so countdown ticks run on the thread that built the holder,
     * which must have a Looper.
     */
    private Handler mHandler;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tabDots)
    TabLayout tabDots;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.tv_job_id)
    TextView tvJobId;
    @Bind(R.id.tv_job_price)
    TextView tvJobPrice;
    @Bind(R.id.tv_job_status)
    TextView tvJobStatus;
    @Bind(R.id.iv_job_type)
    ImageView ivJobType;
    @Bind(R.id.tv_job_type)
    TextView tvJobType;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_time)
    LinearLayout llTime ;
    @Bind(R.id.tv_hour_value)
    TextView tvHourValue ;

    @Bind(R.id.tv_passenger_value)
    TextView tvPassengerValue;

    @Bind(R.id.img_rating)
    ImageView imgRating;

    @Bind(R.id.tv_time_count_down)
    TextView tvTimeCountDown;
    @Bind(R.id.tv_title_count_down)
    TextView tvTitleCountDown;

    /**
     * Seconds left on the confirmation countdown, reloaded by each updateUi and lowered by one per
     * tick.
     */
    private int timeCountDown = 0;

    /**
     * Each run removes one second, redraws the label and reposts itself a second later while time
     * remains: with 3 left, updateUi shows 00:03, the ticks show 00:02, 00:01 and 00:00, and then
     * no further post is made.
     */
    private Runnable confirmTimeCountDown = new Runnable() {
        @Override
        public void run() {
            timeCountDown--;
            setTimeCountText();
            if(timeCountDown>0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void setTimeCountText(){
        // For example, 125 seconds gives 02:05; %02d pads to two digits but does not cap, so 6000
        // seconds shows as 100:00.
        int minutes = timeCountDown/60;
        int seconds = timeCountDown%60;
        String timeString = String.format("%02d:%02d", minutes,seconds);
        tvTimeCountDown.setText(timeString);
    }


    /**
     * Group last passed to updateUi; both click handlers serialise it, so they send whatever group
     * the row currently shows.
     */
    private BookingGroupEntity mBookingGroupEntity;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    public GroupViewHolder(Context context,View view) {
        // Fills every @Bind field from view through GroupViewHolder$$ViewBinder, so they are all
        // set before updateUi runs.
        ButterKnife.bind(this,view);
        this.context = context;
        mHandler = new Handler();
    }

    @OnClick(R.id.img_rating)
    public void onRatingClicked() {
        if(context instanceof BaseActivity){
            Intent it = new Intent(context, JobDetailsActivity.class);
            String bookingGroup = new Gson().toJson(mBookingGroupEntity);
            it.putExtra("booking",bookingGroup);
            it.putExtra("rating",true);
            ((BaseActivity)context).startActivityForResult(it,4112);
            ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        }
    }
    private void updateTrip(BookingGroupEntity bookingGroupEntity,int pos){
        // A position at or past the end of the booking list leaves the trip fields as they were.
        if(bookingGroupEntity.getBookings().size()>pos) {
            BookingEntity bookingEntity = bookingGroupEntity.getBookings().get(pos);
            tvPassengerValue.setText(String.valueOf(bookingEntity.getNumberOfPassengers()));
            // TRIP shows only the local start time, TIME adds the hour count and the start
            // followed by " - " and the end time, and any other type shows the day term and start
            // time; the hours row is visible only for TIME.
            if (bookingEntity.getEType() == BookingEntity.TYPE.TRIP) {
                llTime.setVisibility(View.GONE);
                tvJobType.setText(context.getResources().getString(R.string.item_job_trip));
                tvDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime(),"dd MMM, hh:mm a"));
            } else if (bookingEntity.getEType() == BookingEntity.TYPE.TIME) {
                llTime.setVisibility(View.VISIBLE);
                tvJobType.setText(context.getResources().getString(R.string.item_job_time));
                tvHourValue.setText(bookingEntity.getNumberOfHoursString());
                tvDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime(), "dd MMM, hh:mm a")
                        + " - " + DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getEndDateTime(), "hh:mm a"));
            } else {
                llTime.setVisibility(View.GONE);
                tvJobType.setText(context.getResources().getString(R.string.item_job_term));
                tvDate.setText(bookingEntity.getDayTypeTerm() + ", " + DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingEntity.getStartDateTime(), "hh:mm a"));
            }
        }
    }

    public void updateUi(final BookingGroupEntity bookingGroupEntity) {
        mBookingGroupEntity = bookingGroupEntity;
        tvJobId.setText(context.getResources().getString(R.string.item_job_id) + " " + bookingGroupEntity.getId());
        // A countdown runs only when the entity asks for one and has seconds left; otherwise both
        // countdown labels are hidden.
        timeCountDown = bookingGroupEntity.getSecondCountDown();
        if(bookingGroupEntity.isShowConfirmAnotherTime() && timeCountDown>0){
            tvTimeCountDown.setVisibility(View.VISIBLE);
            tvTitleCountDown.setVisibility(View.VISIBLE);
            setTimeCountText();
            // Removing any pending tick first keeps a reused holder from running two countdown
            // chains at once, which would subtract two seconds per second.
            mHandler.removeCallbacks(confirmTimeCountDown);
            mHandler.postDelayed(confirmTimeCountDown,1000);
        } else {
            tvTimeCountDown.setVisibility(View.GONE);
            tvTitleCountDown.setVisibility(View.GONE);
            mHandler.removeCallbacks(confirmTimeCountDown);
        }
        if(bookingGroupEntity.isShowRating()){
            imgRating.setVisibility(View.VISIBLE);
            if(bookingGroupEntity.isRatingNoRate()){
                imgRating.setImageResource(R.drawable.selector_rating_notrate);
            } else if(bookingGroupEntity.isRatingSad()){
                imgRating.setImageResource(R.drawable.selector_rating_sad);
            } else if(bookingGroupEntity.isRatingNeutral()){
                imgRating.setImageResource(R.drawable.selector_rating_natural);
            } else if(bookingGroupEntity.isRatingSmiley()){
                imgRating.setImageResource(R.drawable.selector_rating_happy);
            }
        } else {
            imgRating.setVisibility(View.GONE);
        }
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked();
            }
        });

        // A new adapter is built on every bind, one page per booking; dots are linked only when
        // there is more than one page.
        viewPager.setAdapter(new ViewPagerAdapter(context,bookingGroupEntity.getBookings(),this));
        if(bookingGroupEntity.getBookings().size()>1) {
            tabDots.setVisibility(View.VISIBLE);
            tabDots.setupWithViewPager(viewPager);
        } else {
            tabDots.setVisibility(View.GONE);
        }

        // Without this removal a reused holder would keep earlier listeners, each refilling trip
        // fields from the group it was first bound to.
        if(mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTrip(bookingGroupEntity,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);

        // The listener reacts only to page changes, so the first booking is shown directly; an
        // empty booking list leaves the trip fields untouched.
        if(bookingGroupEntity.getBookings().size()>0)
            updateTrip(bookingGroupEntity,0);


        // Both labels are made visible first because an earlier bind of this holder may have
        // hidden them; the branches below hide them again where needed.
        tvJobStatus.setVisibility(View.VISIBLE);
        tvJobPrice.setVisibility(View.VISIBLE);
        // Checks run in order: awaiting quotation, awaiting user confirmation, any amount paid,
        // awaiting execution with payment waiting to be received, then unpaid for the full total.
        // mBookingGroupEntity is the same object as bookingGroupEntity here.
        if(bookingGroupEntity.isOnComing()){//On coming
            boolean isWaiting = (bookingGroupEntity.getStatus().equals("awaiting_quotation"));//waiting for quotation
            if(isWaiting){
                tvJobStatus.setText(context.getResources().getString(R.string.item_job_process));
                tvJobStatus.setBackgroundResource(R.drawable.shape_processing);
                tvJobPrice.setVisibility(View.GONE);
            } else if(mBookingGroupEntity.getStatus().equals("awaiting_user_confirm")){
                tvJobStatus.setVisibility(View.GONE);
                tvJobPrice.setVisibility(View.VISIBLE);
                tvJobPrice.setText(context.getResources().getString(R.string.item_job_dola_sin) + bookingGroupEntity.getTotalPrice());
            }
            else if(bookingGroupEntity.getPaid()>0){//Partly or fully paid
                // Partial payment shows the remaining amount as unpaid, e.g. total 100 and paid 40
                // shows 60.0; paying the total or more shows the paid amount as paid.
                if(bookingGroupEntity.getPaid()<bookingGroupEntity.getTotalPrice()) {//paid < price,showUnpaid
                    showPaid(false, bookingGroupEntity.getTotalPrice() - bookingGroupEntity.getPaid());
                } else {//Paid
                    showPaid(true,bookingGroupEntity.getPaid());
                }
            } else if(mBookingGroupEntity.getStatus().equals("awaiting_job_execution")&&mBookingGroupEntity.getPayment_status().equals("waiting_receive")){
                tvJobPrice.setText(context.getResources().getString(R.string.item_job_dola_sin)+ mBookingGroupEntity.getTotalPrice());
                tvJobStatus.setText(context.getResources().getString(R.string.item_job_pending));
                tvJobStatus.setBackgroundResource(R.drawable.shape_processing);
            } else{//Unpaid
                showPaid(false,bookingGroupEntity.getTotalPrice());
            }


        } else if(bookingGroupEntity.isPaymentOverdue()){
            // A group that is not upcoming but has overdue payment shows the full total as unpaid.
            showPaid(false,bookingGroupEntity.getTotalPrice());
        }
        else {
            // Remaining groups are either cancelled or treated as done; the price shows only when
            // the total is above zero.
            boolean isCanceled = bookingGroupEntity.getStatus().equals("cancelled");
            if (isCanceled) {//canceled
                tvJobStatus.setText(context.getResources().getString(R.string.item_job_cancel));
                tvJobStatus.setBackgroundResource(R.drawable.shape_processing);
            } else {//done
                tvJobStatus.setText(context.getResources().getString(R.string.item_job_done));
                tvJobStatus.setBackgroundResource(R.drawable.shape_done);
            }
            if (bookingGroupEntity.getTotalPrice() > 0) {
                tvJobPrice.setVisibility(View.VISIBLE);
                tvJobPrice.setText(context.getResources().getString(R.string.item_job_dola_sin) + bookingGroupEntity.getTotalPrice());
            } else
                tvJobPrice.setVisibility(View.GONE);
        }
    }
    /**
     * The price is appended as a double, so a whole amount such as 60 shows as 60.0 after the
     * currency prefix; isPaid picks both the label text and its background.
     */
    private void showPaid(boolean isPaid,double price){
        tvJobPrice.setVisibility(View.VISIBLE);
        tvJobPrice.setText(context.getResources().getString(R.string.item_job_dola_sin)+price);
        tvJobStatus.setText(isPaid?context.getResources().getString(R.string.item_job_paid):context.getResources().getString(R.string.item_job_unpaid));
        tvJobStatus.setBackgroundResource(isPaid?R.drawable.shape_done:R.drawable.shape_unpaid);
    }

    @Override
    public void onItemClicked() {
        // Reached from taps on the row and, through ViewPagerAdapter, on each page image; it does
        // nothing unless context is a BaseActivity.
        if(context instanceof BaseActivity){
            Intent it = new Intent(context,JobDetailsActivity.class);
            String bookingGroup = new Gson().toJson(mBookingGroupEntity);
            it.putExtra("booking",bookingGroup);
            ((BaseActivity)context).startActivityForResult(it,4112);
            ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
        }
    }
}
