/*
 * Binds NineNewListFragment's goods list and load-status view by id and sets both fields back to
 * null in unbind. A view that is missing or has the wrong type is reported with the quoted field
 * name.
 */
package com.ixsavan.shoppingguide.page.index.nine;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1164747.R;

public class NineNewListFragment$$ViewBinder<T extends NineNewListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
    target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.loadStatusView = null;
  }
}
