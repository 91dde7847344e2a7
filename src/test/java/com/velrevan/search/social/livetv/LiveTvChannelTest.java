package com.velrevan.search.social.livetv;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class LiveTvChannelTest {

    /** A channel of the live TV "result" array is read under the server's key names. */
    @Test
    public void readsChannelUnderServerKeys() {
        LiveTvChannel channel = new Gson().fromJson("{\"_id\":\"42\",\"channel\":\"News 24\","
                + "\"img_url\":\"https://example.org/c.png\",\"dp\":\"detail\",\"aspect_ratio\":\"16:9\"}", LiveTvChannel.class);

        assertEquals("42", channel.getId());
        assertEquals("News 24", channel.getChannel());
        assertEquals("https://example.org/c.png", channel.getImageUrl());
        assertEquals("detail", channel.getDetailPage());
        assertEquals("16:9", channel.getAspectRatio());
    }
}
