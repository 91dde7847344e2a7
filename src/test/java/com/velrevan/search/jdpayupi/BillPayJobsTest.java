package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velrevan.search.AppStart;
import com.velrevan.search.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import standin.StandInServer;

/** Bill payment by use: a listing that takes bill payments, from home's search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BillPayJobsTest {
    /**
     * The job: signed in, home's search finds the listing; its details' bill-pay row opens the bill payment with the
     * listing as biller, whose submit waits for an amount and carries it to the UPI screen.
     */
    @Test
    public void aListingsBillPayRowLeadsToTheBillPaymentAndItsAmountToUpi() throws Exception {
        AppStart.startServer();
        JsonObject biller = StandInServer.record("listings", "billpay", "1");
        String name = biller.get("name").getAsString();
        AppStart start = new AppStart();
        start.run("tap:skipNext tap:agreeandcontinue type:registrationCustomerName=Asha type:registrationCustomerPhone=9876543210"
                + " tap:hints_img_btn sms:9876543210 tap:search_edittext_social type:etPlace4="
                + name.split(" ")[0].toLowerCase(Locale.ROOT) + " tap:suggestList=\"" + name + "\" tap:jdcashlay");
        assertEquals(BillPayActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), name));
        assertFalse(start.current.findViewById(R.id.submit).isEnabled());

        start.run("type:amount_edit_text=450 tap:submit");
        assertEquals(UpiSendMoneyActivity.class, start.current.getClass());
        assertTrue(AppStart.shows(start.current.getWindow().getDecorView(), name));
        assertEquals("450", ((EditText) start.current.findViewById(R.id.amount)).getText().toString());
    }
}
