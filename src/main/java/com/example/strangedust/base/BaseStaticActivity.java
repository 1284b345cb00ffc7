/*
 * Activity base that fixes the order of screen setup and offers shared helpers for permissions,
 * countdowns, navigation, status-bar layout and EventBus. onCreate calls initConfig before the
 * layout is set, then binds views, starts ImmersionBar and pushes the optional header below the
 * status bar. Only after that does it run initView, initData and initListener. onDestroy releases
 * EventBus registration, the timer and ImmersionBar. Subclasses supply the layout and hooks, and
 * override isUseEventBus, resultPermissions, onTimerTick or onEventResult to take part.
 */
package com.example.strangedust.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.strangedust.utils.AndroidWorkaround;
import com.example.strangedust.utils.PermissionsUtils;
import com.example.strangedust.utils.TimerUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseStaticActivity extends SupportActivity {

    /**
     * Set to this activity only after setContentView, so it is still null while initConfig runs.
     */
    protected Context mContext;
    //沉静式状态栏
    public ImmersionBar immersionBar;
    /**
     * The one running countdown: startTimer replaces it, and stopTimer destroys it and sets it to
     * null.
     */
    private TimerUtils timerUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initConfig runs before setContentView so that window settings such as orientation or
        // soft-input mode are in place before the layout is inflated.
        initConfig();
        setContentView(bindLayoutId());
        mContext = this;
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // Binding needs the layout to be set, so it must follow setContentView; initView and the
        // later hooks can then use the bound fields.
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        setTitleLayout(getActionBarViewGroup());
        initView();
        initData();
        initListener();
        // Registering last means sticky events, which arrive at registration, reach onEventResult
        // only after the views and data are set up.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this); // 注册EventBus
        }
    }

    protected void checkSelfPermission(String[] permissions) {
        // From API 22 on, PermissionsUtils asks for what is missing. Below that, permissions are
        // granted at install, so the check passes at once.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PermissionsUtils.getInstance().checkPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    resultPermissions(true);
                    //通过权限
                }

                @Override
                public void forbidPermissions() {
                    //拒绝权限
                    resultPermissions(false);
                }
            });
        } else {
            resultPermissions(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionsUtils call passPermissions or forbidPermissions.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 回调获取权限结果
     *
     * @param isPass
     */
    protected void resultPermissions(boolean isPass) {

    }

    /**
     * Each TimerUtils tick is passed to onTimerTick, and its end calls onTimerFinish.
     */
    protected void startTimer(final int count, long interval) {
        // A running countdown is stopped first, so only the new one ticks.
        stopTimer();
        timerUtils = new TimerUtils(count, interval) {
            @Override
            protected void onTick(long ticksLeft) {
                onTimerTick(ticksLeft);
            }

            @Override
            protected void onEnd() {
                onTimerFinish();
            }
        };
    }

    protected void onTimerTick(long ticksLeft) {
    }

    /**
     * The default end releases the timer; an override that skips super leaves it set until
     * stopTimer or onDestroy.
     */
    protected void onTimerFinish() {
        stopTimer();
    }

    protected void stopTimer() {
        if (timerUtils != null) {
            timerUtils.destroy();
            timerUtils = null;
        }
    }


    /**
     * With isKill true this activity finishes right after starting the new one, so Back does not
     * return to it.
     */
    public void startNewActivity(Class clazz, boolean isKill) {
        startActivity(new Intent(this, clazz));
        if (isKill)
            finish();
    }

    public void startNewActivity(Intent intent, boolean isKill) {
        startActivity(intent);
        if (isKill)
            finish();
    }


    /**
     * Moves the header down by the status bar height and paints the status bar gray; for a 72 px
     * status bar the header gets topMargin 72. The header's parent must be a LinearLayout or the
     * cast fails. With no header, or below KitKat, the bar gets color 0, which is transparent.
     */
    private void setTitleLayout(ViewGroup mLinearLayout) {
        if (mLinearLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams linearLevel3Params = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
            linearLevel3Params.topMargin = getStateBar();
            mLinearLayout.setLayoutParams(linearLevel3Params);
            setStatusBar(Color.GRAY);
        } else {
            setStatusBar(0);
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
     * 设置状态栏
     *
     * @param color
     */
    protected void setStatusBar(int color) {
        // From Lollipop the content is laid out under the status bar and the window colors the
        // bar. Below that, a view as tall as the status bar is added on top of the decor view and
        // filled with the color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(color);
        } else {
            ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView();
            //这总布局是系统statusbar高度以下，actionbar高度以上的部分高度的View
            View statusBarHeightView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBarHeightView.setBackgroundColor(color);
            contentView.addView(statusBarHeightView, params);
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier gives 0 when the resource is missing, so the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 通过反射获取状态栏的高度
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
            // Reads the status bar height id from the internal R class by reflection and resolves
            // it to pixels.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            // Where the internal class is blocked, the public resource lookup gives the height.
            sbar = getStatusBarHeight();
        }
        return sbar;
    }


    /**
     * 监听EventBus Sticky 事件
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventReceiveSticky(Object event) {
        // A sticky subscriber receives ordinary posts too, and the last sticky event of a
        // matching type when it registers, so each event reaches onEventResult once.
        onEventResult(event);
    }

    protected void onEventResult(Object event) {

    }

    /**
     * 删除粘性事件
     *
     * @param key
     */
    protected void delEvenKey(Object key) {
        // Removes this sticky event so that later registrations no longer receive it.
        if (isUseEventBus()) {
            EventBus.getDefault().removeStickyEvent(key);
        }
    }

    /**
     * 发送事件
     *
     * @param event
     */
    public void postEvent(Object event) {
        if (isUseEventBus()) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 发送粘性事件
     *
     * @param event
     */
    public void postEventSticky(Object event) {
        if (isUseEventBus()) {
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * EventBus 是否注册监听
     *
     * @return true 监听
     */
    protected boolean isUseEventBus() {
        // The default false keeps the activity off the bus and makes delEvenKey, postEvent and
        // postEventSticky do nothing. An override must return the same value in onCreate and
        // onDestroy so that register and unregister pair up.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Stops any countdown still running when the screen goes away.
        stopTimer();
    }

    /**
     * 初始化一些配置 屏幕方向，软键盘显示隐藏等
     */
    protected abstract void initConfig();

    /**
     * 绑定布局
     */
    protected abstract int bindLayoutId();


    /**
     * 初始化显值
     */
    protected abstract void initView();

    /**
     * 监听事件
     */
    protected abstract void initListener();

    /**
     * 请求数据
     */
    protected abstract void initData();

}
