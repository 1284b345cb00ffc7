/*
 * Binds SettingPasswdActivity's action bar layout and password field by id and sends taps on the
 * back, submit and cancel buttons to its onViewClicked, which dispatches on the view id. Each
 * lookup fails when the id is missing or has the wrong type, so the layout must hold all five
 * views. unbind may run once; it nulls the two fields and removes the three listeners so the views
 * stop referring to the activity.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class SettingPasswdActivity_ViewBinding implements Unbinder {
  private SettingPasswdActivity target;

  private View btnBackView;

  private View btnSubmitView;

  private View btnCancelView;

  public SettingPasswdActivity_ViewBinding(SettingPasswdActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPasswdActivity_ViewBinding(final SettingPasswdActivity target, View source) {
    this.target = target;

    View view;
    target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it after the previous one, so a quick double tap on submit reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sumbit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPasswdActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_action_bar = null;
    target.et_passwd = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
