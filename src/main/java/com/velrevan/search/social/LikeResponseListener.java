/*
 * Volley success callback for a like request that hands the JSON response and the like action
 * string to the page, then makes the row's like button clickable again.
 */
package com.velrevan.search.social;

import com.android.volley.Response;

import org.json.JSONObject;

class LikeResponseListener implements Response.Listener {

    final JDSocialPage page;

    final String likeAction;

    final JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder;

    LikeResponseListener(JDSocialPage ftlp,String s,JDSocialPage.SoicalRatingAdapter.SocialRatingHolder sRh) {
        page=ftlp;
        likeAction=s;
        holder=sRh;
    }

    @Override
    public final void onResponse(Object obj)
    {
            JSONObject response=(JSONObject)obj;
        page.handleLikeResponse(response,likeAction);
        // The button comes back only after the page has handled the response.
        holder.likeButton.setClickable(true);

    }
}
