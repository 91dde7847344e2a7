/*
 * Handles the reply to a comment post. The reply string is parsed as JSON, and the input box is
 * cleared as soon as that succeeds, whatever the message says. On "Success", a local comment is
 * built from the typed text and stored user data and placed ahead of the existing
 * fragment.comments. The list, the send button and the calling page are then refreshed.
 */
package com.velrevan.search.social;

import android.util.Log;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentPostResponseListener implements Response.Listener {
	final SocialCommentFragment fragment;
	CommentPostResponseListener(SocialCommentFragment snf) {
		fragment = snf;
	}

	@Override
	public void onResponse(Object response) {
		String jsonString = (String)response;
		try {
			Log.d(getClass().getSimpleName(), "response=" + jsonString);
			// A null or empty reply is ignored with no feedback, and the send button is not
			// re-enabled on this path.
			if ((jsonString != null) && (!jsonString.isEmpty())){
				JSONObject jsonObj = new JSONObject(jsonString);
				try {
					Log.d("Devon", "Testing response jsonObject=" + jsonObj);
					// The text is read back from the input box rather than from the request, so
					// this read must happen before the box is cleared on the next line.
					String comment = fragment.commentInput.getText().toString().trim();
					Log.d("Devon", "Testing response comment=" + comment);
					fragment.commentInput.setText("");
					JSONObject temp = jsonObj.optJSONObject("value");
					Log.d("Devon", "Testing response temp=" + temp);
					String s = temp.optString("message");
					Log.d("Devon", "Testing response s=" + s);
					// Any other message leaves the list unchanged and leaves the send button as it
					// was.
					if (s.equals("Success")) {
						JDSocialPage.commentPosted = true;

						// Built in the same shape as the entries of fragment.comments: an empty
						// "next" array and a "commenter" object that holds the fields below.
						JSONObject newComment = new JSONObject();
                        JSONArray emptyArray = new JSONArray();
                        newComment.put("next", emptyArray);
                        JSONObject commenter = new JSONObject();
						commenter.put("mob", Prefs.
								getDecryptedString(fragment.getActivity(), "UserMobile"));
						commenter.put("review", comment);
						commenter.put("ratings", "");
						commenter.put("name", Prefs.
								getDecryptedString(fragment.getActivity(), "JdName")); // add users Name
						commenter.put("photo", "");
						commenter.put("rtyp", "");

						// "age" holds the current time in milliseconds.
						commenter.put("age", System.currentTimeMillis());

                        // The "commentid" returned by the server is stored as revid, which is the
                        // key that comment likes read.
                        commenter.put("revid", temp.optString("commentid"));
						newComment.put("commenter", commenter);

                        // new comment goes first, followed by the existing ones
                        JSONArray updatedComments = new JSONArray();
						// JSONArray has no insert, so a new array is built instead. Index 0 holds
						// the new comment and the loop appends the old ones after it. For example,
						// 3 old comments give 4 entries, and the old first comment moves to index
						// 1.
						updatedComments.put(0,newComment);
                        for(int i=0; i<fragment.comments.length(); i++){
                            updatedComments.put(fragment.comments.optJSONObject(i));
                        }
                        fragment.comments = updatedComments;
						fragment.commentInput.setText("");
						fragment.recyclerView.getLayoutManager().a(fragment.recyclerView);
						fragment.commentsAdapter.notifyDataSetChanged();
						// The send button is re-enabled only here and in the JSONException
						// handler; other paths leave it unchanged.
						fragment.sendButton.setClickable(true);
// refresh stats on calling page
						fragment.mainPageListener.onReviewCommented(fragment.internalReviewId);
					}
				} catch (JSONException e) {
					LocalList.showMessage(fragment.context, fragment.getString(R.string.error_message));
					fragment.sendButton.setClickable(true);
					Log.d("Devon", "Testing response error message=" + e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
