/*
 * Runs the customer home screen, made of a navigation drawer holding the menu fragment, a content
 * area that shows one fragment at a time, and a custom action bar whose right button opens the
 * notification list and shows an unread badge. On creation it asks the notification presenter for
 * the list. In both the success and the error case it then requests booking groups twice, once
 * with each flag value. It also asks the fused location provider for a single fix, requesting
 * location permission first if needed, and passes the fix to the current fragment cast as
 * MainFragment. The static started flag is true from onCreate until onDestroy.
 */
package com.pellenor.customer.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.Constances;
import com.pellenor.customer.R;
import com.pellenor.customer.components.CustomActionBarView;
import com.pellenor.customer.fragments.BaseFragment;
import com.pellenor.customer.fragments.MainFragment;
import com.pellenor.customer.fragments.MenuFragment;
import com.pellenor.customer.presenters.BookingGroupsPresenter;
import com.pellenor.customer.presenters.NotificationListPresenter;
import com.pellenor.customer.utils.LocationUtils;
import com.pellenor.customer.view.NotificationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.entities.NotificationEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.Utilities;

public class MainActivity extends BaseActivity implements DrawerLayout.DrawerListener,
        NotificationView, LocationListener, OnSuccessListener<Void>, OnFailureListener{
    private static final String TAG = "MainActivity";
    /**
     * Checked in onRequestPermissionsResult so that only results of this activity's own location
     * permission request can start GPS.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 199;

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy, so it is null outside that span.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private MenuFragment fragMenu;
    /**
     * Fragment now in the content container. showFragment and setCurrentFragment replace it, and
     * location results are passed to it after a cast to MainFragment.
     */
    private BaseFragment fragCurrent;
    private NotificationListPresenter notificationListPresenter;
    private Context context;
    private String provider;
    // Location request
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected boolean shouldShowActionbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static flag that is reset to false in onDestroy.
        Constances.STARTED_MAIN_ACTIVITY =true;
        context = this;
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, because views are looked up in the inflated
        // layout. It must also come before setSupportActionBar and initMenu, which use toolbar and
        // drawerLayout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // actionBar is inherited from BaseActivity. Here it shows the app name between the menu
        // icon and the notification icon.
        actionBar = new CustomActionBarView(this,this);
        actionBar.setActionBarContent(getResources().getString(R.string.app_name),
                R.drawable.ic_menu,R.drawable.ic_noti);

        notificationListPresenter =new NotificationListPresenter(this);
        notificationListPresenter.setCallBack(this);
        notificationListPresenter.updatePushToken();
        // Results come back through the NotificationView callbacks below. Both
        // onLoadListNotiSuccess and onError go on to callListYourJob, so booking groups are
        // requested whichever way the load ends.
        notificationListPresenter.getListNoti(false);

        setupFusedLocation();

        initMenu();

        // showFragment sets fragCurrent immediately, but the fragment transaction it commits runs
        // asynchronously.
        showFragment(new MainFragment(this));
//ADJUST FL HEIGHT

        final View rootView = getWindow().getDecorView();
        // Runs on every layout pass of the window. Only a pass that finds backVirtualHeight still
        // 0 recomputes it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                if (backVirtualHeight == 0) {
                    // This is the full root height minus the visible frame height. For example, a
                    // root of 1920 with a frame from top 0 to bottom 1776 gives 144. A result of 0
                    // leaves the field unset, so the next pass tries again.
                    backVirtualHeight = (rootView.getRootView().getHeight() - (r.bottom - r.top));
                }

                // Only logs. Values of 50 or less are not reported.
                if (backVirtualHeight > 50) {
                    Log.e("TAG", "Activity onGlobalLayout:" + backVirtualHeight + " bot:" + r.bottom + " Top:" + r.top + " height:" + rootView.getRootView().getHeight());
                }
            }
        });

    }

    private void setupFusedLocation(){

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.i(TAG, "Location...... ");
                // Only the first location in the batch is used, and updates are removed right
                // after it. An empty result leaves the updates running until a location arrives.
                if(locationResult.getLocations() != null && locationResult.getLocations().size() > 0){
                    ((MainFragment)fragCurrent).onHaveLocationPermission(locationResult.getLocations().get(0));

                    if(mFusedLocationClient != null && mLocationCallback != null){
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                }
            }
        };

        mLocationRequest = LocationUtils.createLocationRequest();
        // uses the Location Services Fused Location Provider API.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Check if we have permissions to access the fine location.
        if (LocationUtils.checkLocationPermissions(this)) {
            // If permission is already held, updates start at once. Otherwise startGps waits for a
            // granted result in onRequestPermissionsResult.
            startGps();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Both branches request permission with the same request code. The rationale branch asks
        // for fine location only, while the other branch asks for fine and coarse together.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // Only the first entry is checked, and in both request forms that entry is fine
            // location. A denial just ends here, leaving location updates off.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted.
                Log.i(TAG, "Permission granted.");
                startGps();
            }
        }
    }

    private void startGps() {
        Log.i(TAG, "Setting up location services...");
        // onSuccess and onFailure only learn whether the registration itself succeeded, and they
        // do nothing. The actual fixes arrive in mLocationCallback.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null)
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge from the count saved in shared preferences. NotificationsActivity
        // writes the same count, so coming back from that screen shows its latest value.
        actionBar.setNumberNoti(SharePrefImpl.getInstance().getNumberNoti
                (this));
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        // Hides the keyboard, then toggles the start-side drawer: it opens the drawer when closed
        // and closes it when open.
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onRightClicked() {
        super.onRightClicked();
        startActivity(new Intent(this, NotificationsActivity.class));
        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
    }

    public void getPayerId() {

    }
    /**
     * Height missing from the visible window frame, measured by the layout listener in onCreate. A
     * value of 0 means it has not been measured yet.
     */
    public int backVirtualHeight;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK results are handled. Codes 20005, 20006 and 20007 are consumed without
        // action. Code 50010 is forwarded to the current fragment, but only when that fragment is
        // a MainFragment. Every other code is dropped.
        if (resultCode == RESULT_OK) {
            if(requestCode == 20005){
                return;
            }else if(requestCode == 20006){
                return;
            }else if(requestCode == 20007){
                return;
            }
            if(requestCode == 50010){
                if(fragCurrent instanceof MainFragment){
                    ((MainFragment)fragCurrent).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    public void onProviderEnabled(String providerName) {
    }
    @Override
    public void onLocationChanged(Location location) {
        // Logs only the latitude, then hands the location on. The current fragment must be a
        // MainFragment for the cast to succeed.
        Log.e("TAG", "Location:" + location.getLatitude());
        ((MainFragment)fragCurrent).onHaveLocationPermission(location);
    }
    @Override
    public void onProviderDisabled(String providerName) {
    }
    @Override
    public void onStatusChanged(String providerName, int status, Bundle extras) {
    }




    /**
     * Updates only the reference. Unlike showFragment, it commits no fragment transaction.
     */
    public void setCurrentFragment(BaseFragment currentFragment) {
        this.fragCurrent = currentFragment;
    }
    public BaseFragment getCurrentFragment() {
        return fragCurrent;
    }
    /**
     * Closes the drawer, then after 200 ms opens the screen for the given id: 6 for your jobs, 2
     * for profile, 3 for change password, 7 for promotions. Each uses the slide-from-bottom
     * animation, and any other id does nothing. The Runnable is posted to a Handler on the calling
     * thread's looper.
     */
    public void switchFragment(final int fragmentId) {
        hideDrawer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (fragmentId) {
                    case 6:
                        // YOUR JOBS
                        startActivity(new Intent(MainActivity.this, YourJobsActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, ProfileActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, ChangePasswordActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
                        break;
                    case 7:
                        startActivity(new Intent(MainActivity.this, PromotionActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom);
                        break;
                }
            }
        }, 200);
    }

    public void showFragment(BaseFragment fragment) {
        // This is a reference comparison. Passing the fragment already shown does nothing, while a
        // new instance of the same class is still swapped in.
        if (fragCurrent != fragment) {
            fragCurrent = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.main_frl_content_container, fragment);
            ft.commit();
        }
    }

    private void initMenu() {
        fragMenu = new MenuFragment();
        // The menu goes into its own container, separate from the content container that
        // showFragment replaces. The listener registration below routes drawer events to the
        // onDrawer methods.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frl_menu_container, fragMenu).commit();
        drawerLayout.setDrawerListener(this);
    }

    public void hideDrawer() {
        // Only the start-side drawer is checked and closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        // An offset of 0 means fully closed, and it restores the primary dark status bar colour.
        // Any other offset makes the status bar transparent. The colour calls need API 21 or
        // later, but the options menu is invalidated on every call.
        if (slideOffset == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
            this.invalidateOptionsMenu();
        } else if (slideOffset != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            this.invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Utilities.hideKeyboard(this, getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates in case no fix arrived before the activity is torn down. When a
        // fix has arrived, the callback has already removed itself.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
        // Runs MainActivity$$ViewBinder.unbind, which nulls drawerLayout and toolbar.
        ButterKnife.unbind(this);
        Constances.STARTED_MAIN_ACTIVITY = false;
    }

    @Override
    public void onReadNoti(int id) {

    }

    @Override
    public void onError(BaseException exception) {
        // Booking groups are still requested when loading the notifications fails.
        callListYourJob();
    }

    @Override
    public void onLoadListNotiSuccess(ArrayList<NotificationEntity> data) {
        // The saved size is what onResume later shows on the badge.
        SharePrefImpl.getInstance().setNumberNoti(this, data.size());
        actionBar.setNumberNoti(data.size());
        callListYourJob();
    }

    /**
     * Uses a separate presenter for each of two requests, one built with true and one with false.
     */
    private void callListYourJob(){
//call getlistyourjob
        BookingGroupsPresenter onComingPresenter = new BookingGroupsPresenter(this);
        onComingPresenter.getBookingGroups(new BookingsListRequestEntity(true));
        BookingGroupsPresenter completedPresenter = new BookingGroupsPresenter(this);
        completedPresenter.getBookingGroups(new BookingsListRequestEntity(false));
    }

    @Override
    public void onSuccess(Void aVoid) {

    }

    @Override
    public void onFailure(@NonNull Exception e) {


    }
}
