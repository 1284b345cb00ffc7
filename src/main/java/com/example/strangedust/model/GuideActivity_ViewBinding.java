/*
 * Binds GuideActivity's pager, two layouts and skip button to the views of its layout, and sends
 * skip-button clicks to onViewClicked; unbind reverses both. Each lookup throws when an id is
 * missing or the view has another type, so the layout must contain all four ids.
 */
package com.example.strangedust.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View btnPassView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;

        View view;
        target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ViewPager.class);
        target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
        target.rl_start_layout = Utils.findRequiredViewAsType(source, R.id.rl_start_layout, "field 'rl_start_layout'", RelativeLayout.class);
        // The skip button is looked up once and serves both as the btn_pass field, after a
        // type-checked cast, and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btn_pass' and method 'onViewClicked'");
        target.btn_pass = Utils.castView(view, R.id.btn_pass, "field 'btn_pass'", Button.class);
        btnPassView = view;
        // Debouncing keeps quick repeat taps from calling onViewClicked twice.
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
        GuideActivity target = this.target;
        // Calling unbind a second time throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_images = null;
        target.rl_layout = null;
        target.rl_start_layout = null;
        target.btn_pass = null;

        btnPassView.setOnClickListener(null);
        btnPassView = null;
    }
}
