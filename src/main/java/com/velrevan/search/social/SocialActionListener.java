package com.velrevan.search.social;

import org.json.JSONObject;

/**
 * Told that a share or social action on a post was made (action, position, doc id) and how the
 * server answered; the card binder hands the same screens the share sheet's calls as a
 * {@link SocialCallback}.
 */
public interface SocialActionListener extends SocialCallback {
    void onSocialAction(String action, int position, String docId);
    /**
     * Repeats action, position and docId so a response can be tied to its item.
     */
    void onSocialResult(JSONObject response, String action, int position, String docId);
}
