/*
 * Callback contract for receiving item details and reporting a selected item.
 */
package com.velrevan.search.social;

import org.json.JSONObject;

public interface SocialListener2 {

    void onDetailsReceived(JSONObject object,String section,int position,String type);

    void onItemSelected(String code, int position, String flow);

}
