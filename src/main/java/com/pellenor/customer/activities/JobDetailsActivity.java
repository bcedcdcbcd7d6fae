/*
 * Shows one booking group as a swipeable pager of map images, a trip panel for the selected
 * booking, a status and price badge, and history, note and invoice tabs. It also offers rating,
 * cancel, extra-time and payment actions. Data arrives either as JSON in the launching intent or
 * by id through JobDetailsPresenter, whose onJobDetailsResult stores the entity and rebuilds the
 * screen via initUi; most handlers do nothing while mBookingGroupEntity is null. Payments go
 * through PaymentDialog and PaymentPresenter, and card charges use the customer session set up in
 * onCreate. When the group awaits user confirmation, a status update runs first and
 * onUpdateStatusSuccess then replays the saved payment.
 */
package com.pellenor.customer.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.Constances;
import com.pellenor.customer.R;
import com.pellenor.customer.adapters.JobHistoryAdapter;
import com.pellenor.customer.components.CustomTypefaceSpan;
import com.pellenor.customer.components.ItemYourTripView;
import com.pellenor.customer.components.PaymentDialog;
import com.pellenor.customer.components.TextViewPlus;
import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;
import com.pellenor.customer.fragments.ImageFragment;
import com.pellenor.customer.presenters.JobDetailsPresenter;
import com.pellenor.customer.presenters.PaymentPresenter;
import com.pellenor.customer.presenters.RatingListPresenter;
import com.pellenor.customer.storage.RatingListStorage;
import com.pellenor.customer.stripe.SampleStoreEphemeralKeyProvider;
import com.pellenor.customer.utils.UtilDialog;
import com.pellenor.customer.view.JobDetailsView;
import com.google.gson.Gson;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.Customer;
import com.stripe.android.model.CustomerSource;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.entities.PaymentMethod;
import sg.pellenor.data.entities.RatingEntity;
import sg.pellenor.data.webservice_api.pellenor.StripePaymentApiRequest;
import sg.pellenor.helpers.DateTimeUtils;
import sg.pellenor.helpers.Utilities;

public class JobDetailsActivity extends BaseActivity implements JobDetailsView {

