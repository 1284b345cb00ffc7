/*
 * Drives the user's coupon list screen against the backend: each test registers and logs in a
 * user, seeds and claims coupons through the API, opens the screen, and reads its private item
 * list to compare coupon ids in order. The static helpers are shared with the coupon centre test.
 * ids and field read a screen's state, item binds a row so it can be tapped, and pullUp and
 * pullDown send finger drags to the refresh layout to load the next page or reload page 1. Every
 * check goes through waitFor, because answers arrive on io threads and reach the screen only when
 * the main looper runs.
 */
package com.example.strangedust;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.strangedust.api.CouponApi;
import com.example.strangedust.dao.ImageItemBean;
import com.example.strangedust.model.CouponActivity;
import com.example.strangedust.model.GetCouponActivity;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.start.StartRun;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's coupons page by page, expired ones after one header; a tap shows the detail. */
public class CouponJobTest extends JobTest {

    /**
     * What ids puts in place of a coupon id for the one header row between valid and expired
     * coupons.
     */
    static final int HEADER = -1;
    /** The server's answer when there is nothing to list (e.g. every coupon was used). */
    static final String NONE = "{\"status\":200,\"msg\":\"获取成功\",\"data\":{\"list\":[],\"page\":{\"totalPages\":0}}}";

    @Test
    public void homeCouponButtonListsMyCouponsAndATapShowsTheDetail() {
        // login registers a new user here, so the expected list below holds only the two coupons
        // claimed in this test.
        login("13900001301");
        int valid = claim(Backend.seedCoupon("Tea store", "13 Lane", "010-1313", "2024.01.01", "2024.12.31", "one per table", 1));
        int expired = claim(Backend.seedCoupon("Old store", "13 Lane", "010-1313", "2023.01.01", "2023.12.31", "-", 1));
        // This status moves the claimed coupon below the header, as the expected order valid,
        // HEADER, expired shows.
        Backend.setCouponStatus(expired, 3);

        StartRun.bindServices();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.iv_coupon);
        // follow waits for the intent the home screen started and builds the coupon screen from
        // it.
        CouponActivity coupons = follow(home, CouponActivity.class);
        // The list fills asynchronously, so the test waits on its size first: two coupons plus the
        // header make three entries.
        waitFor("my coupons", () -> ids(coupons).size() == 3);
        assertEquals(Arrays.asList(valid, HEADER, expired), ids(coupons));

