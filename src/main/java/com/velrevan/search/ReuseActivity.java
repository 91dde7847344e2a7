/*
 * Base activity that closes itself when an "app_finish" broadcast arrives, registering for it on
 * each resume and unregistering on destroy. It also has helpers to open a URL in InAppWebView and
 * to empty the app's cache directory.
 */
package com.velrevan.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

import java.io.File;

public class ReuseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so one title is shared by every screen and sent as JD_URI_TITLE with each in-app web
	 * view launch.
	 */
	public static String pageTitle;
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			ReuseActivity.this.finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		try {
			registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
            if(null!=e){e.printStackTrace();}
		}

	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			if(null!=e){e.printStackTrace();}

		}
		super.onDestroy();

	}

	protected void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);

	}

	@Override
	public void onClick(View v) {
	}

    /**
     * Does nothing when ConnectionDetector reports no connection. Unless src already contains
     * "&native=1", it appends that plus "&version=" and LocalList.apiVersion, so "p?a=1" becomes
     * "p?a=1&native=1&version=" followed by that value.
     */
    public final void openInAppWebView(String src) {
        try {
            boolean isNetAvailable = ConnectionDetector.isConnected();
            if (isNetAvailable) {
                Intent homeIntent = new Intent(getBaseContext(), InAppWebView.class);
                try {
                    // A null src throws here; the inner catch lets the launch go ahead with a null
                    // URI extra.
                    if (!src.contains("&native=1")) {
                        src = src + "&native=1" + "&version=" + LocalList.apiVersion;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                homeIntent.putExtra("JD_URI", src);
                homeIntent.putExtra("JD_URI_TITLE", pageTitle);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.just_slide_out);
            }
        } catch (Exception e) {
            if(null!=e){e.printStackTrace();}

        }
    }


    public static void clearCache(Context context) {
        try {
            // Deletes the cache directory's contents and then the directory itself.
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception e) {
            if(null!=e){e.printStackTrace();}

        }
    }

    /**
     * Depth-first: children are deleted before their parent, and the first failed delete stops the
     * walk and returns false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also reached for plain files, and returns the result of their delete.
        return fileOrDirectory.delete();

    }
}
