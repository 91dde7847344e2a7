package com.velrevan.search.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.ondemandservice.OdsLandingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An order's coupons, opened as the order summary's coupon row opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CouponJobsTest {

    @Test
    public void theOrdersCouponsAreListedAndATappedOneIsApplied() throws Exception {
        AppStart.startServer();
        OdsLandingActivity summary = Robolectric.buildActivity(OdsLandingActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("oid", "OD7");
        summary.openFragment(new CouponFragment(), bundle);
        AppStart.settle();

        View page = summary.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Flat 100 off"));
        assertTrue(AppStart.shows(page, "SAVE100"));
        RecyclerView list = couponList(page);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.apply).getVisibility());

        first.findViewById(R.id.apply).performClick();
        AppStart.settle();
        // the server took the coupon: its row shows the badge, the other can still be applied
        first = list.getChildAt(0);
        second = list.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.applied).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.apply).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.apply).getVisibility());
    }

    @Test
    public void theServersRefusalsAreShownAndTheScreenStaysUsable() throws Exception {
        OdsLandingActivity summary = Robolectric.buildActivity(OdsLandingActivity.class).setup().get();
        CouponFragment coupons = new CouponFragment();
        summary.openFragment(coupons, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        // a tap on apply blocks the screen until the server answers; a refusal shows its msg
        coupons.onAddressSelected("SAVE100", 0, -1);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, summary.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        coupons.onResponseSuccess(new JSONObject("{\"err_code\":1,\"msg\":\"Coupon expired\"}"), "REQUEST_APPLY_COUPON_RESPONSE", 0);
        assertEquals("Coupon expired", ShadowToast.getTextOfLatestToast());
        assertEquals(0, summary.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // the list's refusals: an unknown order is told, any other shows the no-coupons text
        coupons.onResponseSuccess(new JSONObject("{\"err_code\":1,\"message\":\"Invalid order id\"}"), "REQUEST_COUPON_RESPONSE", 0);
        assertEquals("Invalid order id", ShadowToast.getTextOfLatestToast());
        coupons.onResponseSuccess(new JSONObject("{\"err_code\":1,\"message\":\"No coupons\"}"), "REQUEST_COUPON_RESPONSE", 0);
        assertEquals(View.VISIBLE, coupons.getBinding().titleText.getVisibility());
        assertEquals(View.GONE, coupons.getBinding().recyclerView.getVisibility());
    }

    private static RecyclerView couponList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CouponAdapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = couponList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anApplyTappedOfflineLeavesTheScreenUsable() throws Exception {
        OdsLandingActivity summary = Robolectric.buildActivity(OdsLandingActivity.class).setup().get();
        CouponFragment coupons = new CouponFragment();
        summary.openFragment(coupons, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        // the phone goes offline, then the user taps apply on a coupon
        shadowOf((ConnectivityManager) VectorApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        coupons.onAddressSelected("SAVE100", 0, -1);

        assertEquals(0, summary.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(View.GONE, coupons.getBinding().progressBar.getVisibility());
    }
}
