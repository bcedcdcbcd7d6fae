/*
 * Lets the user choose an address for the booking screen in one of three ways, then returns it
 * with setResult and finishes. Typing is debounced by 500 ms before the place presenter is asked
 * for suggestions; onListPlaceResult fills the list, and a tap on a suggestion asks for place
 * details. onPlaceDetailResult then builds the returned AddressEntity. In parallel, onStart
 * requests one fused location fix, which the booking presenter turns into curAddress through
 * onGetCurrentLocationSuccess, and the current-location button returns that address. The
 * remove-location row returns an action code instead of an address.
 */
package com.pellenor.customer.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.PlaceAdapter;
import com.pellenor.customer.presenters.MainBookingPresenter;
import com.pellenor.customer.presenters.PlacePresenter;
import com.pellenor.customer.utils.LocationUtils;
import com.pellenor.customer.view.MainBookingView;
import com.pellenor.customer.view.PlaceView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.PlaceAutocompleteEntity;
import sg.pellenor.data.entities.PlaceDetailEntity;
import sg.pellenor.data.exceptions.BaseException;
import sg.pellenor.helpers.Utilities;

public class SearchLocationActivity extends AppCompatActivity implements LocationListener, MainBookingView, PlaceView {
    public static final String TAG = "TAG";
    private int ACTION = 327698;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.edt_address)
    EditText edtInputKeywords;
    @Bind(R.id.search_address_lv_addresses)
    ListView lvAddresses;
    @Bind(R.id.card_remove_location)
    View cardRemoveLocation;
    @Bind(R.id.img_clear)
    ImageView imgClear;
    @Bind(R.id.img_current_location)
    ImageView imgCurrentLocation;

    /**
     * Created on the activity's main thread, so the suggestion query runs there. Its pending
     * runnable is cancelled on every text change and in onDestroy.
     */
    private Handler handlerGetSuggestSearch = new Handler();
    private PlaceAdapter placeAdapter;
    private PlacePresenter placePresenter;


    /**
     * The text is read when the runnable runs, not when it was posted, so the query uses whatever
     * was typed by the end of the delay.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (placePresenter != null) {
                placePresenter.getListPlaces(edtInputKeywords.getText().toString().trim(), false);
            }
        }
    };
    private TextWatcher searchAddressesTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Each non-empty change cancels the pending query and reposts it 500 ms later. Typing
            // "abc" quickly sends one query for "abc", once 500 ms pass with no further edit.
            if (s.length() > 0) {
                imgCurrentLocation.setVisibility(View.GONE);
                imgClear.setVisibility(View.VISIBLE);
                handlerGetSuggestSearch.removeCallbacks(runnable);
                handlerGetSuggestSearch.postDelayed(runnable, 500);

            } else {
                // Cancelling here stops a query posted for earlier text from running after the
                // list was cleared. The buttons swap back so the current-location action is
                // offered again.
                handlerGetSuggestSearch.removeCallbacks(runnable);
                placeAdapter.clear();
                imgClear.setVisibility(View.GONE);
                imgCurrentLocation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Matched in onRequestPermissionsResult to recognise the permission request this activity
     * makes.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 99;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    protected GeoDataClient mGeoDataClient;

    private static final LatLngBounds BOUNDS_GREATER_SINGAPORE = new LatLngBounds(
            new LatLng(1.224067, 103.619614), new LatLng(1.484919, 104.076920));
    /**
     * Set from the launching intent's CHOOSED_ADDRESS extra in onCreate, or later by
     * onGetCurrentLocationSuccess. It is returned unchanged when the current-location button is
     * tapped.
     */
    private AddressEntity curAddress;

    @OnClick(R.id.img_back)
    public void onClickTurnOffSearch() {
        exit();
    }

    @OnClick(R.id.img_current_location)
    public void onCurrentLocationClicked(View v) {
        // With no address yet, the user gets the GPS settings prompt if the GPS provider is off.
        // Otherwise a toast asks them to type the address instead.
        if (curAddress != null) {
            Intent intent = new Intent();
            // The same CHOOSED_ADDRESS key is read from the launching intent in onCreate and
            // written by onPlaceDetailResult.
            intent.putExtra("CHOOSED_ADDRESS", curAddress);
            setResult(Activity.RESULT_OK, intent);
            exit();

        } else {
            if (!isGPSEnabled(this)) {
                displayPromptForEnablingGPS(this);
            } else {
                Toast.makeText(this, "Some errors! Please type your address.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks only the GPS provider, so a device with network location on but GPS off still counts
     * as disabled.
     */
    public boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager
                = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Takes an Activity so the OK button can start the system location-settings screen from it.
     * Cancel only closes the dialog.
     */
    public static void displayPromptForEnablingGPS(
            final Activity activity) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Please turn on GPS to use this service.";

        builder.setMessage(message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                activity.startActivity(new Intent(action));
                                d.dismiss();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int id) {
                                d.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Every path that leaves the screen goes through here: back, current location, remove, and
     * place detail. Each one hides the soft keyboard before finish.
     */
    private void exit() {
        Utilities.hideKeyboard(SearchLocationActivity.this, getWindow().getDecorView());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a still-pending suggestion query from running after the views below are unbound.
        handlerGetSuggestSearch.removeCallbacks(runnable);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before any use of the bound fields in the rest of onCreate.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // pos 0 selects the pick-up hint and any other value selects the destination hint. A
            // missing extra also gives 0.
            int pos = getIntent().getIntExtra("pos", 0);
            String hint = "";
            if (pos == 0) {
                hint = getResources().getString(R.string.search_pick_me_from2);
            } else {
                hint = getResources().getString(R.string.search_you_want_to_go);
            }
            edtInputKeywords.setHint(hint);
            // The remove card shows only when size is above 2. For example, size 3 shows it, while
            // size 2 or a missing extra hides it.
            int size = getIntent().getIntExtra("size", 0);
            cardRemoveLocation.setVisibility(size <= 2 ? View.GONE : View.VISIBLE);

            if (getIntent().hasExtra("CHOOSED_ADDRESS")) {
                curAddress = (AddressEntity) getIntent().getSerializableExtra("CHOOSED_ADDRESS");
                // When this extra is present, it is logged and cast straight to AddressEntity.
                Log.e(TAG, "== CUr add : " + curAddress.getAddress());
            }
        }


        // Construct a GeoDataClient.
        mGeoDataClient = Places.getGeoDataClient(this, null);


        // Starts empty. It is filled only by onListPlaceResult and cleared when the text is
        // emptied or a new result arrives.
        placeAdapter = new PlaceAdapter(this, new ArrayList<PlaceAutocompleteEntity>());
        lvAddresses.setAdapter(placeAdapter);


        edtInputKeywords.addTextChangedListener(searchAddressesTextWatcher);
        lvAddresses.setOnItemClickListener(mAutocompleteClickListener);


        // Builds the callback and request that onStart relies on, so it must run in onCreate. The
        // callback checks mainBookingPresenter for null because that presenter is only created
        // after this call.
        setupFusedLocation();

        mainBookingPresenter = new MainBookingPresenter(this);
        mainBookingPresenter.setCallBack(this);

        placePresenter = new PlacePresenter(this);
        placePresenter.setCallBack(this);
    }

    private void setupFusedLocation() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Uses only the first location of the batch and passes the coordinates as strings,
                // so latitude 1.3 becomes "1.3". The answer comes back through
                // onGetCurrentLocationSuccess.
                if (locationResult.getLocations() != null && locationResult.getLocations().size() > 0 && mainBookingPresenter != null) {
                    mainBookingPresenter.getCurrentAddress(locationResult.getLocations().get(0).getLatitude() + "", locationResult.getLocations().get(0).getLongitude() + "");
                }

                // Only a single location fix is needed.
                if (mFusedLocationClient != null && mLocationCallback != null)
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        };
        // The request settings come from LocationUtils and are used unchanged by startGps.
        mLocationRequest = LocationUtils.createLocationRequest();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    private MainBookingPresenter mainBookingPresenter;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen asks for a fresh fix. onStop removes
        // the updates again.
        if (LocationUtils.checkLocationPermissions(this)) {
            startGps();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // If a rationale would be shown, only fine location is requested. Otherwise fine and
        // coarse location are requested together under the same request code.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // True if the user denied the request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            ActivityCompat.requestPermissions(SearchLocationActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(SearchLocationActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Only the first grant result is checked, which is fine location in both request forms. A
        // denial leaves updates off until the next onStart asks again.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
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
        // With a null looper, results are delivered on the calling thread's looper, here the main
        // thread. They reach mLocationCallback, which removes itself after the first result.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart requests location again on the next start.
        if (mFusedLocationClient != null && mLocationCallback != null)
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @OnClick(R.id.img_clear)
    public void onClearSearch(View v) {
        // Setting empty text fires the text watcher. The watcher cancels any pending query, clears
        // the list and swaps the buttons back.
        edtInputKeywords.setText("");
    }


    @OnClick(R.id.rel_remove_location)
    public void onRemoveLocation(View v) {
        Intent intent = new Intent();
        // Returns an action code under its own key with no CHOOSED_ADDRESS extra.
        intent.putExtra("ACTION_SEACRH_ADDRESS", 327699);
        setResult(Activity.RESULT_OK, intent);
        exit();
    }


    private static Spanned formatPlaceDetails(Resources res, CharSequence name, String id,
                                              CharSequence address, CharSequence phoneNumber, Uri websiteUri) {
        Log.e(TAG, res.getString(R.string.place_details, name, id, address, phoneNumber,
                websiteUri));
        return Html.fromHtml(res.getString(R.string.place_details, name, id, address, phoneNumber,
                websiteUri));

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e(TAG, "== Search location:" + location.getLatitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onBookSuccess() {

    }

    @Override
    public void onGetCurrentLocationSuccess(AddressEntity entity) {
        // Only stores the address. It is sent back only when the user taps the current-location
        // button, so a fix that arrives later does not close the screen.
        curAddress = entity;
    }

    @Override
    public void onListPlaceResult(ArrayList<PlaceAutocompleteEntity> placeAutocompleteEntities) {
        Log.e(TAG, " === onListPlaceResult : " + placeAutocompleteEntities.size());
        // The list is cleared before the emptiness check, so a late result for text the user has
        // since erased shows no stale suggestions.
        placeAdapter.clear();
        if (edtInputKeywords == null || edtInputKeywords.getText().toString().trim().isEmpty()) {
            return;
        }
        placeAdapter.addAll(placeAutocompleteEntities);
    }

    @Override
    public void onListPlaceError(BaseException e) {

    }

    @Override
    public void onPlaceDetailResult(PlaceDetailEntity placeDetailEntity, String description) {
        // This is the last step of the typed-search flow. description is the suggestion's full
        // text passed at item click, and it becomes the returned address text. Latitude and
        // longitude come from the detail entity.
        Log.e(TAG, " === onPlaceDetailResult : " + placeDetailEntity.getFormatAddress() + " -- DES:" + description);

        // A fresh entity is built here, so only lat, lng and address text are set on the returned
        // address.
        AddressEntity address = new AddressEntity();
        address.setLat(placeDetailEntity.getLat());
        address.setLng(placeDetailEntity.getLng());
        address.setAddress(description);
        Intent intent = new Intent();
        intent.putExtra("CHOOSED_ADDRESS", address);
        setResult(Activity.RESULT_OK, intent);
        exit();
    }

    @Override
    public void onPlaceDetailError(BaseException e) {

    }

    /**
     * Listener that handles selections from the list of place suggestions.
     * Gets the place id of the selected item and asks the place presenter for the place details.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Retrieve the place ID of the selected item from the Adapter.
            PlaceAutocompleteEntity item = placeAdapter.getItem(position);
            String placeId = item.getPlaceId();
            // The suggestion's full text travels with the place id so that onPlaceDetailResult can
            // use it as the address label. The screen closes only once the details arrive.
            placePresenter.getPlaceDetail(placeId, item.getFullText(), true);
        }
    };

    /**
     * Callback for results from a Places Geo Data Client query that returns the first place result
     * as the chosen address.
     */
    private OnCompleteListener<PlaceBufferResponse> mUpdatePlaceDetailsCallback
            = new OnCompleteListener<PlaceBufferResponse>() {
        @Override
        public void onComplete(Task<PlaceBufferResponse> task) {
            try {
                PlaceBufferResponse places = task.getResult();

                // Get the Place object from the buffer.
                final Place place = places.get(0);

                AddressEntity address = new AddressEntity();
                address.setLat(place.getLatLng().latitude);
                address.setLng(place.getLatLng().longitude);
                String add = "" + place.getName().toString() + ", " + place.getAddress().toString();
                address.setAddress(add);
                Intent intent = new Intent();
                intent.putExtra("CHOOSED_ADDRESS", address);
                setResult(Activity.RESULT_OK, intent);
                exit();

                places.release();
            } catch (Exception e) {
                Log.e(TAG, "ERR:" + e.getMessage());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.search_query_not_completed), Toast.LENGTH_SHORT).show();
            }
        }
    };

}
