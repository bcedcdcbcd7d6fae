/*
 * Generated ButterKnife binder that connects the views of SearchLocationActivity's layout to its
 * fields and click handlers. bind looks up each required id in the source and casts it into the
 * matching field. It sets a debounced click listener that forwards to the activity's @OnClick
 * method, so a fast double tap triggers the handler once. unbind clears the fields and is reached
 * when the activity calls ButterKnife.unbind in onDestroy.
 */
package com.pellenor.customer.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class SearchLocationActivity$$ViewBinder<T extends com.pellenor.customer.activities.SearchLocationActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// This one view serves both the field and the click handler, so its listener is set here,
		// before the variable is reused for the next id.
		view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClickTurnOffSearch'");
		target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClickTurnOffSearch();
			}
		});
		view = finder.findRequiredView(source, R.id.edt_address, "field 'edtInputKeywords'");
		target.edtInputKeywords = finder.castView(view, R.id.edt_address, "field 'edtInputKeywords'");
		view = finder.findRequiredView(source, R.id.search_address_lv_addresses, "field 'lvAddresses'");
		target.lvAddresses = finder.castView(view, R.id.search_address_lv_addresses, "field 'lvAddresses'");
		view = finder.findRequiredView(source, R.id.card_remove_location, "field 'cardRemoveLocation'");
		// No cast is needed because the field is declared as a plain View.
		target.cardRemoveLocation = view;
		view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClearSearch'");
		target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClearSearch(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.img_current_location, "field 'imgCurrentLocation' and method 'onCurrentLocationClicked'");
		target.imgCurrentLocation = finder.castView(view, R.id.img_current_location, "field 'imgCurrentLocation'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCurrentLocationClicked(p0);
			}
		});
		// This view gets only a click listener and no field, so unbind has nothing to clear for
		// it.
		view = finder.findRequiredView(source, R.id.rel_remove_location, "method 'onRemoveLocation'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onRemoveLocation(p0);
			}
		});
	}

	/**
	 * Only the fields are nulled; the click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		target.imgBack = null;
		target.edtInputKeywords = null;
		target.lvAddresses = null;
		target.cardRemoveLocation = null;
		target.imgClear = null;
		target.imgCurrentLocation = null;
	}
}
