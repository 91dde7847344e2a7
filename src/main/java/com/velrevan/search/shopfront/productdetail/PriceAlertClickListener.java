/*
 * Handles the confirm tap in the price alert dialog. It logs an analytics event and builds a query
 * URL from the fragment's product fields and the typed price. It then opens the notify alert if
 * the profile is complete, or sends the user to login otherwise, and finally closes the dialog.
 */
package com.velrevan.search.shopfront.productdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PriceAlertClickListener implements View.OnClickListener {
        final PriceTextWatcher watcher;

        PriceAlertClickListener(PriceTextWatcher watcher) {
            this.watcher = watcher;
        }


        @Override
        public void onClick(View v) {
            AnalyticsTracker.getInstance().logEvent("sfdtpg", "SF_PriceAlert");
            // categoryId is the prefix the query is appended to. The price comes from
            // lastLocation, which PriceTextWatcher fills with the typed text. The stored user name
            // is URI-encoded and defaults to an empty string.
            String url = watcher.adapter.fragment.categoryId +
                    "pid=" + watcher.adapter.fragment.productId +
                    "&price=" + watcher.adapter.fragment.lastLocation +
                    "&name=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")) +
                    "&wap=" + "1" +
                    "&source=" + "1" +
                    "&native=" + "1" +
                    "&version=" + "7.1"
            ;

            if (HomepageUtils.isUserProfileComplete()) {
                // log message is built but not written
                String tag = ProductDetailFragment.TAG;
                String message = "Arun notify price onclickurl : " + url;
                HomepageUtils.hideKeyboardDelayed(watcher.adapter.fragment.getActivity());
                watcher.adapter.fragment.loadNotifyAlert(watcher.adapter.fragment, url);

            } else {
                // Stores the typed price in priceInput and writes it back into the field before
                // leaving for login.
                watcher.adapter.fragment.priceInput = watcher.adapter.fragment.lastLocation;
                watcher.priceEditText.setText(watcher.adapter.fragment.priceInput);
                Intent loginIntent = new Intent(watcher.adapter.fragment.getActivity(), LoginActivity.class);
                JSONObject params = new JSONObject();
                try {
                    params.put("calledFrom", "ratings");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginIntent.putExtra("VERIFICATIONOBJ", params.toString());
                // The login result comes back to the fragment with request code 8088, and the
                // extra has calledFrom set to ratings.
                watcher.adapter.fragment.startActivityForResult(loginIntent, 8088);
            }

            // The dialog is cancelled on both branches; any failure while doing so is ignored.
            try {
                watcher.dialog.cancel();
            } catch (Exception e) {
            }

        }
    }
