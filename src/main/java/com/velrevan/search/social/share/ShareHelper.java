package com.velrevan.search.social.share;

import com.velrevan.search.social.cricket.Match;

/**
 * The live cricket match card that a web page hands to the app (InternalWebview) to show as a
 * floating score card (FloatingCricketCard reads it as a {@link Match}).
 */
public class ShareHelper extends Match {
}
