/*
 * Confirmation screen that shows a booking group's id from the launching intent, clears locally
 * stored bookings when that group is new, and sends the user back to MainActivity on a tap or the
 * back key. The views are bound and styled in onCreate, and the intent is read each time the
 * activity starts.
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

public class SuccessActivity extends AppCompatActivity {

    @Bind(R.id.success_text)
    TextView text;

    @Bind(R.id.success_tap)
    TextView tap;

    @Bind(R.id.success_code)
    TextView txtCode;

    private BookingPresenter bookingPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        ButterKnife.bind(this);

        // Fonts are set only after binding, since setFont writes to the bound text views.
        setFont();

        bookingPresenter = new BookingPresenter(this);
    }

    public void setFont() {
        Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
        Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Regular.ttf");

        text.setTypeface(regular_font);
        txtCode.setTypeface(bold_font);
        tap.setTypeface(regular_font);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen repeats the local booking deletion when
        // the group is new.
        getInitValues();
    }

    private void getInitValues() {
        // The launching intent must carry a BookingGroupEntity under the "RESULT" key; getId is
        // then called on it without any null check.
        BookingGroupEntity bookingGroupEntity = (BookingGroupEntity) getIntent().getSerializableExtra("RESULT");
        // For example, an id of 42 is shown as "#42".
        txtCode.setText("#" + bookingGroupEntity.getId());

        if (bookingGroupEntity.isNewBookingGroup()) {
            bookingPresenter.deleteAllBookingsAtLocal();
        }
    }

    @OnClick(R.id.success_layout)
    public void clickOut() {
        exit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then exit starts MainActivity.
        super.onBackPressed();
        exit();
    }

    private void exit() {
        Intent i = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed rather than a second copy being placed on top.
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
