package com.pellenor.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pellenor.customer.R;
import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.fragments.BookingTimeBasedFragment;
import com.pellenor.customer.fragments.BookingTripBasedFragment;
import com.pellenor.customer.fragments.BookingsListFragment;
import com.pellenor.customer.interfaces.BookingInterface;
import com.pellenor.customer.presenters.BookingPresenter;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;

/**
 * Builds the bookings of one group: a trip-based and a time-based form and the list of the
 * group's bookings. A new group is kept locally until it is saved as a draft or sent for a quote;
 * an existing group (extras DEFAULT_BOOKING_GROUP / DEFAULT_BOOKING) is edited on the cloud.
 */
public class BookingBasedActivity extends BaseActivity implements BookingInterface {
    /**
     * 131073 and 131074: the bookings are held locally; 131075 and 131076: an existing cloud
     * group, which can't be saved as a draft again.
     */
    public static int REQUEST_BOOKING = 131073;
    /**
     * True when a quote was already requested for the group.
     */
    public static boolean REQUESTED_QUOTE = false;

    private static final int SEARCH_ADDRESS_REQUEST = 50010;

    private View tvTrip;
    private View tvTime;
    private View tvList;
    private View btnSave;

    private BookingPresenter bookingPresenter;
    private BookingTripBasedFragment tripBasedFragment;
    private BookingTimeBasedFragment timeBasedFragment;
    private BaseFragment currentFragment;
    private int bookingGroupId = 0;
    private ArrayList<BookingEntity> bookings = new ArrayList<>();

