/*
 * Toggles a comment's like when its label is tapped and hands the work to the owning fragment.
 */
package com.velrevan.search.social;

import android.view.View;

import org.json.JSONObject;

class CommentLikeClickListener implements View.OnClickListener {
	final SocialCommentFragment.CommentsAdapter adapter; final CommentsHolder holder; final JSONObject reviewJson; final int position;
	CommentLikeClickListener(SocialCommentFragment.CommentsAdapter ca, CommentsHolder ch, JSONObject rj, int pos) {
		adapter = ca;
		holder = ch;
		reviewJson = rj;
		position = pos;
	}
	
	@Override
	public void onClick(View view) {
		// The label text holds the state: LIKE_LABEL means not yet liked, and any other text sends
		// an unlike.
		if (holder.timeText.getText().equals(SocialCommentFragment.LIKE_LABEL)) {
			adapter.fragment.likeComment(reviewJson.optString("revid"), holder, position);
		} else {
			// Only this branch trims the review id before passing it on.
			adapter.fragment.unlikeComment(position, holder, reviewJson.optString("revid").trim());
		}
	}
}
