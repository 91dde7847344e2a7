/*
 * On tap, this builds a GET URL for the review's data from stored user values, the review id and
 * the fragment type. It then shows the progress indicator and queues a CommentsRequest.
 */
package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

class CommentsClickListener implements View.OnClickListener {
	final SocialCommentFragment fragment; final String reviewId; final RatingsDataModelClass review;
	CommentsClickListener(SocialCommentFragment snf, String rid, RatingsDataModelClass rdmc) {
		fragment = snf;
		reviewId = rid;
		review = rdmc;
	}

	@Override
	public void onClick(View arg0) {
		review.getDocId();
        // fragment.type must parse as an integer. Otherwise parseInt throws NumberFormatException
        // before the progress indicator is shown or anything is queued.
        String uri = "https://api.example/php/pen/GetComments" +
				".php" + "?mobile=" + Prefs.
				getDecryptedString(fragment.context, "UserMobile") + "&udid=" + Prefs.getStringOrDefault(fragment.context, "Udid", "") +
				"&revid=" + reviewId + "&isdcode=" + LocalList.isdCode + "&" + "type=" +
				Integer.parseInt(fragment.type) + LocalList.commonQueryParams;
		// Both CommentsResponseListener and CommentsErrorListener call hideProgress, so the
		// indicator is cleared on either outcome.
		fragment.showProgress();
		LocalList.logMessage(SocialCommentFragment.LOG_TAG + " getCommentsURI : " + uri);
		CommentsRequest commentsRequest = new CommentsRequest(fragment, uri, new CommentsResponseListener(fragment),
				new CommentsErrorListener(fragment));
		fragment.requestQueue.add(commentsRequest);
	}
};
