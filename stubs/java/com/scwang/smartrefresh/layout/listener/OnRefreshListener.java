// Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh), which no Maven registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
