/*
 * Backs a chat ListView in which each message becomes a right-hand row when its user id matches
 * the id kept in SharePrefImpl, and a left-hand row otherwise. The context and font given at
 * construction serve every row, and the inner holders apply that font as soon as ButterKnife binds
 * them. Messages carrying a MessageContentEntity get extra content: a reference-number line on the
 * right, or an UpdatedQuoteView on the left.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;
import com.pellenor.customer.components.UpdatedQuoteView;

import java.util.ArrayList;

import sg.pellenor.data.entities.MessageContentEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.DateTimeUtils;

public class MessagesListAdapter extends BaseAdapter {

	private       Context                    context;
	private       ArrayList<MessageEntity>   messages = new ArrayList<>();
	/**
	 * Loaded once in the constructor and shared by all rows.
	 */
	private       Typeface                   regular_font;


	public MessagesListAdapter(Context context, ArrayList<MessageEntity> messages) {
		this.context = context;
		this.messages = messages;
		regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public MessageEntity getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		MessageEntity messageEntity = getItem(position);
		if (messageEntity.getUserId().equals(SharePrefImpl.getInstance().getUserId(context))) {
			// messageOut
			view = LayoutInflater.from(context).inflate(R.layout.item_right_chat, null, false);
			RightMessageHolder holder = new RightMessageHolder(view);
			String textOut = messageEntity.getStrMessage();
			if (messageEntity.getMessageContentEntity() != null) {
				MessageContentEntity messageContentEntity = messageEntity.getMessageContentEntity();
				// For example, a message "Quote sent" with reference A12 shows two lines: "Quote
				// sent", then "Reference number: A12".
				textOut += "\n" + "Reference number: " + messageContentEntity.getReference_number();
			}
			holder.txtRightMessage.setText(textOut);
			// The pattern puts two spaces between the year and the time.
			holder.txtDateTime.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
					messageEntity.getCreatedAt(), "dd MMM, yyyy  hh:mm a"));
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.item_left_chat, null, false);
			LeftMessageHolder holder = new LeftMessageHolder(view);
			holder.txtLeftMessage.setText(messageEntity.getStrMessage());
			holder.txtDateTime.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(
					messageEntity.getCreatedAt(), "dd MMM, yyyy  hh:mm a"));
			// Clears the quote container before any new UpdatedQuoteView is added, and hides the
			// container when the message has no content.
			holder.llLeftChatBackground.removeAllViews();
			if (messageEntity.getMessageContentEntity() != null) {
				UpdatedQuoteView updatedQuoteView = new UpdatedQuoteView(context);
				updatedQuoteView.setContent(messageEntity.getMessageContentEntity());
				holder.llLeftChatBackground.addView(updatedQuoteView.layout);
				holder.llLeftChatBackground.setVisibility(View.VISIBLE);
			} else {
				holder.llLeftChatBackground.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Inner rather than static, so the constructor can use the adapter's regular_font.
	 */
	public class RightMessageHolder {
		@Bind(R.id.rightChat_content) TextView txtRightMessage;
		@Bind(R.id.rightChat_time)    TextView txtDateTime;

		public RightMessageHolder(View view) {
			ButterKnife.bind(this, view);
			txtRightMessage.setTypeface(regular_font);
			txtDateTime.setTypeface(regular_font);
		}
	}

	public class LeftMessageHolder {
		@Bind(R.id.left_chat_background) LinearLayout llLeftChatBackground;
		@Bind(R.id.leftChat_content)     TextView     txtLeftMessage;
		@Bind(R.id.leftChat_time)        TextView     txtDateTime;

		public LeftMessageHolder(View view) {
			ButterKnife.bind(this, view);
			txtLeftMessage.setTypeface(regular_font);
			txtDateTime.setTypeface(regular_font);
		}
	}
}
