package com.velrevan.search.referral;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

/**
 * Shown after Referbysmslistview has sent the invitation SMS: confirms that the invitations went
 * out. Back leaves it.
 */
public class Refer_Sms_Confirmation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_sms_confirmation);
    }
}
