/*
 * Connects GetCouponActivity's view fields and its back-button handler to the views of its layout,
 * and undoes both in unbind. The first constructor searches the activity's decor view, while the
 * second accepts any root. Each lookup throws when the id is missing or the view has another type.
 */
package com.example.strangedust.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetCouponActivity_ViewBinding implements Unbinder {
    private GetCouponActivity target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View btnBackView;

    @UiThread
    public GetCouponActivity_ViewBinding(GetCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetCouponActivity_ViewBinding(final GetCouponActivity target, View source) {
        this.target = target;

        View view;
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // closes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetCouponActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_action_bar = null;
        target.rv_list = null;
        target.srl_layout = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
