/*
 * Connects the views found in the source passed to bind to MainFragment's fields and routes their
 * taps to the fragment's handler methods. bind looks up each id through the Finder, casts the view
 * to the field's type and stores it on the target. For each tappable view it attaches a
 * DebouncingOnClickListener whose doClick calls one handler on the target, so data flows from the
 * view hierarchy into fields and control flows from taps back into the fragment. unbind clears
 * every field that bind assigned, so bind must run before the fragment touches these fields and
 * unbind only after it stops using them.
 */
package com.pellenor.customer.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

/**
 * The bound on T lets this binder serve MainFragment or any subclass of it. Every field written
 * below is assigned directly, so each one must be visible from this package.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which throws with the quoted description if the id is absent
   * from source, with castView, which throws with that description if the view is not of the
   * field's type. Steps run top to bottom with no rollback, so a failure partway leaves earlier
   * fields set and later ones untouched. The one local view is reused for every id, so each
   * listener is attached before the next lookup overwrites it. The listeners capture target, not
   * view, so they keep calling this fragment instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_locations_box, "field 'llLocationBox'");
    target.llLocationBox = finder.castView(view, R.id.ll_locations_box, "field 'llLocationBox'");
    view = finder.findRequiredView(source, R.id.list_location, "field 'rvListLocation'");
    target.rvListLocation = finder.castView(view, R.id.list_location, "field 'rvListLocation'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_bottom_root, "field 'llBottomRoot'");
    target.llBottomRoot = finder.castView(view, R.id.ll_bottom_root, "field 'llBottomRoot'");
    view = finder.findRequiredView(source, R.id.tv_more_6_locations, "field 'tvMore6Locations'");
    target.tvMore6Locations = finder.castView(view, R.id.tv_more_6_locations, "field 'tvMore6Locations'");
    // llBook is stored and also made tappable; the listener goes on the same object just cast into
    // the field. DebouncingOnClickListener keeps one enabled flag shared by all such listeners and
    // re-enables it through a step posted to the main thread. A quick double tap therefore reaches
    // onClickBook only once.
    view = finder.findRequiredView(source, R.id.ll_book, "field 'llBook' and method 'onClickBook'");
    target.llBook = finder.castView(view, R.id.ll_book, "field 'llBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBook();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNextClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_addmore, "field 'vAddMore' and method 'onClickAddMore'");
    // vAddMore is stored as a plain View without castView, so no type check or cast failure can
    // happen for it. vBotTrip and vBotTime further down are assigned the same way.
    target.vAddMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddMore();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
    target.tvAddMore = finder.castView(view, R.id.tv_add_more, "field 'tvAddMore'");
    view = finder.findRequiredView(source, R.id.trip_view, "field 'tripView'");
    target.tripView = finder.castView(view, R.id.trip_view, "field 'tripView'");
    // The trip, term and time groups each store a container and then the text views inside it.
    // Each text view gets its own chooser handler. Every lookup here is required, so all three
    // groups must exist in the layout for bind to succeed.
    view = finder.findRequiredView(source, R.id.trip_view_tv_date, "field 'tvTripViewDate' and method 'onChooseTripDate'");
    target.tvTripViewDate = finder.castView(view, R.id.trip_view_tv_date, "field 'tvTripViewDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTripDate();
      }
    });
    view = finder.findRequiredView(source, R.id.trip_view_tv_time, "field 'tvTripViewHour' and method 'onChooseTripTime'");
    target.tvTripViewHour = finder.castView(view, R.id.trip_view_tv_time, "field 'tvTripViewHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTripTime();
      }
    });
    view = finder.findRequiredView(source, R.id.term_view, "field 'termView'");
    target.termView = finder.castView(view, R.id.term_view, "field 'termView'");
    view = finder.findRequiredView(source, R.id.term_view_tv_date_start, "field 'tvTermViewDateStart' and method 'onChooseTermDateStart'");
    target.tvTermViewDateStart = finder.castView(view, R.id.term_view_tv_date_start, "field 'tvTermViewDateStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTermDateStart();
      }
    });
    view = finder.findRequiredView(source, R.id.term_view_tv_date_end, "field 'tvTermViewDateEnd' and method 'onChooseTimeDateEnd'");
    target.tvTermViewDateEnd = finder.castView(view, R.id.term_view_tv_date_end, "field 'tvTermViewDateEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTimeDateEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.term_view_tv_time, "field 'tvTermViewHour' and method 'onChooseTermTimeEnd'");
    target.tvTermViewHour = finder.castView(view, R.id.term_view_tv_time, "field 'tvTermViewHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTermTimeEnd();
      }
    });
    // The term group has four tappable fields: start date, end date, time and range. Each field
    // maps to a separate handler on target.
    view = finder.findRequiredView(source, R.id.term_view_tv_range, "field 'tvTermViewRange' and method 'onChooseTermTimeRange'");
    target.tvTermViewRange = finder.castView(view, R.id.term_view_tv_range, "field 'tvTermViewRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTermTimeRange();
      }
    });
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.time_view_tv_date, "field 'tvTimeViewDate' and method 'onChooseTimeDate'");
    target.tvTimeViewDate = finder.castView(view, R.id.time_view_tv_date, "field 'tvTimeViewDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTimeDate();
      }
    });
    view = finder.findRequiredView(source, R.id.time_view_tv_time_start, "field 'tvTimeViewHourStart' and method 'onChooseTimeStart'");
    target.tvTimeViewHourStart = finder.castView(view, R.id.time_view_tv_time_start, "field 'tvTimeViewHourStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTimeStart();
      }
    });
    // Tapping the end-time text calls onChooseTƒimeEnd. The description string quotes that same
    // name, so a missing time_view_tv_time_end reports it in the exception message.
    view = finder.findRequiredView(source, R.id.time_view_tv_time_end, "field 'tvTimeViewHourEnd' and method 'onChooseTƒimeEnd'");
    target.tvTimeViewHourEnd = finder.castView(view, R.id.time_view_tv_time_end, "field 'tvTimeViewHourEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTƒimeEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.time_view_tv_hours, "field 'tvTimeViewHours'");
    target.tvTimeViewHours = finder.castView(view, R.id.time_view_tv_hours, "field 'tvTimeViewHours'");
    view = finder.findRequiredView(source, R.id.passenger_view, "field 'passengerView'");
    target.passengerView = finder.castView(view, R.id.passenger_view, "field 'passengerView'");
    // etPassenger and etMoreInfo are bound as tappable fields. Taps on them call
    // onPassengersClicked and onNoteClicked instead of being handled by code here.
    view = finder.findRequiredView(source, R.id.passenger_view_et_passenger, "field 'etPassenger' and method 'onPassengersClicked'");
    target.etPassenger = finder.castView(view, R.id.passenger_view_et_passenger, "field 'etPassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassengersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.moreinfo_view, "field 'moreInfoView'");
    target.moreInfoView = finder.castView(view, R.id.moreinfo_view, "field 'moreInfoView'");
    view = finder.findRequiredView(source, R.id.moreinfo_view_et_passenger, "field 'etMoreInfo' and method 'onNoteClicked'");
    target.etMoreInfo = finder.castView(view, R.id.moreinfo_view_et_passenger, "field 'etMoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteClicked();
      }
    });
    // The add-on fee value and the add-on container are stored without listeners. The fragment
    // updates them itself.
    view = finder.findRequiredView(source, R.id.tv_add_on_fee_value, "field 'tvAddOnFeeValue'");
    target.tvAddOnFeeValue = finder.castView(view, R.id.tv_add_on_fee_value, "field 'tvAddOnFeeValue'");
    view = finder.findRequiredView(source, R.id.ll_add_on_content, "field 'llAddOnContent'");
    target.llAddOnContent = finder.castView(view, R.id.ll_add_on_content, "field 'llAddOnContent'");
    // Tapping the luggage-space row calls onLuggageSpaceClick. The next two steps store that row's
    // aoi view and label. The luggage-van and meet rows below follow the same three-step shape.
    view = finder.findRequiredView(source, R.id.ll_luggage_space, "field 'llLuggageSpace' and method 'onLuggageSpaceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLuggageSpaceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aoi_luggage_space, "field 'aoiLuugageSpace'");
    target.aoiLuugageSpace = finder.castView(view, R.id.aoi_luggage_space, "field 'aoiLuugageSpace'");
    view = finder.findRequiredView(source, R.id.tv_luggage_space, "field 'tvLuggageSpace'");
    target.tvLuggageSpace = finder.castView(view, R.id.tv_luggage_space, "field 'tvLuggageSpace'");
    view = finder.findRequiredView(source, R.id.ll_luggage_van, "field 'llLuggageVan' and method 'onLuggageVanClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLuggageVanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aoi_luggage_van, "field 'aoiLuugageVan'");
    target.aoiLuugageVan = finder.castView(view, R.id.aoi_luggage_van, "field 'aoiLuugageVan'");
    view = finder.findRequiredView(source, R.id.tv_luggage_van, "field 'tvLuggageVan'");
    target.tvLuggageVan = finder.castView(view, R.id.tv_luggage_van, "field 'tvLuggageVan'");
    view = finder.findRequiredView(source, R.id.ll_meet, "field 'llMeet' and method 'onMeetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aoi_meet, "field 'aoiMeet'");
    target.aoiMeet = finder.castView(view, R.id.aoi_meet, "field 'aoiMeet'");
    view = finder.findRequiredView(source, R.id.tv_meet, "field 'tvMeet'");
    target.tvMeet = finder.castView(view, R.id.tv_meet, "field 'tvMeet'");
    // Two views lead to onBoxWaterClicked: the tv_water_1 text here and aoi_box_water a few steps
    // below. A tap on either runs the same handler, and both share the debounce flag, so tapping
    // one then the other at once calls the handler only once.
    view = finder.findRequiredView(source, R.id.tv_water_1, "field 'tvWater1' and method 'onBoxWaterClicked'");
    target.tvWater1 = finder.castView(view, R.id.tv_water_1, "field 'tvWater1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxWaterClicked();
      }
    });
    // tvWaterNum and llAddSubWater are stored without listeners. Taps in this area are handled by
    // the img_plus and img_sub views bound near the end of bind.
    view = finder.findRequiredView(source, R.id.tv_water_num, "field 'tvWaterNum'");
    target.tvWaterNum = finder.castView(view, R.id.tv_water_num, "field 'tvWaterNum'");
    view = finder.findRequiredView(source, R.id.ll_add_sub_water, "field 'llAddSubWater'");
    target.llAddSubWater = finder.castView(view, R.id.ll_add_sub_water, "field 'llAddSubWater'");
    view = finder.findRequiredView(source, R.id.aoi_box_water, "field 'aoiBoxWater' and method 'onBoxWaterClicked'");
    target.aoiBoxWater = finder.castView(view, R.id.aoi_box_water, "field 'aoiBoxWater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxWaterClicked();
      }
    });
    // aoiBoxWaterSim and tvBoxWaterSim are only stored here. The tap on their row is attached
    // later through ll_box_water_sim, which has no field of its own.
    view = finder.findRequiredView(source, R.id.aoi_box_water_sim, "field 'aoiBoxWaterSim'");
    target.aoiBoxWaterSim = finder.castView(view, R.id.aoi_box_water_sim, "field 'aoiBoxWaterSim'");
    view = finder.findRequiredView(source, R.id.tv_box_water_sim, "field 'tvBoxWaterSim'");
    target.tvBoxWaterSim = finder.castView(view, R.id.tv_box_water_sim, "field 'tvBoxWaterSim'");
    // The icons, hint icons, v_bot views, labels and llBottom stored from here up to relFeedBack
    // receive no listener in this binder. The fragment only reads or updates them.
    view = finder.findRequiredView(source, R.id.icon_trip, "field 'ivTrip'");
    target.ivTrip = finder.castView(view, R.id.icon_trip, "field 'ivTrip'");
    view = finder.findRequiredView(source, R.id.icon_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.icon_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.icon_trip_hint, "field 'ivTriphint'");
    target.ivTriphint = finder.castView(view, R.id.icon_trip_hint, "field 'ivTriphint'");
    view = finder.findRequiredView(source, R.id.icon_time_hint, "field 'ivTimehint'");
    target.ivTimehint = finder.castView(view, R.id.icon_time_hint, "field 'ivTimehint'");
    view = finder.findRequiredView(source, R.id.v_bot_trip, "field 'vBotTrip'");
    target.vBotTrip = view;
    view = finder.findRequiredView(source, R.id.tv_tripbased, "field 'tvTripBased'");
    target.tvTripBased = finder.castView(view, R.id.tv_tripbased, "field 'tvTripBased'");
    view = finder.findRequiredView(source, R.id.tv_timebased, "field 'tvTimeBased'");
    target.tvTimeBased = finder.castView(view, R.id.tv_timebased, "field 'tvTimeBased'");
    view = finder.findRequiredView(source, R.id.v_bot_time, "field 'vBotTime'");
    target.vBotTime = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // onFeedBackClicked receives p0, the tapped view, which here is the same object just stored in
    // relFeedBack.
    view = finder.findRequiredView(source, R.id.rel_feedback, "field 'relFeedBack' and method 'onFeedBackClicked'");
    target.relFeedBack = finder.castView(view, R.id.rel_feedback, "field 'relFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClicked(p0);
      }
    });
    // From here on, each id is looked up only to attach a tap handler. The description strings
    // name just a method, and nothing is written to target. These views therefore have nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.ll_box_water_sim, "method 'onBoxWaterSimClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxWaterSimClicked();
      }
    });
    // img_plus and img_sub call onPlusClick and onSubClick. Because all debounced listeners share
    // one enabled flag, tapping plus and then minus before the posted re-enable step runs on the
    // main thread reaches only the first handler.
    view = finder.findRequiredView(source, R.id.img_plus, "method 'onPlusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_sub, "method 'onSubClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClick();
      }
    });
    // ll_back calls onClickCancel. No field holds this view, so the fragment can only react to its
    // taps.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Each of the four hint icons has its own handler, one for each of luggage space, luggage van,
    // meet and box water. Each handler is a separate method on target.
    view = finder.findRequiredView(source, R.id.iv_hint_luggage_space, "method 'onIvHintLuggageSpaceClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHintLuggageSpaceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hint_luggage_van, "method 'onIvHintLuggageVanClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHintLuggageVanClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hint_meet, "method 'onIvHintMeetClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHintMeetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hint_box_water, "method 'onIvHintBoxWaterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHintBoxWaterClicked();
      }
    });
    // v_tripbase and v_timebase are tap-only views that call onChooseTripbase and
    // onChooseTimebase. Neither is stored on target.
    view = finder.findRequiredView(source, R.id.v_tripbase, "method 'onChooseTripbase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTripbase();
      }
    });
    view = finder.findRequiredView(source, R.id.v_timebase, "method 'onChooseTimebase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTimebase();
      }
    });
    // Like onFeedBackClicked, onClearClicked is passed p0, the tapped fb_img_clear view, rather
    // than taking no arguments.
    view = finder.findRequiredView(source, R.id.fb_img_clear, "method 'onClearClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked(p0);
      }
    });
  }

  /**
   * unbind sets every field that bind assigned back to null, in the same order as bind. This
   * releases the target's references into the view hierarchy. The click listeners stay attached to
   * their views and still hold target. The tap-only views from the end of bind had no field and
   * need no clearing here.
   */
  @Override public void unbind(T target) {
    target.llLocationBox = null;
    target.rvListLocation = null;
    target.scrollView = null;
    target.llBottomRoot = null;
    target.tvMore6Locations = null;
    target.llBook = null;
    target.tvBook = null;
    target.tvNext = null;
    target.vAddMore = null;
    target.tvAddMore = null;
    target.tripView = null;
    target.tvTripViewDate = null;
    target.tvTripViewHour = null;
    target.termView = null;
    target.tvTermViewDateStart = null;
    target.tvTermViewDateEnd = null;
    target.tvTermViewHour = null;
    target.tvTermViewRange = null;
    target.timeView = null;
    target.tvTimeViewDate = null;
    target.tvTimeViewHourStart = null;
    target.tvTimeViewHourEnd = null;
    target.tvTimeViewHours = null;
    target.passengerView = null;
    target.etPassenger = null;
    target.moreInfoView = null;
    target.etMoreInfo = null;
    target.tvAddOnFeeValue = null;
    target.llAddOnContent = null;
    target.aoiLuugageSpace = null;
    target.tvLuggageSpace = null;
    target.aoiLuugageVan = null;
    target.tvLuggageVan = null;
    target.aoiMeet = null;
    target.tvMeet = null;
    target.tvWater1 = null;
    target.tvWaterNum = null;
    target.llAddSubWater = null;
    target.aoiBoxWater = null;
    target.aoiBoxWaterSim = null;
    target.tvBoxWaterSim = null;
    target.ivTrip = null;
    target.ivTime = null;
    target.ivTriphint = null;
    target.ivTimehint = null;
    target.vBotTrip = null;
    target.tvTripBased = null;
    target.tvTimeBased = null;
    target.vBotTime = null;
    target.llBottom = null;
    target.relFeedBack = null;
  }
}
