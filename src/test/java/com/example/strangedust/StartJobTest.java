/*
 * Covers the app's start. GuideActivity shows a splash layout that is gone between 5400 and 5500
 * ms. On a first run it then shows a three-page guide whose skip button opens HomeActivity and
 * finishes. Opening Home stores Constant.STARTKEY in Hawk, and after that GuideActivity goes
 * straight to Home. Application.onCreate marks the user logged in only when Hawk holds a token,
 * which it copies to Http.sToken.
 */
package com.example.strangedust;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.strangedust.constant.Constant;
import com.example.strangedust.http.Http;
import com.example.strangedust.model.GuideActivity;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.start.StartRun;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, the guide pages on a first run, skip to Home, and the start of later runs. */
public class StartJobTest extends JobTest {

    @Test
    public void firstRunShowsGuideThenSkipOpensHomeAndLaterRunsGoStraightHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5400));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl_start_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ViewPager pager = guide.findViewById(R.id.vp_images);
        assertEquals(View.GONE, guide.findViewById(R.id.rl_start_layout).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertNull(nextStarted(guide));

        guide.findViewById(R.id.btn_pass).performClick();
        Intent home = nextStarted(guide);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Home is built from the intent that the skip button sent, after the services are bound;
        // the flag is checked only after Home was set up.
        StartRun.bindServices();
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertEquals(true, Hawk.get(Constant.STARTKEY));

        // With the flag set, the guide is skipped: after the splash, the next started activity is
        // Home.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void savedTokenStartsLoggedIn() {
        // This first onCreate runs before any token is saved and must leave isLogined false.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(Constant.isLogined);

        Hawk.put(Constant.TOKEN, "saved-token");
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(Constant.isLogined);
        assertEquals("saved-token", Http.sToken);
    }
}
