/*
 * Shows a white, focusable popup list of address results below an anchor view and hands the tapped
 * address, with that anchor, to a registered callback. The caller sets the anchor with
 * setChoosedView, loads results with setDataForDropDownList, then calls showDropDownList. The
 * adapter gets the addresses list when the popup is built, and that list is only ever cleared and
 * refilled, so notifyDataSetChanged shows the new rows. hideDropDownList dismisses and forgets
 * both the anchor and the results, so a later show without a new anchor just dismisses.
 */
package com.pellenor.customer.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.SearchedAddressesListAdapter;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.helpers.DeviceHelper;

public class SearchAddressPopupView implements AdapterView.OnItemClickListener {

    private Context context;

    private PopupWindow popupWindow;
    private ListView lvSearchedAddresses;
    private SearchedAddressesListAdapter searchedAddressesListAdapter;
    private ChooseAddressInterface callBack;

    private View choosedView = null;
    /**
     * Handed to the adapter in initPopup and never reassigned; every update clears and refills
     * this same list.
     */
    private ArrayList<AddressEntity> addresses = new ArrayList<>();
    private int marginLeft = 0;

    public SearchAddressPopupView(Context context) {
        this.context = context;
        initPopup();
    }

    private void initPopup() {
        popupWindow = new PopupWindow(context);

        lvSearchedAddresses = new ListView(context);

        lvSearchedAddresses.setBackgroundColor(Color.WHITE);

        searchedAddressesListAdapter = new SearchedAddressesListAdapter(context,addresses);

        lvSearchedAddresses.setAdapter(searchedAddressesListAdapter);

        lvSearchedAddresses.setOnItemClickListener(this);

        marginLeft = context.getResources().getDimensionPixelSize(R.dimen.login_margin_content);

        // Width is the device width less four margins, e.g. a 1080 px screen with a 30 px margin
        // gives 960 px; showDropDownList also shifts the popup one margin to the right.
        popupWindow.setWidth(DeviceHelper.getInstance().deviceWidth(context) - marginLeft * 4);

        // PopupWindow takes pixels, so this is 250 px whatever the screen density.
        popupWindow.setHeight(250);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);

        popupWindow.setContentView(lvSearchedAddresses);
    }

    public void setCallBack(ChooseAddressInterface callBack) {
        this.callBack = callBack;
    }

    public PopupWindow getDropDownList() {
        return popupWindow;
    }

    public void showDropDownList() {
        // Without an anchor there is nowhere to drop down from, so any open popup is closed
        // instead.
        if(choosedView != null)
            popupWindow.showAsDropDown(choosedView, marginLeft, 0);
        else
            popupWindow.dismiss();
    }

    public void hideDropDownList() {
        popupWindow.dismiss();
        choosedView = null;
        addresses.clear();
    }

    public void setChoosedView(View choosedView) {
        this.choosedView = choosedView;
    }

    public void setDataForDropDownList(ArrayList<AddressEntity> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        searchedAddressesListAdapter.notifyDataSetChanged();
        lvSearchedAddresses.smoothScrollToPosition(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows. The anchor is passed back so the
        // caller can tell which input the address was picked for.
        AddressEntity addressModel = addresses.get(position);
        if (callBack != null) {
            callBack.onChooseAddressListener(choosedView, addressModel);
        }
    }

    public interface ChooseAddressInterface {
        void onChooseAddressListener(View view, AddressEntity addressEntity);
    }
}
