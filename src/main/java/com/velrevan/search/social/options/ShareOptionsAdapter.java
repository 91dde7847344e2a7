package com.velrevan.search.social.options;

import android.app.Activity;

import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.savedposts.SavedPostOptionsHolder;

/**
 * The share options sheet of a saved post (unsave, open, share) as DialogManager.showSocialAction
 * opens it: the saved post sheet, with the picked option read as getSelectedIndex.
 */
public class ShareOptionsAdapter extends SavedPostOptionsHolder {

    public ShareOptionsAdapter(int layoutId, ShareListener listener, Activity activity, int position,
                               ShareOptionsCallback callback) {
        super(layoutId, null, activity, position, null);
    }

    /** The option picked, -1 when the sheet closed without a pick. */
    public int getSelectedIndex() {
        return getSelectedOption();
    }
}
