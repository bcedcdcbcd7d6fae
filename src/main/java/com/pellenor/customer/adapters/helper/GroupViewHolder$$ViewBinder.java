/*
 * Connects a GroupViewHolder to the views of its inflated layout. bind looks up each view by its
 * resource id in the given source, casts it to the type of the matching field and stores it on the
 * target. It also sends clicks on the rating image to the target's onRatingClicked, and unbind
 * clears the same fields again. The description string passed with each lookup names the field,
 * and for the rating image also the method, so a failed lookup or cast can report which binding
 * broke.
 */
package com.pellenor.customer.adapters.helper;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellenor.customer.R;

public class GroupViewHolder$$ViewBinder<T extends com.pellenor.customer.adapters.helper.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not found in source, so
    // every id looked up here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.tabDots, "field 'tabDots'");
    target.tabDots = finder.castView(view, R.id.tabDots, "field 'tabDots'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_job_id, "field 'tvJobId'");
    target.tvJobId = finder.castView(view, R.id.tv_job_id, "field 'tvJobId'");
    view = finder.findRequiredView(source, R.id.tv_job_price, "field 'tvJobPrice'");
    target.tvJobPrice = finder.castView(view, R.id.tv_job_price, "field 'tvJobPrice'");
    view = finder.findRequiredView(source, R.id.tv_job_status, "field 'tvJobStatus'");
    target.tvJobStatus = finder.castView(view, R.id.tv_job_status, "field 'tvJobStatus'");
    view = finder.findRequiredView(source, R.id.iv_job_type, "field 'ivJobType'");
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
    // The rating image is both a field and a click target, which is why its description names the
    // field and the onRatingClicked method together; the same view is reused for the listener
    // below.
    view = finder.findRequiredView(source, R.id.img_rating, "field 'imgRating' and method 'onRatingClicked'");
    target.imgRating = finder.castView(view, R.id.img_rating, "field 'imgRating'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so quick
    // repeated taps do not each open the details screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_count_down, "field 'tvTimeCountDown'");
    target.tvTimeCountDown = finder.castView(view, R.id.tv_time_count_down, "field 'tvTimeCountDown'");
    view = finder.findRequiredView(source, R.id.tv_title_count_down, "field 'tvTitleCountDown'");
    target.tvTitleCountDown = finder.castView(view, R.id.tv_title_count_down, "field 'tvTitleCountDown'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bound above drops the holder's references to the views; after unbind,
    // any use of these fields by the holder fails on null.
    target.llContainer = null;
    target.tabDots = null;
    target.viewPager = null;
    target.tvJobId = null;
    target.tvJobPrice = null;
    target.tvJobStatus = null;
    target.ivJobType = null;
    target.tvJobType = null;
    target.tvDate = null;
    target.llTime = null;
    target.tvHourValue = null;
    target.tvPassengerValue = null;
    target.imgRating = null;
    target.tvTimeCountDown = null;
    target.tvTitleCountDown = null;
  }
}