        item(coupons, 0).performClick();
        // The dialog shows only after the looper has run the tap's work, so the latest dialog is
        // polled.
        waitFor("detail dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Tea store", text(detail, R.id.tv_store_name));
        assertEquals("13 Lane", text(detail, R.id.tv_store_address));
        assertEquals("010-1313", text(detail, R.id.tv_store_phone));
        // The validity period shows as start and end joined by a hyphen.
        assertEquals("2024.01.01-2024.12.31", text(detail, R.id.tv_time));
        // The code is not seeded, so only its form is checked: eight digits.
        assertTrue(text(detail, R.id.tv_code).matches("\\d{8}"));
        assertEquals("one per table", text(detail, R.id.tv_details));
    }

    @Test
    public void expiredCouponsFollowOneHeaderAcrossPagesPagingEndsAtTheLastPageAndReloadsStartAtPage1() {
        login("13900001302");
        List<Integer> mine = new ArrayList<>();
        // Twelve coupons give two pages: page 1 lists mine[0] to mine[9] (ten coupons plus the
        // header makes the 11 rows awaited below) and page 2 lists mine[10] and mine[11].
        for (int i = 0; i < 12; i++) {
            mine.add(claim(Backend.seedCoupon("Store " + i, "-", "-", "-", "-", "-", 1)));
        }
        Backend.setCouponStatus(mine.get(2), 3);
        Backend.setCouponStatus(mine.get(10), 3);
        // Page 1 as listed: the nine valid coupons of mine[0..9] in order, then the header and the
        // expired mine[2], 11 entries in all.
        List<Integer> firstPage = new ArrayList<>(mine.subList(0, 10));
        firstPage.remove(2);
        firstPage.addAll(Arrays.asList(HEADER, mine.get(2)));
        // After page 2, the valid mine[11] goes in at index 9, after the nine valid ones and
        // before the header, and the expired mine[10] goes last, so one header still splits the
        // groups: 13 entries.
        List<Integer> both = new ArrayList<>(firstPage);
        both.add(9, mine.get(11));
        both.add(mine.get(10));

        CouponActivity coupons = open(CouponActivity.class);
        waitFor("page 1", () -> ids(coupons).size() == 11);
        assertEquals(firstPage, ids(coupons));
        pullUp(coupons);
        waitFor("page 2", () -> ids(coupons).contains(mine.get(11)));
        assertEquals(both, ids(coupons));

        pullUp(coupons);
        // There is no page after 2, so the extra pull leaves pageIndex at 2.
        assertEquals(2, field(coupons, "pageIndex"));
        pullDown(coupons);
        // A pull-down restarts from page 1, so mine[11] from page 2 drops out.
        waitFor("refresh from page 1", () -> !ids(coupons).contains(mine.get(11)));
        assertEquals(firstPage, ids(coupons));

        pullUp(coupons);
        waitFor("page 2 again", () -> ids(coupons).contains(mine.get(11)));
        click(coupons, R.id.btn_coupon);
        click(follow(coupons, GetCouponActivity.class), R.id.btn_back);
        // Coming back from the coupon centre also reloads from page 1, even though page 2 had been
        // loaded.
        waitFor("reload from page 1", () -> !ids(coupons).contains(mine.get(11)));
        assertEquals(firstPage, ids(coupons));

        // The next getUserCouponList answer is NONE, an empty list with zero pages. The screen
        // then keeps no rows, not even the header.
        Backend.breakNext("getUserCouponList", 200, NONE);
        pullDown(coupons);
        waitFor("nothing listed", () -> ids(coupons).isEmpty());
    }

    /** The logged-in user claims the coupon through CouponApi; returns its id. */
    static int claim(int id) {
        // blockingFirst waits for the call on this thread, so the claim is on the server before
        // any screen opens.
        assertTrue(CouponApi.api.toReceiveCoupon(id).blockingFirst().isSuccess());
        return id;
    }

    /** The coupon ids the screen lists, HEADER for the header row. */
    @SuppressWarnings("unchecked")
    static List<Integer> ids(Activity screen) {
        List<Integer> ids = new ArrayList<>();
        // mList is read by reflection, so order and header placement are checked without depending
        // on which rows are laid out. The cast is unchecked because field returns Object.
        for (ImageItemBean item : (List<ImageItemBean>) field(screen, "mList")) {
            ids.add(item.isHeader() ? HEADER : item.getCou_id());
        }
        return ids;
    }

    static Object field(Activity screen, String name) {
        return ReflectionHelpers.getField(screen, name);
    }

    /** The row at position, scrolled into view. */
    static View item(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout. The view holder exists once the looper has run
        // that layout, which waitFor does.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user scrolls the list to its end and pulls it further up. */
    static void pullUp(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // A scroll before layout would not move the list, so the method first waits until no
        // layout is pending.
        waitFor("laid out", () -> !list.isLayoutRequested());
        // A distance far beyond any list height reaches the last row, because scrollBy stops at
        // the end.
        list.scrollBy(0, 100000);
        // The drag goes upward, from 10 px above the list's bottom to 10 px below the layout's
        // top.
        drag(screen, list.getHeight() - 10, 10);
    }

    /** The user pulls the list down from its top and lets go. */
    static void pullDown(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        list.scrollToPosition(0);
        // canScrollVertically(-1) is false once the first row is at the top, so the drag counts as
        // a pull to refresh.
        waitFor("at top", () -> !list.canScrollVertically(-1));
        drag(screen, 10, 600);
    }

    /** A finger drag on the list's layout from fromY to toY, then lifted. */
    private static void drag(Activity screen, float fromY, float toY) {
        View layout = screen.findViewById(R.id.srl_layout);
        // Every event shares the down time t, and event times step forward so the gesture has a
        // speed.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // The ten moves split the distance evenly. For fromY 10 and toY 600, move 5 is at 10 +
            // 590 * 5 / 10 = 305.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift comes 100 ms after the last move, which is at 600 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
