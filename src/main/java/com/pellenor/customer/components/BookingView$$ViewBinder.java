/*
 * Copies the child views of an inflated booking-card layout into the bound fields of a
 * BookingView, and clears them again. bind searches the source for each resource id, casts the
 * view it finds to the field's declared type and stores it in the target. unbind sets the same
 * thirty-three fields back to null. Because the two methods list the same fields, a field added to
 * or removed from one must be changed in the other too. The quoted labels such as "field
 * 'toolBar'" serve only to name the field when a lookup or a cast fails.
 */
package com.pellenor.customer.components;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

/**
 * The type bound lets the target be a BookingView or a subclass of it. The direct assignments such
 * as target.txtBookingId compile only because this binder is in the same package as those
 * package-private fields, so moving either class breaks the build.
 */
public class BookingView$$ViewBinder<T extends BookingView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree that is searched, and finder decides how that search is done for that
   * kind of source. Each find-and-cast pair is independent of the others, so their order has no
   * effect on the result. Every id must still exist in the searched tree: findRequiredView throws,
   * with the field label in its message, when a view is absent, and no later field is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only long enough for it to be cast into its typed field.
    View view;
    view = finder.findRequiredView(source, R.id.booking_card_toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.booking_card_toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.booking_card_id, "field 'txtBookingId'");
    target.txtBookingId = finder.castView(view, R.id.booking_card_id, "field 'txtBookingId'");
    view = finder.findRequiredView(source, R.id.booking_card_title, "field 'txtBookingTitle'");
    target.txtBookingTitle = finder.castView(view, R.id.booking_card_title, "field 'txtBookingTitle'");
    view = finder.findRequiredView(source, R.id.booking_card_rl_start, "field 'rlStart'");
    target.rlStart = finder.castView(view, R.id.booking_card_rl_start, "field 'rlStart'");
    view = finder.findRequiredView(source, R.id.booking_card_title_start, "field 'txtTitleStart'");
    target.txtTitleStart = finder.castView(view, R.id.booking_card_title_start, "field 'txtTitleStart'");
    view = finder.findRequiredView(source, R.id.booking_txt_start, "field 'txtStart'");
    target.txtStart = finder.castView(view, R.id.booking_txt_start, "field 'txtStart'");
    view = finder.findRequiredView(source, R.id.booking_card_rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.booking_card_rl_end, "field 'rlEnd'");
    view = finder.findRequiredView(source, R.id.booking_card_title_end, "field 'txtTitleEnd'");
    target.txtTitleEnd = finder.castView(view, R.id.booking_card_title_end, "field 'txtTitleEnd'");
    view = finder.findRequiredView(source, R.id.booking_txt_end, "field 'txtEnd'");
    target.txtEnd = finder.castView(view, R.id.booking_txt_end, "field 'txtEnd'");
    view = finder.findRequiredView(source, R.id.booking_total_passenger, "field 'rlTotalPassenger'");
    target.rlTotalPassenger = finder.castView(view, R.id.booking_total_passenger, "field 'rlTotalPassenger'");
    view = finder.findRequiredView(source, R.id.booking_card_title_passengers, "field 'txtTitlePassengers'");
    target.txtTitlePassengers = finder.castView(view, R.id.booking_card_title_passengers, "field 'txtTitlePassengers'");
    view = finder.findRequiredView(source, R.id.booking_txt_passengers, "field 'txtNumOfPassengers'");
    target.txtNumOfPassengers = finder.castView(view, R.id.booking_txt_passengers, "field 'txtNumOfPassengers'");
    view = finder.findRequiredView(source, R.id.booking_card_rl_hours, "field 'rlHours'");
    target.rlHours = finder.castView(view, R.id.booking_card_rl_hours, "field 'rlHours'");
    view = finder.findRequiredView(source, R.id.booking_card_title_hours, "field 'txtTitleHours'");
    target.txtTitleHours = finder.castView(view, R.id.booking_card_title_hours, "field 'txtTitleHours'");
    view = finder.findRequiredView(source, R.id.booking_txt_hours, "field 'txtNumOfHours'");
    target.txtNumOfHours = finder.castView(view, R.id.booking_txt_hours, "field 'txtNumOfHours'");
    // llFrom is bound to the container of the from address rather than to its title or its text.
    // This lets setContent show or hide that whole block with one call.
    view = finder.findRequiredView(source, R.id.booking_card_from_address, "field 'llFrom'");
    target.llFrom = finder.castView(view, R.id.booking_card_from_address, "field 'llFrom'");
    view = finder.findRequiredView(source, R.id.booking_card_title_from, "field 'txtTitleFrom'");
    target.txtTitleFrom = finder.castView(view, R.id.booking_card_title_from, "field 'txtTitleFrom'");
    view = finder.findRequiredView(source, R.id.booking_txt_From, "field 'txtFrom'");
    target.txtFrom = finder.castView(view, R.id.booking_txt_From, "field 'txtFrom'");
    view = finder.findRequiredView(source, R.id.booking_card_title_to, "field 'txtTitleTo'");
    target.txtTitleTo = finder.castView(view, R.id.booking_card_title_to, "field 'txtTitleTo'");
    view = finder.findRequiredView(source, R.id.booking_ll_to_addresses, "field 'llToAddresses'");
    target.llToAddresses = finder.castView(view, R.id.booking_ll_to_addresses, "field 'llToAddresses'");
    view = finder.findRequiredView(source, R.id.booking_ll_return, "field 'llReturn'");
    target.llReturn = finder.castView(view, R.id.booking_ll_return, "field 'llReturn'");
    view = finder.findRequiredView(source, R.id.booking_card_title_return, "field 'txtTitleReturn'");
    target.txtTitleReturn = finder.castView(view, R.id.booking_card_title_return, "field 'txtTitleReturn'");
    view = finder.findRequiredView(source, R.id.booking_card_title_return_to, "field 'txtTitleReturnTo'");
    target.txtTitleReturnTo = finder.castView(view, R.id.booking_card_title_return_to, "field 'txtTitleReturnTo'");
    view = finder.findRequiredView(source, R.id.booking_txt_return_to, "field 'txtReturnTo'");
    target.txtReturnTo = finder.castView(view, R.id.booking_txt_return_to, "field 'txtReturnTo'");
    view = finder.findRequiredView(source, R.id.booking_card_title_return_time, "field 'txtTitleReturnTime'");
    target.txtTitleReturnTime = finder.castView(view, R.id.booking_card_title_return_time, "field 'txtTitleReturnTime'");
    view = finder.findRequiredView(source, R.id.booking_txt_return_time, "field 'txtReturnTime'");
    target.txtReturnTime = finder.castView(view, R.id.booking_txt_return_time, "field 'txtReturnTime'");
    // background, symbol2 and symbol3 use ids outside the booking_card naming. They are still
    // required, so the inflated card layout must contain them as well.
    view = finder.findRequiredView(source, R.id.childcard_background, "field 'background'");
    target.background = finder.castView(view, R.id.childcard_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.address_symbol_2, "field 'symbol2'");
    target.symbol2 = finder.castView(view, R.id.address_symbol_2, "field 'symbol2'");
    view = finder.findRequiredView(source, R.id.address_symbol_3, "field 'symbol3'");
    target.symbol3 = finder.castView(view, R.id.address_symbol_3, "field 'symbol3'");
    view = finder.findRequiredView(source, R.id.booking_card_rl_description, "field 'rlDescription'");
    target.rlDescription = finder.castView(view, R.id.booking_card_rl_description, "field 'rlDescription'");
    view = finder.findRequiredView(source, R.id.booking_card_title_description, "field 'txtTitleDes'");
    target.txtTitleDes = finder.castView(view, R.id.booking_card_title_description, "field 'txtTitleDes'");
    view = finder.findRequiredView(source, R.id.booking_txt_description, "field 'txtDes'");
    target.txtDes = finder.castView(view, R.id.booking_txt_description, "field 'txtDes'");
    // Only the file container is bound here. setContent later fills it with file rows at run time.
    view = finder.findRequiredView(source, R.id.ll_content_files, "field 'content_files'");
    target.content_files = finder.castView(view, R.id.ll_content_files, "field 'content_files'");
  }

  /**
   * Drops every view reference that bind stored, so the target no longer keeps the view tree
   * reachable. After this call, any BookingView method that uses these fields would dereference
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolBar = null;
    target.txtBookingId = null;
    target.txtBookingTitle = null;
    target.rlStart = null;
    target.txtTitleStart = null;
    target.txtStart = null;
    target.rlEnd = null;
    target.txtTitleEnd = null;
    target.txtEnd = null;
    target.rlTotalPassenger = null;
    target.txtTitlePassengers = null;
    target.txtNumOfPassengers = null;
    target.rlHours = null;
    target.txtTitleHours = null;
    target.txtNumOfHours = null;
    target.llFrom = null;
    target.txtTitleFrom = null;
    target.txtFrom = null;
    target.txtTitleTo = null;
    target.llToAddresses = null;
    target.llReturn = null;
    target.txtTitleReturn = null;
    target.txtTitleReturnTo = null;
    target.txtReturnTo = null;
    target.txtTitleReturnTime = null;
    target.txtReturnTime = null;
    target.background = null;
    target.symbol2 = null;
    target.symbol3 = null;
    target.rlDescription = null;
    target.txtTitleDes = null;
    target.txtDes = null;
    target.content_files = null;
  }
}
