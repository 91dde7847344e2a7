/*
 * Applies the server reply to a review like, updating the review model and the header button.
 * "Success" stores the returned comment id as the self-like id and marks the review "LIKED". "User
 * has already Liked the post" marks it "1". Any other message, or any failure to read the reply,
 * resets the button to its not-liked look. The adapter and the calling page are notified in every
 * case.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;
import android.util.Log;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class LikeReviewResponseListener implements Response.Listener {
	final SocialCommentFragment fragment; final RatingsDataModelClass review; final HeaderHolder holder;
	LikeReviewResponseListener(SocialCommentFragment snf, RatingsDataModelClass rdmc, HeaderHolder hh) {
		fragment = snf;
		review = rdmc;
		holder = hh;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObj = (JSONObject)response;
		try {
			// getJSONObject and getString throw when "value" or "message" is missing, which takes
			// the catch path.
			JSONObject temp = jsonObj.getJSONObject("value");
			String s = temp.getString("message");
			Log.e("Robin","temp="+temp);
			Log.e("Robin","s="+s);

			if(s.equals("Success")) {   // Like Review Success
				// The "commentid" from the reply is kept on the review model as its self-like id.
				review.setSelfLikeReviewID(temp.optString("commentid"));
				review.setAlreadyLiked("LIKED"); // refresh for local changes
			} else if(s.equals("User has already Liked the post")) { // review was already liked
				review.setAlreadyLiked("1"); // local flag for same response from server
				} else {
					LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
					// Restores the same not-liked look as LikeReviewErrorListener and leaves the
					// button tappable.
					holder.likeButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.tab_unselected_color));
					holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
					holder.likeButton.setClickable(true);
				}
		} catch (Exception e) {
			e.printStackTrace();
			LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
			holder.likeButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.tab_unselected_color));
			holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
			holder.likeButton.setClickable(true);
		}
		// Runs after every branch, including the failure ones.
		fragment.commentsAdapter.notifyDataSetChanged();
// refresh stats on calling page
		fragment.mainPageListener.onReviewLiked(jsonObj, fragment.internalReviewId);
	}
};
