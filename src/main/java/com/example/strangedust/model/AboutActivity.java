/*
 * About screen that shows the app's version name and offers a back button. Its view fields are
 * assigned by AboutActivity_ViewBinding, which also routes back-button clicks to onViewClicked,
 * and initView relies on tv_version already being bound.
 */
package com.example.strangedust.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.AboutContract;
import com.example.strangedust.presenter.AboutPresenter;
import com.example.strangedust.utils.PackageUtils;

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutContract.view {

    RelativeLayout rl_action_bar;

    TextView tv_version;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // Prefixes the version name with the label, e.g. a version name of 1.2.0 is shown as 当前版本
        // v1.2.0.
        tv_version.setText("当前版本 v" + PackageUtils.getVersionName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initListener() {

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
            default:
        }
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }
}
