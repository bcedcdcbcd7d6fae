/*
 * Runs a booking screen in two modes: first the user builds an ordered list of addresses, shown as
 * numbered markers on a map, then a details panel collects trip-, time- or term-based scheduling,
 * passengers, a note and add-ons before booking. processView applies the current MODE_BOOKING and
 * TYPE_BOOKING to the layout. Most input handlers write into the presenter's booking model and
 * then call updateBtnBooking, which redraws labels, error styling and button states from that
 * model. Address edits flow from the adapter and the search screen to the presenter and to
 * processMap. A delayed check shows a rating banner for unrated completed bookings.
 */
package com.pellenor.customer.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.pellenor.customer.R;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.activities.JobDetailsActivity;
import com.pellenor.customer.activities.MainActivity;
import com.pellenor.customer.activities.SearchLocationActivity;
import com.pellenor.customer.adapters.LocationChoseListAdapter;
import com.pellenor.customer.adapters.helper.SimpleItemTouchHelperCallback;
import com.pellenor.customer.components.AddOnImage;
import com.pellenor.customer.components.AirportLocationDialog;
import com.pellenor.customer.components.BBDialog;
import com.pellenor.customer.interfaces.ChooseLocationInterface;
import com.pellenor.customer.interfaces.IOnCompletedJobSuccess;
import com.pellenor.customer.presenters.MainBookingPresenter;
import com.pellenor.customer.storage.YourJobStorage;
import com.pellenor.customer.utils.DateTimePicker;
import com.pellenor.customer.view.MainBookingView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.helpers.DateTimeUtils;
import sg.pellenor.helpers.Utilities;

/**
 * Serves as the map-ready callback, the location-list callback and the presenter's view. The
 * presenter must exist before onViewCreated runs, because the adapter is built from
 * presenter.getBookingEntity().
 */
