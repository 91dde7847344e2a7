/*
 * Handles the loaded reply by pulling out a like list and opening LikesFragment in this fragment's
 * container. It follows elements[0].reactions[0].like. If that array is present and non-empty, its
 * JSON text is passed on; otherwise null is passed. The transaction is added to the back stack.
 */
package com.velrevan.search.social;

import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentsResponseListener implements Response.Listener {
	final SocialCommentFragment fragment;
	CommentsResponseListener(SocialCommentFragment snf) {
		fragment = snf;
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject)response;
		JSONArray reactionsArray;
		JSONObject element;
		JSONObject postLikeArray;
		JSONArray likeArray;
		String likesList = null;

		try {
			// The indicator is hidden first, so it clears even when parsing fails below.
			fragment.hideProgress();
			// A null reply does nothing further: no new fragment is opened and no message is
			// shown.
			if(jsonObject != null) {
				JSONArray elementsArray = jsonObject.optJSONArray("elements");
				if(elementsArray != null && elementsArray.length() > 0){
					element = elementsArray.optJSONObject(0);
				} else {
					element = null;
				}
				if(element != null){
					reactionsArray = element.optJSONArray("reactions");
					Log.e("robin","Robin reactionsArray="+reactionsArray);

					if(reactionsArray != null && reactionsArray.length() > 0){
						postLikeArray = reactionsArray.optJSONObject(0);
						Log.e("robin","Robin postLikeArray="+postLikeArray);

						// If reactions[0] is not an object, postLikeArray is null and this call
						// throws. The catch then shows "Could not load Comments" and nothing is
						// opened.
						likeArray = postLikeArray.optJSONArray("like");
						Log.e("robin","Robin likeArray="+likeArray);
					} else {
						likeArray = null;
					}
					if(likeArray != null && likeArray.length() > 0){
						likesList = likeArray.toString();
					}
				}
				// Replaces the view whose id equals this fragment's id, and the back-stack entry
				// lets Back return to it.
				FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
				ft.replace(fragment.getId(), LikesFragment.newInstance(likesList));
				ft.addToBackStack(null);
				// Commit the transaction
				ft.commit();
			}
		} catch (Exception e) {
			LocalList.showMessage(fragment.context, "Could not load Comments");
			e.printStackTrace();
		}
	}
};
