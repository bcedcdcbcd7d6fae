/*
 * Shows a list of AddressEntity items, one address string per row. Rows are recycled through a
 * ViewHolder whose text view ButterKnife binds from the @Bind id. The typeface is loaded once in
 * the constructor.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellenor.customer.R;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;

public class SearchedAddressesListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<AddressEntity> addresses = new ArrayList<>();

    private Typeface regular_font;

    public SearchedAddressesListAdapter(Context context, ArrayList<AddressEntity> addresses) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;

        regular_font = Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf");
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public AddressEntity getItem(int position) {
        return addresses.get(position);
    }

    /**
     * Every row reports id 0, so positions, not ids, tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already holds its holder in the tag and has the typeface set.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_searched_address, parent, false);
            holder = new ViewHolder(convertView);
            // The typeface is applied only when a row is first inflated, because recycled rows
            // keep it.
            holder.txtSearchedAddress.setTypeface(regular_font);
            convertView.setTag(holder);
        }

        AddressEntity addressModel = getItem(position);
        // The text is set on every call so a recycled row never shows the previous address.
        holder.txtSearchedAddress.setText(addressModel.getAddress());
        return convertView;
    }

    public static class ViewHolder {

        @Bind(R.id.searched_address_txt_address)
        TextView txtSearchedAddress;

        public ViewHolder(View view) {
            // Fills txtSearchedAddress from the view using its @Bind annotation.
            ButterKnife.bind(this, view);
        }
    }
}
