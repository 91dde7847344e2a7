package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

/**
 * Toggles the favorite flag locally. A favoriteKey of "0" sets "favactive" to "1". Any other key,
 * including null, sets it to "0".
 */
class FavoriteResponseListener implements Response.Listener {
	final SocialCommentFragment fragment; final String favoriteKey; final JSONObject reviewJson; final RatingsDataModelClass review;
	FavoriteResponseListener(SocialCommentFragment snf, String fk, JSONObject rj, RatingsDataModelClass rdmc) {
		fragment = snf;
		favoriteKey = fk;
		reviewJson = rj;
		review = rdmc;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject)response;
		try {
			if (fragment.progressDialog.isShowing()){
				fragment.progressDialog.dismiss();
			}
			// A null reply changes nothing. Only the progress dialog is dismissed.
			if(jsonObject != null){
				if(favoriteKey != null && favoriteKey.equalsIgnoreCase("0")){
					// The updated JSON is written back into the review and ratingsMap, so the
					// adapter and favoriteListener both see the new state.
					reviewJson.put("favactive", "1"); // change the value locally
					review.setTimeLineResponse(reviewJson.toString());
					fragment.ratingsMap.put(review.getInternalReviewID(), review);
					fragment.commentsAdapter.notifyDataSetChanged();
					fragment.favoriteListener.onFavoriteChanged(review);
				} else {
					reviewJson.put("favactive", "0"); // change the value locally
					review.setTimeLineResponse(reviewJson.toString());
					fragment.ratingsMap.put(review.getInternalReviewID(), review);
					fragment.commentsAdapter.notifyDataSetChanged();
					fragment.favoriteListener.onFavoriteChanged(review);
				}
			}
		} catch (Exception e) {
			// A failed JSON put hides the progress and shows the add-favorite error.
			fragment.hideProgress();
			// If an error occurs, this prints the error to the log
			e.printStackTrace();
			LocalList.showMessage(fragment.context, fragment.getString(R.string.favorite_add_error));
		}
	}
};
