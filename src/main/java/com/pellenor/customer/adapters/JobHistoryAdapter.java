/*
 * Shows a job's message history in a RecyclerView as chat rows, with admin messages on the left
 * and all others on the right. The adapter holds one list of MessageEntity, and addData replaces
 * that list's contents and refreshes. Each bind hands one entity to JobHistoryHolder.setUpView,
 * which toggles the two side containers and fills in the text and the time.
 */
package com.pellenor.customer.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

import java.util.ArrayList;

import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.helpers.DateTimeUtils;

public class JobHistoryAdapter extends RecyclerView.Adapter<JobHistoryAdapter.JobHistoryHolder> {
	/**
	 * May be null until addData runs; getItemCount then reports 0 rows.
	 */
	private ArrayList<MessageEntity> messageEntities;

	public JobHistoryAdapter(
			ArrayList<MessageEntity> messageEntities) {
		this.messageEntities = messageEntities;
	}

	/**
	 * Replaces rather than appends: the existing list is cleared and refilled, so the list passed
	 * to the constructor is changed in place. A null argument leaves the data untouched.
	 */
	public void addData(ArrayList<MessageEntity> entities) {
		if (entities == null) {
			return;
		}

		if (messageEntities == null) {
			messageEntities = new ArrayList<>();
		}
		messageEntities.clear();
		messageEntities.addAll(entities);
		notifyDataSetChanged();
	}

	@Override
	public JobHistoryHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_history_list, parent, false);
		return new JobHistoryHolder(itemView);
	}

	@Override
	public void onBindViewHolder(JobHistoryHolder holder,
			int position) {
		holder.setUpView(messageEntities.get(position));
	}

	@Override
	public int getItemCount() {
		return messageEntities != null ? this.messageEntities.size() : 0;
	}

	public static class JobHistoryHolder extends
			RecyclerView.ViewHolder {
		@Bind(R.id.ll_container_left) LinearLayout llContainerLeft;
		@Bind(R.id.tv_message_left)   TextView     tvMessageLeft;
		@Bind(R.id.tv_time_left)      TextView     tvTimeLeft;
		@Bind(R.id.ll_container_right) LinearLayout llContainerRight;
		@Bind(R.id.tv_message_right)   TextView     tvMessageRight;
		@Bind(R.id.tv_time_right)      TextView     tvTimeRight;

		public JobHistoryHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void setUpView(MessageEntity messageEntity) {
			// Exactly one side container stays visible; hiding the other matters because holders
			// are reused for rows of either side.
			if (messageEntity.isAdmin()) {
				llContainerLeft.setVisibility(View.VISIBLE);
				llContainerRight.setVisibility(View.GONE);

				// LinkMovementMethod makes links in the text clickable, and Html.fromHtml turns
				// the message markup into styled text.
				tvMessageLeft.setMovementMethod(LinkMovementMethod.getInstance());
				tvMessageLeft.setText(Html.fromHtml(messageEntity.getTextMessage()));
				// The pattern gives times such as "05 Mar, 02:30 PM".
				tvTimeLeft.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
						messageEntity.getCreatedAt(), "dd MMM, hh:mm a", true));
			} else {
				llContainerRight.setVisibility(View.VISIBLE);
				llContainerLeft.setVisibility(View.GONE);

				tvMessageRight.setMovementMethod(LinkMovementMethod.getInstance());
				tvMessageRight.setText(Html.fromHtml(messageEntity.getTextMessage()));
				tvTimeRight.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
						messageEntity.getCreatedAt(), "dd MMM, hh:mm a", true));
			}
		}
	}
}
