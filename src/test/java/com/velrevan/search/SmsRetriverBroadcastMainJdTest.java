package com.velrevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsRetriverBroadcastMainJdTest {

    private String otp;

    private Intent smsIntent(int statusCode, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return intent;
    }

    @Test
    public void theDigitsOfARetrievedSmsReachTheListener() {
        SmsRetriverBroadcastMainJd receiver = new SmsRetriverBroadcastMainJd(code -> otp = code);

        receiver.onReceive(RuntimeEnvironment.getApplication(),
                smsIntent(CommonStatusCodes.SUCCESS, "4821 is your login code"));

        assertEquals("4821", otp);
    }

    @Test
    public void anUnsuccessfulStatusIsIgnored() {
        SmsRetriverBroadcastMainJd receiver = new SmsRetriverBroadcastMainJd(code -> otp = code);

        receiver.onReceive(RuntimeEnvironment.getApplication(), smsIntent(15, "Your code is 4821"));

        assertNull(otp);
    }
}