    /**
     * Bound fields are package-visible rather than private because the generated binder assigns
     * them directly.
     */
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabDots)
    TabLayout tabDots;
    @Bind(R.id.rel_left_item)
    LinearLayout llLeftItem;
    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.tv_note)
    TextView tvNote;
    @Bind(R.id.tv_invoices)
    TextView tvInvoices;
    @Bind(R.id.ll_invoice_content)
    LinearLayout llInvoiceContent;
    @Bind(R.id.ll_quote)
    LinearLayout llQuote;
    @Bind(R.id.tv_quote_id)
    TextView tvQuoteId;
    @Bind(R.id.tv_quote_date)
    TextView tvQuoteDate;
    @Bind(R.id.tv_quote_balance)
    TextView tvQuoteBalance;
    @Bind(R.id.ll_invoice)
    LinearLayout llInvoice;
    @Bind(R.id.tv_invoices_id)
    TextView tvInvoiceId;
    @Bind(R.id.tv_invoices_date)
    TextView tvInvoiceDate;
    @Bind(R.id.tv_invoices_balance)
    TextView tvInvoiceBalance;
    @Bind(R.id.ll_receipt)
    LinearLayout llReceipt;
    @Bind(R.id.tv_receipt_id)
    TextView tvReceiptId;
    @Bind(R.id.tv_receipt_date)
    TextView tvReceiptDate;
    @Bind(R.id.tv_receipt_balance)
    TextView tvReceiptBalance;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.tv_job_status)
    TextView tvJobStatus;
    @Bind(R.id.tv_job_price_no_status)
    TextView tvJobPriceNoStatus;
    @Bind(R.id.tv_job_price)
    TextView tvJobPrice;
    @Bind(R.id.tv_note_content)
    TextView tvNoteContent;
    @Bind(R.id.ll_comment_box)
    LinearLayout llCommentBox;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @Bind(R.id.img_rating)
    ImageView imgRating;
    @Bind(R.id.rating_bg_cover)
    RelativeLayout ratingBgCover;
    @Bind(R.id.rating_ll_popup)
    LinearLayout ratingLlPopup;
    @Bind(R.id.rating_cv_reason)
    View ratingReasonView;
    @Bind(R.id.img_rating_content)
    ImageView imgRatingContent;

    @Bind(R.id.ll_driver_content)
    LinearLayout llDriverContent;
    @Bind(R.id.ll_bus_content)
    LinearLayout llBusContent;

    @Bind(R.id.ll_btn_pay_bottom)
    LinearLayout llPayBottom;
    @Bind(R.id.btn_pay)
    TextViewPlus btnPay;
    @Bind(R.id.btn_confirm_another_time)
    TextViewPlus btnConfirmAnotherTime;
    @Bind(R.id.btn_more_mins)
    TextViewPlus btnMoreTime;
    @Bind(R.id.rel_count_down)
    RelativeLayout relCountDown;
    @Bind(R.id.tv_min_count_down)
    TextViewPlus tvMinCountDown;
    @Bind(R.id.awaiting_job_execution_pb_looading)
    ProgressBar progressBar;

    /**
     * Created in onCreate before initExtra, which may call it straight away.
     */
    private JobDetailsPresenter mJobDetailsPresenter;
    private PaymentPresenter paymentPresenter;
    private JobHistoryAdapter mJobHistoryAdapter;
    /**
     * The group on screen. It is null until the intent JSON is parsed or the first details result
     * arrives, and each onJobDetailsResult replaces it wholesale.
     */
    private BookingGroupEntity mBookingGroupEntity;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Id used for every reload. It comes from the parsed entity or the 'id' extra and stays 0 when
     * neither is present.
     */
    private int jobId;
    /**
     * Set from the 'rating' extra. When true and the group is still unrated, initJobStatus opens
     * the rating popup; the rating handlers clear it again.
     */
    private boolean showRating;
    /**
     * The most recent payment dialog, kept so a card picked later in the session callback can be
     * pushed into it and so onPaymentSuccess can dismiss it.
     */
    private PaymentDialog paymentDialog;

    /**
     * Filled by updateInvoices from the first message carrying each kind of link, and opened by
     * the matching view-document tap.
     */
    String quoteLink;
    String invoiceLink;
    String receiptLink;

    /**
     * Label of the chosen payment source: the card brand plus last four digits, or the source type
     * when it is not a card.
     */
    private String cardMethod;
    /**
     * Promotion code typed so far. updateUi recreates the trip view on every page change, so this
     * carries the typed text into the new view.
     */
    private String lastCodeEditting;

    /**
     * The three payment arguments below are saved while the status update runs, so
     * onUpdateStatusSuccess can replay paymentJob with them.
     */
    private double mAmount;
    private String mPaymentMethod;
    private String mReferenceNumber;
    /**
     * Both this and canceled are handed back to the caller as result extras when the screen
     * closes.
     */
    private boolean successPayment;
    private boolean canceled;
    /**
     * True when opened with the 'bg' extra; leaving then starts MainActivity before finishing.
     */
    private boolean isFromBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        ButterKnife.bind(this);
        mJobDetailsPresenter = new JobDetailsPresenter(this);
        paymentPresenter = new PaymentPresenter(this);
        Typeface italic_font = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Italic.otf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Regular.otf");
        etComment.setTypeface(regular_font);
        // The hint gets an italic span over its whole text, while typed text uses the regular face
        // set just above.
        TypefaceSpan typefaceSpan = new CustomTypefaceSpan(italic_font);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.leave_comment));
        spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        etComment.setHint(spannableString);
        initExtra();
        // Payment setup runs after the extras are read, so a details request may already be in
        // flight while the customer session is created.
        configStripe();
    }

    /**
     * Handles two launch modes. 'booking' carries the whole group as JSON, and the UI is built
     * immediately. 'id' carries only the job id, and the UI waits for onJobDetailsResult. With
     * neither key, or no extras at all, the screen stays empty.
     */
    private void initExtra() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("booking")) {
                String json = b.getString("booking");
                showRating = b.getBoolean("rating", false);
                // getId is read right away, so the extra must parse to a group object.
                mBookingGroupEntity = new Gson().fromJson(json, BookingGroupEntity.class);
                jobId = mBookingGroupEntity.getId();
                initUi();
            } else if (b.containsKey("id")) {
                jobId = b.getInt("id");
                isFromBackground = b.getBoolean("bg", false);
                Log.e("TAG", "from background:" + isFromBackground + " - JobID:" + jobId);
                mJobDetailsPresenter.getJobDetails(jobId, true);
            }
        }
        // Rating reason lists live in shared storage and are fetched only when it is empty, so
        // later openings of this screen reuse them.
        if (RatingListStorage.getInstance().getRatingEntities() == null || RatingListStorage.getInstance().getRatingEntities().size() == 0) {
            RatingListPresenter ratingListPresenter = new RatingListPresenter(this);
            ratingListPresenter.getListRating();
        }
    }

    @Override
    protected View[] getViewsHideKeyboard() {
        return new View[]{rootView};
    }

    /**
     * Shared by the action bar back icon and onBackPressed, which passes null; the view argument
     * is not read. The result code is RESULT_OK on every exit, so callers tell outcomes apart by
     * the 'canceled' and 'success_payment' extras.
     */
    @OnClick(R.id.action_bar_ibtn_left)
    public void onClickLeftButton(View leftBtn) {
        Utilities.hideSoftKeyboard(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("canceled", canceled);
        returnIntent.putExtra("success_payment", successPayment);
        setResult(Activity.RESULT_OK, returnIntent);
        // A screen opened from the background has no main screen under it, so one is started
        // before this one finishes.
        if (isFromBackground) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        // Called after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onBackPressed() {
        onClickLeftButton(null);
    }

    /**
     * Removing the pending countdown tick stops the runnable from writing to views after unbind
     * nulls them; the payment session is then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(confirmTimeCountDown);
        ButterKnife.unbind(this);
        if (mPaymentSession != null) {
            mPaymentSession.onDestroy();
        }
    }

    private void configPaypal() {
    }

    /**
     * The publishable key must be set and the customer session created before setupPaymentSession
     * builds a PaymentSession on top of that session.
     */
    private void configStripe() {
        PaymentConfiguration.init(Constances.STRIPE_PUBLISHABLE_KEY);
        // Initialise the customer session
        CustomerSession.initCustomerSession(new SampleStoreEphemeralKeyProvider(this, new SampleStoreEphemeralKeyProvider.ProgressListener() {
            @Override
            public void onStringResponse(String string) {
                Log.d("TAG", "=== onStringResponse");
            }
        }));
        setupPaymentSession();
    }

    private PaymentSession mPaymentSession;
    private String sourceId;

    /**
     * The listener below is the only place that fills sourceId and cardMethod. When the session
     * reports a selected payment method, the current customer is fetched and its default source
     * becomes sourceId. Shipping information and methods are turned off in the config passed to
     * init.
     */
    private void setupPaymentSession() {
        PaymentSessionConfig config = new PaymentSessionConfig.Builder()
                .setShippingInfoRequired(false)
                .setShippingMethodsRequired(false)
                .build();

        mPaymentSession = new PaymentSession(this);
        mPaymentSession.init(
                new PaymentSession.PaymentSessionListener() {
                    @Override
                    public void onCommunicatingStateChanged(boolean isCommunicating) {
                        Log.e("TAG", "=== Stripe onCommunicatingStateChanged isCommunicating:" + isCommunicating);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable String errorMessage) {
                        Log.e("TAG", "=== Stripe onError :" + errorMessage);
                    }

                    @Override
                    public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                        Log.e("TAG", "onPaymentSessionDataChanged : " + data.toString());
                        if (data.getShippingMethod() != null) {
                            Log.e("TAG", "onPaymentSessionDataChanged method: " + data.getShippingMethod().getLabel());
                        }

                        if (data.getSelectedPaymentMethodId() != null) {
                            Log.e("TAG", "onPaymentSessionDataChanged getSelectedPaymentMethodId != null ");
                            CustomerSession.getInstance().retrieveCurrentCustomer(new CustomerSession.CustomerRetrievalListener() {
                                @Override
                                public void onCustomerRetrieved(@NonNull Customer customer) {
                                    // The charge in paymentJob uses this default source, not the
                                    // id reported in data.
                                    sourceId = customer.getDefaultSource();
                                    Log.e("TAG", "=== sourceId:" + sourceId);
                                    if (sourceId == null) {
                                        Log.e("TAG", "No payment method selected");
                                    } else {
                                        CustomerSource s = customer.getSourceById(sourceId);
                                        // The generic label is set first and then overwritten with
                                        // brand and last four when the source also reads as a
                                        // card, so the dialog ends with the most specific text
                                        // available.
                                        cardMethod = getCardName(s != null ? s.asSource() : null);
                                        if (paymentDialog != null) {
                                            paymentDialog.setStripeMethod(cardMethod);
                                        }
                                        if (s != null && s.asCard() != null) {
                                            Log.e("TAG", "getSelectedPaymentMethodId ====: " + s.asCard().getExpYear() + " " + s.asCard().getBrand() + s.asCard().getLast4());
                                            cardMethod = s.asCard().getBrand() + " " + s.asCard().getLast4();
                                            if (paymentDialog != null) {
                                                paymentDialog.setStripeMethod(cardMethod);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(int errorCode, @Nullable String errorMessage) {
                                    Log.e("TAG", String.valueOf(errorMessage));
                                }
                            });
                        }
                        if (data.isPaymentReadyToCharge()) {
                            Log.e("TAG", "onPaymentSessionDataChanged isPaymentReadyToCharge");
                        }
                    }
                },
                config
        );
    }

    /**
     * Returns 'brand last4' for card sources, the raw type string for any other source, and an
     * empty string for null. For example, a card with brand B and last4 4242 yields 'B 4242'.
     */
    private String getCardName(Source source) {
        if (source == null) return "";
        if (Source.CARD.equals(source.getType())) {
            // The cast holds because the type check above confirms a card source.
            SourceCardData cardData = (SourceCardData) source.getSourceTypeModel();
            StringBuilder name = new StringBuilder();
            name.append(cardData.getBrand());
            name.append(" ");
            name.append(cardData.getLast4());
            Log.e("TAG", "==== Card: " + cardData.getBrand() + " " + cardData.getLast4() + " " + cardData.getExpiryYear() + " " + cardData.getExpiryMonth());
            return name.toString();
        } else {
            return source.getType();
        }
    }

    /**
     * Rebuilds the pager, status display, action bar, history list and action buttons from
     * mBookingGroupEntity. It runs after intent parsing and after each details result, so every
     * call replaces the adapters and restarts the countdown from the server value.
     */
    private void initUi() {
        if (mBookingGroupEntity != null) {
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

            viewPager.setAdapter(myPagerAdapter);
            tabDots.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateUi(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The page dots are hidden when there is at most one booking to swipe between.
            if (mBookingGroupEntity.getBookings().size() <= 1) tabDots.setVisibility(View.GONE);

            // The history tab starts selected, which makes a tap on it a no-op until another tab
            // is chosen.
            tvHistory.setActivated(true);

            initJobStatus();
            initActionbar();

            mJobHistoryAdapter = new JobHistoryAdapter(new ArrayList<MessageEntity>());
            recyclerViewHistory.setAdapter(mJobHistoryAdapter);
            recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewHistory.setNestedScrollingEnabled(false);
            recyclerViewHistory.setHasFixedSize(false);
            Log.e("TAG", "=== INIT getMessageList");
            if (mBookingGroupEntity != null)
                mJobDetailsPresenter.getMessageList(mBookingGroupEntity.getId());
            else if (jobId != 0) {
                mJobDetailsPresenter.getMessageList(jobId);
            }

            // The pay bar and time buttons follow the group's flags; the countdown container
            // shares the another-time flag and may be hidden again below.
            llPayBottom.setVisibility(mBookingGroupEntity.isUnpaid() ? View.VISIBLE : View.GONE);
            relCountDown.setVisibility(mBookingGroupEntity.isShowConfirmAnotherTime() ? View.VISIBLE : View.GONE);
            btnMoreTime.setVisibility(mBookingGroupEntity.isShowGiveMeMoreMin() ? View.VISIBLE : View.GONE);
            btnConfirmAnotherTime.setVisibility(mBookingGroupEntity.isShowConfirmAnotherTime() ? View.VISIBLE : View.GONE);

            // Page 0 is shown first, so the trip panel is filled for the first booking without
            // waiting for a page change.
            updateUi(0);

            // Seconds left, as given by the server. Zero or less hides the countdown container.
            timeCountDown = mBookingGroupEntity.getSecondCountDown();

            if (timeCountDown <= 0) {
                relCountDown.setVisibility(View.GONE);
            }
            // Removing any pending tick first keeps repeated initUi calls from running two
            // countdowns at double speed.
            mHandler.removeCallbacks(confirmTimeCountDown);
            mHandler.postDelayed(confirmTimeCountDown, 1000);
        }
    }

    private int timeCountDown = 0;
    private Runnable runnableData = new Runnable() {
        @Override
        public void run() {
            initExtra();
        }
    };
    /**
     * Each tick decrements, redraws, and reposts itself only while time remains, so it stops by
     * itself. For example, starting at 2, the first tick shows 00:01 and reposts, and the second
     * shows 00:00 and stops.
     */
    private Runnable confirmTimeCountDown = new Runnable() {
        @Override
        public void run() {
            timeCountDown--;
            setTimeCountText();
            if (timeCountDown > 0) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Splits seconds into minutes and seconds; for example, 125 gives 02:05. The container is
     * activated under five minutes, so 299 (04:59) activates it and 300 (05:00) does not.
     */
    private void setTimeCountText() {
        int m = timeCountDown / 60;
        int s = timeCountDown % 60;

        relCountDown.setActivated(m < 5);
        String mes = String.format("%02d:%02d", m, s);
        tvMinCountDown.setText(mes);
    }

    /**
     * Supplies one map fragment per booking, read live from mBookingGroupEntity, and reports
     * POSITION_NONE for every page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public static final int STATIC_MAP_DEFAULT_SIZE = 640;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // The map is as wide as the screen and 3/8 as tall. For example, a width of 1080 asks
            // for 1080 by 405, with integer division rounding down.
            String url = mBookingGroupEntity.getBookings().get(pos).getStaticMapUrl(mDeviceScreen.x,
                    mDeviceScreen.x * 3 / 8);
            return ImageFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return mBookingGroupEntity.getBookings().size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Opens a PaymentDialog for the chosen method. On confirm, a card payment with no sourceId
     * opens the card picker instead of paying. Otherwise, a group awaiting user confirmation first
     * gets a status update, with its arguments saved for onUpdateStatusSuccess, and any other
     * group pays at once.
     */
    private void handlePaymentClicked(String method) {
        paymentDialog = new PaymentDialog(this, mBookingGroupEntity, method);
        paymentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utilities.hideKeyboard(JobDetailsActivity.this, getWindow().getDecorView());
            }
        });
        paymentDialog.setiOnPaymentClick(new PaymentDialog.IOnPaymentClick() {

            @Override
            public void onPaymentClick(String method, double amount, String refrenceNumber) {
                if (method.equals("Credit Card") && (TextUtils.isEmpty(sourceId))) {
                    if (mPaymentSession != null) {
                        mPaymentSession.presentPaymentMethodSelection();
                    }
                } else {
                    if (mBookingGroupEntity.isAwaitingUserConfirm()) {
                        mPaymentMethod = method;
                        mAmount = amount;
                        mReferenceNumber = refrenceNumber;
                        // The flag passed is true only for the card method.
                        paymentPresenter.updateStatus(mBookingGroupEntity.getId(), method.equals("Credit Card"));
                    } else {
                        paymentJob(method, amount, refrenceNumber);
                    }
                }
            }

            @Override
            public void onStripeSelectPayment() {
                if (mPaymentSession != null) {
                    mPaymentSession.presentPaymentMethodSelection();
                }
            }
        });
        // The dialog starts with the current card label, which is still unset if the customer has
        // not been fetched yet; the session callback updates it later.
        paymentDialog.setStripeMethod(cardMethod);
        paymentDialog.show();
    }

    /**
     * Maps the dialog's display names to server method codes by exact string match, so any other
     * name takes no branch. The amount is sent as its double string; for example, 50 becomes
     * '50.0'.
     */
    private void paymentJob(String method, double amount, String referenceNumber) {
        if (method.equals("Bank Transfer | PayNow ")) {
            paymentPresenter.payment(mBookingGroupEntity.getId(), "bank_transfer", amount + "", referenceNumber, "");
        } else if (method.equals("PayPal")) {
            // PayPal is not handled here
        } else if (method.equals("Cheque")) {
            paymentPresenter.payment(mBookingGroupEntity.getId(), "cheque", amount + "", referenceNumber, "");
        } else if (method.equals("Credit Card")) {
            // Card charges use the charge request with sourceId. The loading dialog is hidden on
            // both completion and error, errors are shown in an alert, and onNext reports success.
            UtilDialog.getInstance().showLoading(this, false);
            new StripePaymentApiRequest(this).charge(mBookingGroupEntity.getId(), sourceId, new Subscriber() {
                @Override
                public void onCompleted() {
                    Log.e("TAG", "==== charge onCompleted");
                    UtilDialog.getInstance().hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    UtilDialog.getInstance().hideLoading();
                    UtilDialog.showAlertWith1Button(JobDetailsActivity.this, "", e.getMessage(),
                            getResources().getString(R.string.btn_cancel), null);
                }

                @Override
                public void onNext(Object o) {
                    onPaymentSuccess(false);
                }
            });
        }
    }

    private void showPaymentPopup(View v, final ArrayList<PaymentMethod> listItems) {
        if (listItems == null || listItems.size() == 0) return;
        final List<String> items = new ArrayList<>();
        for (PaymentMethod item : listItems) items.add(item.getPaymentName());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.job_detail_pay_for));
        builder.setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                handlePaymentClicked(items.get(which));
            }
        });
        builder.show();
    }

    /**
     * Shows the price badge with paid or unpaid styling and hides the text status. The price uses
     * Java's double formatting, so 120.5 shows as 'S$120.5' and 120 as 'S$120.0'.
     */
    private void showPaid(boolean isPaid, double price) {
        tvStatus.setVisibility(View.GONE);
        llPrice.setVisibility(View.VISIBLE);
        tvJobPrice.setText("S$" + price);
        tvJobStatus.setText(isPaid ? getResources().getString(R.string.item_job_paid) : getResources().getString(R.string.item_job_unpaid));
        tvJobStatus.setBackgroundResource(isPaid ? R.drawable.shape_done : R.drawable.shape_unpaid);
    }

    /**
     * Sets the rating icon, then picks the text status, price badge or bare price from the group's
     * state. For upcoming jobs, awaiting quotation shows processing, and awaiting user confirm
     * shows only the total. Otherwise any payment decides: partial shows the remainder as unpaid,
     * and full shows the paid sum as paid.
     */
    private void initJobStatus() {
        if (mBookingGroupEntity != null) {

            if (mBookingGroupEntity.isShowRating()) {
                imgRating.setVisibility(View.VISIBLE);
                if (mBookingGroupEntity.isRatingNoRate()) {
                    imgRating.setImageResource(R.drawable.selector_rating_notrate);
                    imgRating.setEnabled(true);
                    // The popup opens automatically only when the launcher asked for it and the
                    // group is still unrated.
                    if (showRating) {
                        onRatingClicked(null);
                    }
                } else {
                    // When none of the three face flags is set, the icon is left as it was.
                    if (mBookingGroupEntity.isRatingSad()) {
                        imgRating.setImageResource(R.drawable.ic_rating_sad);
                        imgRating.setEnabled(false);
                    } else if (mBookingGroupEntity.isRatingNeutral()) {
                        imgRating.setImageResource(R.drawable.ic_rating_natural);
                        imgRating.setEnabled(false);
                    } else if (mBookingGroupEntity.isRatingSmiley()) {
                        imgRating.setImageResource(R.drawable.ic_rating_happy);
                        imgRating.setEnabled(false);
                    }
                }
            } else {
                imgRating.setVisibility(View.GONE);
            }

            // Reset first so that only the awaiting-confirm branch shows the bare price.
            tvJobPriceNoStatus.setVisibility(View.GONE);
            if (mBookingGroupEntity.isOnComing()) {
                // getStatus is compared without a null check, so upcoming groups must carry a
                // status.
                boolean isAwaittingStaus = mBookingGroupEntity.getStatus().equals("awaiting_quotation");
                if (isAwaittingStaus) {
                    llPrice.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(getResources().getString(R.string.item_job_process));
                    tvStatus.setBackgroundResource(R.drawable.shape_processing);
                } else {
                    if (mBookingGroupEntity.getStatus().equals("awaiting_user_confirm")) {
                        tvStatus.setVisibility(View.GONE);
                        llPrice.setVisibility(View.GONE);
                        tvJobPriceNoStatus.setVisibility(View.VISIBLE);
                        tvJobPriceNoStatus.setText(getResources().getString(R.string.item_job_dola_sin) + mBookingGroupEntity.getTotalPrice());
                    } else {
                        // For example, a total of 100 with 40 paid shows S$60.0 as unpaid, while
                        // 100 paid of 100 shows S$100.0 as paid.
                        if (mBookingGroupEntity.getPaid() > 0) {
                            if (mBookingGroupEntity.getPaid() < mBookingGroupEntity.getTotalPrice()) {
                                showPaid(false, mBookingGroupEntity.getTotalPrice() - mBookingGroupEntity.getPaid());
                            } else {
                                showPaid(true, mBookingGroupEntity.getPaid());
                            }
                        } else {
                            // With nothing paid, a job awaiting execution whose payment is
                            // waiting_receive shows the total as pending; anything else shows the
                            // total as unpaid.
                            boolean isAwaitingExecution = mBookingGroupEntity.getStatus().equals("awaiting_job_execution");
                            if (isAwaitingExecution && mBookingGroupEntity.getPayment_status().equals("waiting_receive")) {
                                llPrice.setVisibility(View.VISIBLE);
                                tvStatus.setVisibility(View.GONE);
                                tvJobPrice.setText(getResources().getString(R.string.item_job_dola_sin) + mBookingGroupEntity.getTotalPrice());
                                tvJobStatus.setText(getResources().getString(R.string.item_job_pending));
                                tvJobStatus.setBackgroundResource(R.drawable.shape_processing);
                            } else {
                                showPaid(false, mBookingGroupEntity.getTotalPrice());
                            }
                        }
                    }
                }
            } else {
                // For past jobs, overdue shows the total as unpaid. Otherwise a cancelled or done
                // label appears, in the price badge when the total is above 0 and as the text
                // status when it is 0 or less.
                if (mBookingGroupEntity.isPaymentOverdue()) {
                    showPaid(false, mBookingGroupEntity.getTotalPrice());
                } else {
                    boolean isCancelledStatus = mBookingGroupEntity.getStatus().equals("cancelled");

                    if (mBookingGroupEntity.getTotalPrice() > 0) {
                        llPrice.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.GONE);

                        tvJobPrice.setText(getResources().getString(R.string.item_job_dola_sin) + mBookingGroupEntity.getTotalPrice());

                        if (isCancelledStatus) {
                            tvJobStatus.setText(getResources().getString(R.string.item_job_cancel));
                            tvJobStatus.setBackgroundResource(R.drawable.shape_processing);
                        } else {
                            tvJobStatus.setText(getResources().getString(R.string.item_job_done));
                            tvJobStatus.setBackgroundResource(R.drawable.shape_done);
                        }

                    } else {
                        llPrice.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        if (isCancelledStatus) {
                            tvStatus.setText(getResources().getString(R.string.item_job_cancel));
                            tvStatus.setBackgroundResource(R.drawable.shape_processing);
                        } else {
                            tvStatus.setText(getResources().getString(R.string.item_job_done));
                            tvStatus.setBackgroundResource(R.drawable.shape_done);
                        }
                    }
                }
            }
        }
    }

    /**
     * The title is the job title resource followed by the group id. The right-hand text is the
     * cancel label only for cancellable groups and empty otherwise.
     */
    private void initActionbar() {
        String title = getResources().getString(R.string.job_detail_title);
        if (mBookingGroupEntity != null) {
            title = title + " " + mBookingGroupEntity.getId();
        }

        if (mBookingGroupEntity != null && mBookingGroupEntity.isCancel()) {
            actionBar.setActionBarContent(title,
                    R.drawable.ic_navigation_back, 0, getResources().getString(R.string.cancel));
        } else {
            actionBar.setActionBarContent(title,
                    R.drawable.ic_navigation_back, 0, "");
        }
        actionBar.setImageLeftPadding(12);
    }

    private void updateUi(int pos) {
        // Replaces the left panel with a fresh trip view for booking pos and shows that booking's
        // note. A position beyond the list changes nothing.
        if (mBookingGroupEntity != null && mBookingGroupEntity.getBookings().size() > pos) {
            llLeftItem.removeAllViews();
            ItemYourTripView itemYourTripView = new ItemYourTripView(this, new ItemYourTripView.IOnApplyClickListener() {
                @Override
                public void onApplyClicked(String code) {
                    // Empty codes are not sent; a successful apply reloads the details through
                    // onApplyCodeSuccess.
                    if (!TextUtils.isEmpty(code))
                        mJobDetailsPresenter.applyPromotion(mBookingGroupEntity.getId(), code);
                }

                @Override
                public void onPromotionCodeEditing(String code) { // Store the promotion code being edited
                    lastCodeEditting = code;
                }
            });
            itemYourTripView.setUi(mBookingGroupEntity.getBookings().get(pos));
            itemYourTripView.checkPromotion(mBookingGroupEntity, lastCodeEditting); // Re-check promotion with the last edited code
            llLeftItem.addView(itemYourTripView.layout);

            tvNoteContent.setText(mBookingGroupEntity.getBookings().get(pos).getMoreInfo());
        }
    }

    /**
     * The three tabs act as a radio group: the tapped tab is activated, the other two are
     * deactivated, and only its content is shown. Tapping the tab that is already active does
     * nothing.
     */
    @OnClick(R.id.tv_history)
    public void onHistoryClicked(View view) {
        if (!tvHistory.isActivated()) {
            tvInvoices.setActivated(false);
            tvHistory.setActivated(true);
            tvNote.setActivated(false);

            llInvoiceContent.setVisibility(View.GONE);
            tvNoteContent.setVisibility(View.GONE);

            // Only the history tab shows the comment box along with the message list.
            llCommentBox.setVisibility(View.VISIBLE);
            recyclerViewHistory.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.tv_note)
    public void onNoteClicked(View v) {
        if (!tvNote.isActivated()) {
            tvNote.setActivated(true);
            tvHistory.setActivated(false);
            tvInvoices.setActivated(false);

            tvNoteContent.setVisibility(View.VISIBLE);

            llCommentBox.setVisibility(View.GONE);
            llInvoiceContent.setVisibility(View.GONE);
            recyclerViewHistory.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_invoices)
    public void onInvoicesClicked(View v) {
        if (!tvInvoices.isActivated()) {
            tvInvoices.setActivated(true);
            tvNote.setActivated(false);
            tvHistory.setActivated(false);

            llInvoiceContent.setVisibility(View.VISIBLE);

            tvNoteContent.setVisibility(View.GONE);
            llCommentBox.setVisibility(View.GONE);
            recyclerViewHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an ACTION_VIEW intent, so the system chooses the app that opens the link.
     */
    private void openWebview(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }

    @OnClick(R.id.tv_view_quote)
    public void onViewQuoteClicked(View v) {
        openWebview(quoteLink);
    }

    @OnClick(R.id.tv_view_invoices)
    public void onViewInvoiceClicked(View v) {
        openWebview(invoiceLink);
    }

    @OnClick(R.id.tv_view_receipt)
    public void onViewReceiptClicked(View v) {
        openWebview(receiptLink);
    }

    /**
     * Yes requests the cancel from the presenter, and onCancelSuccess updates the screen; no has a
     * null listener and only closes the dialog.
     */
    @OnClick(R.id.tv_right)
    public void onRightClicked(View v) {
        UtilDialog.showAlertWith2Buttons(this, "", mRes.getString(R.string.job_details_confirm_cancel), mRes.getString(R.string.btn_yes), mRes.getString(R.string.btn_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBookingGroupEntity != null) {
                            mJobDetailsPresenter.cancelJob(mBookingGroupEntity.getId());
                        }
                    }
                }, null
        );
    }

    @OnClick(R.id.btn_send)
    public void onSendClicked(View v) {
        // Whitespace-only text is not sent, but the text that is sent is not trimmed. The box is
        // cleared when the history result comes back.
        if (mBookingGroupEntity != null && !TextUtils.isEmpty(etComment.getText().toString().trim())) {
            mJobDetailsPresenter.sendMessage(mBookingGroupEntity.getId(), etComment.getText().toString());
        }
    }

    @OnClick(R.id.btn_more_mins)
    public void onMoreMinClicked(View view) {
        if (mBookingGroupEntity != null) {
            // On success, onConfirmMoreTimeSuccess reloads the details through the three-argument
            // request.
            mJobDetailsPresenter.confirmMoreTime(mBookingGroupEntity.getId());
        }
    }

    @OnClick(R.id.btn_confirm_another_time)
    public void onConfirmAnotherTime(View view) {
        if (mBookingGroupEntity != null) {
            mJobDetailsPresenter.confirmAnotherTime(mBookingGroupEntity.getId());
        }
    }

    /**
     * With at least one server-listed method, the chooser opens, offering card plus up to two of
     * them. With none, the card dialog opens directly.
     */
    @OnClick(R.id.btn_pay)
    public void onPayClicked(View view) {
        if (mBookingGroupEntity != null) {
            ArrayList<PaymentMethod> listItems = mBookingGroupEntity.getPaymentMethodsArray();
            if (listItems.size() >= 1) {
                createPaymentDialogwithXml(listItems);
            } else {
                handlePaymentClicked("Credit Card");
            }
        }
    }

    /**
     * Row one is always the card option, and rows two and three take the first two server methods.
     * Row three is hidden when only one method exists, and a third or later method is not offered.
     * A tap passes the row's label text to handlePaymentClicked, so labels must equal the names
     * paymentJob matches; the chooser then closes.
     */
    private void createPaymentDialogwithXml(final ArrayList<PaymentMethod> listItems) {
        if (listItems == null || listItems.size() == 0) return;
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomThemeAlert));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_payment, null);
        alert.setView(dialogView);

        alert.setNegativeButton(getResources().getString(R.string.job_detail_payment_cancel), null);
        alert.setTitle(getResources().getString(R.string.job_detail_choose_payment));
        final AlertDialog alertDialog = alert.create();

        LinearLayout llPay1 = (LinearLayout) dialogView.findViewById(R.id.ll_pay1);
        LinearLayout llPay2 = (LinearLayout) dialogView.findViewById(R.id.ll_pay2);
        LinearLayout llPay3 = (LinearLayout) dialogView.findViewById(R.id.ll_pay3);
        final TextView tvPay1 = (TextView) dialogView.findViewById(R.id.tv_pay1);
        tvPay1.setText("Credit Card");
        final TextView tvPay2 = (TextView) dialogView.findViewById(R.id.tv_pay2);
        final TextView tvPay3 = (TextView) dialogView.findViewById(R.id.tv_pay3);
        if (listItems.size() == 1) {
            tvPay2.setText(listItems.get(0).getPaymentName());
            llPay3.setVisibility(View.GONE);
        } else if (listItems.size() > 1) {
            tvPay2.setText(listItems.get(0).getPaymentName());
            tvPay3.setText(listItems.get(1).getPaymentName());
        }
        View.OnClickListener viewsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_pay1:
                        handlePaymentClicked(tvPay1.getText().toString());
                        break;
                    case R.id.ll_pay2:
                        handlePaymentClicked(tvPay2.getText().toString());
                        break;
                    case R.id.ll_pay3:
                        handlePaymentClicked(tvPay3.getText().toString());
                        break;
                }
                alertDialog.dismiss();
            }
        };

        llPay1.setOnClickListener(viewsListener);
        llPay2.setOnClickListener(viewsListener);
        llPay3.setOnClickListener(viewsListener);
        alertDialog.show();
    }

    /**
     * Toggles the popup: opens it with its dimmed cover when hidden, otherwise closes it the same
     * way the cancel button does.
     */
    @OnClick(R.id.img_rating)
    public void onRatingClicked(View v) {

        if (ratingLlPopup.getVisibility() == View.GONE) {
            ratingLlPopup.setVisibility(View.VISIBLE);
            ratingBgCover.setVisibility(View.VISIBLE);

        } else {
            onRatingCancelClicked(null);
        }

        showRating = false; // Clear state
    }

    @OnClick(R.id.img_rating_popup_sad)
    public void onPopupSadClicked(View v) {
        showRating = false; // Clear state
        // Show the reasons for a sad rating
        ratingReasonView.setVisibility(View.VISIBLE);

        imgRatingContent.setImageResource(R.drawable.ic_rating_sad);
        // Tag 1 tells onRatingSendClicked to post sad; the reason views built below carry their
        // reason ids as view ids.
        imgRatingContent.setTag(1); // Sad

        ArrayList<RatingEntity> ratingEntities = RatingListStorage.getInstance().getListDriverSad();
        llDriverContent.removeAllViews();
        for (RatingEntity a : ratingEntities) {
            llDriverContent.addView(makeTextView(a.getId(), a.getTitle()));// Dynamic create list of driver and bus
        }

        ArrayList<RatingEntity> listBusSad = RatingListStorage.getInstance().getListBusSad();
        llBusContent.removeAllViews();
        for (RatingEntity a : listBusSad) {
            llBusContent.addView(makeTextView(a.getId(), a.getTitle()));// Dynamic create list of driver and bus
        }
    }

    @OnClick(R.id.img_rating_popup_normal)
    public void onPopupNormalClicked(View v) {
        showRating = false; // Clear state
        // Show the reasons for a neutral rating
        ratingReasonView.setVisibility(View.VISIBLE);

        imgRatingContent.setImageResource(R.drawable.ic_rating_natural);
        // Tag 2 marks neutral; onRatingSendClicked treats any tag other than 1 as neutral.
        imgRatingContent.setTag(2); // Neutral

        ArrayList<RatingEntity> ratingEntities = RatingListStorage.getInstance().getListDriverNeutral();
        llDriverContent.removeAllViews();
        for (RatingEntity a : ratingEntities) {
            llDriverContent.addView(makeTextView(a.getId(), a.getTitle()));// Dynamic create list of driver and bus
        }

        ArrayList<RatingEntity> listBusSad = RatingListStorage.getInstance().getListBusNeutral();
        llBusContent.removeAllViews();
        for (RatingEntity a : listBusSad) {
            llBusContent.addView(makeTextView(a.getId(), a.getTitle()));// Dynamic create list of driver and bus
        }
    }

    /**
     * A happy face posts at once without opening the reason lists.
     */
    @OnClick(R.id.img_rating_popup_happy)
    public void onPopupHappyClicked(View v) {
        showRating = false; // Clear state
        onRatingCancelClicked(null);
        // The icon is set before the server replies; onRatingResponse restores the unrated icon if
        // the post fails.
        imgRating.setImageResource(R.drawable.ic_rating_happy);
        imgRating.setEnabled(false);
        mJobDetailsPresenter.postRating(mBookingGroupEntity.getId(), "smiley", getListId());
    }

    @OnClick(R.id.rating_bt_cancel)
    public void onRatingCancelClicked(View v) {
        showRating = false; // Clear state
        ratingReasonView.setVisibility(View.GONE); // Hide the reasons so a rating is picked first next time
        ratingBgCover.setVisibility(View.GONE);
        ratingLlPopup.setVisibility(View.GONE);
    }


    /**
     * Closes the popup first, then posts the face chosen earlier with the selected reason ids. The
     * tag is unboxed to int, so a sad or neutral face must have been picked since the screen
     * opened.
     */
    @OnClick(R.id.rating_bt_ok)
    public void onRatingSendClicked(View v) {
        onRatingCancelClicked(null);

        int tag = (int) imgRatingContent.getTag();
        if (tag == 1) {
            mJobDetailsPresenter.postRating(mBookingGroupEntity.getId(), "sad", getListId());
            imgRating.setImageResource(R.drawable.ic_rating_sad);
            imgRating.setEnabled(false);
        } else {
            mJobDetailsPresenter.postRating(mBookingGroupEntity.getId(), "neutral", getListId());
            imgRating.setImageResource(R.drawable.ic_rating_natural);
            imgRating.setEnabled(false);
        }
    }

    /**
     * Success refreshes the job list. Failure re-enables the unrated icon so the user can rate
     * again, and shows the server message.
     */
    public void onRatingResponse(boolean success, String res) {
        if (success) {
            refreshListJobs();
        } else {
            imgRating.setImageResource(R.drawable.selector_rating_notrate);
            imgRating.setEnabled(true);
            Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the ids of activated reason views, bus reasons first and then driver reasons, with
     * commas and no spaces. For example, bus reason 7 and driver reasons 3 and 9 give '7,3,9'; no
     * selection gives an empty string.
     */
    private String getListId() {
        String ids = "";

        for (int i = 0; i < llBusContent.getChildCount(); i++) {
            // The cast holds because these containers are filled only with views from
            // makeTextView.
            TextView tv = (TextView) llBusContent.getChildAt(i);
            if (tv.isActivated()) {
                if (TextUtils.isEmpty(ids)) {
                    ids += tv.getId();
                } else {
                    ids += "," + tv.getId();
                }
            }
        }

        for (int i = 0; i < llDriverContent.getChildCount(); i++) {
            TextView tv = (TextView) llDriverContent.getChildAt(i);
            if (tv.isActivated()) {
                if (TextUtils.isEmpty(ids)) {
                    ids += tv.getId();
                } else {
                    ids += "," + tv.getId();
                }
            }
        }
        return ids;
    }

    /**
     * The reason id becomes the view id that getListId reads back. Each tap flips the activated
     * state, which both marks the selection and switches the color state list.
     */
    private TextViewPlus makeTextView(final int id, String name) {
        final TextViewPlus tvNew = new TextViewPlus(this);
        tvNew.setId(id);
        tvNew.setText(name);

        tvNew.setClickable(true);

        float textSize = getResources().getDimension(R.dimen.text_size_normal);
        tvNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvNew.setCustomFont(this, getResources().getString(R.string.font_display_regular));


            Resources resources = getResources();
            // From API 23 the theme-aware overload is used; older versions fall back to the one
            // without a theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvNew.setTextColor(resources.getColorStateList(R.color.text_press_rating, getTheme()));
            } else {
                tvNew.setTextColor(resources.getColorStateList(R.color.text_press_rating));
            }

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean activated = !tvNew.isActivated();
                tvNew.setActivated(activated);
            }
        });
        return tvNew;
    }

    @Override
    public void showHistoryLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistoryLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideAlert() {

    }

    @Override
    public void showErrorAlert(BehaviorError errorCode) {

    }

    @Override
    public void showSuccessAlert(BehaviorSuccess successCode) {

    }

    /**
     * Waits 300 ms on a Handler bound to the calling thread's looper, then replays the saved
     * payment. It also clears the local awaiting-confirm and cancel flags, so a later attempt pays
     * directly instead of updating the status again.
     */
    @Override
    public void onUpdateStatusSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                paymentJob(mPaymentMethod, mAmount, mReferenceNumber);
                mBookingGroupEntity.setAwaitingUserConfirm(false);
                mBookingGroupEntity.setCancel(false);
            }
        }, 300);
    }

    @Override
    public void onPaymentSuccess(final boolean isPayPal) {
        // Reloads the details so the status and pay bar reflect the payment, while the
        // confirmation alert is shown.
        mJobDetailsPresenter.getJobDetails(jobId, false);
        UtilDialog.showAlertWith1Button(JobDetailsActivity.this, "",
                getResources().getString(R.string.job_detail_booking_made), "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBookingGroupEntity != null) {
                            // successPayment is set only when the flag is true; the card path
                            // passes false.
                            if (isPayPal) { // PayPal response: success
                                successPayment = true;
                                mAmount = 0; //Reset
                            }
                        }
                        if (paymentDialog != null && paymentDialog.isShowing()) {
                            paymentDialog.dismiss();
                        }
                    }
                }
        );
    }

    @Override
    public void onJobDetailsResult(BookingGroupEntity bookingGroupEntity) {
        // The new entity replaces the old one before initUi, which reads it throughout.
        mBookingGroupEntity = bookingGroupEntity;
        initUi();
        refreshListJobs();
    }

    @Override
    public void onConfirmMoreTimeSuccess() {
        mJobDetailsPresenter.getJobDetails(jobId, true, false);
    }

    @Override
    public void onApplyCodeSuccess() {
        mJobDetailsPresenter.getJobDetails(jobId, true);
    }

    /**
     * Updates the entity locally instead of reloading. Marking it not upcoming and cancelled sends
     * initJobStatus into the past-job branch, and canceled is returned to the caller on leaving.
     */
    @Override
    public void onCancelSuccess() {
        if (mBookingGroupEntity != null) {
            canceled = true;
            mBookingGroupEntity.setOnComing(false);
            mBookingGroupEntity.setStatus("cancelled");
            initJobStatus();
            initActionbar();
            llPayBottom.setVisibility(mBookingGroupEntity.isUnpaid() ? View.VISIBLE : View.GONE);
            updateUi(viewPager.getCurrentItem());
            refreshListJobs();
        }
    }

    /**
     * An Integer payload is a job id; any other payload fails the cast inside the try and leaves
     * 0, which means reload regardless. For example, event 42 reloads only when jobId is 42.
     * Nothing reloads while UtilDialog reports a dialog showing on main.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventObj) {
        Log.e("TA", "Jobdetails onMessageEvent");
        super.onMessageEvent(eventObj);

        int eventId = 0;
        try {
            eventId = (int) eventObj;
        } catch (Exception e) {
        }

        if (!UtilDialog.getInstance().isShowingOnMain()) {
            if (mJobDetailsPresenter != null && (eventId == 0 || eventId == jobId)) {
                mJobDetailsPresenter.getJobDetails(jobId, true);
            }
        }
    }

    @Override
    public void onHistoryResult(MessagesListEntity messagesListEntity) {
        // A null result changes nothing. Otherwise messages are appended to the adapter, the
        // comment box is cleared, and the document links are rescanned.
        if (messagesListEntity != null) {
            mJobHistoryAdapter.addData(messagesListEntity.getMessages());
            if (etComment != null) {
                etComment.setText("");
            }

            updateInvoices(messagesListEntity.getMessages());
        }
    }

    /**
     * Clears the links, then keeps the first non-empty link of each kind in message order, and
     * shows each row only when its link was found. All three rows show the group id and the same
     * balance, total minus paid; for example, 100 and 40 give 'S$60.0'.
     */
    private void updateInvoices(ArrayList<MessageEntity> messages) {
        if (messages != null && messages.size() != 0 && mBookingGroupEntity != null) {
            receiptLink = "";
            invoiceLink = "";
            quoteLink = "";

            for (MessageEntity item : messages) {
                if (!TextUtils.isEmpty(item.getQuoteLink()) && TextUtils.isEmpty(quoteLink))
                    quoteLink = item.getQuoteLink();

                if (!TextUtils.isEmpty(item.getInvoiceLink()) && TextUtils.isEmpty(invoiceLink))
                    invoiceLink = item.getInvoiceLink();

                if (!TextUtils.isEmpty(item.getReceiptLink()) && TextUtils.isEmpty(receiptLink))
                    receiptLink = item.getReceiptLink();
            }

            llQuote.setVisibility(TextUtils.isEmpty(quoteLink) ? View.GONE : View.VISIBLE);
            llInvoice.setVisibility(TextUtils.isEmpty(invoiceLink) ? View.GONE : View.VISIBLE);
            llReceipt.setVisibility(TextUtils.isEmpty(receiptLink) ? View.GONE : View.VISIBLE);

            tvQuoteId.setText("#" + mBookingGroupEntity.getId());
            tvInvoiceId.setText("#" + mBookingGroupEntity.getId());
            tvReceiptId.setText("#" + mBookingGroupEntity.getId());

            tvQuoteBalance.setText("S$" + (mBookingGroupEntity.getTotalPrice() - mBookingGroupEntity.getPaid()));
            tvInvoiceBalance.setText("S$" + (mBookingGroupEntity.getTotalPrice() - mBookingGroupEntity.getPaid()));
            tvReceiptBalance.setText("S$" + (mBookingGroupEntity.getTotalPrice() - mBookingGroupEntity.getPaid()));

            // Dates are converted only when the text is non-empty and not the literal word null in
            // any case. The invoice and receipt rows both use the due date.
            if (mBookingGroupEntity.getInvalid() != null && !TextUtils.isEmpty(mBookingGroupEntity.getInvalid()) && !mBookingGroupEntity.getInvalid().toLowerCase().equals("null")) {
                tvQuoteDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(mBookingGroupEntity.getInvalid(), "dd MMM, hh:mm a"));
            }
            if (mBookingGroupEntity.getDueDate() != null && !TextUtils.isEmpty(mBookingGroupEntity.getDueDate()) && !mBookingGroupEntity.getDueDate().toLowerCase().equals("null")) {
                tvInvoiceDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(mBookingGroupEntity.getDueDate(), "dd MMM, hh:mm a"));
                tvReceiptDate.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(mBookingGroupEntity.getDueDate(), "dd MMM, hh:mm a"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the payment session, so a card picked in its selection screen
        // reaches onPaymentSessionDataChanged.
        if (mPaymentSession != null) {
            super.onActivityResult(requestCode, resultCode, data);
            mPaymentSession.handlePaymentData(requestCode, resultCode, data);
        }
    }
}
