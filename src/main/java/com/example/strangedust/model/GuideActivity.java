/*
 * Shows a start screen, then after a fixed delay either goes to HomeActivity or replaces the start
 * screen with a three-page guide. The choice rests on a boolean stored in Hawk under
 * Constant.STARTKEY and read in initView. The delayed message is handled by _handler, and the skip
 * button goes to HomeActivity at any time.
 */
package com.example.strangedust.model;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.contract.GuideContract;
import com.example.strangedust.model.fragment.FirstFragment;
import com.example.strangedust.model.fragment.SecondFragment;
import com.example.strangedust.model.fragment.ThirdFragment;
import com.example.strangedust.presenter.GuidePresenter;
import com.orhanobut.hawk.Hawk;

public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.view {

    @BindView(R.id.vp_images)
    ViewPager vp_images;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.rl_start_layout)
    RelativeLayout rl_start_layout;
    @BindView(R.id.btn_pass)
    Button btn_pass;

    private SparseArray<Fragment> views = new SparseArray<>();
    /**
     * Defaults to true, but initView overwrites it before the delayed message can be handled.
     */
    private boolean isInited = true;

    @Override
    protected void initConfig() {

    }

    @OnClick({R.id.btn_pass})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_pass:
                startNewActivity(HomeActivity.class, true);
                break;
        }
    }

    @Override
    protected void initView() {

        // A missing key counts as false, so the guide is shown; a stored value is unboxed to
        // boolean.
        if (null == Hawk.get(Constant.STARTKEY)) {
            isInited = false;
        } else {
            isInited = Hawk.get(Constant.STARTKEY);
        }

        // Message 200 fires 5500 ms (5.5 seconds) later; _handler acts only on what == 200.
        _handler.sendEmptyMessageDelayed(200, 5500);
    }

    /**
     * Created with the looper of the thread that builds the activity, so handleMessage runs there
     * and may touch views.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (200 == msg.what) {
                if (isInited) {
                    startNewActivity(HomeActivity.class, true);
                } else {
                    Log.e("TAGS", "reset datas");
                    putDatas();
                }
            }
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Fragments are stored under keys 0 to 2, matching the pager positions the adapter asks for.
     */
    private void putDatas() {
        views.put(0, new FirstFragment());
        views.put(1, new SecondFragment());
        views.put(2, new ThirdFragment());

        // Hides the start screen and reveals the pager and the skip button in its place.
        rl_start_layout.setVisibility(View.GONE);
        vp_images.setVisibility(View.VISIBLE);
        btn_pass.setVisibility(View.VISIBLE);

        initViewPager();
    }

    private void initViewPager() {
        vp_images.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return views.get(position);
            }

            @Override
            public int getCount() {
                // Three pages once putDatas has filled views.
                return views.size();
            }
        });
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message so it cannot start HomeActivity or change views after the
        // activity is destroyed.
        _handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_guide;
    }
}
