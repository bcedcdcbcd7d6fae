/*
 * Shows the chat for the booking group held by the host DiscussionActivity and keeps it current by
 * polling. onCreate builds a 5-second CountDownTimer, onViewCreated creates the presenter and
 * adapter, and onActivityCreated starts the timer. When the timer finishes it asks the presenter
 * for messages, and each successful reply replaces the list and starts the timer again. While
 * isFirstTime is true, the old-messages panel reflects the first load: a spinner while it runs and
 * a retry button on failure. Sent messages appear locally at once and are then posted, and a
 * matching push notification triggers an immediate fetch.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.DiscussionActivity;
import com.pellenor.customer.adapters.MessagesListAdapter;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.presenters.ConversationPresenter;

import java.util.ArrayList;

import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.DateTimeUtils;

public class ConversationFragment extends BaseFragment implements ConversationPresenter.ConversationInterface, ViewAndAlertControllerInterface {

    @Bind(R.id.conversation_rl_load_old_message)
    RelativeLayout rlLoadOldMessages;
    @Bind(R.id.conversation_ll_inform_loading_old_messages)
    LinearLayout llInformLoadingOldMessages;
    @Bind(R.id.conversation_txt_loading_old_messages)
    TextView txtLoadingOldMessages;
    @Bind(R.id.conversation_btn_load_old_messages)
    Button btnLoadOldMessages;
    @Bind(R.id.conversation_lv_messages)
    ListView lvMessages;
    @Bind(R.id.conversation_et_content)
    EditText et_content_chat;
    @Bind(R.id.conversation_btn_send)
    ImageButton btn_send;
    /**
     * Host activity; every request casts it to DiscussionActivity to read bookingGroupId, so the
     * fragment must be hosted by that activity.
     */
    private Context context;


    private Typeface regular_font;
    private ConversationPresenter conversationPresenter;
    private ArrayList<MessageEntity> messages = new ArrayList<>();
    private MessagesListAdapter adapter;
    /**
     * True until the first reply arrives; until then loading and errors are shown in the
     * old-messages panel instead of passing silently.
     */
    private boolean isFirstTime = true;
    private CountDownTimer autoLoadMessages = null;

    private View rootView;
    private MessagesListEntity messagesListEntity;

    public static ConversationFragment newInstance() {
        ConversationFragment fragment = new ConversationFragment();
        return fragment;
    }

    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        initGetMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        ButterKnife.bind(this, rootView);

        regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        et_content_chat.setTypeface(regular_font);

        txtLoadingOldMessages.setTypeface(regular_font);
        btnLoadOldMessages.setTypeface(regular_font);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        conversationPresenter = new ConversationPresenter(context, this);
        conversationPresenter.setCallBack(this);

        adapter = new MessagesListAdapter(context, messages);
        lvMessages.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The timer exists since onCreate and the presenter since onViewCreated, so onFinish can
        // call getMessages; the first fetch comes 5000 ms after this start.
        autoLoadMessages.start();
    }

    @OnClick(R.id.conversation_btn_load_old_messages)
    public void onClickLoadOldMessages() {
        llInformLoadingOldMessages.setVisibility(View.VISIBLE);
        btnLoadOldMessages.setVisibility(View.GONE);

        // Manual retry for a failed first load; a successful reply restarts the polling timer
        // through onGetMessagesListener.
        conversationPresenter.getMessages(((DiscussionActivity) context).bookingGroupId);
    }

    @OnClick(R.id.conversation_btn_send)
    public void onClickSendMessage() {
        // Whitespace-only input trims to empty and sends nothing.
        String message = et_content_chat.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setType("message");
            messageEntity.setStrMessage(message);
            messageEntity.setUserId(SharePrefImpl.getInstance().getUserId(context));
            // Stamps the local entry with the current time at minute precision, converted to UTC
            // in the same yyyy-MM-dd HH:mm format.
            messageEntity.setCreatedAt(DateTimeUtils.convertLocalDateTimeToUTCDateTime(DateTimeUtils.getLocalCurrentDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));

            // The message is shown before the server call; the next non-empty fetch replaces the
            // whole list, this local entry included.
            messages.add(messageEntity);
            adapter.notifyDataSetChanged();
            lvMessages.smoothScrollToPosition(messages.size() - 1);

            conversationPresenter.sendMessage(((DiscussionActivity) context).bookingGroupId, message);
            et_content_chat.setText("");
        }
    }

    // Polls for new messages once the timer runs out; restarted after each response.
    private void initGetMessages() {
        // Only onFinish matters: the 500 ms ticks do nothing, so each start yields one fetch 5000
        // ms later.
        autoLoadMessages = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                conversationPresenter.getMessages(((DiscussionActivity) context).bookingGroupId);
            }
        };
    }

    @Override
    public void onGetMessagesListener(MessagesListEntity messagesListEntity) {
        // Each non-empty reply replaces the whole list; an empty reply leaves the shown messages
        // as they are.
        if (messagesListEntity.getMessages().size() > 0) {
            messages.clear();
            messages.addAll(messagesListEntity.getMessages());
            adapter.notifyDataSetChanged();

            if (isFirstTime) {
                isFirstTime = false;
                // Only the first load scrolls to the newest message, so later polls do not move a
                // reader who has scrolled up.
                lvMessages.smoothScrollToPosition(messages.size() - 1);
                rlLoadOldMessages.setVisibility(View.GONE);

            }
        } else if (isFirstTime) {
            // An empty first reply also ends the first load, so its panel does not stay.
            isFirstTime = false;
            rlLoadOldMessages.setVisibility(View.GONE);
        }

        // The timer is null after onDestroy, so a late reply does not restart polling on a
        // destroyed fragment.
        if (autoLoadMessages != null) {
            autoLoadMessages.start();
        }

    }

    @Override
    public void onGetMessagesFailListener() {
        // A failed first load stops polling and shows the retry button; later failures just
        // restart the timer to try again in 5000 ms.
        if (isFirstTime) {
            rlLoadOldMessages.setVisibility(View.VISIBLE);
            llInformLoadingOldMessages.setVisibility(View.GONE);
            btnLoadOldMessages.setVisibility(View.VISIBLE);

        } else {
            if (autoLoadMessages != null) {
                autoLoadMessages.start();
            }
        }

    }

    @Override
    public void showLoading() {
        // The loading state is shown only for the first load; poll requests run without visible
        // feedback.
        if (isFirstTime) {
            rlLoadOldMessages.setVisibility(View.VISIBLE);
            llInformLoadingOldMessages.setVisibility(View.VISIBLE);
            btnLoadOldMessages.setVisibility(View.GONE);

        }
    }

    @Override
    public void hideLoading() {
        // do nothing
    }

    @Override
    public void showErrorAlert(BaseException ex) {
        // Matches a failed first load by offering the load button; after the first load, errors
        // change nothing here.
        if (isFirstTime) {
            rlLoadOldMessages.setVisibility(View.VISIBLE);
            llInformLoadingOldMessages.setVisibility(View.GONE);
            btnLoadOldMessages.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void handlePushNotification(MessageEntity messageEntity) {
        super.handlePushNotification(messageEntity);

        // The push carries the booking group id as a string, so the activity's id is converted
        // before comparing; pushes for other groups trigger no fetch.
        if (messageEntity.getBookingGroupId().equals(String.valueOf(((DiscussionActivity) context).bookingGroupId))) {
            conversationPresenter.getMessages(((DiscussionActivity) context).bookingGroupId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // Cancelling and nulling the timer stops polling and makes the null checks in the reply
        // callbacks skip any restart.
        if (autoLoadMessages != null) {
            autoLoadMessages.cancel();
            autoLoadMessages = null;
        }
    }
}
