/*
 * Connects LoginActivity to its layout. The constructor looks up each required view by id under
 * source, casts it and stores it in the activity's package-private fields. It also gives eight
 * views a DebouncingOnClickListener that forwards to onViewClicked, which then switches on the
 * view id. unbind undoes both steps and may run only once, because a second call throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, which is how a repeated
     * call is detected.
     */
    private LoginActivity target;

    /**
     * These references exist so unbind can detach listeners, including those on btn_back,
     * btn_forget_passwd, btn_register, ibtn_weixin and btn_sumbit, which have no matching field on
     * the activity.
     */
    private View tvCodeLoginTextView;
    private View tvPasswdLoginTextView;
    private View btnGetCodeView;
    private View btnBackView;
    private View ibtnWeixinView;
    private View btnForgetPasswdView;
    private View btnSumbitView;
    private View btnRegisterView;

    /**
     * Uses the window's decor view as the search root, so the ids are looked up across the whole
     * window content.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted description names the field in that error.
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        // A single lookup serves both the field assignment through castView and the listener
        // attached below.
        view = Utils.findRequiredView(source, R.id.tv_code_login_text, "field 'tv_code_login_text' and method 'onViewClicked'");
        target.tv_code_login_text = Utils.castView(view, R.id.tv_code_login_text, "field 'tv_code_login_text'", TextView.class);
        tvCodeLoginTextView = view;
        // ButterKnife's debouncing listener drops clicks that come before its reset is posted and
        // run, so a quick double tap does not, for example, submit the login twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_passwd_login_text, "field 'tv_passwd_login_text' and method 'onViewClicked'");
        target.tv_passwd_login_text = Utils.castView(view, R.id.tv_passwd_login_text, "field 'tv_passwd_login_text'", TextView.class);
        tvPasswdLoginTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Stored as a plain View with no cast, because LoginActivity only changes its visibility.
        target.ll_code_layout = Utils.findRequiredView(source, R.id.ll_code_layout, "field 'll_code_layout'");
        target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClicked'");
        target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for its click; onViewClicked tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget_passwd, "method 'onViewClicked'");
        btnForgetPasswdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_weixin, "method 'onViewClicked'");
        ibtnWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sumbit, "method 'onViewClicked'");
        btnSumbitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the activity's fields can
        // still be set to null below.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets the activity's view fields to null so it no longer refers to the views after
        // unbinding.
        target.rl_action_bar = null;
        target.tv_code_login_text = null;
        target.tv_passwd_login_text = null;
        target.ll_code_layout = null;
        target.et_passwd = null;
        target.et_phone = null;
        target.et_code = null;
        target.btn_get_code = null;

        // Detaching each listener removes the views' references back to the activity; the view
        // fields are then set to null as well.
        tvCodeLoginTextView.setOnClickListener(null);
        tvCodeLoginTextView = null;
        tvPasswdLoginTextView.setOnClickListener(null);
        tvPasswdLoginTextView = null;
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        ibtnWeixinView.setOnClickListener(null);
        ibtnWeixinView = null;
        btnForgetPasswdView.setOnClickListener(null);
        btnForgetPasswdView = null;
        btnSumbitView.setOnClickListener(null);
        btnSumbitView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
    }
}
