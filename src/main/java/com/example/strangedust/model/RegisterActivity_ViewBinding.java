/*
 * Wires RegisterActivity's views once, at construction. Each required view is found under the
 * source view (the window's decor view by default) and stored in the activity's field, and the
 * three buttons get a debouncing listener. The binding keeps its own references to those buttons
 * so that unbind can detach their listeners after the activity's fields are set to null.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

/**
 * Binds RegisterActivity's views; btn_get_code, btn_back and btn_sumbit forward clicks to
 * onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnGetCodeView;

  private View btnBackView;

  private View btnSumbitView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from the layout, and the description
    // string names the field in that error.
    target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClicked'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    btnGetCodeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
    // btn_back has no field in the activity; only its listener is set, and the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sumbit, "method 'onViewClicked'");
    btnSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_action_bar = null;
    target.btn_get_code = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_passwd = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
