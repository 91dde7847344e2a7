// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves: the
// activity that player views live in, here a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
