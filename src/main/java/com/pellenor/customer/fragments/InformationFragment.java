/*
 * Shows one booking group inside a DiscussionActivity: start and end times, status, price, tax,
 * discount, dates, payment methods, duration, term and its list of bookings. Once the view is
 * inflated and bound, a presenter is built with this fragment registered for both data and
 * view-state callbacks, and it is asked for the group whose id the host activity holds.
 * Pull-to-refresh, the retry panel and push notifications repeat that same request. The presenter
 * answers through onGetFromCloudListener, which fills every row, or through showErrorAlert, and it
 * toggles the progress bar through showLoading and hideLoading.
 */
package com.pellenor.customer.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.activities.DiscussionActivity;
import com.pellenor.customer.adapters.BookingGroupAdapter;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.interfaces.ViewAndAlertControllerInterface;
import com.pellenor.customer.presenters.BookingGroupDetailPresenter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.exceptions.NetworkConnectionException;
import sg.pellenor.helpers.DateTimeUtils;

/**
 * Serves as its own refresh listener, booking callback and view-state callback, so the presenter
 * and the swipe layout both call back into this one object; most booking callbacks are empty
 * because only the cloud fetch is used.
 */
public class InformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BookingInterface, ViewAndAlertControllerInterface {

    /**
     * The host activity, stored in onCreate; it provides the assets and the presenter's context,
     * and it is cast to DiscussionActivity to read the group id.
     */
    private Context context;

    @Bind(R.id.information_pb_looading)
    ProgressBar pbLoading;

