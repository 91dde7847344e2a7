/*
 * Volley error callback for a like request that puts the row's like button back to its unliked
 * look, makes it clickable again and shows a generic error toast.
 */
package com.velrevan.search.social;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

class LikeErrorListener implements Response.ErrorListener {

    final JDSocialPage page;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    LikeErrorListener(JDSocialPage ftlp,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh) {
        page=ftlp;
        holder=sRh;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        holder.likeButton.setTextColor(ContextCompat.getColor(page.context, 2131624089));
        // like_normal goes on the left, and zero for the other three sides means no drawable
        // there.
        holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_normal, 0x00000000, 0x00000000, 0x00000000);
        // Re-enabled so the user can try the like again after the failure.
        holder.likeButton.setClickable(true);
        LocalList.showToast(page.context, page.getString(R.string.error_message));
    }
}
