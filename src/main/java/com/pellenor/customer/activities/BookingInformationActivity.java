/*
 * Shows a booking information screen whose ButterKnife-bound toolbar serves as the action bar,
 * with the built-in title hidden and a semibold custom title shown instead. The navigation button
 * closes the screen with a scale/translate transition, and the edit menu item opens
 * BookingBasedActivity. Views are bound in onCreate and released in onDestroy.
 */
package com.pellenor.customer.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class BookingInformationActivity extends AppCompatActivity{

    @Bind(R.id.booking_group_toolbar)
    Toolbar toolbar;

    @Bind(R.id.tool_bar_txt_title)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_information);
        // Binding must come before setSupportActionBar and the font setup, because both use the
        // toolbar and txtTitle fields, which are null until bind runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The default title is hidden so that only txtTitle shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
            }
        });
        Typeface bold_font = Typeface.createFromAsset(getAssets(),"fonts/SFUIDisplay-Semibold.ttf");
        txtTitle.setTypeface(bold_font);
        txtTitle.setText(getResources().getString(R.string.title_information));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tab_draft, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle your other action bar items...
        switch(item.getItemId()){
            case R.id.action_delete:

                break;
            case R.id.action_edit:
                Intent intent = new Intent(this, BookingBasedActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks delete and edit as handled here; every other id goes to the
        // superclass instead.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
