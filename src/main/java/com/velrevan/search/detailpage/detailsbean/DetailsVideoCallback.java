/*
 * Single-method listener that receives a LoginEvent, passed as videoState, from its caller.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.velrevan.search.social.video.LoginEvent;

public interface DetailsVideoCallback {


    public void VideoStateEvent(LoginEvent videoState);

}
