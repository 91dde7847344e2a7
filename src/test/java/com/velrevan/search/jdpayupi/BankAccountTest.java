package com.velrevan.search.jdpayupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankAccountTest {

    @Test
    public void anAccountFromTheServerSurvivesAParcel() {
        BankAccount account = new Gson().fromJson("{\"accId\":\"7\",\"accNo\":\"XXXX1234\",\"ifscCode\":\"ABCD0001234\","
                + "\"bankName\":\"Example Bank\",\"otpdLength\":6,\"iin\":\"508534\"}", BankAccount.class);

        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BankAccount copy = BankAccount.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("XXXX1234", copy.getAccountNumber());
        assertEquals("ABCD0001234", copy.getIfscCode());
        assertEquals("Example Bank", copy.getBankName());
        assertEquals(Integer.valueOf(6), copy.getOtpdLength());
        assertEquals("508534", copy.getIin());
        assertNull(copy.getAtmdLength());
    }
}
