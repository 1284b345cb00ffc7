/*
 * Shows five step pages in a ViewPager, with five tabs tv_step_1 to tv_step_5 that follow the
 * page. initView inflates each step layout once into views, keyed 0 to 4. ScrollViewPagerAdapter
 * adds and removes those same View objects as pages enter and leave range. The tab highlight comes
 * from setTextView, which runs from onPageSelected on a swipe and from onViewClicked before
 * setCurrentItem on a tab tap, so page and tab stay matched. The presenter created here receives
 * no calls in this class.
 */
package com.example.strangedust.model;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.ExplainUseContract;
import com.example.strangedust.presenter.ExplainUsePresenter;

public class ExplainUseActivity extends BaseActivity<ExplainUsePresenter> implements ExplainUseContract.view {
    /**
     * Set by ExplainUseActivity_ViewBinding, like the pager and tab fields below, and set back to
     * null by its unbind.
     */
    RelativeLayout rl_action_bar;
    ViewPager vp_viewPager;
    TextView tv_step_1;
    TextView tv_step_2;
    TextView tv_step_3;
    TextView tv_step_4;
    TextView tv_step_5;
    /**
     * Keys equal page positions. getCount uses size() and instantiateItem uses get(position), so
     * keys must run from 0 without gaps.
     */
    private SparseArray<View> views = new SparseArray<>();
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_explain_use;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initView() {
        // Inflated with no parent, so each page is built once here and the pager later attaches
        // it.
        views.put(0, LayoutInflater.from(this).inflate(R.layout.item_explain_step_1_layout, null));
        views.put(1, LayoutInflater.from(this).inflate(R.layout.item_explain_step_2_layout, null));
        views.put(2, LayoutInflater.from(this).inflate(R.layout.item_explain_step_3_layout, null));
        views.put(3, LayoutInflater.from(this).inflate(R.layout.item_explain_step_4_layout, null));
        views.put(4, LayoutInflater.from(this).inflate(R.layout.item_explain_step_5_layout, null));
        // Set after all five pages are stored, so getCount already returns 5.
        vp_viewPager.setAdapter(new ScrollViewPagerAdapter());
        vp_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the highlight to the newly selected step.
                setTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected ExplainUsePresenter createPresenter() {
        return new ExplainUsePresenter();
    }

    /**
     * Each tab sets the highlight directly, then moves the pager. If the page actually changes,
     * onPageSelected applies the same highlight again. If the tapped tab is already current, the
     * direct call is the only update.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_step_1:
                setTextView(0);
                vp_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_step_2:
                setTextView(1);
                vp_viewPager.setCurrentItem(1);
                break;
            case R.id.tv_step_3:
                setTextView(2);
                vp_viewPager.setCurrentItem(2);
                break;
            case R.id.tv_step_4:
                setTextView(3);
                vp_viewPager.setCurrentItem(3);
                break;
            case R.id.tv_step_5:
                setTextView(4);
                vp_viewPager.setCurrentItem(4);
                break;
        }
    }
    
    /**
     * Gives the tab at the position the red background and the other four the gray one. Example: 2
     * makes tv_step_3 red. Values outside 0 to 4 change nothing.
     */
    private void setTextView(int position){
        switch (position) {
            case 0:
                tv_step_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_red_bg_rounded_corners_10));
                tv_step_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                break;

            case 1:
                tv_step_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_red_bg_rounded_corners_10));
                tv_step_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                break;

            case 2:
                tv_step_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_red_bg_rounded_corners_10));
                tv_step_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                break;

            case 3:
                tv_step_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_red_bg_rounded_corners_10));
                tv_step_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                break;

            case 4:
                tv_step_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_3.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_4.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_gray_bg_rounded_corners_10));
                tv_step_5.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_red_bg_rounded_corners_10));
                break;
        }
    }

    /**
     * Serves the fixed views with no recycling, so each position always shows the same View
     * instance.
     */
    class ScrollViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so the same page can be added back only after
            // destroyItem has removed it.
            container.addView(views.get(position));
            return views.get(position);
        }

        /**
         * 这个方法其实就是删除指定位置的页卡
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the View that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }
}
