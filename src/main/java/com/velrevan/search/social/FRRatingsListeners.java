/*
 * Callback contract for a ratings screen, where events identify their rating either by a
 * RatingsDataModelClass or by list position. The like and dislike callbacks also receive the
 * clicked row's holder and return a boolean whose meaning is settled between implementer and
 * caller.
 */
package com.velrevan.search.social;

import java.util.ArrayList;

import org.json.JSONObject;

public interface FRRatingsListeners {
    void onRatingLoaded(RatingsDataModelClass rating);

    void onRatingRemoved(RatingsDataModelClass rating);

    void onReviewSubmitted(int position, String first, String second);

    void onReviewReported(int position, String first, String second, String third);

    void onRatingDeleted(int position);

    void onRatingUpdated(RatingsDataModelClass rating, JSONObject json);

    void onRatingsFiltered(ArrayList<String> keys, ArrayList<Integer> values, String tag);

    boolean onLikeClicked(int position, JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder);

    boolean onDislikeClicked(int position, JDSocialPage.SoicalRatingAdapter.SocialRatingHolder holder);
}
