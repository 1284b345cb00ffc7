/*
 * Shows a paged list of coupons with pull-to-refresh and load-more, and lets the user open a
 * coupon's details and claim it. Every page request goes through the presenter with one shared
 * parameter map whose "p" entry holds the current page. getCouponListSuccess either replaces mList
 * (page 1) or appends to it, keeping only coupons with status 1. Tapping an item fetches its
 * details, which open a GetCouponDialog; claiming there calls toReceiveCoupon, and its success
 * reloads page 1.
 */
package com.example.strangedust.model;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.strangedust.R;
import com.example.strangedust.adapter.MyImageItemAdapter;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.GetCouponContract;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;
import com.example.strangedust.dao.ImageItemBean;
import com.example.strangedust.presenter.GetCouponPresenter;
import com.example.strangedust.utils.ToastUtils;
import com.example.strangedust.weiget.GetCouponDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCouponActivity extends BaseActivity<GetCouponPresenter> implements GetCouponContract.view {

    @BindView(R.id.rl_action_bar)
    RelativeLayout rl_action_bar;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srl_layout;

    /**
     * Backing list given to the adapter; cleared on page 1 and appended to on later pages.
     */
    private List<ImageItemBean> mList = new ArrayList<>();
    private MyImageItemAdapter itemAdapter;
    private Map<String, Object> map;
    /**
     * Total page count from the last list response; it stays 0 until the first response, so
     * load-more does nothing before then.
     */
    private int totalPages;
    /**
     * 1-based number of the page last requested, also written into map under "p".
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new MyImageItemAdapter(mList, this);
        rv_list.setAdapter(itemAdapter);
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initData() {
        // map is created here and reused by every later request; the listeners only update its "p"
        // entry, so they depend on initData having run.
        map = new HashMap<>();
        map.put("p", pageIndex);
        map.put("page", 10);
        mPresenter.getCouponList(map);
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickedListener(new MyImageItemAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // position indexes mList, the same list the adapter shows, so the id belongs to
                // the tapped row.
                mPresenter.toGetCouponInfo(mList.get(position).getCou_id());
            }
        });
        srl_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Fetches the next page only if it exists: with totalPages 3, pageIndex 2 requests
                // page 3, while pageIndex 3 just stops the loading indicator.
                if (totalPages >= pageIndex + 1) {
                    // pageIndex is advanced before the response arrives, so getCouponListSuccess
                    // sees a page above 1 and appends.
                    pageIndex++;
                    map.put("p", pageIndex);
                    mPresenter.getCouponList(map);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        srl_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the next success clear mList instead of appending.
                pageIndex = 1;
                map.put("p", pageIndex);
                mPresenter.getCouponList(map);
            }
        });
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                postEvent(100);
                finish();
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected GetCouponPresenter createPresenter() {
        return new GetCouponPresenter();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_get_coupon;
    }

    @Override
    public void getCouponListSuccess(CouponBean couponBean) {
        List<CouponBean.ListBean> list = couponBean.getList();
        // A null or empty first page empties mList; a later one leaves mList and the adapter
        // unchanged. totalPages and both loaders are still updated below.
        if (list != null && list.size() > 0) {
            if (pageIndex == 1) {
                mList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                CouponBean.ListBean bean = list.get(i);
                // Only coupons with status 1 reach the list, so a page can add fewer rows than it
                // returned.
                if (1 == bean.getStatus()) {
                    mList.add(new ImageItemBean(bean.getCou_img(), bean.getCou_id()));
                }
            }
            itemAdapter.setmList(mList);
        } else if (pageIndex == 1) {
            mList.clear();
            itemAdapter.setmList(mList);
        }
        // Stored after every response, empty or not, so the load-more check uses the newest count.
        totalPages = couponBean.getPage().getTotalPages();
        // Both indicators are stopped because this one handler serves refresh and load-more, and
        // either may be running.
        srl_layout.finishLoadMore();
        srl_layout.finishRefresh();
    }

    @Override
    public void toReceiveCouponSuccess(String msg) {
        //领取成功
        ToastUtils.makeText(this, "领取成功");
        // Reloads from page 1, so mList is cleared first and the claimed coupon drops out.
        pageIndex = 1;
        map.put("p", pageIndex);
        mPresenter.getCouponList(map);
    }

    @Override
    public void toGetCouponInfoSuccess(CouponInfoBean couponInfoBean) {
        // The period text joins start and end times with "-"; the dialog's listener sends the
        // chosen coupon id back to the presenter to claim it.
        new GetCouponDialog(this, couponInfoBean.getCou_id(), couponInfoBean.getCou_img(),
                couponInfoBean.getStore_name(), couponInfoBean.getStore_address(),
                couponInfoBean.getStore_phone(), couponInfoBean.getStart_time() + "-" + couponInfoBean.getEnd_time(),
                couponInfoBean.getStatus())
                .setOnItemClickedListener(new GetCouponDialog.OnItemClickedListener() {
                    @Override
                    public void onClicked(int cou_id) {
                        mPresenter.toReceiveCoupon(cou_id);
                    }
                })
                .showDialog();
    }
}
