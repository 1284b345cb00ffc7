// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no Maven registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 下拉刷新用SwipeRefreshLayout；包着的RecyclerView滑到底部、或在底部继续上拉时加载更多。
 * Inside this class the simple name OnRefreshListener is SwipeRefreshLayout's, so the listener
 * the callers pass is written out in full.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    //正在加载更多，finishLoadMore之前不再触发
    private boolean mLoading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only a scroll downwards that has reached the end of the list loads more.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * The pull ends in onTouchEvent or, when the list passed the drag on, in onStopNestedScroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean refreshing = isRefreshing();
        boolean result = super.onTouchEvent(ev);
        notifyRefresh(refreshing);
        return result;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean refreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyRefresh(refreshing);
    }

    /**
     * A drag upwards that the list can't take any more (its end is shown, also when the list
     * doesn't fill the screen) loads more, as the library does by default.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!mLoading && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * 松手后开始转圈就回调，不等转圈动画结束（SwipeRefreshLayout自己的回调要等动画结束）
     */
    private void notifyRefresh(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 结束下拉刷新，收起转圈
     */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * 结束加载更多，可以再次触发
     */
    @Override
    public void finishLoadMore() {
        mLoading = false;
    }
}
