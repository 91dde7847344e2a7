package com.velrevan.search.social;

import org.json.JSONObject;

public interface SocialActionListener {
    void onSocialAction(String action, int position, String docId);
    /**
     * Repeats action, position and docId so a response can be tied to its item.
     */
    void onSocialResult(JSONObject response, String action, int position, String docId);
}
