/*
 * Lists a booking's stops as reorderable rows: the first row is the pickup and the rest are
 * destinations. Each row gets a numbered icon, or a grey italic placeholder when its address is
 * empty. Rows move by their top and bottom buttons (onMoveTop/onMoveBot) or by a touch helper
 * calling the ItemTouchHelperAdapter methods. Every one of these paths swaps entries in the shared
 * data list and reports through ChooseLocationInterface. onItemSelected and onItemClear bracket a
 * long press: the first hides decorations on every bound holder and sets isLongtouch so that the
 * next row click is swallowed, and the second clears the flag and rebinds.
 */
package com.pellenor.customer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenor.customer.R;
import com.pellenor.customer.adapters.helper.ItemTouchHelperAdapter;
import com.pellenor.customer.adapters.helper.ItemTouchHelperViewHolder;
import com.pellenor.customer.interfaces.ChooseLocationInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sg.pellenor.data.entities.AddressEntity;

public class LocationChoseListAdapter extends RecyclerView.Adapter<LocationChoseListAdapter.AddressViewHolder> implements ItemTouchHelperAdapter {
	private Context             context;
	private List<AddressEntity> data;
	/**
	 * Holders currently bound, added in onBindViewHolder and removed in onViewRecycled, so that
	 * updateDelete can reach the rows on screen.
	 */
	private Set<AddressViewHolder> mBoundViewHolders = new HashSet<>();
	/**
	 * When false and there are at least two rows, rows use the small layout without the move
	 * handle; setEditable changes it and rebinds all rows.
	 */
	private boolean                editable          = true;

	public List<AddressEntity> getData() {
		// A null list yields a fresh empty list that is not stored, so anything added to it is
		// lost.
		return data == null ? new ArrayList<AddressEntity>() : data;
	}

	/**
	 * Set by onItemSelected and cleared by the next root click or by onItemClear, so the click
	 * that ends a long press does not also reach onRootViewClicked.
	 */
	private boolean isLongtouch = false;
	private ChooseLocationInterface callback;

