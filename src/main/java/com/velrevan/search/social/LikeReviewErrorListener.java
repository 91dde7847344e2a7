/*
 * When a review-like request fails, this restores the header like button's not-liked look
 * (unselected text colour and the like_normal icon), leaves it tappable and shows the generic
 * error message.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

class LikeReviewErrorListener implements Response.ErrorListener {
	final SocialCommentFragment fragment; final HeaderHolder holder;
	LikeReviewErrorListener(SocialCommentFragment snf, HeaderHolder hh) {
		fragment = snf;
		holder = hh;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		holder.likeButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.tab_unselected_color));
		// The like_normal icon is set on the left; the three zeros clear the top, right and bottom
		// drawables.
		holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0, 0, 0);
		holder.likeButton.setClickable(true);
		LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
	}
};
