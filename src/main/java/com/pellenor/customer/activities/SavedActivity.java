/*
 * Shows the id of a booking group passed in the launching intent and deletes locally stored
 * bookings. Any tap or back press returns to the main screen. Views are bound and fonts set in
 * onCreate before the presenter is built. onStart then reads the intent and triggers the local
 * delete.
 */
package com.pellenor.customer.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.presenters.BookingPresenter;

import sg.pellenor.data.entities.BookingGroupEntity;

public class SavedActivity extends AppCompatActivity {
    @Bind(R.id.saved_text)
    TextView text;

    @Bind(R.id.saved_code)
    TextView txtCode;

    @Bind(R.id.saved_tap)
    TextView tap;


    private BookingPresenter bookingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ButterKnife.bind(this);
        setFont();
        bookingPresenter = new BookingPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the code is shown again and local bookings are deleted again
        // each time the screen returns to the front.
        getInitValues();

        bookingPresenter.deleteAllBookingsAtLocal();
    }

    private void getInitValues() {
        // Requires a BookingGroupEntity under the RESULT extra. The id is shown with a leading #,
        // so id 42 becomes "#42".
        BookingGroupEntity bookingGroupEntity=(BookingGroupEntity) getIntent().getSerializableExtra("RESULT");

        txtCode.setText("#"+bookingGroupEntity.getId());
    }

    public void setFont(){
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        text.setTypeface(regular_font);
        txtCode.setTypeface(bold_font);
        tap.setTypeface(regular_font);
    }

    @OnClick(R.id.saved_layout)
    public void clickOut(){
        exit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exit();
    }

    private void exit(){
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing main screen in this task forward and closes the activities
        // above it, instead of stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