    @Bind(R.id.information_lv_bookings)
    ListView lvBookings;
    @Bind(R.id.information_rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.infomation_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    //Use Presenter to request data
    private BookingGroupDetailPresenter bookingGroupDetailPresenter;

    @Bind(R.id.information_txt_start)
    TextView txtStart;
    @Bind(R.id.information_txt_end)
    TextView txtEnd;
    @Bind(R.id.information_txt_status)
    TextView txtStatus;
    @Bind(R.id.information_txt_price)
    TextView txtPrice;
    @Bind(R.id.information_txt_tax)
    TextView txtTax;
    @Bind(R.id.information_txt_discount)
    TextView txtDiscount;
    @Bind(R.id.information_txt_due_date)
    TextView txtDueDate;
    @Bind(R.id.information_txt_invalid_date)
    TextView txtInvalidDate;
    @Bind(R.id.information_txt_term_of_payment)
    TextView txtTerm;
    @Bind(R.id.information_txt_payment_method)
    TextView txtPaymentMethod;
    @Bind(R.id.information_txt_job_durations)
    TextView txtJobDura;
    @Bind(R.id.information_title_start)
    TextView txtStartTitle;
    @Bind(R.id.information_title_end)
    TextView txtEndTitle;
    @Bind(R.id.information_title_status)
    TextView txtStatusTitle;
    @Bind(R.id.information_title_price)
    TextView txtPriceTitle;
    @Bind(R.id.information_title_tax)
    TextView txtTaxTitle;
    @Bind(R.id.information_title_discount)
    TextView txtDiscountTitle;
    @Bind(R.id.information_title_due_date)
    TextView txtDueDateTitle;
    @Bind(R.id.information_title_invalid_date)
    TextView txtInvalidDateTitle;
    @Bind(R.id.information_title_term_of_payment)
    TextView txtTermTitle;
    @Bind(R.id.information_title_payment_method)
    TextView txtPaymentMethodTitle;
    @Bind(R.id.information_title_job_durations)
    TextView txtJobDuraTitle;
    @Bind(R.id.information_rl_job_durations)
    RelativeLayout rlDur;
    @Bind(R.id.information_rl_payment_method)
    RelativeLayout rlPayment;
    @Bind(R.id.information_rl_term_of_payment)
    RelativeLayout rlTerm;
    @Bind(R.id.information_rl_end)
    RelativeLayout rlEnd;
    @Bind(R.id.information_rl_due_date)
    RelativeLayout rlDue;
    @Bind(R.id.information_rl_price)
    RelativeLayout rlPrice;
    @Bind(R.id.information_rl_tax)
    RelativeLayout rlTax;
    @Bind(R.id.information_rl_discount)
    RelativeLayout rlDis;
    @Bind(R.id.information_rl_invalid_date)
    RelativeLayout rlInvalid;
    @Bind(R.id.rl_lost_connection)
    RelativeLayout rlLostConnection;
    @Bind(R.id.rl_no_data_available)
    RelativeLayout rlNoData;

    private Typeface bold_font, regular_font;

    /**
     * Inflated anew on each onCreateView; views are bound against it.
     */
    private View rootView;

    //Bookings shown in the list
    private BookingGroupEntity bookingGroupEntity = new BookingGroupEntity();
    /**
     * This same list object is handed to the adapter, so it must be refilled with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<BookingEntity> bookings = new ArrayList<>();

    //Adapter for the bookings list
    private BookingGroupAdapter adapter;

    /**
     * Takes no arguments; the group to show comes from the host activity, not from fragment
     * arguments.
     */
    public static InformationFragment newInstance() {
        InformationFragment informationFragment = new InformationFragment();
        return informationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate runs before onCreateView, where setFont already needs the
        // assets.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // false stops the inflater from adding the view to container; the fragment manager adds
        // the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_information, container, false);
        // Must come before setFont, which reads the bound text views and would hit null fields
        // otherwise.
        ButterKnife.bind(this, rootView);
        setFont();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Setup presenter
        bookingGroupDetailPresenter = new BookingGroupDetailPresenter(context);
        bookingGroupDetailPresenter.setCallBackViewAndAlert(this);
        bookingGroupDetailPresenter.setCallBack(this);

        //Set refresh layout
        swipeRefreshLayout.setOnRefreshListener(this);

        //Setup adapter
        adapter = new BookingGroupAdapter(context, bookings);
        // The adapter wraps the shared bookings list, which stays empty until the first result
        // arrives.
        lvBookings.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load. onActivityCreated runs after onViewCreated, so the presenter already exists;
        // the cast means this fragment only works inside a DiscussionActivity.
        bookingGroupDetailPresenter.getBookingGroupDetail(((DiscussionActivity) context).bookingGroupId);
    }

    /**
     * Loads both typefaces from assets into locals on every call, then applies the semibold face
     * to each title and the regular face to each value.
     */
    private void setFont() {
        Typeface bold_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        txtStartTitle.setTypeface(bold_font);
        txtEndTitle.setTypeface(bold_font);
        txtStatusTitle.setTypeface(bold_font);
        txtPriceTitle.setTypeface(bold_font);
        txtTaxTitle.setTypeface(bold_font);
        txtDiscountTitle.setTypeface(bold_font);
        txtDueDateTitle.setTypeface(bold_font);
        txtInvalidDateTitle.setTypeface(bold_font);
        txtTermTitle.setTypeface(bold_font);
        txtPaymentMethodTitle.setTypeface(bold_font);
        txtJobDuraTitle.setTypeface(bold_font);

        txtInvalidDate.setTypeface(regular_font);
        txtTerm.setTypeface(regular_font);
        txtPaymentMethod.setTypeface(regular_font);
        txtJobDura.setTypeface(regular_font);
        txtStart.setTypeface(regular_font);
        txtEnd.setTypeface(regular_font);
        txtStatus.setTypeface(regular_font);
        txtPrice.setTypeface(regular_font);
        txtTax.setTypeface(regular_font);
        txtDiscount.setTypeface(regular_font);
        txtDueDate.setTypeface(regular_font);
    }

    /**
     * A swipe reloads the same group; the indicator is stopped in onGetFromCloudListener or in
     * showErrorAlert.
     */
    @Override
    public void onRefresh() {

        bookingGroupDetailPresenter.getBookingGroupDetail(((DiscussionActivity) context).bookingGroupId);
    }

    /**
     * No-op, as are the other local and edit callbacks below; this fragment only reads the group
     * from the cloud.
     */
    @Override
    public void onAddToLocalListener() {

    }

    @Override
    public void onAddToCloudListener() {

    }

    @Override
    public void onGetFromLocalListener(ArrayList<BookingEntity> bookings) {

    }

    /**
     * Success path: fills the view, then stops the swipe indicator whether or not a swipe started
     * the request.
     */
    @Override
    public void onGetFromCloudListener(BookingGroupEntity bookingGroupEntity) {

        showBookingGroup(bookingGroupEntity);
        swipeRefreshLayout.setRefreshing(false);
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

    }

    /**
     * Writes each field from the entity. Dates that are empty, or equal to the text "null", keep
     * whatever the view showed before, while payment method, duration and term always get a value
     * or a fallback.
     */
    private void showBookingGroup(BookingGroupEntity bookingGroupEntity) {

        double totalPrice = bookingGroupEntity.getTotalPrice();
        // %s prints the double via Double.toString, so 120.5 becomes "S$120.5" and 100 becomes
        // "S$100.0"; there is no rounding to two decimals.
        txtPrice.setText(String.format(Locale.ENGLISH, "S$%s", totalPrice));

        //Set start date
        if (!TextUtils.isEmpty(bookingGroupEntity.getStartDate())) {
            // An empty start date skips this, so a refresh without a date keeps the last shown
            // value.
            txtStart.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getStartDate(), "dd MMM, yyyy  hh:mm a"));
        }

