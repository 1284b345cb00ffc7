/*
 * Binds UserInfoActivity's action bar, name and id labels and circular avatar by id, and sends
 * taps on the back button, change-password row, name row, log-out button and avatar row to its
 * onViewClicked, which dispatches on view id. The layout must contain all nine views, since each
 * lookup fails on a missing id or a wrong type. Listener views are kept in their own fields
 * because unbind detaches them after the activity fields are nulled, and unbind may run only once.
 */
package com.example.strangedust.model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View btnBackView;

  private View rlChangePasswdLayoutView;

  private View rlNameLayoutView;

  private View btnLoginOutView;

  private View rlImageLayoutView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // The found view must actually be a CircleImageView, or the typed lookup fails.
    target.civ_head_img = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civ_head_img'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // Each listener is a DebouncingOnClickListener, so a second tap arriving before the main
    // thread has finished with the first is ignored; on the back and log-out buttons one quick
    // double tap therefore starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_passwd_layout, "method 'onViewClicked'");
    rlChangePasswdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name_layout, "method 'onViewClicked'");
    rlNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onViewClicked'");
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image_layout, "method 'onViewClicked'");
    rlImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_action_bar = null;
    target.tv_name = null;
    target.tv_id = null;
    target.civ_head_img = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rlChangePasswdLayoutView.setOnClickListener(null);
    rlChangePasswdLayoutView = null;
    rlNameLayoutView.setOnClickListener(null);
    rlNameLayoutView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    rlImageLayoutView.setOnClickListener(null);
    rlImageLayoutView = null;
  }
}
