package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrevan.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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

    @Test
    public void aDisputeCardShowsTheTicketIdAndStatusInTheirOwnViews() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TicketDetails ticket = new Gson().fromJson(
                "{\"ticketNo\":123,\"status\":\"O\",\"reqReasnDesc\":\"Amount debited twice\"}", TicketDetails.class);
        ArrayList<TicketDetails> tickets = new ArrayList<>();
        tickets.add(ticket);
        DisputeListAdapter adapter = new DisputeListAdapter(host, tickets);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);

        TextView ticketId = holder.itemView.findViewById(R.id.idJdpu_txnId);
        TextView status = holder.itemView.findViewById(R.id.idJdpu_status);
        TextView reason = holder.itemView.findViewById(R.id.idJdpu_description);
        assertEquals("Ticket ID : 123", ticketId.getText().toString());
        assertEquals("Status : Open", status.getText().toString());
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("Amount debited twice", reason.getText().toString());
    }
}
