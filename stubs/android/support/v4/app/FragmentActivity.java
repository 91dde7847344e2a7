/*
 * Stand-in for the old support library's FragmentActivity (android.support.v4.app), which Glide 3
 * names beside android.app.Activity. The app's activities are androidx ones, so none is an
 * instance of this class and Glide takes its Activity/Context path for them.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
