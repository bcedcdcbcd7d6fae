/*
 * Lists bookings in a RecyclerView and hands the chosen one back to the calling screen as an
 * activity result. The starting extras pick the source: by default bookings come from local
 * storage through BookingPresenter, while a booking group or a booking with a positive id switches
 * to fetching group detail through BookingGroupDetailPresenter. Both presenters call back here,
 * and each callback refills the one bookings list that the adapter also holds.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.BookingsListAdapter;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ChooseBookingInterface;
import com.pellenor.customer.presenters.BookingGroupDetailPresenter;
import com.pellenor.customer.presenters.BookingPresenter;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;

public class BookingsListActivity extends BaseActivity implements ChooseBookingInterface,BookingInterface{

	@Bind(R.id.booking_rv)
	RecyclerView recyclerView;

	private Context context;
	/**
	 * Picks the loading path in onStart: 131073 and 131074 load from local storage, 131075 and
	 * 131076 load the group detail. getInitValues may change it from the extras.
	 */
	private int REQUEST_BOOKING = 131073;
	private BookingGroupEntity DEFAULT_BOOKING_GROUP = new BookingGroupEntity();
	private BookingEntity DEFAULT_BOOKING = new BookingEntity();
	private LinearLayoutManager llm;
	private RecyclerView.Adapter adapter;
	/**
	 * The same list instance goes to BookingsListAdapter, so callbacks change it in place with
	 * clear, addAll and remove; replacing the list would leave the adapter showing the old rows.
	 */
	private ArrayList<BookingEntity> bookings = new ArrayList<>();
	private BookingGroupDetailPresenter bookingGroupDetailPresenter;
	/**
	 * Sent to fetch group detail and written onto a chosen booking; it stays 0 unless the extras
	 * supply a group or a booking with a positive id.
	 */
	private int bookingGroupId = 0;
	private BookingEntity booking;
	private int position;
	private BookingPresenter bookingPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_bookings_list);
		ButterKnife.bind(this);
		getInitValues();
		actionBar.setActionBarBackgroundColor(R.color.action_bar);
		actionBar.setActionBarContent("", R.drawable.icon_back, 0);
	}

	private void getInitValues() {
		recyclerView.setHasFixedSize(true);
		// use a linear layout manager
		llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(llm);
		// specify an adapter
		adapter = new BookingsListAdapter(bookings);
		((BookingsListAdapter) adapter).setCallBack(this);
		recyclerView.setAdapter(adapter);

		bookingGroupDetailPresenter = new BookingGroupDetailPresenter(context);
		bookingGroupDetailPresenter.setCallBack(this);
		bookingPresenter = new BookingPresenter(context);
		bookingPresenter.setCallBack(this);
		// DEFAULT_BOOKING is read after DEFAULT_BOOKING_GROUP, so the booking decides the final
		// mode. Example: a group with id 5 plus a booking with id 0 gives REQUEST_BOOKING 131073,
		// with bookingGroupId still 5, so the local list loads.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			DEFAULT_BOOKING_GROUP = (BookingGroupEntity)bundle.getSerializable("DEFAULT_BOOKING_GROUP");
			if(DEFAULT_BOOKING_GROUP == null){
				DEFAULT_BOOKING_GROUP = new BookingGroupEntity();
			}else{
				REQUEST_BOOKING = 131076;
				bookingGroupId = DEFAULT_BOOKING_GROUP.getId();
			}

			DEFAULT_BOOKING = (BookingEntity)bundle.getSerializable("DEFAULT_BOOKING");
			if(DEFAULT_BOOKING == null){
				DEFAULT_BOOKING = new BookingEntity();
			}else{
				if(DEFAULT_BOOKING.getBookingId() > 0){
					bookingGroupId = DEFAULT_BOOKING.getBookingGroupId();
					REQUEST_BOOKING = 131076;
				}else{
					REQUEST_BOOKING = 131073;
				}
			}
		}
	}

	/**
	 * Runs on every start, so returning from another screen reloads the list.
	 */
	@Override protected void onStart() {
		super.onStart();
		switch (REQUEST_BOOKING) {
			case 131073:
			case 131074:
				bookingPresenter.getBookingsListFromLocal(context);
				break;
			case 131075:
			case 131076:
				bookingGroupDetailPresenter.getBookingGroupDetail(bookingGroupId);
				break;
		}
	}

	@Override public void onChooseBookingListener(int position, int action) {
		this.position = position;
		booking = bookings.get(position);
		booking.setBookingGroupId(bookingGroupId);
		doAction(action);
	}

	private void doAction(int action) {
		switch (action) {
			// 12290 returns the chosen booking with RESULT_OK under BOOKING_ACTION and
			// DEFAULT_BOOKING, then closes the screen.
			case 12290:
				Intent intent = new Intent();
				intent.putExtra("BOOKING_ACTION", 12290);
				intent.putExtra("DEFAULT_BOOKING", booking);
				setResult(RESULT_OK, intent);
				finish();
				break;
			// 12291 asks the presenter to delete by entity id and passes position along, so
			// onDeleteAtLocalListener removes that same row.
			case 12291:
				if(!TextUtils.isEmpty(String.valueOf(booking.getBookingId()))) {
					bookingPresenter.deleteBookingAtLocal(position,
							booking.getId());
				}
				break;
		}
	}

	@Override public void onAddToLocalListener() {

	}

	@Override public void onAddToCloudListener() {

	}

	@Override public void onGetFromLocalListener(ArrayList<BookingEntity> bookings) {
		// A null or empty result leaves the current rows in place rather than clearing them.
		if(bookings != null && bookings.size() > 0){
			this.bookings.clear();
			this.bookings.addAll(bookings);
			adapter.notifyDataSetChanged();
		}
	}

	@Override public void onGetFromCloudListener(BookingGroupEntity bookingGroupEntity) {
		if(bookingGroupEntity.getBookings() != null && bookingGroupEntity.getBookings().size() > 0) {
			this.bookings.clear();
			this.bookings.addAll(bookingGroupEntity.getBookings());
			adapter.notifyDataSetChanged();
		}
	}

	@Override public void onEditAtLocalListener(BaseEntity baseEntity) {

	}

	@Override public void onEditOnCloudListener(BaseEntity baseEntity) {

	}

	/**
	 * When no rows remain, the screen closes with BOOKING_ACTION 12291 and RESULT_OK instead of
	 * showing an empty list.
	 */
	@Override public void onDeleteAtLocalListener(int position) {
		bookings.remove(position);
		if(bookings.size() > 0){
			adapter.notifyDataSetChanged();
		}else{
			Intent intent = new Intent();
			intent.putExtra("BOOKING_ACTION", 12291);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override public void onDeteteOnCloudListener(int position) {

	}

	/**
	 * Closes without setting a result, so the caller receives the default canceled result.
	 */
	@OnClick(R.id.bookings_list_rl_root_view)
	public void onClickDismiss(){
		finish();
	}

 	@Override protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
