package com.velrevan.search.social;

import android.view.View;

import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class FriendsTimeLinePage$SoicalRatingAdapter$16 implements View.OnClickListener {
    final FriendsTimeLinePage.SoicalRatingAdapter this$1;
    final String val$actionTypeKey;
    final RatingsDataModelClass val$modelClass;
    final JSONObject val$json;

    FriendsTimeLinePage$SoicalRatingAdapter$16(final FriendsTimeLinePage.SoicalRatingAdapter this$1, final String val$actionTypeKey, final RatingsDataModelClass val$modelClass, final JSONObject val$json) {
        this.this$1 = this$1;
        this.val$actionTypeKey = val$actionTypeKey;
        this.val$modelClass = val$modelClass;
        this.val$json = val$json;
    }
    
    @Override
    public void onClick(final View view) {
        // A row whose action type equals LocalList.valueTwo ("2", as JDSocialPage's twin
        // RemoveOrUpdateClickListener reads "actiontype") gets a report action. Every other row
        // toggles favourite and passes its JSON along. val$actionTypeKey must not be null.
        if (this.val$actionTypeKey.equals(LocalList.valueTwo)) {
            this.this$1.listener.onRatingReported(this.val$modelClass);
            return;
        }
        this.this$1.listener.onRatingFavoriteChanged(this.val$modelClass, this.val$json);
    }
}
