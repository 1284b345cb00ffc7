package com.example.strangedust;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.example.strangedust.model.ExplainUseActivity;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.start.StartRun;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The explain row opens the five-step guide; tabs and swipes keep one red tab, the page's. */
public class ExplainUseJobTest extends JobTest {

    private static final int[] TABS = {R.id.tv_step_1, R.id.tv_step_2, R.id.tv_step_3, R.id.tv_step_4, R.id.tv_step_5};

    @Test
    public void explainRowOpensStepsAndTabsAndSwipesKeepOneRedTab() {
        StartRun.bindServices();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.rl_explain_layout);
        ExplainUseActivity activity = follow(home, ExplainUseActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertRedTab(activity, pager, 0);

        // 点第4步，再点第2步，再点当前页的第2步
        for (int tab : new int[]{3, 1, 1}) {
            activity.findViewById(TABS[tab]).performClick();
            idle();
            assertRedTab(activity, pager, tab);
        }

        // 向左滑到第3页
        swipe(pager);
        assertRedTab(activity, pager, 2);
        activity.findViewById(R.id.tv_step_5).performClick();
        assertRedTab(activity, pager, 4);
    }

    /** The pager shows page `page` and exactly its tab is red, the other four gray. */
    private static void assertRedTab(ExplainUseActivity activity, ViewPager pager, int page) {
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            int drawable = shadowOf(activity.findViewById(TABS[i]).getBackground()).getCreatedFromResId();
            assertEquals("tab " + (i + 1) + " on page " + (page + 1),
                    i == page ? R.drawable.text_red_bg_rounded_corners_10 : R.drawable.text_gray_bg_rounded_corners_10,
                    drawable);
        }
    }

    /** A finger drag to the left across most of the pager (to the next page). */
    private static void swipe(ViewPager pager) {
        frames(pager);
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = from + (to - from) * step / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        frames(pager);
    }

    /** A second of screen frames: Robolectric draws none, and each frame moves the pager's scroll on. */
    private static void frames(ViewPager pager) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }
}
