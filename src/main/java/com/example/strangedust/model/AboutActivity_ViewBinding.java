/*
 * Binds AboutActivity's action bar and version text views from the layout and attaches a debounced
 * click listener on the back button that calls onViewClicked. The one-argument constructor
 * searches from the activity's window decor view. unbind clears the activity's fields and detaches
 * the listener, and a second call throws IllegalStateException.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewBtnBack;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.rl_action_bar = null;
    target.tv_version = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