	public LocationChoseListAdapter(Context context, List<AddressEntity> data) {
		this.context = context;
		this.data = data;
	}
/**
 * Must be set before any move or dismiss, since onItemMove and onItemDismiss call it without a
 * check.
 */
public void setCallback(ChooseLocationInterface callback){
	this.callback  = callback;
}
	/**
	 * Does not notify; callers must refresh the list themselves.
	 */
	public void setData(List<AddressEntity> data) {
		this.data = data;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Keeps the context current for the font, string and color lookups in onBindViewHolder.
		context = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_booking, parent, false);
		return new AddressViewHolder(parent.getContext(), itemView);
	}

	@Override
	public void onBindViewHolder(final AddressViewHolder holder, final int position) {
		mBoundViewHolders.add(holder);
		holder.leftIcon.setVisibility(View.VISIBLE);
		holder.imgMove.setVisibility(View.VISIBLE);
		// Handle image: the first row gets ic_move_down, middle rows get ic_move_mid and the last
		// row gets ic_move_bot. A single row gets ic_move_bot because the last-row check runs
		// second.
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.imgMove.setImageResource(R.drawable.ic_move_down);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.imgMove.setImageResource(R.drawable.ic_move_mid);
		}

		if (position == data.size() - 1) {
			holder.bottomLine.setVisibility(View.INVISIBLE);
			holder.imgMove.setImageResource(R.drawable.ic_move_bot);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		holder.leftIcon.setScaleX(1f);
		holder.leftIcon.setScaleY(1f);

		holder.tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFUIDisplay-Regular.ttf"));
		holder.view_bottom.setVisibility(View.VISIBLE);
		// For an empty address, row 0 shows the pickup prompt and other rows show the destination
		// prompt; the last row gets ic_location_end. For example, with three empty rows, row 1
		// gets ic_location2 and row 2 gets ic_location_end.
		if (TextUtils.isEmpty(data.get(position).getAddress())) {
			holder.tvAddress.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Text-Italic.otf"));

			if (position == 0) {
				holder.tvAddress.setText(context.getResources().getString(R.string.search_pick_me_from2));
				holder.leftIcon.setImageResource(R.drawable.ic_location1);
			} else {
				holder.tvAddress.setText(context.getResources().getString(R.string.search_you_want_to_go));
				if (position == getItemCount() - 1) {
					holder.leftIcon.setImageResource(R.drawable.ic_location_end);
					if (position == 3 || position == 1) {
						holder.view_bottom.setVisibility(View.GONE);
					}
				} else if (position == 1) {
					holder.leftIcon.setImageResource(R.drawable.ic_location2);
				} else if (position == 2) {
					holder.leftIcon.setImageResource(R.drawable.ic_location_3);

				}

			}
			holder.tvAddress.setTextColor(ContextCompat.getColor(context, R.color.grey));
		} else {
			// For a filled address, the text is black and the icon follows the position, from
			// ic_location1 at row 0 up to ic_location_6 at row 5.
			holder.tvAddress.setText(data.get(position).getAddress());
			holder.tvAddress.setTextColor(ContextCompat.getColor(context, R.color.black));
			// With exactly four rows, the last one hides view_bottom.
			if (position == 3) {
				if (getItemCount() - 1 == 3) {
					holder.view_bottom.setVisibility(View.GONE);
				}

			}
			if (position == 0) {

				holder.leftIcon.setImageResource(R.drawable.ic_location1);
			} else if (position == 5) {
				holder.leftIcon.setImageResource(R.drawable.ic_location_6);
			} else if (position == 4) {
				holder.leftIcon.setImageResource(R.drawable.ic_location_5);
			} else if (position == 3) {
				holder.leftIcon.setImageResource(R.drawable.ic_location_4);
			} else if (position == 1) {
				holder.leftIcon.setImageResource(R.drawable.ic_location2);
			} else if (position == 2) {
				holder.leftIcon.setImageResource(R.drawable.ic_location_3);

			}
		}

		// Layout follows the row count. More than two editable rows use the large layout with the
		// move handle. Two or more non-editable rows use the small layout. Otherwise, for example
		// one row or two editable rows, the large layout is used without the handle.
		if (getItemCount() > 2 && editable) {
			holder.imgMove.setVisibility(View.VISIBLE);
			setListLocationsLayoutMode(holder, true);
		} else {
			holder.imgMove.setVisibility(View.GONE);
			if (getItemCount() >= 2 && !editable) {
				setListLocationsLayoutMode(holder, false);
			} else {
				setListLocationsLayoutMode(holder, true);
			}

		}

		// The listeners capture the position of this bind; button moves end with
		// notifyDataSetChanged, which rebinds every row with its new position.
		holder.btnTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoveTop(position);
			}
		});

		holder.btnBot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoveBot(position);
			}
		});

		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A click right after a long press only resets the flag.
				if (isLongtouch) {
					isLongtouch = false;
				} else {
					onRootViewClicked(position);
				}
			}
		});

	}

	/**
	 * Sizes a row from dimension resources: the row height, the text size in pixels and the square
	 * icon size. Small mode also hides view_bottom.
	 */
	private void setListLocationsLayoutMode(AddressViewHolder holder, boolean isChooseAddressMode) {
		// Both casts assume the row's parent is a RecyclerView and the icon sits in a
		// RelativeLayout.
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
		RelativeLayout.LayoutParams leftIconLayout = (RelativeLayout.LayoutParams) holder.leftIcon.getLayoutParams();
		if (isChooseAddressMode) {
			params.height = (int) context.getResources().getDimension(R.dimen.item_add_height);
			holder.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.item_add_size));
			leftIconLayout.height = (int) context.getResources().getDimension(R.dimen.item_add_location_size);
			leftIconLayout.width = (int) context.getResources().getDimension(R.dimen.item_add_location_size);

		} else {
			params.height = (int) context.getResources().getDimension(R.dimen.item_add_height_small);
			holder.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.item_add_size_small));
			leftIconLayout.height = (int) context.getResources().getDimension(R.dimen.item_add_location_size_small);
			leftIconLayout.width = (int) context.getResources().getDimension(R.dimen.item_add_location_size_small);

		}
		holder.leftIcon.setLayoutParams(leftIconLayout);
		holder.rootView.setLayoutParams(params);
		if (!isChooseAddressMode) {
			holder.view_bottom.setVisibility(View.GONE);
		}

	}

	/**
	 * Empty hook that subclasses override to react to a row tap.
	 */
	protected void onRootViewClicked(int pos) {
	}

	/**
	 * Moves the row up one place; on the first row it swaps with the second instead, so row 0 goes
	 * down.
	 */
	protected void onMoveTop(int pos) {
		if (pos == 0) {
			onItemMove(pos, pos + 1);

		} else {
			onItemMove(pos, pos - 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Moves the row down one place; on the last row it swaps with the one above instead. For
	 * example, with 3 rows, onMoveBot(2) swaps rows 2 and 1.
	 */
	protected void onMoveBot(int pos) {
		if (pos == data.size() - 1) {
			onItemMove(pos, pos - 1);
		} else {
			onItemMove(pos, pos + 1);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onViewRecycled(AddressViewHolder holder) {
		super.onViewRecycled(holder);
		mBoundViewHolders.remove(holder);
	}

	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public void onItemMove(int fromPosition, int toPosition) {
		// Exchanges the two entries in place, then tells the RecyclerView and the listener the
		// same two positions.
		Collections.swap(data, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		Log.e("HEHEHE", "ddd");
callback.onUserSwapLocation(fromPosition,toPosition);
	}

	@Override
	public void onItemSelected() {
		isLongtouch = true;
		updateDelete(true);
	}

	@Override
	public void onItemDismiss(int position) {

		if (data.size() > 2) {
			data.remove(position);
			notifyDataSetChanged();
			callback.onUserRemoveLocation();

		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClear() {
		isLongtouch = false;
		notifyDataSetChanged();
	}

	private void updateDelete(boolean isLong) {
		for (AddressViewHolder holder : mBoundViewHolders) {
			holder.topLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);
			holder.leftIcon.setVisibility(View.GONE);
			holder.imgMove.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds its views by id once; btnTop and btnBot get their listeners in onBindViewHolder.
	 */
	public static class AddressViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
		ImageView leftIcon, imgMove;
		View      topLine, bottomLine, view_bottom, rootView;
		Button    btnTop, btnBot;
		TextView  tvAddress;

		public AddressViewHolder(Context context, View itemView) {
			super(itemView);
			leftIcon = (ImageView) itemView.findViewById(R.id.item_address_booking_iv_icon);
			topLine = itemView.findViewById(R.id.item_address_booking_top_line);
			bottomLine = itemView.findViewById(R.id.item_address_booking_bottom_line);
			tvAddress = (TextView) itemView.findViewById(R.id.item_address_booking_tv_address);
			imgMove = (ImageView) itemView.findViewById(R.id.img_move);
			btnBot = (Button) itemView.findViewById(R.id.btn_bot);
			btnTop = (Button) itemView.findViewById(R.id.btn_top);
			view_bottom = itemView.findViewById(R.id.view_bottom);
			rootView = itemView.findViewById(R.id.root_view);

		}

		/**
		 * Returns the whole item view, which receives the row click listener, not the rootView
		 * field that setListLocationsLayoutMode resizes.
		 */
		public View getRootView() {
			return itemView;
		}

		/**
		 * Only logs; the adapter's onItemSelected makes the visual change.
		 */
		@Override
		public void onItemSelected() {

			Log.e("HEHEHE", "select");
		}

		@Override
		public void onItemClear() {
			Log.e("HEHEHE", "eeee");
		}

	}
	}
