/*
 * Connects CouponActivity to its layout the way ButterKnife does. The constructor finds the three
 * view fields under a root view and routes clicks on the back and coupon buttons to onViewClicked.
 * It keeps those two buttons so unbind can detach their listeners. unbind nulls every field it set
 * and may run only once.
 */
package com.example.strangedust.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and then serves as the already-cleared marker.
     */
    private CouponActivity target;

    private View viewBtnBack;
    private View viewBtnCoupon;

    public CouponActivity_ViewBinding(CouponActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent or the view has another type.
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        // Debounces repeated clicks, then forwards the clicked view, whose id onViewClicked
        // switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onViewClicked'");
        viewBtnCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_action_bar = null;
        target.rv_list = null;
        target.srl_layout = null;

        // Each listener captures target, so removing them lets the views stop referencing the
        // activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnCoupon.setOnClickListener(null);
        viewBtnCoupon = null;
    }
}