    public View.OnClickListener requestForQuoteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendBookings(false);
        }
    };

    public View.OnClickListener saveAsDraftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendBookings(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_based);
        actionBar.setActionBarBackgroundColor(R.color.action_bar);
        actionBar.setActionBarContent("", R.drawable.icon_back, 0);

        tvTrip = findViewById(R.id.booking_based_tv_trip);
        tvTime = findViewById(R.id.booking_based_tv_time);
        tvList = findViewById(R.id.booking_based_tv_list);
        btnSave = findViewById(R.id.booking_based_btn_save);
        tvTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForm("trip");
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForm("time");
            }
        });
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new BookingsListFragment());
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment.checkAllDataValid();
            }
        });

        bookingPresenter = new BookingPresenter(this);
        bookingPresenter.setCallBack(this);

        BookingEntity defaultBooking = readExtras(getIntent().getExtras());
        if (defaultBooking != null && defaultBooking.getType() != null) {
            BookingTimeBasedFragment.isFirsttime = true;
            BookingTripBasedFragment.isFirsttime = true;
            editBooking(defaultBooking);
        } else if (bookingGroupId > 0) {
            showFragment(new BookingsListFragment());
        } else {
            showForm("trip");
        }
    }

    /**
     * Sets the mode, the group id and the quote flag from the extras, as BookingsListActivity
     * does; returns the booking to open, if any.
     */
    private BookingEntity readExtras(Bundle bundle) {
        REQUEST_BOOKING = 131073;
        REQUESTED_QUOTE = false;
        if (bundle == null) {
            return null;
        }
        REQUESTED_QUOTE = bundle.getBoolean("REQUESTED_QUOTE", false);
        BookingGroupEntity bookingGroupEntity = (BookingGroupEntity) bundle.getSerializable("DEFAULT_BOOKING_GROUP");
        if (bookingGroupEntity != null) {
            REQUEST_BOOKING = 131076;
            bookingGroupId = bookingGroupEntity.getId();
        }
        BookingEntity booking = (BookingEntity) bundle.getSerializable("DEFAULT_BOOKING");
        if (booking != null && booking.getBookingId() > 0) {
            bookingGroupId = booking.getBookingGroupId();
            REQUEST_BOOKING = 131076;
        }
        return booking;
    }

    private void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.booking_based_frl_content, fragment);
        ft.commit();
        tvTrip.setActivated(fragment instanceof BookingTripBasedFragment);
        tvTime.setActivated(fragment instanceof BookingTimeBasedFragment);
        tvList.setActivated(fragment instanceof BookingsListFragment);
        // The list has its own quote and draft buttons.
        btnSave.setVisibility(fragment instanceof BookingsListFragment ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the form of that type, keeping what was typed into it before.
     */
    private void showForm(String type) {
        if ("time".equals(type)) {
            if (timeBasedFragment == null) {
                timeBasedFragment = new BookingTimeBasedFragment();
            }
            showFragment(timeBasedFragment);
        } else {
            if (tripBasedFragment == null) {
                tripBasedFragment = new BookingTripBasedFragment();
            }
            showFragment(tripBasedFragment);
        }
    }

    /**
     * The booking held by the form on screen.
     */
    private BookingEntity getFormBooking() {
        if (currentFragment instanceof BookingTimeBasedFragment) {
            return ((BookingTimeBasedFragment) currentFragment).getBookingData();
        }
        return ((BookingTripBasedFragment) currentFragment).getBookingData();
    }

    private void sendBookings(boolean isDraft) {
        if (bookingGroupId == 0) {
            bookingPresenter.checkBookingsListFromLocal(this, isDraft);
        } else {
            // The bookings of a cloud group are already saved on the server.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 0 while the group exists only locally.
     */
    public int getBookingGroupId() {
        return bookingGroupId;
    }

    public void saveToLocal() {
        bookingPresenter.addNewBookingToLocal(getFormBooking());
    }

    public void addNewOnCloud() {
        BookingEntity booking = getFormBooking();
        booking.setBookingGroupId(bookingGroupId);
        bookingPresenter.addNewBookingOnCloud(booking);
    }

    public void editOnCloud() {
        BookingEntity booking = getFormBooking();
        booking.setBookingGroupId(bookingGroupId);
        bookingPresenter.updateBookingOnCloud(booking);
    }

    public void editAtLocal() {
        bookingPresenter.updateBookingAtLocal(getFormBooking());
    }

    /**
     * Opens the booking in a new form of its type; the form fills itself from "DEFAULT_BOOKING".
     */
    public void editBooking(BookingEntity booking) {
        Bundle args = new Bundle();
        args.putSerializable("DEFAULT_BOOKING", booking);
        if ("time".equals(booking.getType())) {
            timeBasedFragment = new BookingTimeBasedFragment();
            timeBasedFragment.setArguments(args);
            showFragment(timeBasedFragment);
        } else {
            tripBasedFragment = new BookingTripBasedFragment();
            tripBasedFragment.setArguments(args);
            showFragment(tripBasedFragment);
        }
    }

    public void resetBookingList(ArrayList<BookingEntity> bookings) {
        this.bookings = bookings;
    }

    /**
     * A form that still holds the deleted booking adds a new one on its next save.
     */
    public void resetFormAfterDeleteBooking(int id) {
        if (timeBasedFragment != null) {
            BookingEntity booking = timeBasedFragment.getBookingData();
            if (booking.getId() == id) {
                timeBasedFragment.resetBookingIdLocal();
            } else if (booking.getBookingId() == id) {
                timeBasedFragment.resetBookingIdCloud();
            }
        }
        if (tripBasedFragment != null) {
            BookingEntity booking = tripBasedFragment.getBookingData();
            if (booking.getId() == id) {
                tripBasedFragment.resetBookingIdLocal();
            } else if (booking.getBookingId() == id) {
                tripBasedFragment.resetBookingIdCloud();
            }
        }
    }

    /**
     * Search results come here because the forms start the search from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_ADDRESS_REQUEST && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After a save the group's list shows, and the next booking starts from an empty form.
     */
    private void onBookingSaved() {
        tripBasedFragment = null;
        timeBasedFragment = null;
        showFragment(new BookingsListFragment());
    }

    @Override
    public void onAddToLocalListener() {
        onBookingSaved();
    }

    @Override
    public void onAddToCloudListener() {
        onBookingSaved();
    }

    @Override
    public void onEditAtLocalListener(BaseEntity bookingEntity) {
        onBookingSaved();
    }

    @Override
    public void onEditOnCloudListener(BaseEntity bookingGroupEntity) {
        onBookingSaved();
    }

    @Override
    public void onDeleteAtLocalListener(int groupIndex) {
    }

    @Override
    public void onDeteteOnCloudListener(int groupIndex) {
    }

    @Override
    public void onGetFromLocalListener(ArrayList<BookingEntity> myBookings) {
        bookings = myBookings;
    }

    @Override
    public void onGetFromCloudListener(BookingGroupEntity myBookings) {
        bookings = myBookings.getBookings();
    }
}
