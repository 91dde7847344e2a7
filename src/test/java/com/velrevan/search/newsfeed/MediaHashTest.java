package com.velrevan.search.newsfeed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaHashTest {

    /** A news tab read from JSON comes back from a Parcel as a MediaHash with both values. */
    @Test
    public void parcelRoundTripGivesBackTheTab() {
        MediaHash tab = new Gson().fromJson("{\"hash\":\"sports\",\"orival\":\"Sports\"}", MediaHash.class);
        Parcel parcel = Parcel.obtain();
        tab.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Object back = MediaHash.CREATOR.createFromParcel(parcel);

        assertEquals(MediaHash.class, back.getClass());
        assertEquals("sports", ((MediaHash) back).getHash());
        assertEquals("Sports", ((MediaHash) back).getOrival());
        assertEquals(0, parcel.dataAvail());
    }
}
