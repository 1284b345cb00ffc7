/*
 * Binds ChangePasswdActivity's action bar, title, code button and the phone, password and code
 * inputs, then attaches debounced click listeners on the code, back and next buttons that all call
 * onViewClicked. initView reads tv_title, so it needs this binding to have run first. unbind
 * clears every bound field, detaches the three listeners and nulls the stored views; calling it
 * twice throws IllegalStateException.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class ChangePasswdActivity_ViewBinding implements Unbinder {
  private ChangePasswdActivity target;

  private View viewBtnGetCode;

  private View viewBtnBack;

  private View viewBtnNext;

  public ChangePasswdActivity_ViewBinding(ChangePasswdActivity target) {
    // Searches the whole window from its decor view, so the layout must already be in the window
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswdActivity_ViewBinding(final ChangePasswdActivity target, View source) {
    this.target = target;

    View view;
    target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_get_code is both a field and a click source, so it is found once, cast to Button and
    // kept in viewBtnGetCode for unbind.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClicked'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.rl_action_bar = null;
    target.tv_title = null;
    target.btn_get_code = null;
    target.et_phone = null;
    target.et_passwd = null;
    target.et_code = null;

    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
