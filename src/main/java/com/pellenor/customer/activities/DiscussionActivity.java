/*
 * Shows a two-page discussion screen for one booking group, with Conversation and Information
 * buttons acting as tabs over a ViewPager. Intent extras set the booking group id and the
 * action-bar title, and onResume uses that id to clear the group's push notifications. The
 * disabled button marks the current page, and both the button handlers and the page-change
 * listener keep it in step when the user taps or swipes. Either back route hides the keyboard, and
 * opens MainActivity first when Constances.STARTED_MAIN_ACTIVITY is false.
 */
package com.pellenor.customer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.Constances;
import com.pellenor.customer.R;
import com.pellenor.customer.adapters.DiscussionAdapter;
import com.pellenor.customer.presenters.PushNotificationPresenter;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.Utilities;

public class DiscussionActivity extends BaseActivity {
	@Bind(R.id.discussion_btn_conversation) Button btnConversation;
	@Bind(R.id.discussion_btn_information) Button btnInformation;
	@Bind(R.id.discussion_viewpager) ViewPager viewPager;

	private Context context;
	private DiscussionAdapter adapter;
	private PushNotificationPresenter pushNotificationPresenter;

	/**
	 * Stays 0 unless an extra supplies a group, and 0 is then what onResume passes to
	 * removeByGroup.
	 */
	public int bookingGroupId = 0;
	private int DEFAULT_BOOKING_GROUP_POSITION = -1;
	private BookingGroupEntity DEFAULT_BOOKING_GROUP = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_discussion);
		actionBar.setActionBarBackgroundColor(R.color.green);
		actionBar.setActionBarContent("", R.drawable.icon_back, 0);

		// Must follow setContentView so the views exist, and must come before the listener below
		// touches the bound fields.
		ButterKnife.bind(this);

		getInitValues();

		pushNotificationPresenter = new PushNotificationPresenter(context);

		adapter = new DiscussionAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 is the conversation page, and any other position is treated as the
				// information page, matching what onClickViewInformation does.
				if (position == 0) {
					btnConversation.setEnabled(false);
					btnInformation.setEnabled(true);
				} else {
					Utilities.hideKeyboard(context, getWindow().getDecorView());
					btnConversation.setEnabled(true);
					btnInformation.setEnabled(false);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Extras are read in a fixed order, so DEFAULT_BOOKING_GROUP_ID overrides the id taken from
	 * DEFAULT_BOOKING_GROUP. For example, an entity with id 12 plus an ID extra of 15 gives
	 * bookingGroupId 15 and the title "#15".
	 */
	private void getInitValues() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("DEFAULT_BOOKING_GROUP_POSITION")) {
				DEFAULT_BOOKING_GROUP_POSITION = bundle.getInt("DEFAULT_BOOKING_GROUP_POSITION", -1);
			}
			if (bundle.containsKey("DEFAULT_BOOKING_GROUP")) {
				DEFAULT_BOOKING_GROUP = (BookingGroupEntity)bundle.getSerializable("DEFAULT_BOOKING_GROUP");
				bookingGroupId = DEFAULT_BOOKING_GROUP.getId();
				actionBar.setActionBarTitle("#" + bookingGroupId);
			}
			if (bundle.containsKey("DEFAULT_BOOKING_GROUP_ID")) {
				bookingGroupId = bundle.getInt("DEFAULT_BOOKING_GROUP_ID", -1);
				actionBar.setActionBarTitle("#" + bookingGroupId);

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, so returning from another screen always
		// resets to the conversation tab.
		btnConversation.setEnabled(false);
		btnInformation.setEnabled(true);
		switchFragment(4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pushNotificationPresenter.removeByGroup(bookingGroupId);
	}
	
	/**
	 * Maps id 4 to page 0 and id 5 to page 1. Any other id leaves the current page unchanged.
	 */
	public void switchFragment(int id) {
		switch (id) {
			case 4:
				viewPager.setCurrentItem(0);
				break;
			case 5:
				viewPager.setCurrentItem(1);
				break;
		}
	}

	@OnClick(R.id.discussion_btn_conversation)
	public void onClickDoConversation() {
		btnConversation.setEnabled(false);
		btnInformation.setEnabled(true);
		switchFragment(4);
	}

	@OnClick(R.id.discussion_btn_information)
	public void onClickViewInformation() {
		btnConversation.setEnabled(true);
		btnInformation.setEnabled(false);
		Utilities.hideKeyboard(this, getWindow().getDecorView());
		switchFragment(5);
	}

	@OnClick(R.id.action_bar_ibtn_left)
	public void onClickBack() {
		exit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exit();
	}

	/**
	 * Shared by the action-bar back button and the system back key, so both leave the screen the
	 * same way.
	 */
	private void exit() {
		Utilities.hideKeyboard(this, getWindow().getDecorView());
		if (!Constances.STARTED_MAIN_ACTIVITY) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

}
