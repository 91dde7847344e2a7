/*
 * Applies the server reply to a comment like. When value.message is "Success", the label switches
 * to UNLIKE_LABEL and the cached comment in fragment.comments is marked "LIKED", so rebinding
 * shows the new state. A reply that cannot be read resets the label to LIKE_LABEL. The adapter is
 * refreshed in every case.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONException;
import org.json.JSONObject;

class CommentLikeResponseListener implements Response.Listener {
	final SocialCommentFragment fragment; final CommentsHolder holder; final int position;
	CommentLikeResponseListener(SocialCommentFragment snf, CommentsHolder ch, int pos) {
		fragment = snf;
		holder = ch;
		position = pos;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject)response;
		// The label is re-enabled before parsing, so it stays tappable whichever branch follows.
		holder.timeText.setClickable(true);
		try {
			LocalList.logMessage(SocialCommentFragment.LOG_TAG + "Testing123 jsonObject=" + jsonObject);
			// getJSONObject and getString throw when "value" or "message" is missing, which sends
			// control to the outer catch.
			String s = jsonObject.getJSONObject("value").getString("message");
			if(s.equals("Success")) {   // Like Review Success
				holder.timeText.setText(SocialCommentFragment.UNLIKE_LABEL);
				JSONObject commentObj = fragment.comments.optJSONObject(position);
				JSONObject commenterObj = null;
				if(commentObj != null) {
					commenterObj = commentObj.optJSONObject("commenter");
				}
				if(commenterObj != null) {
					try {
					// commenterObj is the object already held inside commentObj, and the two puts
					// that follow store the same objects back at position.
					commenterObj.putOpt("rtyp", "LIKED"); // refresh for local changes
					commentObj.putOpt("commenter", commenterObj);
					fragment.comments.put(position, commentObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if(!s.equals("User has already Liked the post")) {
				LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
			}
		} catch (Exception e) {
			LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
			holder.timeText.setText(SocialCommentFragment.LIKE_LABEL);
		}
		// Runs after success and failure alike, so the list always redraws from fragment.comments.
		fragment.commentsAdapter.notifyDataSetChanged();
	}
};
