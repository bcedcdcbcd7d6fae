/*
 * Connects ItemYourTripView's view fields to the views in an inflated layout, and later clears
 * them. bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. It also hooks the apply button's click to the target's onApplyClicked.
 * unbind sets each of those fields back to null, so any use of them afterwards needs a fresh bind.
 */
package com.pellenor.customer.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

/**
 * The type parameter T lets one binder fill ItemYourTripView or a subclass of it;
 * ButterKnife.bind(this, layout) in the view's constructor is what reaches this class.
 */
public class ItemYourTripView$$ViewBinder<T extends ItemYourTripView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView. A layout missing any of these ids fails here with
   * an exception whose message uses the description string, instead of leaving a null field for
   * later code to hit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_job_type, "field 'ivJobType'");
    // castView converts the found view to the field's declared type; a view of an incompatible
    // class in the layout fails here, and the message carries the same field description.
    target.ivJobType = finder.castView(view, R.id.iv_job_type, "field 'ivJobType'");
    view = finder.findRequiredView(source, R.id.tv_job_type, "field 'tvJobType'");
    target.tvJobType = finder.castView(view, R.id.tv_job_type, "field 'tvJobType'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_hour_value, "field 'tvHourValue'");
    target.tvHourValue = finder.castView(view, R.id.tv_hour_value, "field 'tvHourValue'");
    view = finder.findRequiredView(source, R.id.tv_passenger_value, "field 'tvPassengerValue'");
    target.tvPassengerValue = finder.castView(view, R.id.tv_passenger_value, "field 'tvPassengerValue'");
    view = finder.findRequiredView(source, R.id.tv_bus_type_value, "field 'tvBusTypeValue'");
    target.tvBusTypeValue = finder.castView(view, R.id.tv_bus_type_value, "field 'tvBusTypeValue'");
    view = finder.findRequiredView(source, R.id.ll_list_locations, "field 'llListLocations'");
    target.llListLocations = finder.castView(view, R.id.ll_list_locations, "field 'llListLocations'");
    view = finder.findRequiredView(source, R.id.ll_add_ons, "field 'llAddons'");
    target.llAddons = finder.castView(view, R.id.ll_add_ons, "field 'llAddons'");
    view = finder.findRequiredView(source, R.id.iv_luggage_space, "field 'ivLuggageSpace'");
    target.ivLuggageSpace = finder.castView(view, R.id.iv_luggage_space, "field 'ivLuggageSpace'");
    view = finder.findRequiredView(source, R.id.iv_luggage_van, "field 'ivLuggageVan'");
    target.ivLuggageVan = finder.castView(view, R.id.iv_luggage_van, "field 'ivLuggageVan'");
    view = finder.findRequiredView(source, R.id.iv_luggage_meet, "field 'ivLuggageMeet'");
    target.ivLuggageMeet = finder.castView(view, R.id.iv_luggage_meet, "field 'ivLuggageMeet'");
    view = finder.findRequiredView(source, R.id.iv_luggage_water_sim, "field 'ivLuggageWaterSim'");
    target.ivLuggageWaterSim = finder.castView(view, R.id.iv_luggage_water_sim, "field 'ivLuggageWaterSim'");
    view = finder.findRequiredView(source, R.id.ll_water_addons, "field 'llWaterAddons'");
    target.llWaterAddons = finder.castView(view, R.id.ll_water_addons, "field 'llWaterAddons'");
    view = finder.findRequiredView(source, R.id.tv_water_addons, "field 'tvWaterAddons'");
    target.tvWaterAddons = finder.castView(view, R.id.tv_water_addons, "field 'tvWaterAddons'");
    view = finder.findRequiredView(source, R.id.tv_add_ons_price, "field 'tvAddOnPrice'");
    target.tvAddOnPrice = finder.castView(view, R.id.tv_add_ons_price, "field 'tvAddOnPrice'");
    view = finder.findRequiredView(source, R.id.ll_promotion, "field 'llPromotion'");
    target.llPromotion = finder.castView(view, R.id.ll_promotion, "field 'llPromotion'");
    view = finder.findRequiredView(source, R.id.edt_promo_code, "field 'edtPromoCode'");
    target.edtPromoCode = finder.castView(view, R.id.edt_promo_code, "field 'edtPromoCode'");
    // The description names both the field and the click method because this one view serves both
    // bindings; the same view object then receives the listener below.
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onApplyClicked'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap forwards only one click to onApplyClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivJobType = null;
    target.tvJobType = null;
    target.tvDate = null;
    target.llTime = null;
    target.tvHourValue = null;
    target.tvPassengerValue = null;
    target.tvBusTypeValue = null;
    target.llListLocations = null;
    target.llAddons = null;
    target.ivLuggageSpace = null;
    target.ivLuggageVan = null;
    target.ivLuggageMeet = null;
    target.ivLuggageWaterSim = null;
    target.llWaterAddons = null;
    target.tvWaterAddons = null;
    target.tvAddOnPrice = null;
    target.llPromotion = null;
    target.edtPromoCode = null;
    target.tvApply = null;
  }
}
