/*
 * Connects ExplainUseActivity to its layout the way ButterKnife does. The constructor finds the
 * action bar and pager, and finds each of the five step tabs once. It stores each tab in its
 * TextView field and gives it a click listener that forwards to onViewClicked. The back button
 * gets only a listener. The six clickable views are kept so unbind can remove their listeners.
 * unbind nulls every field it set on the activity and may run only once.
 */
package com.example.strangedust.model;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.strangedust.R;

public class ExplainUseActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and then serves as the already-cleared marker.
     */
    private ExplainUseActivity target;

    private View viewBtnBack;
    private View viewTvStep1;
    private View viewTvStep2;
    private View viewTvStep3;
    private View viewTvStep4;
    private View viewTvStep5;

    public ExplainUseActivity_ViewBinding(ExplainUseActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public ExplainUseActivity_ViewBinding(final ExplainUseActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is absent or the view has another type.
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        target.vp_viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vp_viewPager'", ViewPager.class);
        // Each tab is looked up once as a plain View for its click listener, then cast to TextView
        // for the field. The description names both uses, so a failure message points to whichever
        // one broke.
        view = Utils.findRequiredView(source, R.id.tv_step_1, "field 'tv_step_1' and method 'onViewClicked'");
        target.tv_step_1 = Utils.castView(view, R.id.tv_step_1, "field 'tv_step_1'", TextView.class);
        // Kept only so unbind can remove this tab's listener.
        viewTvStep1 = view;
        // Debounces repeated clicks and passes the clicked view on, so onViewClicked can tell the
        // tabs apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_2, "field 'tv_step_2' and method 'onViewClicked'");
        target.tv_step_2 = Utils.castView(view, R.id.tv_step_2, "field 'tv_step_2'", TextView.class);
        viewTvStep2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_3, "field 'tv_step_3' and method 'onViewClicked'");
        target.tv_step_3 = Utils.castView(view, R.id.tv_step_3, "field 'tv_step_3'", TextView.class);
        viewTvStep3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_4, "field 'tv_step_4' and method 'onViewClicked'");
        target.tv_step_4 = Utils.castView(view, R.id.tv_step_4, "field 'tv_step_4'", TextView.class);
        viewTvStep4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_5, "field 'tv_step_5' and method 'onViewClicked'");
        target.tv_step_5 = Utils.castView(view, R.id.tv_step_5, "field 'tv_step_5'", TextView.class);
        viewTvStep5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back button is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ExplainUseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds the bound views.
        target.rl_action_bar = null;
        target.vp_viewPager = null;
        target.tv_step_1 = null;
        target.tv_step_2 = null;
        target.tv_step_3 = null;
        target.tv_step_4 = null;
        target.tv_step_5 = null;

        // Each listener captures target, so all six are removed, the back button included.
        viewTvStep1.setOnClickListener(null);
        viewTvStep1 = null;
        viewTvStep2.setOnClickListener(null);
        viewTvStep2 = null;
        viewTvStep3.setOnClickListener(null);
        viewTvStep3 = null;
        viewTvStep4.setOnClickListener(null);
        viewTvStep4 = null;
        viewTvStep5.setOnClickListener(null);
        viewTvStep5 = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
