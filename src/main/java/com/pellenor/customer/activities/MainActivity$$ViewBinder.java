/*
 * Connects MainActivity's drawer and toolbar fields to the views with matching IDs when Butter
 * Knife binds the activity, casting each view to its field's type. On unbind it sets both fields
 * back to null.
 */
package com.pellenor.customer.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pellenor.customer.R;

public class MainActivity$$ViewBinder<T extends com.pellenor.customer.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to views from the torn-down layout.
    target.drawerLayout = null;
    target.toolbar = null;
  }
}
