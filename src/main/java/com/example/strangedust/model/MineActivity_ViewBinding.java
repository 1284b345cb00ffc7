/*
 * Connects MineActivity to its layout. The constructor looks up the required views by id under
 * source and stores rl_action_bar, tv_name, tv_cache and civ_head_img in the activity. Six views
 * get a DebouncingOnClickListener that forwards to onViewClicked. unbind sets those fields to null
 * and detaches every listener, and it throws if called twice.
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

public class MineActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is what makes a second unbind throw.
     */
    private MineActivity target;

    /**
     * Kept only so unbind can detach listeners, including those on views that have no field on the
     * activity.
     */
    private View tvNameView;
    private View civHeadImgView;
    private View btnBackView;
    private View rlAboutLayoutView;
    private View rlUpdateLayoutView;
    private View rlClaenLayoutView;

    public MineActivity_ViewBinding(MineActivity target) {
        // Searches from the window's decor view, so ids anywhere in the window content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        View view;
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        // tv_name is both stored and clickable, so one lookup serves the cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_cache is stored but has no listener; the activity only writes the cache size into it.
        target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.civ_head_img, "field 'civ_head_img' and method 'onViewClicked'");
        // The cast fails if the layout does not define civ_head_img as a CircleImageView.
        target.civ_head_img = Utils.castView(view, R.id.civ_head_img, "field 'civ_head_img'", CircleImageView.class);
        civHeadImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four views from here on are bound only for clicks and are told apart in
        // onViewClicked by id.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_layout, "method 'onViewClicked'");
        rlAboutLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_update_layout, "method 'onViewClicked'");
        rlUpdateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_claen_layout, "method 'onViewClicked'");
        rlClaenLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target before clearing the field, so the activity's fields can still be set to
        // null.
        MineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_action_bar = null;
        target.tv_name = null;
        target.tv_cache = null;
        target.civ_head_img = null;

        // Removing each listener ends the views' references back to the activity before the view
        // fields are cleared.
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        civHeadImgView.setOnClickListener(null);
        civHeadImgView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        rlAboutLayoutView.setOnClickListener(null);
        rlAboutLayoutView = null;
        rlUpdateLayoutView.setOnClickListener(null);
        rlUpdateLayoutView = null;
        rlClaenLayoutView.setOnClickListener(null);
        rlClaenLayoutView = null;
    }
}