        //Set end date
        if (!TextUtils.isEmpty(bookingGroupEntity.getEndDate())) {
            txtEnd.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getEndDate(), "dd MMM, yyyy  hh:mm a"));
        }

        //Set due date
        if (!TextUtils.isEmpty(bookingGroupEntity.getDueDate()) && !bookingGroupEntity.getDueDate().equals("null")) {
            // The literal text "null" is skipped like an empty value; the Type2 converter with
            // this pattern shows only year, month and day, with no time.
            txtDueDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTimeType2(bookingGroupEntity.getDueDate(), "yyyy-MM-dd"));
        }

        //Set status
        String status = bookingGroupEntity.getStatus();
        // Every row is made visible first, so a group that has moved past awaiting_quotation on a
        // refresh gets back the rows an earlier result hid.
        rlEnd.setVisibility(View.VISIBLE);
        rlTax.setVisibility(View.VISIBLE);
        rlDis.setVisibility(View.VISIBLE);
        rlInvalid.setVisibility(View.VISIBLE);
        rlTerm.setVisibility(View.VISIBLE);
        rlPayment.setVisibility(View.VISIBLE);
        rlDue.setVisibility(View.VISIBLE);
        rlDur.setVisibility(View.VISIBLE);
        rlPrice.setVisibility(View.VISIBLE);
        // This branch hides every row except start and status. The other statuses show every
        // row.
        if (status.equals("awaiting_quotation")) {
            status = "Awaiting Quotation";
            rlEnd.setVisibility(View.GONE);
            rlTax.setVisibility(View.GONE);
            rlDis.setVisibility(View.GONE);
            rlInvalid.setVisibility(View.GONE);
            rlTerm.setVisibility(View.GONE);
            rlPayment.setVisibility(View.GONE);
            rlDue.setVisibility(View.GONE);
            rlDur.setVisibility(View.GONE);
            rlPrice.setVisibility(View.GONE);
        } else if (status.equals("price_quoted")) {
            status = "Price Quoted";
        } else if (status.equals("awaiting_job_execution")) {
            status = "Awaiting Job Execution";
        } else if (status.equals("executing")) {
            status = "Executing";
        } else if (status.equals("due")) {
            status = "Due";
        } else if (status.equals("overdue")) {
            status = "Overdue";
        } else if (status.equals("completed")) {
            status = "Completed";
        }
        // A status not listed above falls through every branch and is shown as its raw value.
        txtStatus.setText(status);

        //Set discount
        double dis = bookingGroupEntity.getDiscount();
        String disType = bookingGroupEntity.getDiscountType();
        // "percent" turns a discount of 10.0 into "10.0%"; any other type, including empty, gives
        // "S$10.0".
        if (disType.equals("percent"))
            txtDiscount.setText(String.format(Locale.ENGLISH, "%s", dis) + "%");
        else
            txtDiscount.setText(String.format(Locale.ENGLISH, "S$%s", dis));

        //Set tax
        double tax = bookingGroupEntity.getTax();
        // Tax is always shown as a percentage, so 7.0 becomes "7.0%".
        txtTax.setText(String.format(Locale.ENGLISH, "%s", tax) + "%");

        //Set invalid date
        if (!TextUtils.isEmpty(bookingGroupEntity.getInvalid()) && !bookingGroupEntity.getInvalid().equals("null")) {
            txtInvalidDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(bookingGroupEntity.getInvalid(), "dd MMM, yyyy  hh:mm a"));
        }

        //Set payment method
        String methods = bookingGroupEntity.getPaymentMethods();
        // The methods arrive as a JSON array held in a string; ["bank","cheque"] becomes "Bank |
        // Cheque", order is kept, unknown names are skipped and a repeated name appears twice.
        String[] listMethods;
        try {
            JSONArray jsonMethods = new JSONArray(methods);
            listMethods = new String[jsonMethods.length()];
            for (int i = 0; i < jsonMethods.length(); i++)
                listMethods[i] = jsonMethods.getString(i);
        } catch (JSONException ex) {
            // A string that is not a JSON array is logged and treated as having no methods, so the
            // row reads "None".
            Log.e("Parse list method error", "Please check");
            listMethods = new String[0];
        }
        // An empty outMethod means no name has been added yet, which decides whether a " | "
        // separator goes before the next one.
        String outMethod = "";
        for (int i = 0; i < listMethods.length; i++) {
            switch (listMethods[i]) {
                case "bank":
                    if (outMethod.equals(""))
                        outMethod += "Bank";
                    else
                        outMethod += " | Bank";
                    break;
                case "paypal":
                    if (outMethod.equals(""))
                        outMethod += "Paypal";
                    else
                        outMethod += " | Paypal";
                    break;
                case "cheque":
                    if (outMethod.equals(""))
                        outMethod += "Cheque";
                    else
                        outMethod += " | Cheque";
                    break;
                default:
                    break;
            }
        }
        if (!outMethod.equals(""))
            txtPaymentMethod.setText(outMethod);
        else
            txtPaymentMethod.setText("None");

        //Set duration
        if (!TextUtils.isEmpty(bookingGroupEntity.getDuration()))
            txtJobDura.setText(bookingGroupEntity.getDuration() + "");
        else
            txtJobDura.setText("0");

        //Set term
        if (!TextUtils.isEmpty(bookingGroupEntity.getTerm()))
            txtTerm.setText(bookingGroupEntity.getTerm() + "");
        else
            txtTerm.setText("0");

        //Set bookings
        if (bookingGroupEntity.getBookings() != null && bookingGroupEntity.getBookings().size() > 0) {
            // Refills the shared list in place, then notifies the adapter so the ListView redraws
            // from it.
            bookings.clear();
            bookings.addAll(bookingGroupEntity.getBookings());
            adapter.notifyDataSetChanged();
            rlContent.setVisibility(View.VISIBLE);
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
        } else {
            // With no bookings, the content area is hidden and the no-data panel is shown; the
            // previous bookings stay in the shared list, so showLoading still treats data as
            // present.
            rlContent.setVisibility(View.GONE);
            rlLostConnection.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The bar appears only while no bookings are held, so a reload with data already shown
        // relies on the swipe indicator instead.
        if (bookings.size() == 0)
            pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Hides unconditionally, so calling it when showLoading showed nothing is harmless.
        pbLoading.setVisibility(View.GONE);

    }

    @Override
    public void showErrorAlert(BaseException ex) {
        // Any error stops the swipe indicator; only a NetworkConnectionException swaps the content
        // for the lost-connection panel, and any other error leaves the views as they were.
        swipeRefreshLayout.setRefreshing(false);

        if (ex instanceof NetworkConnectionException) {
            rlContent.setVisibility(View.GONE);
            rlLostConnection.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_lost_connection)
    public void onClickRetry() {
        // Both panels are hidden before the request; rlContent is shown again by a successful
        // result, or the lost-connection panel returns if the network fails again.
        rlLostConnection.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        bookingGroupDetailPresenter.getBookingGroupDetail(((DiscussionActivity) context).bookingGroupId);
    }

    @Override
    public void handlePushNotification(MessageEntity messageEntity) {
        super.handlePushNotification(messageEntity);
        // Any push message reloads the group after the base class has handled it.
        bookingGroupDetailPresenter.getBookingGroupDetail(((DiscussionActivity) context).bookingGroupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; after this, none of them may be used until the view is
        // bound again.
        ButterKnife.unbind(this);
    }
}
