/*
 * Callback contract for a friend-rating screen: the host receives tag and comment submissions, as
 * well as action, report, favorite, selection and delete requests for a rating. The two toggle
 * methods take a row position and its holder and return a boolean to the caller.
 */
package com.velrevan.search.social;

import java.util.ArrayList;

import org.json.JSONObject;

public interface MySingleFriendRatingListener {
            void onTagsSubmitted(ArrayList<String> name, ArrayList<Integer> mobilenumber, String bussid);

            void onCommentSubmitted(String reviewid, String bussid);

            void onRatingActionRequested(int i, String reviewid, String s, String bussid);
            void onRatingReported(RatingsDataModelClass rating);
            void onRatingFavoriteChanged(RatingsDataModelClass rating, JSONObject ratingObject);
            void onRatingSelected(int position);
            void onRatingDeleted(RatingsDataModelClass rating);

            boolean onLikeToggled(int position, FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder holder);

            boolean onDislikeToggled(int position, FriendsTimeLinePage.SoicalRatingAdapter.SocialRatingHolder holder);
}