public class MainFragment extends BaseFragment implements OnMapReadyCallback, ChooseLocationInterface, MainBookingView {
    /**
     * Upper bound on address rows. onClickAddMore hides the add-more control once the list reaches
     * it, and onUserInputLocation shows tvMore6Locations when the count equals it exactly.
     */
    public static final int MAX_LOCATION = 6;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used for resources, fonts, animations and intents, and cast to MainActivity and BaseActivity
     * when launching screens, so it has to be the hosting activity or those casts throw
     * ClassCastException.
     */
    private Context context;
    @Bind(R.id.passenger_view)
    RelativeLayout passengerView;
    @Bind(R.id.moreinfo_view)
    RelativeLayout moreInfoView;
    /**
     * onCreate overwrites this with CHOOSE_ADDRESS before any view is built, so the first layout
     * pass starts in address mode.
     */
    private MODE_BOOKING modeBooking = MODE_BOOKING.CHOOSE_MORE;
    private TYPE_BOOKING typeBooking = TYPE_BOOKING.TRIP;
    private LocationChoseListAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private View rootView;
    private MainBookingPresenter presenter;
    @Bind(R.id.list_location)
    RecyclerView rvListLocation;
    @Bind(R.id.ll_locations_box)
    LinearLayout llLocationBox;
    @Bind(R.id.time_view)
    LinearLayout timeView;
    @Bind(R.id.trip_view)
    RelativeLayout tripView;
    @Bind(R.id.ll_book)
    LinearLayout llBook;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_bottom_root)
    RelativeLayout llBottomRoot;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.ll_add_on_content)
    LinearLayout llAddOnContent;
    @Bind(R.id.aoi_luggage_space)
    AddOnImage aoiLuugageSpace;
    @Bind(R.id.tv_luggage_space)
    TextView tvLuggageSpace;
    @Bind(R.id.aoi_luggage_van)
    AddOnImage aoiLuugageVan;
    @Bind(R.id.tv_luggage_van)
    TextView tvLuggageVan;
    @Bind(R.id.aoi_meet)
    AddOnImage aoiMeet;
    @Bind(R.id.tv_meet)
    TextView tvMeet;
    @Bind(R.id.aoi_box_water)
    AddOnImage aoiBoxWater;
    @Bind(R.id.tv_water_1)
    TextView tvWater1;
    @Bind(R.id.aoi_box_water_sim)
    AddOnImage aoiBoxWaterSim;
    @Bind(R.id.tv_box_water_sim)
    TextView tvBoxWaterSim;
    @Bind(R.id.term_view)
    LinearLayout termView;
    @Bind(R.id.v_bot_trip)
    View vBotTrip;
    @Bind(R.id.icon_trip_hint)
    ImageView ivTriphint;
    @Bind(R.id.icon_trip)
    ImageView ivTrip;
    @Bind(R.id.tv_tripbased)
    TextView tvTripBased;
    @Bind(R.id.v_bot_time)
    View vBotTime;
    @Bind(R.id.icon_time_hint)
    ImageView ivTimehint;
    @Bind(R.id.icon_time)
    ImageView ivTime;
    @Bind(R.id.tv_timebased)
    TextView tvTimeBased;
    @Bind(R.id.view_addmore)
    View vAddMore;
    @Bind(R.id.tv_add_more)
    TextView tvAddMore;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Its text watcher, set up in onViewCreated, is the single route by which the passenger count
     * reaches the booking model; onPassengersClicked only writes text into this view.
     */
    @Bind(R.id.passenger_view_et_passenger)
    TextView etPassenger;
    @Bind(R.id.ll_add_sub_water)
    LinearLayout llAddSubWater;
    @Bind(R.id.tv_water_num)
    TextView tvWaterNum;
    /**
     * As with etPassenger, the note reaches the booking model only through this view's text
     * watcher.
     */
    @Bind(R.id.moreinfo_view_et_passenger)
    TextView etMoreInfo;
    @Bind(R.id.rel_feedback)
    RelativeLayout relFeedBack;
    /**
     * Shown by onUserInputLocation when the list holds exactly MAX_LOCATION rows, and hidden by
     * onNextClicked, onUserRemoveLocation and onUserInputLocation otherwise.
     */
    @Bind(R.id.tv_more_6_locations)
    TextView tvMore6Locations;
    @Bind(R.id.time_view_tv_date)
    TextView tvTimeViewDate;
    @Bind(R.id.time_view_tv_hours)
    TextView tvTimeViewHours;
    @Bind(R.id.time_view_tv_time_start)
    TextView tvTimeViewHourStart;
    @Bind(R.id.time_view_tv_time_end)
    TextView tvTimeViewHourEnd;
    @Bind(R.id.trip_view_tv_date)
    TextView tvTripViewDate;
    @Bind(R.id.trip_view_tv_time)
    TextView tvTripViewHour;
    @Bind(R.id.term_view_tv_date_start)
    TextView tvTermViewDateStart;
    @Bind(R.id.term_view_tv_date_end)
    TextView tvTermViewDateEnd;
    @Bind(R.id.term_view_tv_time)
    TextView tvTermViewHour;
    @Bind(R.id.term_view_tv_range)
    TextView tvTermViewRange;
    /**
     * Filled only by updateTotalFee; processView hides it together with the add-on panel when no
     * address is an airport or seaport.
     */
    @Bind(R.id.tv_add_on_fee_value)
    TextView tvAddOnFeeValue;
    @Bind(R.id.tv_book)
    TextView tvBook;
    private LinearLayoutManager llm;
    /**
     * Loaded in onCreateView. The italic style of this face marks an empty or placeholder field,
     * and underline() switches a field to the normal style once a value is set.
     */
    Typeface regularFont;
    /**
     * Written by the global layout listener in onCreateView and read by the overlap runnable, so
     * the runnable uses the keyboard state from the most recent layout pass.
     */
    protected boolean isKeyboardShow;
    /**
     * Driving distance, in metres as reported by the Directions API, of the leg from row 1 to row
     * 2. It is -1 while unknown, and failed or empty responses leave it unchanged.
     */
    private int distanceDropoff = -1;
    /**
     * Driving distance of the leg from row 0 to row 1, filled by the second request in
     * callDistanceLocation and otherwise -1.
     */
    private int distancePickup = -1;
    /**
     * Ensures the two directions requests go out once per stay in CHOOSE_MORE. It is cleared when
     * returning to address mode and on every swap, so a reordered list is measured again.
     */
    private boolean shouldCallDistance = false;
    /**
     * Number of water boxes, priced at 15 each. onSubClick keeps it at 1 or more, and resetView
     * sets it back to 1.
     */
    private int numBoxWater = 1;
    /**
     * Null until onMapReady fires; processMap and clearData call methods on it directly.
     */
    private GoogleMap mMap;
    /**
     * Holds one marker per adapter row, with hidden placeholders for empty rows, so index i here
     * always matches row i in the list; onUserSwapLocation relies on that alignment.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Set in onActivityCreated. Dialogs and keyboard hiding pass it along, so they need the
     * activity to be attached first.
     */
    private MainActivity mainActivity;
    /**
     * Keeps the scroll view above the bottom panel while the keyboard is shown or the two overlap
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            if (isKeyboardShow) {
                // Keyboard is show
                params.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_root);
                scrollView.setLayoutParams(params);
            } else {
                boolean isOverlap = isViewOverlapping(scrollView, llBottomRoot);
                Log.e("TAG", "IsOverLap:" + isOverlap);
                if (isOverlap) {
                    params.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_root);
                    scrollView.setLayoutParams(params);
                } else {
                    // An anchor id of 0 clears the ABOVE rule, so the scroll view may extend under
                    // the bottom panel again when the two do not overlap.
                    params.addRule(RelativeLayout.ABOVE, 0);
                    scrollView.setLayoutParams(params);
                }
            }
        }
    };
    /**
     * Handed to YourJobStorage by checkFeedBack when no completed bookings are loaded yet. When
     * invoked, it shows the banner for the first booking that both asks for a rating and has none,
     * and stops at that match.
     */
    private IOnCompletedJobSuccess iOnCompletedJobSuccess = new IOnCompletedJobSuccess() {
        @Override
        public void onCompletedJobSuccess() {
            List<BookingGroupEntity> bookingGroupEntities = YourJobStorage.getInstance().getCompletedBookings();
            for (BookingGroupEntity bookingGroupEntity : bookingGroupEntities) {
                if (bookingGroupEntity.isShowRating() && bookingGroupEntity.isRatingNoRate()) {
                    showFeedBack();
                    break;
                }
            }
        }
    };

    /**
     * Used when the system re-creates the fragment. context then stays null until onCreate fills
     * it from getActivity().
     */
    public MainFragment() {
    }

    /**
     * context is set here, or taken from the host activity in onCreate when the system rebuilt the
     * fragment through the no-argument constructor. onCreate and the view code use it.
     */
    @SuppressLint("ValidFragment")
    public MainFragment(Context context) {
        this.context = context;
    }

    /**
     * The presenter is created here because onViewCreated builds the adapter from
     * presenter.getBookingEntity(). setCallBack(this) routes results such as onBookSuccess and
     * onGetCurrentLocationSuccess back to this fragment. The mode is reset to address entry on
     * each creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        presenter = new MainBookingPresenter(context);
        presenter.create();
        presenter.setCallBack(this);
        modeBooking = MODE_BOOKING.CHOOSE_ADDRESS;
        typeBooking = TYPE_BOOKING.TRIP;
    }

    /**
     * The cast means the host must be a MainActivity; mainActivity stays null if getActivity()
     * returns null here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() != null) {
            mainActivity = (MainActivity) getActivity();
        }
    }

    /**
     * Binds the views, asks the child map fragment for its GoogleMap asynchronously (onMapReady
     * then draws markers from the adapter), loads the font and installs a keyboard detector. The
     * detector compares the root view height with the visible window frame.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, rootView);
        // The map is a child fragment declared in fragment_main, so it is looked up through the
        // child fragment manager and not the activity's manager.
        SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
        setUpfont();

        // A 150 ms LayoutTransition animates rows appearing in and leaving the location box
        // instead of letting them jump.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(150);
        llLocationBox.setLayoutTransition(layoutTransition);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // Worked example: with a root height of 1920 and a visible frame from 63
                        // to 1100, heightDiff is 1920 - 1037 = 883, which is above 450, so the
                        // keyboard counts as shown. With the frame from 63 to 1920 the difference
                        // is 63, so it does not.
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                        Log.e("TAG", "Frg onGlobalLayout:" + heightDiff + " bot:" + r.bottom + " Top:" + r.top + " height:" + rootView.getRootView().getHeight());

                        if (heightDiff > 450) { // a large difference means the keyboard is most likely visible
                            isKeyboardShow = true;
                            Log.e("TAG", "isKeyboardShow :" + heightDiff + " viH:" + mainActivity.backVirtualHeight);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            // In address mode the scroll view is left unanchored; in details mode
                            // it is pinned above ll_bottom_root so the fields stay above the
                            // bottom panel while typing.
                            if (modeBooking == MODE_BOOKING.CHOOSE_ADDRESS) {
                                params.addRule(RelativeLayout.ABOVE, 0);
                            } else {
                                params.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_root);
                            }
                            scrollView.setLayoutParams(params);

                        } else if (isKeyboardShow) {
                            // the keyboard was visible and has just been hidden
                            isKeyboardShow = false;
                            Log.e("TAG", "NOT isKeyboardShow :" + heightDiff);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            params.addRule(RelativeLayout.ABOVE, 0);
                            scrollView.setLayoutParams(params);
                            // The anchor is dropped first. The overlap check then runs 400 ms
                            // later, once the layout has settled, and pins the scroll view again
                            // only if it still covers the bottom panel.
                            handleOverlapScrollView();
                        }

                    }
                });
        return rootView;
    }

    /**
     * Wires the address list to the presenter's to-address list, attaches drag handling, applies
     * the initial mode and type, hooks the passenger and note fields to the booking model, and
     * schedules the feedback check.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvListLocation.setHasFixedSize(true);
        llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvListLocation.setLayoutManager(llm);
        // Set adapter
        adapter = new LocationChoseListAdapter(context, presenter.getBookingEntity().getToAddresses()) {
            @Override
            protected void onRootViewClicked(int pos) {
                super.onRootViewClicked(pos);
                callPlaceAutoComplete(pos);
            }
        };
        adapter.setCallback(this);
        rvListLocation.setAdapter(adapter);
        // Drag and swipe gestures on the list are driven by SimpleItemTouchHelperCallback wrapping
        // the same adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvListLocation);

        // Applies the mode and type set in onCreate (CHOOSE_ADDRESS and TRIP) to the freshly bound
        // views.
        processView(modeBooking, typeBooking);

        etPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text that does not parse, whether empty or too large for an int, is stored as 0
                // passengers and shown in the italic placeholder style. For example "12" stores 12
                // in the normal style, and "" stores 0 in italic.
                try {
                    int numPassengers = Integer.parseInt(charSequence.toString());
                    presenter.getBookingModel().setNumPassenger(numPassengers);
                    if (numPassengers > 0) {
                        etPassenger.setTypeface(regularFont, Typeface.NORMAL);
                    } else {
                        etPassenger.setTypeface(regularFont, Typeface.ITALIC);
                    }
                } catch (NumberFormatException e) {
                    presenter.getBookingModel().setNumPassenger(0);
                    etPassenger.setTypeface(regularFont, Typeface.ITALIC);
                }
                // Refreshes labels and button states because the passenger count is part of the
                // model's completeness check.
                updateBtnBooking();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String passengers = editable.toString();
                // Re-applies the add-on rules that depend on passenger count (thresholds 16 and
                // 25) and recomputes the fee.
                updateAddonContent(passengers);
            }
        });

        etMoreInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The note is stored on every keystroke, and the italic style returns whenever the
                // field is emptied.
                presenter.getBookingModel().setMoreInfo(charSequence.toString());
                etMoreInfo.setTypeface(regularFont, TextUtils.isEmpty(charSequence) ? Typeface.ITALIC : Typeface.NORMAL);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // mHandler runs checkFeedBack 3 seconds after the view is created.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkFeedBack();
            }
        }, 3000);
    }

    /**
     * While the bottom panel is showing (details mode), a row tap switches back to address editing
     * instead of searching. Otherwise the tapped index is kept in curPos so onActivityResult knows
     * which row to replace or remove. The search screen receives that index, the row count and, if
     * known, the current-location address. Request code 50010 is the one onActivityResult checks.
     */
    private void callPlaceAutoComplete(int pos) {
        if(llBottomRoot.getVisibility() != View.GONE) {
            onClickCancel();
        } else{
            curPos = pos;
            Intent intent = new Intent(context, SearchLocationActivity.class);
            intent.putExtra("pos", curPos);
            intent.putExtra("size", adapter.getItemCount());
            if(mCurEntity != null) {
                intent.putExtra("CHOOSED_ADDRESS", mCurEntity);
            }

            ((MainActivity) context).startActivityForResult(intent, 50010);
        }
    }

    /**
     * Row index of the address search in progress. It is read back in onActivityResult.
     */
    private int curPos;
    /**
     * The last address resolved from the device location in onGetCurrentLocationSuccess. It is
     * passed to the search screen as CHOOSED_ADDRESS.
     */
    private AddressEntity mCurEntity;
    /**
     * Puts every date, time, passenger and note field into the italic placeholder style. resetView
     * calls it again to undo the underlined style that underline() applies to filled fields.
     */
    private void setUpfont() {
        tvAddMore.setTypeface(regularFont, Typeface.ITALIC);
        tvTripViewDate.setTypeface(regularFont, Typeface.ITALIC);
        tvTripViewHour.setTypeface(regularFont, Typeface.ITALIC);
        tvTimeViewHourEnd.setTypeface(regularFont, Typeface.ITALIC);
        tvTimeViewDate.setTypeface(regularFont, Typeface.ITALIC);
        tvTimeViewHours.setTypeface(regularFont, Typeface.ITALIC);
        tvTimeViewHourStart.setTypeface(regularFont, Typeface.ITALIC);
        tvTermViewHour.setTypeface(regularFont, Typeface.ITALIC);
        tvTermViewRange.setTypeface(regularFont, Typeface.ITALIC);
        tvTermViewDateStart.setTypeface(regularFont, Typeface.ITALIC);
        tvTermViewDateEnd.setTypeface(regularFont, Typeface.ITALIC);
        etPassenger.setTypeface(regularFont, Typeface.ITALIC);
        etMoreInfo.setTypeface(regularFont, Typeface.ITALIC);
    }

    /**
     * Draws markers for whatever addresses the adapter already holds. A tap on the map dismisses
     * the soft keyboard.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        processMap(adapter.getData());
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Utilities.hideSoftKeyboard(mainActivity);
            }
        });
    }

    /**
     * Puts both luggage add-ons into type 0 with disabled text color. updateAddonContent uses this
     * state for passenger counts below 16.
     */
    private void resetAddonContent() {
        aoiLuugageSpace.setType(0);
        aoiLuugageVan.setType(0);
        tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
        tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
    }

    /**
     * Maps passenger count to luggage add-on state. Empty, unparseable or below 16 resets both to
     * type 0. From 16 to 24 space becomes type 1 and van stays 0. At 25 or more space is type 1
     * and van is type 2 with primary-colored text. For example 20 passengers gives space 1 and van
     * 0, and 30 gives van 2. The fee is recomputed at the end because the van price may change.
     */
    private void updateAddonContent(String passengers) {
        if (TextUtils.isEmpty(passengers)) {
            resetAddonContent();
        } else {
            int pass;
            try {
                pass = Integer.parseInt(passengers);
            } catch (NumberFormatException e) {
                pass = 0;
            }
            if (pass < 16) {
                resetAddonContent();
            } else if (pass >= 16 && pass < 25) {
                aoiLuugageSpace.setType(1);
                aoiLuugageVan.setType(0);
                tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
                tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));

            } else {
                aoiLuugageSpace.setType(1);
                aoiLuugageVan.setType(2);
                tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
                tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }

        updateTotalFee();
    }

    /**
     * Sums the ticked add-ons: the luggage van costs 80 on trip-based bookings and 220 otherwise,
     * meet and greet 10, water 15 per box, and the other water option a flat 50. For example a
     * trip with the van and 3 water boxes gives 80 + 45 = 125. The click handlers prevent both
     * water options from being ticked at once, and luggage space adds nothing.
     */
    private void updateTotalFee() {
        int price = 0;
        if (aoiLuugageVan.isTicked()) {
            if (typeBooking == TYPE_BOOKING.TRIP) {
                price += 80;
            } else {
                price += 220;
            }
        }
        if (aoiMeet.isTicked()) {
            price += 10;
        }
        if (aoiBoxWater.isTicked()) {
            price += numBoxWater * 15;
        }
        if (aoiBoxWaterSim.isTicked()) {
            price += 50;
        }
        tvAddOnFeeValue.setText(" (+" + getResources().getString(R.string.main_frg_dolar) + price + " " + getResources().getString(R.string.main_frg_add_ons) + ")");
    }

    /**
     * An empty field, or a count too large for an int, counts as 0 passengers.
     */
    private int getPassengers() {
        String pax = etPassenger.getText().toString();
        try {
            return !pax.isEmpty() ? Integer.parseInt(pax) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Below 16 passengers only the explanation dialog appears. Otherwise the click toggles luggage
     * space; if the van is ticked its hint is shown, and ticking space unticks the van so at most
     * one of the two is selected.
     */
    @OnClick(R.id.aoi_luggage_space)
    public void onLuggageSpaceClick() {
        if (getPassengers() < 16) {
            onIvHintLuggageSpaceClicked();
        } else {
            if (aoiLuugageVan.isTicked()) {
                onIvHintLuggageVanClicked();
            }
            if (aoiLuugageSpace.isTicked()) {
                aoiLuugageSpace.setType(1);
                tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
            } else {
                aoiLuugageSpace.setType(2);
                tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                if (aoiLuugageVan.isTicked()) {
                    aoiLuugageVan.setType(1);
                    tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
                }
            }
            updateTotalFee();
        }
    }

    /**
     * Below 25 passengers only the van hint appears. Otherwise the click toggles the van;
     * unticking also shows the hint, and ticking unticks luggage space so the two stay exclusive.
     */
    @OnClick(R.id.aoi_luggage_van)
    public void onLuggageVanClick() {
        if (getPassengers() < 25) {
            onIvHintLuggageVanClicked();
        } else {
            if (aoiLuugageVan.isTicked()) {
                onIvHintLuggageVanClicked();
                aoiLuugageVan.setType(1);
                tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
            } else {
                aoiLuugageVan.setType(2);
                tvLuggageVan.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                if (aoiLuugageSpace.isTicked()) {
                    aoiLuugageSpace.setType(1);
                    tvLuggageSpace.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
                }
            }
            updateTotalFee();
        }
    }

    /**
     * Plain toggle between type 2 (ticked, primary text) and type 1 (unticked, disabled text),
     * followed by a fee update.
     */
    @OnClick(R.id.aoi_meet)
    public void onMeetClick() {
        if (aoiMeet.isTicked()) {
            aoiMeet.setType(1);
            tvMeet.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
        } else {
            aoiMeet.setType(2);
            tvMeet.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        updateTotalFee();
    }

    /**
     * Ticking this water option unticks the per-box water option and hides its counter, so at most
     * one water option is priced.
     */
    @OnClick(R.id.aoi_box_water_sim)
    public void onBoxWaterSimClicked() {
        if (aoiBoxWaterSim.isTicked()) {
            aoiBoxWaterSim.setType(1);
            tvBoxWaterSim.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
        } else {
            aoiBoxWaterSim.setType(2);
            tvBoxWaterSim.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            if (aoiBoxWater.isTicked()) {
                aoiBoxWater.setType(1);
                tvWater1.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
                llAddSubWater.setVisibility(View.GONE);
            }
        }
        updateTotalFee();
    }

    /**
     * Bound to both the icon and its label. Ticking shows the plus and minus counter and unticks
     * the other water option; unticking hides the counter but keeps numBoxWater.
     */
    @OnClick({R.id.aoi_box_water, R.id.tv_water_1})
    public void onBoxWaterClicked() {
        if (aoiBoxWater.isTicked()) {
            aoiBoxWater.setType(1);
            tvWater1.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
            llAddSubWater.setVisibility(View.GONE);
        } else {
            aoiBoxWater.setType(2);
            tvWater1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            llAddSubWater.setVisibility(View.VISIBLE);
            if (aoiBoxWaterSim.isTicked()) {
                aoiBoxWaterSim.setType(1);
                tvBoxWaterSim.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
            }
        }
        updateTotalFee();
    }

    /**
     * No upper limit is applied to the box count.
     */
    @OnClick(R.id.imageView3)
    public void onPlusClick() {
        numBoxWater++;
        updateBoxOfWater();
    }

    /**
     * The count never drops below 1; a tap at 1 does nothing.
     */
    @OnClick(R.id.imageView4)
    public void onSubClick() {
        if (numBoxWater > 1) {
            numBoxWater--;
            updateBoxOfWater();
        }
    }

    /**
     * TODO need update
     */
    private void updateWaterFee() {

    }

    private void updateBoxOfWater() {
        // For 3 boxes the label is "3", then the count string resource, then "3)". The counter
        // next to the plus and minus buttons reads "x 3".
        String text = numBoxWater + getResources().getString(R.string.main_frg_box_water_count) + numBoxWater + ")";
        tvWater1.setText(text);
        tvWaterNum.setText("x " + numBoxWater);
        updateWaterFee();
        updateTotalFee();
    }

    /**
     * The 400 ms delay lets layout changes and view animations settle before the overlap runnable
     * measures the two views.
     */
    private void handleOverlapScrollView() {
        mHandler.postDelayed(runnable, 400);
    }

    /**
     * Adds an empty row to the presenter's address list and rebinds the adapter. Add-more stays
     * hidden until that row is filled (onUserInputLocation shows it again). Example: growing from
     * 3 to 4 rows sets is4Location and switches a trip-based booking to time-based. Finally it
     * opens the search for the new last row.
     */
    @OnClick(R.id.tv_add_more)
    public void onClickAddMore() {
        vAddMore.setVisibility(View.GONE);
        presenter.getBookingEntity().getToAddresses().add(new AddressEntity());
        adapter.setData(presenter.getBookingEntity().getToAddresses());
        adapter.notifyDataSetChanged();

        // At 4 or more rows, trip-based booking is blocked through is4Location and time-based is
        // selected. At MAX_LOCATION rows, no more rows can be added.
        if (adapter.getItemCount() >= 4) {
            if (adapter.getItemCount() >= MAX_LOCATION) {
                vAddMore.setVisibility(View.GONE);
            }
            is4Location = true;
            if (typeBooking != TYPE_BOOKING.TIME) {
                onChooseTimebase();
            }

        } else {
            is4Location = false;
        }
        updateBtnBooking();
        // Open the location search for the newly added row
        new Handler().postDelayed(new Runnable() {
            public void run() {
                callPlaceAutoComplete(adapter.getItemCount() - 1);
            }
        }, 100L);
    }

    /**
     * Moves to the details panel only when every row has an address. Rows are locked against
     * editing, the bottom panel appears and overlap is re-checked. The feedback banner is hidden
     * in either case.
     */
    @OnClick(R.id.tv_next)
    public void onNextClicked() {
        if (presenter.isUserFilledAllAddress()) {
            tvMore6Locations.setVisibility(View.GONE);
            modeBooking = MODE_BOOKING.CHOOSE_MORE;
            adapter.setEditable(false);
            adapter.notifyDataSetChanged();
            processView(modeBooking, typeBooking);
            llBottomRoot.setVisibility(View.VISIBLE);
            handleOverlapScrollView();
        }
        relFeedBack.setVisibility(View.GONE);
    }

    /**
     * Add-on values go into the model first so validation and submission see them. Trip bookings
     * carry the drop-off leg distance; other types reset both distances to -1. When the model is
     * complete and error-free, a trip with exactly 3 rows first asks which leg the extra location
     * belongs to, other trips go to the airport confirmation, and time or term bookings are
     * submitted at once. Otherwise a toast reports the specific error in details mode, or the
     * missing-data message.
     */
    @OnClick(R.id.ll_book)
    public void onClickBook() {
        setDataAddons();
        if (typeBooking == TYPE_BOOKING.TRIP) {
            presenter.getBookingModel().setDistance(distanceDropoff);
        } else {
            distanceDropoff = -1;
            distancePickup = -1;
            presenter.getBookingModel().setDistance(distanceDropoff);
        }
        if (presenter.getBookingModel().isUserFillData(typeBooking) && presenter.getBookingModel().getErrorUserInput(typeBooking) == BOOKING_ERROR.UNKNOWN) {
            if (typeBooking == TYPE_BOOKING.TRIP) {
                if (adapter.getItemCount() == 3) {
                    BBDialog bbDialog = new BBDialog(mainActivity);
                    bbDialog.setMode(BBDialog.MODE.TWO_BUTTON);
                    bbDialog.setBackgroundCancel(true);
                    bbDialog.setTitle(null);
                    bbDialog.setMessage(mainActivity.getString(R.string.trip_3_message));
                    bbDialog.setTextCancel(mainActivity.getString(R.string.trip_3_pick_up));
                    bbDialog.setTextOK(mainActivity.getString(R.string.trip_3_drop_off));
                    // Drop-off choice: uses the row 1 to row 2 distance with extra_location false,
                    // checks the model again, then continues to the airport confirmation.
                    bbDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.getBookingModel().setDistance(distanceDropoff);
                            presenter.getBookingModel().setExtra_location(false);
                            if (presenter.getBookingModel().isUserFillData(typeBooking)
                                    && presenter.getBookingModel().getErrorUserInput(typeBooking) == BOOKING_ERROR.UNKNOWN) {
                                checkConfirmAirport();
                            }
                        }
                    });
                    // Pick-up choice: uses the row 0 to row 1 distance with extra_location true,
                    // then the same checks as the drop-off choice.
                    bbDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.getBookingModel().setDistance(distancePickup);
                            presenter.getBookingModel().setExtra_location(true);
                            if (presenter.getBookingModel().isUserFillData(typeBooking)
                                    && presenter.getBookingModel().getErrorUserInput(typeBooking) == BOOKING_ERROR.UNKNOWN) {
                                checkConfirmAirport();
                            }
                        }
                    });
                    bbDialog.show();
                } else {
                    checkConfirmAirport();
                }

            } else {
                presenter.addNewBooking();
            }
        } else {
            BOOKING_ERROR error = presenter.getBookingModel().getErrorUserInput(typeBooking);
            if (error != BOOKING_ERROR.UNKNOWN && modeBooking == MODE_BOOKING.CHOOSE_MORE) {
                Toast.makeText(context, getErrorWithType(error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, presenter.getBookingModel().getErrorMessageMissing(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * When any address is an airport or seaport, the booking is submitted only after the user
     * confirms the address list in AirportLocationDialog; otherwise it is submitted at once.
     */
    private void checkConfirmAirport() {
        if (shouldShowAdons(adapter.getData())) {
            AirportLocationDialog airportLocationDialog = new AirportLocationDialog(mainActivity);
            airportLocationDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.addNewBooking();
                }
            });
            airportLocationDialog.setData(adapter.getData());
            airportLocationDialog.show();
        } else {
            presenter.addNewBooking();
        }
    }

    /**
     * Add-ons are sent only when some address is an airport or seaport; otherwise resetAddon
     * clears them so earlier selections are not submitted. The water fields start as box 0, option
     * 1, 1 box, amount 15. Per-box water sets box 1 and the real count, for example 2 boxes gives
     * amount 30. The other option sets option 2 and amount 50 while keeping a box count of 1.
     */
    private void setDataAddons() {
        if (shouldShowAdons(adapter.getData())) {
            presenter.getBookingModel().setStorage_space((aoiLuugageSpace.isTicked()) ? 1 : 0);
            presenter.getBookingModel().setLuggage((aoiLuugageVan.isTicked()) ? 1 : 0);
            presenter.getBookingModel().setMeet_and_greet((aoiMeet.isTicked()) ? 1 : 0);
            presenter.getBookingModel().setBox_water(0);
            presenter.getBookingModel().setOption_water(1);
            presenter.getBookingModel().setNumber_box_water(1);
            presenter.getBookingModel().setAmount_option_water(15);
            if (aoiBoxWater.isTicked()) {
                presenter.getBookingModel().setBox_water(1);
                presenter.getBookingModel().setOption_water(1);
                presenter.getBookingModel().setNumber_box_water(numBoxWater);
                presenter.getBookingModel().setAmount_option_water(numBoxWater * 15);
            }
            if (aoiBoxWaterSim.isTicked()) {
                presenter.getBookingModel().setBox_water(1);
                presenter.getBookingModel().setOption_water(2);
                presenter.getBookingModel().setAmount_option_water(50);
            }
        } else {
            presenter.getBookingModel().resetAddon();
        }
    }

    /**
     * Returns to address editing: rows become editable, the bottom panel is hidden and the
     * keyboard is closed. Booking model values are kept.
     */
    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        modeBooking = MODE_BOOKING.CHOOSE_ADDRESS;
        adapter.setEditable(true);
        adapter.notifyDataSetChanged();
        processView(modeBooking, typeBooking);
        llBottomRoot.setVisibility(View.GONE);
        Utilities.hideSoftKeyboard(mainActivity);
    }

    /**
     * Explains the luggage space add-on. onLuggageSpaceClick also calls it when there are too few
     * passengers.
     */
    @OnClick(R.id.iv_hint_icon)
    public void onIvHintLuggageSpaceClicked() {
        BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setTitle(null);
        bbDialog.setMessage(getResources().getString(R.string.add_ons_space));
        bbDialog.show();
    }

    /**
     * Explains the luggage van add-on. Both luggage click handlers reuse it.
     */
    @OnClick(R.id.iv_hint_icon0)
    public void onIvHintLuggageVanClicked() {
        BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setTitle(null);
        bbDialog.setMessage(getResources().getString(R.string.add_ons_van));
        bbDialog.show();
    }

    /**
     * The message depends on whether meet and greet is ticked at the moment of the tap.
     */
    @OnClick(R.id.iv_hint_icon1)
    public void onIvHintMeetClicked() {
        BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setTitle(null);
        if (aoiMeet.isTicked()) {
            bbDialog.setMessage(getResources().getString(R.string.add_ons_meet2));
        } else {
            bbDialog.setMessage(getResources().getString(R.string.add_ons_meet1));
        }
        bbDialog.show();
    }

    /**
     * Explains the water add-on in a plain dialog with no title.
     */
    @OnClick(R.id.iv_hint_icon2)
    public void onIvHintBoxWaterClicked() {
        BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setTitle(null);
        bbDialog.setMessage(getResources().getString(R.string.add_ons_water));
        bbDialog.show();
    }

    /**
     * With 4 or more rows trip-based booking is refused with a warning. Otherwise a tap while
     * already trip-based shows the hint, and the view switches to trip-based in the current mode.
     */
    @OnClick(R.id.ll_trip)
    public void onChooseTripbase() {
        BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setTitle(null);
        if (is4Location) {
            bbDialog.setMessage(getResources().getString(R.string.tripbase_warn));
            bbDialog.show();
        } else {
            if (typeBooking == TYPE_BOOKING.TRIP) {
                bbDialog.setMessage(getResources().getString(R.string.hint_tripbase));
                bbDialog.show();
            }
            processView(modeBooking, TYPE_BOOKING.TRIP);
        }
    }

    /**
     * Time-based booking has no row limit. A tap while already time-based shows the hint; the
     * switch then re-checks overlap because the time panel has a different height.
     */
    @OnClick(R.id.ll_time)
    public void onChooseTimebase() {
        if (typeBooking == TYPE_BOOKING.TIME) {
            BBDialog bbDialog = new BBDialog(mainActivity);
            bbDialog.setTitle(null);
            bbDialog.setMessage(getResources().getString(R.string.hint_timebase));
            bbDialog.show();
        }
        processView(modeBooking, TYPE_BOOKING.TIME);
        handleOverlapScrollView();
    }

    /**
     * The picker opens on the stored trip date, or on today when none is set. Only the date part
     * of the selection is stored.
     */
    @OnClick(R.id.tv_trip_date)
    public void onChooseTripDate() {
        DateTimePicker.getInstance().showDatePicker((BaseActivity) getActivity(),
                presenter.getBookingModel().getTripDate() != null ? DateTimeUtils.getCalendar(presenter.getBookingModel().getTripDate()) : Calendar.getInstance(),
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        presenter.getBookingModel().setTripDate(selectedDate.getStartDate().getTime());
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * The picker starts at 8:00. Hours and minutes are zero-padded into "HH:mm", for example 9 and
     * 5 become "09:05", then passed to DateTimeUtils with the target pattern "hh:mm a" before
     * being stored as the trip time.
     */
    @OnClick(R.id.tv_trip_time)
    public void onChooseTripTime() {
        DateTimePicker.getInstance().showTimePicker((BaseActivity) getActivity(),
                8, 0, true,
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                        new LayoutTransition();
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        String date = (hourOfDay >= 10 ? hourOfDay : ("0" + hourOfDay))
                                + ":" + (minute >= 10 ? minute : ("0" + minute));
                        presenter.getBookingModel().setTripHours(DateTimeUtils.convertUTCDateTimeToLocalDateTime(date, "HH:mm", "hh:mm a", false));
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Same flow as the trip date, but reads and writes the time-based date.
     */
    @OnClick(R.id.tv_time_date)
    public void onChooseTimeDate() {
        DateTimePicker.getInstance().showDatePicker((BaseActivity) getActivity(),
                presenter.getBookingModel().getTimeDate() != null ? DateTimeUtils.getCalendar(presenter.getBookingModel().getTimeDate()) : Calendar.getInstance(),
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        presenter.getBookingModel().setTimeDate(selectedDate.getStartDate().getTime());
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Same padding and conversion as the trip time; the result becomes the time-based start hour.
     */
    @OnClick(R.id.tv_time_time_start)
    public void onChooseTimeStart() {
        DateTimePicker.getInstance().showTimePicker((BaseActivity) getActivity(),
                8, 0, true,
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        String date = (hourOfDay >= 10 ? hourOfDay : ("0" + hourOfDay))
                                + ":" + (minute >= 10 ? minute : ("0" + minute));
                        presenter.getBookingModel().setTimeHourStart(DateTimeUtils.convertUTCDateTimeToLocalDateTime(date, "HH:mm", "hh:mm a", false));
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Stores the time-based end hour. If the span is then invalid, updateBtnBooking reports
     * TIMEBASE and asks the model to adjust the end time.
     */
    @OnClick(R.id.tv_time_time_end)
    public void onChooseTƒimeEnd() {
        DateTimePicker.getInstance().showTimePicker((BaseActivity) getActivity(),
                8, 0, true,
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        String date = (hourOfDay >= 10 ? hourOfDay : ("0" + hourOfDay))
                                + ":" + (minute >= 10 ? minute : ("0" + minute));
                        presenter.getBookingModel().setTimeHourEnd(DateTimeUtils.convertUTCDateTimeToLocalDateTime(date, "HH:mm", "hh:mm a", false));
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Picker opens on the stored term start date, or on today when none is set.
     */
    @OnClick(R.id.tv_term_date_start)
    public void onChooseTermDateStart() {
        DateTimePicker.getInstance().showDatePicker((BaseActivity) getActivity(),
                presenter.getBookingModel().getTermDateStart() != null ? DateTimeUtils.getCalendar(presenter.getBookingModel().getTermDateStart()) : Calendar.getInstance(),
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        presenter.getBookingModel().setTermDateStart(selectedDate.getStartDate().getTime());
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Despite its name, this sets the term end date, opening on the stored end date or today.
     */
    @OnClick(R.id.tv_term_date_end)
    public void onChooseTimeDateEnd() {
        DateTimePicker.getInstance().showDatePicker((BaseActivity) getActivity(),
                presenter.getBookingModel().getTermDateEnd() != null ? DateTimeUtils.getCalendar(presenter.getBookingModel().getTermDateEnd()) : Calendar.getInstance(),
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        presenter.getBookingModel().setTermDateEnd(selectedDate.getStartDate().getTime());
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * Unlike the other time pickers, this writes the converted time into the label first and
     * stores the label's text, so the model holds exactly what is displayed.
     */
    @OnClick(R.id.tv_term_time)
    public void onChooseTermTimeEnd() {
        DateTimePicker.getInstance().showTimePicker((BaseActivity) getActivity(),
                8, 0, false,
                new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        String date = (hourOfDay >= 10 ? hourOfDay : ("0" + hourOfDay))
                                + ":" + (minute >= 10 ? minute : ("0" + minute));
                        tvTermViewHour.setText(DateTimeUtils.convertUTCDateTimeToLocalDateTime(date, "HH:mm", "hh:mm a", false));
                        tvTermViewHour.setTextColor(ContextCompat.getColor(context, R.color.black));
                        underline(tvTermViewHour);
                        presenter.getBookingModel().setTermHours(tvTermViewHour.getText().toString());
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * The range rule string from the picker is shown and stored verbatim as the term day range.
     */
    @OnClick(R.id.tv_term_range)
    public void onChooseTermTimeRange() {
        DateTimePicker.getInstance().showTermRangePicker((BaseActivity) getActivity(),
                new TermRangePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(String rule) {
                        tvTermViewRange.setText(rule);
                        tvTermViewRange.setTextColor(ContextCompat.getColor(context, R.color.black));
                        underline(tvTermViewRange);
                        presenter.getBookingModel().setTermDayRange(rule);
                        updateBtnBooking();
                    }
                }
        );
    }

    /**
     * The dialog opens with the current note. On OK the text is written into etMoreInfo, whose
     * watcher stores it in the model.
     */
    @OnClick(R.id.ll_note)
    public void onNoteClicked() {
        final BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setMode(BBDialog.MODE.INPUT);
        bbDialog.setTitle(null);
        bbDialog.setMessage(getResources().getString(R.string.main_frg_booking_note));
        bbDialog.setGravity(Gravity.CENTER);
        bbDialog.setTextInput(etMoreInfo.getText().toString());
        bbDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMoreInfo.setText(bbDialog.getTextInput());
            }
        });
        bbDialog.show();
    }

    /**
     * Numeric-only input, opening with the current count. Setting etPassenger fires its watcher,
     * which updates the model, the add-on availability and the fee.
     */
    @OnClick(R.id.rel_passengers)
    public void onPassengersClicked() {
        final BBDialog bbDialog = new BBDialog(mainActivity);
        bbDialog.setMode(BBDialog.MODE.INPUT);
        bbDialog.setTitle(null);
        bbDialog.setMessage(getResources().getString(R.string.number_of_passengers));
        bbDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        bbDialog.setTextInput(etPassenger.getText().toString());
        bbDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassenger.setText(bbDialog.getTextInput());
            }
        });
        bbDialog.show();
    }

    /**
     * After iOnCompletedJobSuccess is set to null, later checkFeedBack calls skip registering it
     * with the storage.
     */
    @Override
    public void onStop() {
        super.onStop();
        YourJobStorage.getInstance().removeCompletedJob();
        iOnCompletedJobSuccess = null;
    }

    /**
     * If no completed bookings are loaded yet, the listener is handed to YourJobStorage so the
     * scan can run later. Otherwise the list is scanned now and the banner shown for the first
     * booking that asks for a rating and has none.
     */
    private void checkFeedBack() {
        if (YourJobStorage.getInstance().getCompletedBookings() == null || (YourJobStorage.getInstance().getCompletedBookings().size() == 0)) {
            if (iOnCompletedJobSuccess != null) {
                YourJobStorage.getInstance().setIOnCompletedJobSuccess(iOnCompletedJobSuccess);
            }
        } else {
            List<BookingGroupEntity> bookingGroupEntities = YourJobStorage.getInstance().getCompletedBookings();
            for (BookingGroupEntity bookingGroupEntity : bookingGroupEntities) {
                if (bookingGroupEntity.isShowRating() && bookingGroupEntity.isRatingNoRate()) {
                    showFeedBack();
                    break;
                }
            }
        }
    }

    /**
     * Makes the banner visible before starting its slide-in animation so the animation has
     * something to draw.
     */
    private void showFeedBack() {
        relFeedBack.setVisibility(View.VISIBLE);
        Animation viewIn = AnimationUtils.loadAnimation(context, R.anim.feedback_view_in);
        relFeedBack.startAnimation(viewIn);
    }

    /**
     * Opens JobDetailsActivity in rating mode for the first booking awaiting a rating, passing it
     * as Gson JSON under "booking", with request code 4112 and a custom transition. The banner is
     * hidden whether or not a match was found.
     */
    @OnClick(R.id.iv_feed_back)
    public void onFeedBackClicked(View v) {
        List<BookingGroupEntity> bookingGroupEntities = YourJobStorage.getInstance().getCompletedBookings();
        for (BookingGroupEntity bookingGroupEntity : bookingGroupEntities) {
            if (bookingGroupEntity.isShowRating() && bookingGroupEntity.isRatingNoRate()) {
                Intent it = new Intent(context, JobDetailsActivity.class);
                String bookingGroup = new Gson().toJson(bookingGroupEntity);
                it.putExtra("booking", bookingGroup);
                it.putExtra("rating", true);
                ((BaseActivity) context).startActivityForResult(it, 4112);
                ((BaseActivity) context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                break;
            }
        }
        relFeedBack.setVisibility(View.GONE);
    }

    /**
     * The banner stays visible while the view_out animation plays and becomes GONE only when it
     * ends, so it does not disappear before animating.
     */
    @OnClick(R.id.rel_clear)
    public void onClearClicked(View v) {
        Animation viewOut = AnimationUtils.loadAnimation(context, R.anim.view_out);
        viewOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                relFeedBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relFeedBack.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        relFeedBack.startAnimation(viewOut);
    }

    /**
     * A successful booking resets the whole form back to the empty address step.
     */
    @Override
    public void onBookSuccess() {
        clearData();
    }

    /**
     * Handles only a successful result for request code 50010 that has data. An
     * ACTION_SEACRH_ADDRESS extra means the row at curPos is removed; otherwise that row is
     * replaced by the returned CHOOSED_ADDRESS. Each path refreshes the presenter, buttons and map
     * through its handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 50010) {
            if (data != null) {
                if (data.hasExtra("ACTION_SEACRH_ADDRESS")) {
                    adapter.getData().remove(curPos);
                    adapter.notifyDataSetChanged();
                    onUserRemoveLocation();

                } else {
                    AddressEntity entity = (AddressEntity) data.getSerializableExtra("CHOOSED_ADDRESS");
                    List<AddressEntity> listData = adapter.getData();
                    listData.set(curPos, entity);
                    adapter.setData(listData);
                    adapter.notifyDataSetChanged();
                    onUserInputLocation();
                }
            }
        }
    }

    /**
     * Pushes the shortened list to the presenter. Add-more is hidden with 2 rows that are not all
     * filled, or whenever some row is empty. Otherwise is4Location is recomputed: dropping from 4
     * rows to 3 clears it so trip-based can be chosen again. The map is then redrawn to renumber
     * markers.
     */
    @Override
    public void onUserRemoveLocation() {
        presenter.updateDataAddress(adapter.getData());
        tvMore6Locations.setVisibility(View.GONE);
        if ((adapter.getItemCount() == 2 && !presenter.isUserFilledAllAddress())) {
            vAddMore.setVisibility(View.GONE);
        } else {
            if (adapter.getItemCount() < 4) {
                is4Location = false;
            } else {
                is4Location = true;
            }
            vAddMore.setVisibility(View.VISIBLE);
            if (!presenter.isUserFilledAllAddress()) {
                vAddMore.setVisibility(View.GONE);

            }
        }
        updateBtnBooking();
        processMap(adapter.getData());
    }

    /**
     * The distance flag is reset and the directions requests re-run, since the legs change with
     * the order. If either swapped row has no address the map is simply redrawn. Otherwise the two
     * markers swap places with an animation and the map is redrawn from the data when it ends.
     */
    @Override
    public void onUserSwapLocation(int startPost, int endPos) {
        Log.e("TAG", "onUserSwapLocation ");
        shouldCallDistance = false;
        callDistanceLocation();
        presenter.updateDataAddress(adapter.getData());
        updateBtnBooking();
        if (TextUtils.isEmpty(adapter.getData().get(startPost).getAddress()) || TextUtils.isEmpty(adapter.getData().get(endPos).getAddress())) {
            processMap(adapter.getData());
        } else {
            startMarker.setLat(markers.get(startPost).getPosition().latitude);
            startMarker.setLng(markers.get(startPost).getPosition().longitude);
            endMarker.setLat(markers.get(endPos).getPosition().latitude);
            endMarker.setLng(markers.get(endPos).getPosition().longitude);

            // Both markers travel along an ellipse around the midpoint until they have swapped places
            final double centerLat = (endMarker.getLat() - startMarker.getLat()) / 2 + startMarker.getLat();
            final double centerLng = (endMarker.getLng() - startMarker.getLng()) / 2 + startMarker.getLng();
            final double radius = Math.sqrt((endMarker.getLat() - startMarker.getLat()) * (endMarker.getLat() - startMarker.getLat()) + (endMarker.getLng() - startMarker.getLng()) * (endMarker.getLng() - startMarker.getLng())) / 2;
            final double cosPhi = (endMarker.getLat() - startMarker.getLat()) / (2 * radius);
            final double sinPhi = (endMarker.getLng() - startMarker.getLng()) / (2 * radius);

            // With TIME_SWAP 600 and MAX_COUNT 20 the timer lasts 630 ms with a 30 ms interval.
            // Each tick moves t forward by pi/20, so t reaches pi after about 20 ticks.
            new CountDownTimer(TIME_SWAP + (TIME_SWAP / MAX_COUNT), (TIME_SWAP / MAX_COUNT)) {

                @Override
                public void onTick(long millisUntilFinished) {
                    countTime++;
                    double t = Math.PI * countTime / MAX_COUNT;
                    Log.e("TAG", "count: " + countTime + " T: " + t + " PI:" + Math.PI);

                    // At t = 0 this point is centre + radius·(cosPhi, sinPhi), which is the end
                    // position; at t = pi it is the start position. The minor semi-axis is
                    // radius/2. In the example above, t = pi/2 gives (1, -0.5).
                    double x = centerLat + radius * cosPhi * Math.cos(t) - radius / 2 * sinPhi * Math.sin(t);
                    double y = centerLng + radius * sinPhi * Math.cos(t) - radius / 2 * cosPhi * Math.sin(t);
                    markers.get(endPos).setPosition(new LatLng(x, y));

                    // The start marker uses t - pi, the opposite point on the same ellipse, so the
                    // two markers move in opposite directions and trade positions.
                    double x0 = centerLat + radius * cosPhi * Math.cos(t - Math.PI) - radius / 2 * sinPhi * Math.sin(t - Math.PI);
                    double y0 = centerLng + radius * sinPhi * Math.cos(t - Math.PI) - radius / 2 * cosPhi * Math.sin(t - Math.PI);
                    markers.get(startPost).setPosition(new LatLng(x0, y0));

                }

                @Override
                public void onFinish() {
                    // countTime is a field, so it is reset here for the next swap. processMap then
                    // places the final markers from the reordered data and not from the
                    // interpolated positions.
                    Log.e("TAG", "onFinish Count:  " + countTime);
                    countTime = 0;
                    processMap(adapter.getData());
                }
            }.start();
        }
    }

    /**
     * Number of animation steps in a marker swap; each step advances the ellipse angle by pi
     * divided by this value.
     */
    private int MAX_COUNT = 20;
    /**
     * Duration of a marker swap in milliseconds; divided by MAX_COUNT it gives the tick interval.
     */
    private int TIME_SWAP = 600;
    /**
     * Scratch holders for the two swapped marker coordinates; only their latitude and longitude
     * are used.
     */
    private AddressEntity startMarker = new AddressEntity();
    private AddressEntity endMarker = new AddressEntity();

    private void updateMarkerPostion() {

    }

    /**
     * Tick counter for the running swap animation; onFinish resets it to 0.
     */
    private int countTime = 0;

    /**
     * Pushes the list to the presenter and shows the row-limit notice at exactly MAX_LOCATION
     * rows. Add-more is shown unless there are 6 rows, or 2 rows with one still empty. For example
     * 3 rows with one empty still shows it, while 2 filled rows show it too. is4Location is
     * recomputed only when add-more is shown, and markers are redrawn.
     */
    public void onUserInputLocation() {
        presenter.updateDataAddress(adapter.getData());
        if (adapter.getItemCount() == MAX_LOCATION) {
            tvMore6Locations.setVisibility(View.VISIBLE);
        } else {
            tvMore6Locations.setVisibility(View.GONE);
        }
        if (adapter.getItemCount() != 6 && (adapter.getItemCount() != 2 || presenter.isUserFilledAllAddress())) {
            if (adapter.getItemCount() < 4) {
                is4Location = false;
            } else {
                is4Location = true;
            }
            vAddMore.setVisibility(View.VISIBLE);
        } else {
            vAddMore.setVisibility(View.GONE);
        }
        updateBtnBooking();
        processMap(adapter.getData());
    }

    /**
     * True once the list holds 4 or more rows. onChooseTripbase then refuses trip-based booking.
     */
    private boolean is4Location;

    /**
     * Returns true as soon as any row is an airport or seaport, and false for an empty list. This
     * decides whether add-ons are shown, sent with the booking and confirmed through
     * AirportLocationDialog.
     */
    private boolean shouldShowAdons(List<AddressEntity> addressEntities) {
        for (AddressEntity addressEntity : addressEntities) {
            if (addressEntity.isAirPort() || addressEntity.isSeaPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filled-field style in black.
     */
    private void underline(TextView tv) {
        underline(tv, R.color.black);
    }

    /**
     * Marks a field as invalid with grey italic text, the same face as the placeholder style.
     */
    private void wrongText(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tv.setTypeface(regularFont, Typeface.ITALIC);
    }

    /**
     * Re-sets the current text as a SpannableString underlined from its first to last character,
     * in the normal style of the regular face.
     */
    private void underline(TextView tv, int colorId) {
        tv.setTextColor(ContextCompat.getColor(context, colorId));
        tv.setTypeface(regularFont);
        SpannableString content = new SpannableString(tv.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tv.setText(content);
    }

    /**
     * Rebuilds every marker from the list. Filled rows get a marker labelled with their 1-based
     * position and are added to the bounds; empty rows get a hidden placeholder. With fewer than 2
     * filled rows the camera zooms to first, which ends as the last filled row or, if none is
     * filled, the placeholder point. Otherwise it fits all filled rows. The top padding of half
     * the screen height keeps them in the lower half of the map view.
     */
    private void processMap(List<AddressEntity> datas) {
        mMap.clear();
        markers.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng first = null;
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (!TextUtils.isEmpty(datas.get(i).getAddress())) {
                first = new LatLng(datas.get(i).getLat(), datas.get(i).getLng());
                MarkerOptions marker = new MarkerOptions().position(first).title(datas.get(i).getAddress()).icon(BitmapDescriptorFactory.fromBitmap(getIcon("" + (i + 1))));
                Marker mr = mMap.addMarker(marker);

                builder.include(first);
                count++;

                markers.add(mr);
            } else {
                // Hidden placeholder marker keeps marker indexes aligned with the address list
                LatLng latLng = new LatLng(1.355241, 103.867675);
                if (first == null) {
                    first = latLng;
                }
                MarkerOptions marker = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(getIcon("1")));
                Marker mr = mMap.addMarker(marker);
                mr.setVisible(false);

                markers.add(mr);
            }
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (count < 2) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(first, mMap.getMaxZoomLevel() - 8);
            mMap.animateCamera(cu);
        } else {
            Log.e("TAG", "Width:" + metrics.widthPixels + " - Heigh:" + metrics.heightPixels);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
            mMap.setPadding(100, metrics.heightPixels / 2, 100, 50);
            mMap.animateCamera(cu);
        }
    }

    /**
     * Copies location_point into a new mutable ARGB_8888 bitmap of the same size and draws the
     * label on it in bold, centred horizontally. The baseline sits 5 px below the middle. Text
     * size is 35 scaled by densityDpi/480, so 35 px at 480 dpi and about 23.3 px at 320 dpi.
     */
    private Bitmap getIcon(String text) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.location_point);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), conf);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();
        float size = (float) (35 * ((float) metrics.densityDpi / 480.0));
        paint.setTextSize(size); // Text Size
        paint.setTextAlign(Paint.Align.CENTER); // Centered text
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        paint.setColor(ContextCompat.getColor(context, R.color.location_maker)); // Text Color

        canvas.drawBitmap(bm, 0, 0, paint);
        canvas.drawText(text, bm.getWidth() / 2, bm.getHeight() / 2 + 5, paint);

        return bmp;
    }

    /**
     * LIMITDATE maps to the 48-hour message and TIMEBASE to the time-based message. Every other
     * value, including TERMBASE and UNKNOWN, gets the term-date message.
     */
    private String getErrorWithType(BOOKING_ERROR type) {
        return (type == BOOKING_ERROR.LIMITDATE ? context.getResources().getString(R.string.warning_message_invalid_48h_booking) :
                (type == BOOKING_ERROR.TIMEBASE ? context.getResources().getString(R.string.warning_message_invalid_timebase) :
                        context.getResources().getString(R.string.warning_message_invalid_termbase_date)));
    }

    /**
     * Validation errors are toasted only in details mode. For trips, any error turns both the date
     * and time grey. For time-based bookings, LIMITDATE marks the date, TIMEBASE marks the end
     * time and hour count, and either one marks the start time. Without an error, filled fields
     * are underlined; the hour count is underlined only at 4 or more. For terms, TERMBASE marks
     * both dates, and the term time is underlined whenever it is set.
     */
    private void handleErrorUserInput(TYPE_BOOKING typeBooking) {
        BOOKING_ERROR error = presenter.getBookingModel().getErrorUserInput(typeBooking);
        if (error != BOOKING_ERROR.UNKNOWN && modeBooking == MODE_BOOKING.CHOOSE_MORE) {
            Toast.makeText(context, getErrorWithType(error), Toast.LENGTH_LONG).show();
        }

        if (typeBooking == TYPE_BOOKING.TRIP) {
            if (error != BOOKING_ERROR.UNKNOWN) {
                wrongText(tvTripViewDate);
                wrongText(tvTripViewHour);
            } else {
                if (presenter.getBookingModel().getTripDate() != null) {
                    underline(tvTripViewDate);
                }
                if (!TextUtils.isEmpty(presenter.getBookingModel().getTripHours())) {
                    underline(tvTripViewHour);
                }
            }

        } else if (typeBooking == TYPE_BOOKING.TIME) {
            if (error == BOOKING_ERROR.LIMITDATE || error == BOOKING_ERROR.TIMEBASE) {
                if (error == BOOKING_ERROR.LIMITDATE) {
                    wrongText(tvTimeViewDate);
                } else if (presenter.getBookingModel().getTimeDate() != null) {
                    underline(tvTimeViewDate);
                }
                wrongText(tvTimeViewHourStart);
                if (error == BOOKING_ERROR.TIMEBASE) {
                    wrongText(tvTimeViewHourEnd);
                } else if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourEnd())) {
                    underline(tvTimeViewHourEnd);
                }
                if (error == BOOKING_ERROR.TIMEBASE) {
                    wrongText(tvTimeViewHourEnd);
                } else if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourEnd())) {
                    underline(tvTimeViewHourEnd);
                }
                if (error == BOOKING_ERROR.TIMEBASE) {
                    wrongText(tvTimeViewHours);
                } else if (presenter.getBookingModel().getNumberHours() >= 4) {
                    underline(tvTimeViewHours);
                }

            } else {
                if (presenter.getBookingModel().getTimeDate() != null) {
                    underline(tvTimeViewDate);
                }
                if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourStart())) {
                    underline(tvTimeViewHourStart);
                }
                if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourEnd())) {
                    underline(tvTimeViewHourEnd);
                }
                if (presenter.getBookingModel().getNumberHours() >= 4) {
                    underline(tvTimeViewHours);
                }
            }
        } else {
            if (error == BOOKING_ERROR.TERMBASE) {
                wrongText(tvTermViewDateStart);
                wrongText(tvTermViewDateEnd);
            } else {
                if (presenter.getBookingModel().getTermDateStart() != null) {
                    underline(tvTermViewDateStart);
                }
                if (presenter.getBookingModel().getTermDateEnd() != null) {
                    underline(tvTermViewDateEnd);
                }
            }
            if (!TextUtils.isEmpty(presenter.getBookingModel().getTermHours())) {
                underline(tvTermViewHour);
            }
        }
    }

    /**
     * Applies a mode and booking type to the whole layout. In details mode the list shrinks to
     * rc_height_small at 4 or more rows, and the panel for the chosen type is shown. The van label
     * matches updateTotalFee's 80 or 220 price. In address mode the details are hidden, Next is
     * shown and add-more follows the fill rules. Both paths then refresh buttons, the fee for the
     * new type and the directions distances.
     */
    private void processView(MODE_BOOKING mode, TYPE_BOOKING type) {
        modeBooking = mode;
        typeBooking = type;
        updateBottomView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvListLocation.getLayoutParams();
        if (modeBooking == MODE_BOOKING.CHOOSE_MORE) {
            if (adapter.getItemCount() >= 4) {
                params.height = (int) context.getResources().getDimension(R.dimen.rc_height_small);
            } else {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // A visible Next button means the screen was in address mode, so the details appear
            // with an animation; otherwise they are shown directly.
            if (tvNext.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                Animation viewIn = AnimationUtils.loadAnimation(context, R.anim.view_in);
                viewIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                scrollView.startAnimation(viewIn);
            }

            tvNext.setVisibility(View.GONE);
            vAddMore.setVisibility(View.GONE);
            moreInfoView.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            if (shouldShowAdons(adapter.getData())) {
                llAddOnContent.setVisibility(View.VISIBLE);
                tvAddOnFeeValue.setVisibility(View.VISIBLE);
            } else {
                llAddOnContent.setVisibility(View.GONE);
                tvAddOnFeeValue.setVisibility(View.GONE);
            }
            passengerView.setVisibility(View.VISIBLE);
            if (typeBooking == TYPE_BOOKING.TRIP) {
                tvLuggageVan.setText(getResources().getString(R.string.main_frg_add_ons_luggage_van));
                tripView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                termView.setVisibility(View.GONE);
            } else if (typeBooking == TYPE_BOOKING.TIME) {
                tvLuggageVan.setText(getResources().getString(R.string.main_frg_add_ons_luggage_van_220));
                tripView.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                termView.setVisibility(View.GONE);
            } else {
                tripView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                termView.setVisibility(View.VISIBLE);
            }
            handleBookError();
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // If Next is already hidden the details were showing, so they animate out and become
            // GONE at the end; otherwise they are hidden at once.
            if (tvNext.getVisibility() == View.GONE) {
                Animation viewOut = AnimationUtils.loadAnimation(context, R.anim.view_out);
                viewOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        scrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                scrollView.startAnimation(viewOut);
            } else {
                scrollView.setVisibility(View.GONE);
            }
            tvNext.setVisibility(View.VISIBLE);
            if ((adapter.getItemCount() == 2 && !presenter.isUserFilledAllAddress()) || adapter.getItemCount() == MAX_LOCATION) {
                vAddMore.setVisibility(View.GONE);
            } else {
                if (adapter.getItemCount() < 4) {
                    is4Location = false;
                } else {
                    is4Location = true;
                }
                if (!presenter.isUserFilledAllAddress()) {
                    vAddMore.setVisibility(View.GONE);
                } else {
                    vAddMore.setVisibility(View.VISIBLE);
                }
            }
            llBottom.setVisibility(View.GONE);
        }
        updateBtnBooking();
        updateTotalFee();
        callDistanceLocation();
    }

    /**
     * Only in details mode, copies the model's values for the current type into its labels, or
     * placeholder strings where a value is missing. Dates use the "yyyy-MM-dd" pattern. The hour
     * count takes "hr" below 2 and "hrs" from 2, for example "1 hr" and "4 hrs".
     */
    private void processData() {
        if (modeBooking == MODE_BOOKING.CHOOSE_MORE) {
            if (typeBooking == TYPE_BOOKING.TRIP) {
                if (presenter.getBookingModel().getTripDate() == null) {
                    tvTripViewDate.setText(getResources().getString(R.string.main_frg_date_need));
                } else {
                    tvTripViewDate.setText(DateTimeUtils.getStringDate(presenter.getBookingModel().getTripDate(), "yyyy-MM-dd"));
                }
                if (!TextUtils.isEmpty(presenter.getBookingModel().getTripHours())) {
                    tvTripViewHour.setText(presenter.getBookingModel().getTripHours());
                } else {
                    tvTripViewHour.setText(getResources().getString(R.string.main_frg_time_need));
                }

            } else if (typeBooking == TYPE_BOOKING.TIME) {
                if (presenter.getBookingModel().getTimeDate() == null) {
                    tvTimeViewDate.setText(getResources().getString(R.string.main_frg_date_need));
                } else {
                    tvTimeViewDate.setText(DateTimeUtils.getStringDate(presenter.getBookingModel().getTimeDate(), "yyyy-MM-dd"));
                }

                if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourStart())) {
                    tvTimeViewHourStart.setText(presenter.getBookingModel().getTimeHourStart());
                } else {
                    tvTimeViewHourStart.setText(getResources().getString(R.string.main_frg_start_time));
                }

                if (!TextUtils.isEmpty(presenter.getBookingModel().getTimeHourEnd())) {
                    tvTimeViewHourEnd.setText(presenter.getBookingModel().getTimeHourEnd());
                } else {
                    tvTimeViewHourEnd.setText(getResources().getString(R.string.main_frg_end_time));
                }
                tvTimeViewHours.setText(presenter.getBookingModel().getNumberHours() < 2 ? (presenter.getBookingModel().getNumberHours() + " hr") : (presenter.getBookingModel().getNumberHours() + " hrs"));
            } else {
                if (presenter.getBookingModel().getTermDateStart() == null) {
                    tvTermViewDateStart.setText(getResources().getString(R.string.main_frg_date_start));
                } else {
                    tvTermViewDateStart.setText(DateTimeUtils.getStringDate(presenter.getBookingModel().getTermDateStart(), "yyyy-MM-dd"));
                }

                if (presenter.getBookingModel().getTermDateEnd() == null) {
                    tvTermViewDateEnd.setText(getResources().getString(R.string.main_frg_date_end));
                } else {
                    tvTermViewDateEnd.setText(DateTimeUtils.getStringDate(presenter.getBookingModel().getTermDateEnd(), "yyyy-MM-dd"));
                }

                if (!TextUtils.isEmpty(presenter.getBookingModel().getTermHours())) {
                    tvTermViewHour.setText(presenter.getBookingModel().getTermHours());
                } else {
                    tvTermViewHour.setText(getResources().getString(R.string.main_frg_time_need));
                }
            }
        }
    }

    /**
     * Returns every field to its grey placeholder look and clears the passenger and note fields;
     * their watchers reset the model to 0 passengers and an empty note. All add-ons are unticked
     * and the water counter goes back to 1 box with its label rebuilt.
     */
    private void resetView() {
        tvTripViewDate.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTripViewHour.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTimeViewDate.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTimeViewHourStart.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTimeViewHourEnd.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTimeViewHours.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTermViewDateStart.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTermViewDateEnd.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTermViewDateEnd.setTextColor(ContextCompat.getColor(context, R.color.grey));
        tvTermViewRange.setTextColor(ContextCompat.getColor(context, R.color.grey));
        setUpfont();
        etPassenger.setText("");
        etMoreInfo.setText("");
        etMoreInfo.setTypeface(regularFont, Typeface.ITALIC);

        resetAddonContent();
        aoiMeet.setType(1);
        tvMeet.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
        aoiBoxWater.setType(1);
        tvWater1.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
        numBoxWater = 1;
        llAddSubWater.setVisibility(View.GONE);
        aoiBoxWaterSim.setType(1);
        tvWaterNum.setText("x " + numBoxWater);
        String text = numBoxWater + getResources().getString(R.string.main_frg_box_water_count) + numBoxWater + ")";
        tvWater1.setText(text);
        tvBoxWaterSim.setTextColor(ContextCompat.getColor(context, R.color.add_on_text_disable));
    }

    /**
     * The adapter is rebound to the cleared model's address list before processView, because
     * processView reads the adapter's row count and addresses. The screen then returns to address
     * mode with trip-based selected, the bottom panel hidden and the map cleared.
     */
    private void clearData() {
        presenter.getBookingModel().clearData();
        adapter.setData(presenter.getBookingModel().getBookingEntity().getToAddresses());
        adapter.setEditable(true);
        adapter.notifyDataSetChanged();
        resetView();
        processView(MODE_BOOKING.CHOOSE_ADDRESS, TYPE_BOOKING.TRIP);
        llBottomRoot.setVisibility(View.GONE);
        mMap.clear();
    }

    /**
     * In address mode both distances reset to -1 and the next fetch is allowed. In details mode, a
     * trip with exactly 3 rows sends two Directions requests through Ion while the flag is clear:
     * row 1 to row 2 into distanceDropoff, and row 0 to row 1 into distancePickup. Each takes the
     * distance value of the first leg of the first route and arrives asynchronously, so
     * onClickBook may still see -1.
     */
    private void callDistanceLocation() {
        if (modeBooking == MODE_BOOKING.CHOOSE_ADDRESS) {
            distanceDropoff = -1;
            distancePickup = -1;
            shouldCallDistance = false;
        } else {
            if (typeBooking == TYPE_BOOKING.TRIP && adapter.getItemCount() == 3 && shouldCallDistance == false) {
                shouldCallDistance = true;
                String url = sg.pellenor.helpers.Environment.getInstance().getGoogleURL() + "/maps/api/directions/json?origin="
                        + adapter.getData().get(1).getLat() + "," + adapter.getData().get(1).getLng() + "&destination="
                        + adapter.getData().get(2).getLat() + "," + adapter.getData().get(2).getLng()
                        + "&sensor=false&mode=DRIVING&key=YOUR_GOOGLE_MAPS_API_KEY";
                Ion.with(context)
                        .load(url)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                if (e != null || result == null) {
                                    return;
                                }
                                JsonArray jRoutes = result.getAsJsonArray("routes");
                                if (jRoutes == null || jRoutes.size() == 0) {
                                    return;
                                }
                                JsonArray jLegs = jRoutes.get(0).getAsJsonObject().getAsJsonArray("legs");
                                JsonObject jdistance = jLegs.get(0).getAsJsonObject().getAsJsonObject("distance");
                                distanceDropoff = jdistance.get("value").getAsInt();
                                Log.e("TAG", "API====: " + distanceDropoff);
                            }
                        });
                String urlPickUp = sg.pellenor.helpers.Environment.getInstance().getGoogleURL() + "/maps/api/directions/json?origin="
                        + adapter.getData().get(0).getLat() + "," + adapter.getData().get(0).getLng() + "&destination="
                        + adapter.getData().get(1).getLat() + "," + adapter.getData().get(1).getLng()
                        + "&sensor=false&mode=DRIVING&key=YOUR_GOOGLE_MAPS_API_KEY";
                Ion.with(context)
                        .load(urlPickUp)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                if (e != null || result == null) {
                                    return;
                                }
                                JsonArray jRoutes = result.getAsJsonArray("routes");
                                if (jRoutes == null || jRoutes.size() == 0) {
                                    return;
                                }
                                JsonArray jLegs = jRoutes.get(0).getAsJsonObject().getAsJsonArray("legs");
                                JsonObject jdistance = jLegs.get(0).getAsJsonObject().getAsJsonObject("distance");
                                distancePickup = jdistance.get("value").getAsInt();
                                Log.e("TAG", "API====: " + distancePickup);
                            }
                        });

            }
        }
    }

    /**
     * Central refresh after any model change. On a TIMEBASE error the model first adjusts the end
     * time and a toast explains why, so processData then shows the adjusted value. Labels, error
     * styling, the Next button (only in address mode) and the book button follow.
     */
    private void updateBtnBooking() {
        BOOKING_ERROR error = presenter.getBookingModel().getErrorUserInput(typeBooking);
        if (error == BOOKING_ERROR.TIMEBASE) {
            presenter.getBookingModel().setTimeHourEndMore4Hours();
            Toast.makeText(context, getErrorWithType(error), Toast.LENGTH_LONG).show();
        }
        processData();
        handleErrorUserInput(typeBooking);
        if (modeBooking == MODE_BOOKING.CHOOSE_ADDRESS) {
            if (presenter.isUserFilledAllAddress()) {
                tvNext.setBackgroundResource(R.drawable.selector_booking_next);
                tvNext.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                tvNext.setBackgroundResource(R.drawable.shape_next_click);
                tvNext.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary_55));
            }
        }
        handleBookError();
    }

    /**
     * Applies the active book-button background and text color when the model is complete and has
     * no validation error for the current type.
     */
    private void handleBookError() {
        if (presenter.getBookingModel().isUserFillData(typeBooking) && presenter.getBookingModel().getErrorUserInput(typeBooking) == BOOKING_ERROR.UNKNOWN) {
            llBook.setBackgroundResource(R.drawable.selector_booking_book);
            tvBook.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    /**
     * Highlights the icon and text of the selected type; for TERM neither is highlighted. Hint
     * icons and underline bars use INVISIBLE rather than GONE so their space stays reserved and
     * the tab row does not shift.
     */
    private void updateBottomView() {
        if (typeBooking == TYPE_BOOKING.TRIP) {
            ivTrip.setImageResource(R.drawable.ic_booking_road_selected);
            ivTime.setImageResource(R.drawable.ic_booking_clock);
            tvTripBased.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tvTimeBased.setTextColor(ContextCompat.getColor(context, R.color.grey));
        } else if (typeBooking == TYPE_BOOKING.TIME) {
            ivTrip.setImageResource(R.drawable.ic_booking_road);
            ivTime.setImageResource(R.drawable.ic_booking_clock_selected);
            tvTripBased.setTextColor(ContextCompat.getColor(context, R.color.grey));
            tvTimeBased.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        } else {
            ivTrip.setImageResource(R.drawable.ic_booking_road);
            ivTime.setImageResource(R.drawable.ic_booking_clock);
            tvTripBased.setTextColor(ContextCompat.getColor(context, R.color.grey));
            tvTimeBased.setTextColor(ContextCompat.getColor(context, R.color.grey));
        }

        ivTriphint.setVisibility((typeBooking == TYPE_BOOKING.TRIP) ? View.VISIBLE : View.INVISIBLE);
        vBotTrip.setVisibility((typeBooking == TYPE_BOOKING.TRIP) ? View.VISIBLE : View.INVISIBLE);
        ivTimehint.setVisibility((typeBooking == TYPE_BOOKING.TIME) ? View.VISIBLE : View.INVISIBLE);
        vBotTime.setVisibility((typeBooking == TYPE_BOOKING.TIME) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends the device coordinates to the presenter as strings; the resolved address comes back
     * through onGetCurrentLocationSuccess.
     */
    public void onHaveLocationPermission(Location location) {
        presenter.getCurrentAddress("" + location.getLatitude(), "" + location.getLongitude());
    }

    /**
     * The resolved address is always kept for the search screen, but it fills row 0 only while
     * that row has no address, so a pickup the user already chose is not overwritten.
     */
    @Override
    public void onGetCurrentLocationSuccess(AddressEntity entity) {
        mCurEntity = entity;
        if(TextUtils.isEmpty(adapter.getData().get(0).getAddress())) {
            List<AddressEntity> list = adapter.getData();
            list.set(0, entity);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            processMap(list);
        }
    }

    /**
     * UNKNOWN is the "no error" value: every check here treats it as valid input.
     */
    public enum BOOKING_ERROR {
        LIMITDATE, TIMEBASE, TERMBASE, UNKNOWN
    }

    /**
     * toString yields "Trip", "Time" and "Term" in place of the constant names.
     */
    public enum TYPE_BOOKING {
        TRIP {
            @Override
            public String toString() {
                return "Trip";
            }
        },
        TIME {
            @Override
            public String toString() {
                return "Time";
            }
        },
        TERM {
            @Override
            public String toString() {
                return "Term";
            }
        }
    }

    /**
     * CHOOSE_ADDRESS shows the editable address list with the Next button; CHOOSE_MORE locks the
     * rows and shows the details panel with the Book button.
     */
    enum MODE_BOOKING {CHOOSE_ADDRESS, CHOOSE_MORE}
}
