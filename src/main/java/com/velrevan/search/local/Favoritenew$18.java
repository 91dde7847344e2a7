/*
 * Handles the server reply to removing the favorite at a captured row position in the outer
 * activity. On a "done" reply it drops that row from every parallel per-item list, refreshes the
 * adapter, switches to the empty-state layout when nothing remains, and shows a confirmation built
 * from the removed item's name. Any other reply, or an exception while reading it, dismisses the
 * progress dialog and shows a generic error message instead.
 */
package com.velrevan.search.local;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

class Favoritenew$18 implements Response.Listener{

    final Favoritenew this$0;
    /**
     * Row index fixed when the listener is built; the lists must still hold that row when the
     * reply arrives.
     */
    final int val$position;
    
    Favoritenew$18(Favoritenew favoritenew, int i)
    {
        this$0 = favoritenew;
        val$position = i;
    }

    public final void onResponse(Object obj)
    {
        JSONObject jsonobject;
        jsonobject = (JSONObject)obj;
		String itemName;
        try {
            // get throws JSONException when "results" is absent, which lands in the catch below; a
            // present but non-object value takes the else branch instead.
            if(jsonobject.get("results") instanceof JSONObject) {
        	// Only a message equal to "done", ignoring case, counts as success.
        	if(jsonobject.optJSONObject("results").optString("message") != null && !jsonobject.optJSONObject("results").optString("message").trim().isEmpty() && jsonobject.optJSONObject("results").optString("message").equalsIgnoreCase("done"))
	        {
	            if(this$0.progressDialog.isShowing())
	                this$0.progressDialog.dismiss();
	            // Flag is raised before the lists are changed and lowered at the end of this
	            // block.
	            this$0.asyncMethodCall = true;
	            // Name is read before removal, because afterwards the index points at a different
	            // item.
	            itemName = (String)this$0.favNames.get(val$position);
	            // every per-item list is kept in step with the adapter rows
	            this$0.favNames.remove(val$position);
	            this$0.favIds.remove(val$position);
	            this$0.favCities.remove(val$position);
	            this$0.favAreas.remove(val$position);
	            this$0.favAddresses.remove(val$position);
	            this$0.favPhones.remove(val$position);
	            this$0.favMobiles.remove(val$position);
	            this$0.favCategories.remove(val$position);
	            this$0.favRatings.remove(val$position);
	            this$0.favLatitudes.remove(val$position);
	            this$0.favLongitudes.remove(val$position);
	            this$0.favImages.remove(val$position);
	            this$0.favUrls.remove(val$position);
	            this$0.favTypes.remove(val$position);
	            this$0.favDocIds.remove(val$position);
	            this$0.favExtras.remove(val$position);
	            this$0.favTabAdapter.notifyDataSetChanged();
	            // Empty state is decided by favList's size; it replaces the list and tab views
	            // with the empty message and image.
	            if(this$0.favList.size() <= 0)
	            {
	                this$0.emptyMessageText.setText(Html.fromHtml(this$0.emptyMessageHtml, this$0.imageGetter, null));
	                this$0.emptyLayout.setVisibility(View.VISIBLE);
	                this$0.favListView.setVisibility(View.GONE);
	                this$0.emptyImage.setVisibility(View.VISIBLE);
	                this$0.favTabView.setVisibility(View.GONE);
	                this$0.hasFavorites = false;
	            }
	            // Uses the name captured before the row was removed.
	            LocalList.showMessage(this$0.getBaseContext(), itemName + " has been " + "removed" + " from your favorites");
	            this$0.asyncMethodCall = false;
	        } else {
	            if(this$0.progressDialog.isShowing())
	                this$0.progressDialog.dismiss();
	            LocalList.showMessage(this$0.getBaseContext(), "some error occured try again later");
	        }
            } else {
                if(this$0.progressDialog.isShowing())
                    this$0.progressDialog.dismiss();
                LocalList.showMessage(this$0.getBaseContext(), "some error occured try again later");
            }
        } catch(Exception exception2)
        {
            exception2.printStackTrace();
            if(this$0.progressDialog.isShowing())
                this$0.progressDialog.dismiss();
            LocalList.showMessage(this$0.getBaseContext(), "some error occured try again later");
        }
    }
}
