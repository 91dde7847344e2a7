/*
 * Handles the edit and delete choices from a review's popup menu, and only when the user has a
 * stored number; otherwise the click is ignored. Edit opens RatingFragment on the resumed
 * activity, prefilled with the adapter's business fields and the review's rating. Delete shows a
 * confirmation dialog wired to ConfirmDeleteListener and CancelDeleteListener.
 */
package com.velrevan.search.allreview;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.HomepageHelper;

import org.json.JSONObject;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ReviewMenuListener menuListener;
    final PopupMenu menu;

    MenuItemListener(ReviewMenuListener menuListener, PopupMenu menu) {
        this.menuListener = menuListener;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (HomepageHelper.hasUserNumber()) {
            Bundle args = new Bundle();
            args.putString("doc_id", this.menuListener.adapter.docId);
            args.putString("business_name", this.menuListener.adapter.businessName);
            args.putString("business_area", this.menuListener.adapter.businessArea);
            args.putFloat("over_all_rating", this.menuListener.review.getRating());
            args.putString("paid_status", this.menuListener.adapter.paidStatus);
            if (item.getItemId() == R.id.edit) {
                args.putBoolean("edit_option", true);
                // reviewType "1" opens the rating screen as type 1 and "2" as type 0. Other values
                // add no rating type.
                if (this.menuListener.adapter.reviewType != null && this.menuListener.adapter.reviewType.trim().length() > 0 &&
                        this.menuListener.adapter.reviewType.trim().equals("1")) {
                    args.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                } else if (this.menuListener.adapter.reviewType != null && this.menuListener.adapter.reviewType.trim().length() > 0 &&
                        this.menuListener.adapter.reviewType.trim().equals("2")) {
                    args.putInt(RatingFragment.RATING_TYPE_KEY, 0);
                }
                RatingFragment ratingFragment = new RatingFragment();
                // Results return to the adapter's fragment with request code 995; if no fragment
                // was set, that target is null.
                ratingFragment.setResultTargetFragment(this.menuListener.adapter.fragment, 995);
                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), ratingFragment, args, "rateBusiness", new JSONObject());
            } else if (item.getItemId() == R.id.delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.menuListener.adapter.activity);
                builder.setTitle("Locafind");
                // The dialog cannot be cancelled by back or an outside tap, so it closes only
                // through one of its two buttons.
                builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.delete_rating)).setCancelable(false).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.delete), new ConfirmDeleteListener(this)).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new CancelDeleteListener(this));
                final AlertDialog alert = builder.create();
                alert.setTitle(VectorApp.getInstance().getResources().getString(R.string.confirmation));
                alert.show();
            }
        }
        // Always returns false, reporting the click as unhandled.
        return false;
    }
}
