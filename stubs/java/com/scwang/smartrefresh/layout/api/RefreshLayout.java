// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh), which no Maven registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局，监听器回调时拿到的对象
 */
public interface RefreshLayout {

    /**
     * 结束加载更多
     */
    void finishLoadMore();
}
