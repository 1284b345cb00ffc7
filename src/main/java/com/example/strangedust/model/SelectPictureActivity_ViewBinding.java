/*
 * Binds SelectPictureActivity's views by id from a root view and sends taps on the select and back
 * buttons to its onViewClicked, which tells them apart by view id. The constructor must run after
 * the activity's layout is in place, because each lookup fails if the id is absent or the view has
 * the wrong type. unbind reverses the binding once: it nulls the activity fields and detaches both
 * listeners, so the views no longer hold the activity.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class SelectPictureActivity_ViewBinding implements Unbinder {
  private SelectPictureActivity target;

  private View btnSelectView;

  private View btnBackView;

  public SelectPictureActivity_ViewBinding(SelectPictureActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPictureActivity_ViewBinding(final SelectPictureActivity target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_select, "field 'btn_select' and method 'onViewClicked'");
    target.btn_select = Utils.castView(view, R.id.btn_select, "field 'btn_select'", Button.class);
    // The same view is kept here so unbind can still detach its listener after target.btn_select
    // has been nulled.
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPictureActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.listview = null;
    target.gridview = null;
    target.btn_select = null;

    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
