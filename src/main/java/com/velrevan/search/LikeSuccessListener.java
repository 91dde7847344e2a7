/*
 * Volley success callback for the like-list request. It hides progress, re-enables the like view,
 * and replaces any dialog already shown under the "Like Dialog" tag with a new one built from the
 * response. It then redraws the list. If no dialog is built, it shows the no-likes toast instead.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.progress.CustomDialogFragment;

import org.json.JSONObject;

class LikeSuccessListener implements Response.Listener {
    final LikeClickListener clickListener;
    final String url;

    LikeSuccessListener(LikeClickListener clickListener, String url) {
        this.clickListener = clickListener;
        this.url = url;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        LocalList.logMessage("Number of like api : "+ url);
        this.clickListener.adapter.page.hideProgress();
        // Looked up first, so an older like dialog is dismissed before the new one is shown under
        // the same tag.
        CustomDialogFragment likeListDialog = (CustomDialogFragment) this.clickListener.adapter.page.getFragmentManager().findFragmentByTag("Like Dialog");
        this.clickListener.holder.likeView.setClickable(true);
        if (likeListDialog != null) {
            likeListDialog.dismiss();
        }
        likeListDialog = CustomDialogFragment.newInstance(FriendsRatingPage.buildLikeList(response));
        // A null dialog leads to the no-likes toast below; the return skips that toast after a
        // dialog is shown.
        if (likeListDialog != null) {
            likeListDialog.show(this.clickListener.adapter.page.getFragmentManager(), "Like Dialog");
            this.clickListener.adapter.page.ratingsAdapter.notifyDataSetChanged();
            return;
        }
        LocalList.showToast(this.clickListener.adapter.page.context, this.clickListener.adapter.page.getString(R.string.no_likes_text));
    }
}
