package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBottomSheetTest {

    @Test
    public void showsTheMessageAndOkClosesTheSheetAndItsScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageBottomSheet sheet = new MessageBottomSheet();
        Bundle args = new Bundle();
        args.putString("message", "Payment is pending with your bank");
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "message");
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = sheet.getView().findViewById(R.id.message_view);
        assertEquals("Payment is pending with your bank", message.getText().toString());

        sheet.getView().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.isFinishing());
    }
}
