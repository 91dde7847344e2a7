/*
 * Contract a host implements so live TV lists can cache channels per language code and learn which
 * channel the user picked.
 */
package com.velrevan.search.social.livetv;

import java.util.ArrayList;

public interface LiveTvCallback {
    public void setSelectedChannel(com.velrevan.search.social.livetv.LiveTvChannel channel);

    public void setChannels(String code, ArrayList<LiveTvChannel> channels);

    public ArrayList<LiveTvChannel> getChannels(String code);

}
