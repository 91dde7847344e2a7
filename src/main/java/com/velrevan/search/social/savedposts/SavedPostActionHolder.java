package com.velrevan.search.social.savedposts;

import android.app.Activity;

import com.velrevan.search.social.PostActionListener;

/**
 * {@link SavedPostOptionsHolder} under the name the dialog helper uses: the saved-post options
 * sheet, whose chosen option is read as the selected action.
 */
public class SavedPostActionHolder extends SavedPostOptionsHolder {

    public SavedPostActionHolder(int layoutId, PostActionListener listener, Activity activity, int position, SocialFeedItem item) {
        super(layoutId, listener, activity, position, item);
    }

    public int getSelectedAction() {
        return getSelectedOption();
    }
}
