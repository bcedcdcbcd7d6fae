/*
 * Searches addresses as the user types and returns the chosen one to the caller. Text changes are
 * debounced through a Handler: each non-empty edit cancels the pending search and schedules a new
 * one 500 ms later. Clearing the input cancels it, stops the presenter's request and empties the
 * list. The presenter delivers results to onAddressesListener, which refills the shared list
 * behind the adapter. Picking a row sets RESULT_OK with the address and the action code, then
 * finishes.
 */
package com.pellenor.customer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.SearchedAddressesListAdapter;
import com.pellenor.customer.presenters.SearchAddressPresenter;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.helpers.Utilities;

public class SearchAddressActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
        , SearchAddressPresenter.SearchAddressInterface {

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.edt_address)
    EditText edtInputKeywords;

    @Bind(R.id.search_address_lv_addresses)
    ListView lvAddresses;

    private Handler handlerGetSuggestSearch;
    private SearchAddressPresenter searchAddressPresenter;

    /**
     * Sent back in the result intent. onCreate replaces it with the ACTION_SEACRH_ADDRESS extra
     * and falls back to 327698 when that extra is absent.
     */
    private int ACTION=327698;

    private SearchedAddressesListAdapter searchedAddressesListAdapter;
    /**
     * The adapter holds this same list instance, so results must change in place with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private ArrayList<AddressEntity> addresses=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        searchedAddressesListAdapter = new SearchedAddressesListAdapter(this, addresses);
        lvAddresses.setAdapter(searchedAddressesListAdapter);
        lvAddresses.setOnItemClickListener(this);

        searchAddressPresenter = new SearchAddressPresenter(this);
        searchAddressPresenter.setCallBack(this);

        handlerGetSuggestSearch = new Handler();
        edtInputKeywords.addTextChangedListener(searchAddressesTextWatcher);

        ACTION=getIntent().getIntExtra("ACTION_SEACRH_ADDRESS", 327698);
    }

    @Override
    public void onAddressesListener(ArrayList<AddressEntity> addresses) {

        // Old rows are cleared first, so a null or empty result leaves the list blank instead of
        // showing earlier addresses.
        this.addresses.clear();
        searchedAddressesListAdapter.notifyDataSetChanged();

        if(addresses!=null&&addresses.size()>0){
            this.addresses.addAll(addresses);
            searchedAddressesListAdapter.notifyDataSetChanged();

            if(lvAddresses!=null)
                lvAddresses.smoothScrollToPosition(0);
        }
    }


    /**
     * Text watcher when user search address
     */
    private TextWatcher searchAddressesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {

            if (charSequence.length() > 0) {
                // Removing before posting keeps at most one search pending. Typing "abc" quickly
                // schedules three runs, but only the last one executes, 500 ms after "c".
                handlerGetSuggestSearch.removeCallbacks(runnable);
                handlerGetSuggestSearch.postDelayed(runnable, 500);
            }
            else {
                handlerGetSuggestSearch.removeCallbacks(runnable);
                searchAddressPresenter.stopRequest();
                addresses.clear();
                searchedAddressesListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    final private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads the text at run time, not the text that triggered the post, so it searches
            // whatever is in the box when the delay ends.
            searchAddressPresenter.searchAddress(edtInputKeywords.getText().toString().trim());
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the same list the adapter shows, so it maps directly to the tapped
        // address.
        AddressEntity address=addresses.get(position);

        Intent intent=new Intent();
        intent.putExtra ("ACTION_SEACRH_ADDRESS", ACTION);
        intent.putExtra ("CHOOSED_ADDRESS", address);
        setResult (Activity.RESULT_OK, intent);
        exit();

    }

    @OnClick(R.id.img_back)
    public void onClickTurnOffSearch(){

        exit();

    }

    private void  exit(){
        Utilities.hideKeyboard(this, getWindow().getDecorView());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending search so the runnable cannot fire after the views are unbound.
        handlerGetSuggestSearch.removeCallbacks(runnable);
        ButterKnife.unbind(this);
    }

}
