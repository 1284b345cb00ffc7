/*
 * Checks the coupon centre reached from my coupons. The centre lists claimable coupons page by
 * page, and a claim from its detail dialog succeeds once and is refused the second time. The
 * claimed coupon then shows last in my coupons. The test reuses CouponJobTest's helpers to read
 * each screen's list and drag its refresh layout, and uses the backend to seed coupons and to
 * force one empty answer.
 */
package com.example.strangedust;

import android.app.Dialog;

import com.example.strangedust.api.CouponApi;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.model.CouponActivity;
import com.example.strangedust.model.GetCouponActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import standin.Backend;

import static com.example.strangedust.CouponJobTest.claim;
import static com.example.strangedust.CouponJobTest.ids;
import static com.example.strangedust.CouponJobTest.item;
import static com.example.strangedust.CouponJobTest.field;
import static com.example.strangedust.CouponJobTest.pullDown;
import static com.example.strangedust.CouponJobTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The coupon centre lists claimable coupons; a claim shows in my coupons, a second is refused. */
public class GetCouponJobTest extends JobTest {

    @Test
    public void claimFromTheCouponCentreShowsInMyCouponsAndASecondClaimIsRefused() {
        login("13900001401");
        // These ten coupons fill the list, so the coupon seeded last is reached only by loading
        // further pages.
        for (int i = 0; i < 10; i++) {
            Backend.seedCoupon("Store " + i, "-", "-", "-", "-", "-", 1);
        }
        int held = claim(Backend.seedCoupon("Held store", "-", "-", "-", "-", "-", 1));
        // This coupon is seeded with status 3 rather than 1, and the test checks it never shows in
        // the centre.
        int expired = Backend.seedCoupon("Expired store", "-", "-", "-", "-", "-", 3);
        int coupon = Backend.seedCoupon("Noodle store", "14 Lane", "010-1414", "2024.02.01", "2024.03.01", "-", 1);
        // The user already holds all but two of page 1's coupons: two rows don't fill the screen
        Map<String, Object> page1 = new HashMap<>();
        // The same page 1 the API serves, queried here to learn which coupons it holds.
        page1.put("p", 1);
        page1.put("page", 10);
        List<Integer> mine = new ArrayList<>();
        for (CouponBean.ListBean bean : CouponApi.api.getCouponList(page1).blockingFirst().getData().getList()) {
            // Only coupons with status 1 are collected.
            if (bean.getStatus() == 1) {
                mine.add(bean.getCou_id());
            }
        }
        // Dropping the first two leaves exactly two of page 1's coupons unclaimed, which matches
        // the two rows awaited on the centre's first load.
        mine.subList(0, 2).clear();
        mine.forEach(CouponJobTest::claim);
        // The expected my-coupons order ends with held.
        mine.add(held);

        CouponActivity coupons = open(CouponActivity.class);
        // Equality waits for the exact order, not just the count.
        waitFor("my coupons", () -> ids(coupons).equals(mine));
        click(coupons, R.id.btn_coupon);
        GetCouponActivity centre = follow(coupons, GetCouponActivity.class);
        waitFor("page 1", () -> ids(centre).size() == 2);
        // A pull-up at the end loads the next page once, however often it is pulled meanwhile
        pullUp(centre);
        // The second pull comes while page 2 is loading, and pageIndex still reads 2: two pulls
        // cause one load.
        pullUp(centre);
        assertEquals(2, field(centre, "pageIndex"));
        waitFor("coupon listed", () -> {
            // Each pull loads at most one more page, so pulling continues inside the wait until
            // the coupon is listed.
            pullUp(centre);
            return ids(centre).contains(coupon);
        });
        assertFalse(ids(centre).contains(expired));

        // a double tap opens the dialog twice
        item(centre, ids(centre).indexOf(coupon)).performClick();
        // getShownDialogs keeps every dialog shown, so the counts 1 and 2 tell the two taps apart.
        waitFor("dialog", () -> ShadowDialog.getShownDialogs().size() == 1);
        item(centre, ids(centre).indexOf(coupon)).performClick();
        waitFor("second dialog", () -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog first = ShadowDialog.getShownDialogs().get(0);
        Dialog second = ShadowDialog.getShownDialogs().get(1);
        // Both dialogs belong to the same coupon. The second is used for the successful claim, and
        // the first stays open for the refused one.
        assertEquals("Noodle store", text(second, R.id.tv_store_name));
        assertEquals("14 Lane", text(second, R.id.tv_store_address));
        assertEquals("010-1414", text(second, R.id.tv_store_phone));
        assertEquals("2024.02.01-2024.03.01", text(second, R.id.tv_time));
        assertEquals("立即领取", text(second, R.id.btn_get));

        second.findViewById(R.id.btn_get).performClick();
        waitForToast("领取成功");
        // A successful claim reloads the list, and the claimed coupon is gone from it.
        waitFor("reload", () -> !ids(centre).contains(coupon));
        List<Integer> shown = ids(centre);
        // The reload does not repeat rows: the set of ids is as large as the list.
        assertEquals(shown.size(), new HashSet<>(shown).size());
        // The older dialog still offers the claim, and the server answers with the already-claimed
        // toast.
        first.findViewById(R.id.btn_get).performClick();
        waitForToast("已领取过该优惠券");
        // Forces the next centre answer to be empty, so the pull-down leaves no rows.
        Backend.breakNext("getCouponList", 200, CouponJobTest.NONE);
        pullDown(centre);
        waitFor("nothing listed", () -> ids(centre).isEmpty());

        centre.findViewById(R.id.btn_back).performClick();
        mine.add(coupon);
        // Back on my coupons the list reloads, and the newly claimed coupon comes last.
        waitFor("claimed coupon in my coupons", () -> ids(coupons).equals(mine));
    }
}
