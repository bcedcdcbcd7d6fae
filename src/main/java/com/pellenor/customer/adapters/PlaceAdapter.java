/*
 * Fills a list of place autocomplete suggestions, showing each one's main text above its secondary
 * text. It reuses row views by storing their looked-up text views in the view's tag.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellenor.customer.R;

import java.util.ArrayList;

import sg.pellenor.data.entities.PlaceAutocompleteEntity;

public class PlaceAdapter extends ArrayAdapter<PlaceAutocompleteEntity> {
    private ArrayList<PlaceAutocompleteEntity> mData;
    private Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtSearchedAddress;
        TextView txtSecondText;
    }

    public PlaceAdapter(Context context, ArrayList<PlaceAutocompleteEntity> data) {
        super(context, R.layout.item_place, data);
        mData = data;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Get the data item for this position
        PlaceAutocompleteEntity dataModel = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // With no recycled view, inflate the row and look up its two text views once, so later
        // binds skip findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_place, parent, false);
            viewHolder.txtSearchedAddress = (TextView) convertView.findViewById(R.id.searched_address_txt_address);
            viewHolder.txtSecondText = (TextView) convertView.findViewById(R.id.tv_second_text);

            // The holder goes into the tag so that the else branch can recover it when this view
            // comes back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind because a recycled view still shows the previous
        // suggestion.
        viewHolder.txtSearchedAddress.setText(dataModel.getMainText());
        viewHolder.txtSecondText.setText(dataModel.getSecondaryText());
        // Return the completed view to render on screen
        return convertView;
    }
}
