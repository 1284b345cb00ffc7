/*
 * Shows the user's coupons as a paged image list with pull-to-refresh and load-more. initData
 * sends the first request through the presenter. Refresh, load-more and event 100 reuse the same
 * map and change only "p" to the page wanted. getUserCouponListSuccess merges each reply into
 * mList, keeping status-3 coupons after a single header item. Tapping an item asks the presenter
 * for that coupon's details, which toGetCouponInfoSuccess shows in a dialog. pageIndex and
 * totalPages are the state these callbacks share.
 */
package com.example.strangedust.model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.strangedust.R;
import com.example.strangedust.adapter.MyImageItemAdapter;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.CouponContract;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;
import com.example.strangedust.dao.ImageItemBean;
import com.example.strangedust.presenter.CouponPresenter;
import com.example.strangedust.weiget.CouponInfoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity<CouponPresenter> implements CouponContract.view {
    /**
     * Set by CouponActivity_ViewBinding, as are the two fields below, and set back to null by its
     * unbind.
     */
    RelativeLayout rl_action_bar;
    RecyclerView rv_list;
    SmartRefreshLayout srl_layout;
    ///声明一个适配器
    private MyImageItemAdapter itemAdapter;
    /**
     * The one list the adapter shows. It is changed in place and handed back through setmList, so
     * positions in click callbacks index this list, header rows included.
     */
    private List<ImageItemBean> mList=new ArrayList<>();
    /**
     * 1-based page last requested. It resets to 1 on refresh and on event 100, and grows only in
     * onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last reply. It stays 0 until a reply arrives, so an earlier load-more only
     * stops its spinner (0 >= 2 is false).
     */
    private int totalPages;
    /**
     * Created in initData and reused by every later request. "page" always carries 10, and "p"
     * carries the page index.
     */
    private Map<String,Object> map;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initView() {
        // initListener registers on itemAdapter, so it needs the adapter built here.
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new MyImageItemAdapter(mList, this);
        rv_list.setAdapter(itemAdapter);
    }

    @Override
    protected void initData() {
        // First request, for page 1. Its reply clears mList before filling it.
        map = new HashMap<>();
        map.put("page", 10);
        map.put("p", pageIndex);
        mPresenter.getUserCouponList(map);
    }

    @Override
    protected void onEventResult(Object result) {
        super.onEventResult(result);
        // Event 100 reloads from page 1, as a pull down does.
        if (result instanceof Integer && 100 == (int) result) {
            pageIndex = 1;
            map.put("p", pageIndex);
            mPresenter.getUserCouponList(map);
        }
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickedListener(new MyImageItemAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Fetches details by the coupon id of the tapped row; the reply arrives in
                // toGetCouponInfoSuccess.
                mPresenter.toGetCouponInfo(mList.get(position).getCou_id());
            }
        });

        srl_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With pageIndex at 1, the success handler clears mList before adding the new
                // page.
                pageIndex = 1;
                map.put("p",pageIndex);
                mPresenter.getUserCouponList(map);
            }
        });
        srl_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: totalPages 3 and pageIndex 2 request page 3. At pageIndex 3, 3 >= 4 is
                // false, so only the spinner stops.
                if (totalPages>=pageIndex+1){
                    pageIndex++;
                    map.put("p",pageIndex);
                    mPresenter.getUserCouponList(map);
                }else {
                    Log.e("TAGS","load more");
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        // Hands the bound action bar to the base class.
        return rl_action_bar;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }


    /**
     * 获取优惠券列表
     */
    @Override
    public void getUserCouponListSuccess(CouponBean bean) {
        List<CouponBean.ListBean> list = bean.getList();
        // A null or empty first page empties mList; a later one leaves it untouched. totalPages and
        // both finish calls below still run.
        if (list!=null&&list.size()>0){
            // Only page 1 starts over. Later pages append to what is already shown.
            if (pageIndex == 1){
                mList.clear();
            }
            ///状态为3的优惠券单独收集，排在一条头部数据之后
            List<ImageItemBean> list2 = new ArrayList<>();
            // 前几页的头部和过期券先取出，与本页的过期券一起排回末尾
            for (int i = 0; i < mList.size(); i++) {
                // Items after the header are copied into list2 in their order before the tail is
                // cut from mList. This order matters, because clearing first would lose them.
                // mList then holds only non-status-3 items, and the header is added again below.
                if (mList.get(i).isHeader()) {
                    list2.addAll(mList.subList(i + 1, mList.size()));
                    mList.subList(i, mList.size()).clear();
                    break;
                }
            }
            for (int i = 0; i < list.size(); i++) {
               CouponBean.ListBean listBean = list.get(i);
                // Status 3 goes to list2, behind the header. Any other status goes to mList, ahead
                // of it.
                if (3 == listBean.getStatus()){
                    list2.add(new ImageItemBean(listBean.getCou_img(),listBean.getCou_id()));
                }else {
                    mList.add(new ImageItemBean(listBean.getCou_img(),listBean.getCou_id()));
                }
            }
            // Example: statuses 1,3,2,3 become items 1, 2, header, 3, 3. There is one header for
            // all pages: a later page's status-3 coupons go after it, the others before it.
            if (list2.size() > 0){
                // The header is added only when at least one status-3 item exists. A list with
                // none has no header.
                mList.add(new ImageItemBean(true));
                mList.addAll(list2);
            }
            itemAdapter.setmList(mList);
        } else if (pageIndex == 1) {
            mList.clear();
            itemAdapter.setmList(mList);
        }
        // Updated even when the page is empty, so load-more decisions use the latest count.
        totalPages = bean.getPage().getTotalPages();
        // One handler serves both refresh and load-more replies, so it stops both indicators.
        srl_layout.finishLoadMore();
        srl_layout.finishRefresh();
    }

    @Override
    public void toGetCouponInfoSuccess(CouponInfoBean bean) {
        // The validity text is the start time, a "-", then the end time.
        CouponInfoDialog infoDialog = new CouponInfoDialog(this,bean.getCou_img(),bean.getStore_name(),bean.getStore_address(),bean.getStore_phone(),bean.getStart_time()+"-"+bean.getEnd_time(),bean.getCode(),bean.getDetails());
        infoDialog.showDialog();
    }

    /**
     * Called by the click listeners set in CouponActivity_ViewBinding. The back button closes this
     * screen, and the coupon button opens GetCouponActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_coupon:
                ///领取优惠券
                startNewActivity(GetCouponActivity.class,false);
                break;
        }
    }
}
