/*
 * Declares callbacks for an item selection by position and for a JSON response tied to a position.
 */
package com.velrevan.search.activity;

import org.json.JSONObject;

public interface ImageActionCallback {
    public void onItemSelected(int position);
    public void onResponse2(final JSONObject response, final int position);
}
