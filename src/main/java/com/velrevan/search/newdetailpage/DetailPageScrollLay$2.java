/*
 * Click handler for a check-in control on the detail page. The tapped view's tag must hold an
 * integer. Without a connection it only shows a toast. With a connection, tag 1 does nothing. An
 * unverified user is sent to RegisterPage with extras for returning to the check-in. Otherwise the
 * listing fields of the DetailPageFragment are packed into a Bundle and CheckInFragment is shown
 * as a dialog.
 */
package com.velrevan.search.newdetailpage;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.social.CheckInFragment;

class DetailPageScrollLay$2 implements View.OnClickListener {
    /**
     * The page whose fields fill the check-in Bundle. It may be null, in which case verified users
     * get no dialog.
     */
    final DetailPageFragment val$page;
    final DetailPageScrollLay lay;

    DetailPageScrollLay$2(DetailPageScrollLay this$0, DetailPageFragment val$page) {
        this.lay = this$0;
        this.val$page = val$page;
    }

    @Override
    public void onClick(View view) {
        // An untagged view is ignored before any parsing.
        if (view.getTag() == null) {
            return;
        }

        // The tag's string form must be a decimal integer. A non-numeric tag throws
        // NumberFormatException here, and no try in this method catches it.
        int tag = Integer.parseInt(view.getTag().toString());
        // getInstance is called before the static isConnected check, and its result is not kept.
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            // Tag 1 ends the handler with no action, even with a connection.
            if (tag == 1) {
                return;
            }

            // A missing mobiVerified key counts the same as false. Either one sends the user to
            // registration instead of the check-in dialog.
            if (!Prefs.hasKey(this.lay.activity, "mobiVerified") || !Prefs.getBooleanValue(this.lay.activity, "mobiVerified")) {
                Intent intent = new Intent(this.lay.activity, RegisterPage.class);
                // These extras tell RegisterPage to return to the detail-page check-in at position
                // 0, and pass the saved city map, which defaults to "".
                intent.putExtra("returnTo", "detailPageCheckIn");
                intent.putExtra("position", 0);
                intent.putExtra("citymap", Prefs.getStringOrDefault(this.lay.activity, Prefs.CITY_MAP_KEY, ""));
                this.lay.activity.startActivity(intent);
                return;
            }

            // The null check comes after the verification step, so unverified users reach
            // registration even when the page is null.
            if (this.val$page == null) {
                return;
            }

            DetailPageFragment page = this.val$page;
            try {
                Bundle bundle = new Bundle();
                // Several keys differ from the fields they carry. For example, compStar holds
                // areaName, shareUrl holds extraInfo and twitterNode holds sourceName. Changing a
                // key changes what the dialog receives under it.
                bundle.putString("companyName", page.companyName);
                bundle.putString("compStar", page.areaName);
                bundle.putString("compRating", page.reviewCount);
                bundle.putString("shareUrl", page.extraInfo);
                bundle.putString("compAddress", page.area2);
                bundle.putString("twitterNode", page.sourceName);
                bundle.putString("docId", page.docId);
                bundle.putBoolean("jdVerfied", page.isVerified);
                bundle.putBoolean("fromDetailPageCheckIn", true);
                bundle.putInt("fromDetailPagePosition", page.position);
                bundle.putString("ratingData", page.lastQuery);
                bundle.putString("city", page.city);
                // banner is added only when both lists are non-empty and their first entries are
                // non-null. It joins the two entries with itemList2 first, so "a" and "b" give
                // "ab".
                if (page.itemList2.size() > 0
                        && page.itemList.size() > 0 && page.itemList2.get(0) != null
                        && page.itemList.get(0) != null) {
                    bundle.putString("banner", page.itemList2.get(0) + page.itemList.get(0));
                }

                // Any exception while building the Bundle or showing the dialog is printed, and no
                // dialog appears.
                FragmentManager fragmentManager = page.getFragmentManager();
                CheckInFragment checkInFragment = CheckInFragment.newInstance();
                checkInFragment.setArguments(bundle);
                // The dialog is shown on the page's fragment manager under the tag "dialog".
                checkInFragment.show(fragmentManager, "dialog");

            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
        else {
            // Shown in place of every other action when no connection is detected.
            LocalList.showToast(this.lay.activity, "Your Internet connection is unstable, Please try again later.");
        }
    }


}
