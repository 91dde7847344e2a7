/*
 * When a comment-like request fails, this puts the label back to LIKE_LABEL, leaves it tappable
 * and shows the generic error message.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

class CommentLikeErrorListener implements Response.ErrorListener {
	final SocialCommentFragment fragment; final CommentsHolder holder;
	CommentLikeErrorListener(SocialCommentFragment snf, CommentsHolder ch) {
		fragment = snf;
		holder = ch;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		holder.timeText.setText(SocialCommentFragment.LIKE_LABEL);
		// Keeps the label tappable so the like can be tried again.
		holder.timeText.setClickable(true);
		LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
	}
};
