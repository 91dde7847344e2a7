package com.velrevan.search.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velrevan.search.AppStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A listing's vouchers screen, as its voucher section's "view all" opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VoucherJobsTest {

    /** The screen lists the listing's vouchers as they come. */
    @Test
    public void theScreenListsTheVouchers() throws Exception {
        VoucherActivity page = voucherScreen();

        assertTrue(AppStart.shows(page.getWindow().getDecorView(), "Hair spa"));
    }

    /** A signed-out user who adds a voucher goes to sign in with the voucher group it came from. */
    @Test
    public void aSignInFromAVoucherKnowsItsGroup() throws Exception {
        VoucherActivity page = voucherScreen();

        AppStart.findText(page.getWindow().getDecorView(), "Add").performClick();

        Intent signIn = shadowOf(page).getNextStartedActivity();
        assertEquals("Spa vouchers", new JSONObject(signIn.getStringExtra("VERIFICATIONOBJ")).getString("voucherHeader"));
    }

    /** The "Spa vouchers" group of a listing, with the one voucher its answer brings. */
    private static VoucherActivity voucherScreen() throws Exception {
        AppStart.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("docId", "022PXX1").putExtra("compname", "Sai Spa").putExtra("voucherHeader", "Spa vouchers");
        VoucherActivity page = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        page.onResponseSuccess(new JSONObject(
                "{\"results\":[{\"heading\":\"Hair spa\",\"button_text\":\"Add\",\"parent_id\":\"7\",\"discount\":\"0\"}]}"), "VoucherData", 0);
        AppStart.settle();
        return page;
    }
}
