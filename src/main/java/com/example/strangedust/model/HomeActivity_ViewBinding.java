/*
 * Wires HomeActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id, stores the two buttons and the three text views in the activity's fields,
 * and gives all five clickable views a debouncing listener that forwards to onViewClicked. The
 * clickable views are kept in this object so that unbind can detach their listeners, after which
 * the activity's fields and the target are cleared.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View btnConnectView;
  private View btnSweepCodeView;
  private View rlExplainLayoutView;
  private View ivMineView;
  private View ivCouponView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given description, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btn_connect' and method 'onViewClicked'");
    target.btn_connect = Utils.castView(view, R.id.btn_connect, "field 'btn_connect'", Button.class);
    btnConnectView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sweep_code, "field 'btn_sweep_code' and method 'onViewClicked'");
    target.btn_sweep_code = Utils.castView(view, R.id.btn_sweep_code, "field 'btn_sweep_code'", Button.class);
    btnSweepCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_wifi_name_text = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name_text, "field 'tv_wifi_name_text'", TextView.class);
    target.tv_dev_conn = Utils.findRequiredViewAsType(source, R.id.tv_dev_conn, "field 'tv_dev_conn'", TextView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    // The explain, profile and coupon views only have a click handler, so they get no field.
    view = Utils.findRequiredView(source, R.id.rl_explain_layout, "method 'onViewClicked'");
    rlExplainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "method 'onViewClicked'");
    ivMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coupon, "method 'onViewClicked'");
    ivCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_connect = null;
    target.btn_sweep_code = null;
    target.tv_wifi_name_text = null;
    target.tv_dev_conn = null;
    target.tv_device_name = null;

    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
    btnSweepCodeView.setOnClickListener(null);
    btnSweepCodeView = null;
    rlExplainLayoutView.setOnClickListener(null);
    rlExplainLayoutView = null;
    ivMineView.setOnClickListener(null);
    ivMineView = null;
    ivCouponView.setOnClickListener(null);
    ivCouponView = null;
  }
}
