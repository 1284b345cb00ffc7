/*
 * Fragment base that inflates its layout once, binds views and runs the setup hooks after the view
 * exists. It also offers navigation, a keyboard scroll helper and status-bar spacing for a header.
 * The inflated view is kept when the view is recreated, so returning to the fragment reuses it
 * instead of inflating again. When isUseEventBus returns true, the fragment is registered with
 * EventBus in onViewCreated and unregistered in onDestroyView.
 */
package com.example.strangedust.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.strangedust.utils.DensityUtil;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseStaticFragment extends SupportFragment {

    protected Context mContext;

    /**
     * Cached root: once it is set, later onCreateView calls return it and ignore the new
     * container.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false);
        }
        mContext = getActivity();
        return mView;
    }

    protected void setOnGlobalLayoutListener(final ViewGroup viewGroup) {
        // Fixed 5 dp scroll offset, used whether the keyboard is shown or hidden.
        final int paddingBottom = DensityUtil.dip2px(5);
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //当键盘弹出隐藏的时候会 调用此方法。
                final Rect r = new Rect();
                viewGroup.getWindowVisibleDisplayFrame(r);
                final int screenHeight = viewGroup.getRootView().getHeight();
                // A 2000 px root whose visible frame ends at 1200 gives 800. That is above 100, so
                // the group scrolls to 800 plus the 5 dp padding.
                final int heightDifference = screenHeight - r.bottom;
                if (heightDifference > 100) {
                    //当屏幕高度  与 当前window的可见区域的高度差值  >100 说明键盘是弹出状态
                    viewGroup.scrollTo(0, heightDifference + paddingBottom);
                } else {
                    viewGroup.scrollTo(0, paddingBottom);
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views bind to the given view, and the hooks run before setTitleLayout, unlike the
        // activity, where the header is placed first.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        setTitleLayout(getActionBarViewGroup());
        if (isUseEventBus())
            EventBus.getDefault().register(this); // 注册EventBus
    }

    /**
     * 绑定布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化显示内容
     */
    protected abstract void initView();

    /**
     * 监听器
     */
    protected abstract void initListener();

    /**
     * 请求或者加载数据
     */
    protected abstract void initData();

    /**
     * 跳转到一个新的Activity
     *
     * @param clazz
     * @param isKill 是否关闭自己
     */
    public void startNewActivity(Class clazz, boolean isKill) {
        startActivity(new Intent(getActivity(), clazz));
        // getActivity is null once the fragment is detached, so calling with isKill at that point
        // throws.
        if (isKill)
            getActivity().finish();
    }

    public void startNewActivity(Intent intent, boolean isKill) {
        startActivity(intent);
        if (isKill)
            getActivity().finish();
    }


    /**
     * Only sets the header's top margin; the header's parent must be a LinearLayout for the cast
     * to succeed.
     */
    private void setTitleLayout(ViewGroup mLinearLayout) {
        if (mLinearLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams linearLevel3Params = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
            linearLevel3Params.topMargin = getStateBar();
            mLinearLayout.setLayoutParams(linearLevel3Params);
        }
    }

    /**
     * 获取actionBar,
     * 如果不需要沉静式header 。则返回null
     *
     * @return
     */
    protected abstract ViewGroup getActionBarViewGroup();


    /**
     * 获取状态栏的高度
     *
     * @return
     */
    public int getStateBar() {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int sbar = 0;
        try {
            // There is no fallback here: any reflection failure returns 0, which leaves the header
            // without a margin.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * EventBus 是否注册监听
     *
     * @return true 监听
     */
    protected boolean isUseEventBus() {
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // destroyView is the subclass hook for releasing view-bound resources; the cached mView
        // itself is kept.
        destroyView();
    }

    protected void destroyView() {

    }


    /**
     * 设置富文本
     */
    protected void setRichText(String text, TextView textView) {

    }

    protected void update(Object object) {

    }
}
