/*
 * Handles the share button. It first hides the soft keyboard. For type LocalList.valueTwo it opens
 * a system chooser with a share intent built from the review's document id and the trimmed
 * getBName value; any other type is handed to fragment.shareReview.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.referral.SearchClient;

import org.json.JSONObject;

class ShareClickListener implements View.OnClickListener {
	final SocialCommentFragment fragment; final String type; final RatingsDataModelClass review; final JSONObject reviewJson;
	ShareClickListener(SocialCommentFragment snf, String t, RatingsDataModelClass rdmc, JSONObject rj) {
		fragment = snf;
		type = t;
		review = rdmc;
		reviewJson = rj;
	}
	@Override
	public void onClick(View arg0) {
        // Hide the soft keyboard
        if (arg0 != null) {
            View view = arg0;
            // getActivity() must be non-null here, so the fragment has to be attached when the tap
            // arrives.
            InputMethodManager inputManager = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

		if (type.equals(LocalList.valueTwo)) {
			String shareSnippet = "share.example/sh-" + review.getDocId();
            String header = review.getBName().trim();
			Intent shareIntent = new SearchClient(fragment.context).buildShareIntent(shareSnippet, header);
			Intent i = Intent.createChooser(shareIntent, "Share via");
			// setFlags overwrites any flags the chooser intent already had, leaving only
			// FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(i);
		} else {
			fragment.shareReview(review, reviewJson);
		}
	}
};
