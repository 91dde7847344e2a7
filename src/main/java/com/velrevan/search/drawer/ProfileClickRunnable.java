/*
 * Performs the deferred part of a tap on the drawer's profile header, reaching the adapter and
 * header holder through the ProfileHeaderClickListener that created it. A complete profile opens
 * the social profile through the adapter, passing two views found in the header row. Otherwise
 * LoginActivity is started through the adapter's callback with request 1004 and a VERIFICATIONOBJ.
 * Its calledFrom is "social_profile" when a session id exists or "sign_in_profile" when none does,
 * and DrawerFragment.onActivityResult chooses its action by that value.
 */
package com.velrevan.search.drawer;

import android.content.Intent;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;

class ProfileClickRunnable implements Runnable {
    final ProfileHeaderClickListener listener;

    ProfileClickRunnable(ProfileHeaderClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {


        AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click is logged in" + HomepageUtils.isUserProfileComplete());
        AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click is logged in" + PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));

        // Evaluated when the runnable fires, about 200 ms after the tap, so it reflects the
        // profile state at that moment.
        if (HomepageUtils.isUserProfileComplete()) {

            listener.drawerMenuAdapter.openSocialProfile(listener.holder.socialProfileRow.findViewById(2131367463), listener.holder.socialProfileRow.findViewById(2131365059), listener.drawerMenuAdapter.activity);

        } else {
            AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click- else condition ");
            if (HomepageUtils.hasSessionId()) {
                AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click- isLoggedInWIthSid ");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "social_profile");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(listener.drawerMenuAdapter.activity, LoginActivity.class);
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());

                // Request 1004 is the code DrawerFragment.onActivityResult acts on, and only when
                // the result is 7.
                listener.drawerMenuAdapter.callback.startActivityForResult(intent, 1004);
            } else {
                AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click- launch login ");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "sign_in_profile");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent(listener.drawerMenuAdapter.activity, LoginActivity.class);
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());

                listener.drawerMenuAdapter.callback.startActivityForResult(intent, 1004);
            }
        }

    }
}
