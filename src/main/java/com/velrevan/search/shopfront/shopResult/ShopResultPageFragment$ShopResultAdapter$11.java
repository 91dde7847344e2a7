/*
 * Rating-bar listener for the product header. A rating other than zero made by the user is tracked
 * and opens RateBusiness for a result, carrying the product id, a share link, the display name and
 * the chosen rating; any change the user did not make is reset to the saved myRating.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.widget.RatingBar;

import com.velrevan.search.Prefs;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONObject;

class ShopResultPageFragment$ShopResultAdapter$11
  implements RatingBar.OnRatingBarChangeListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  
  ShopResultPageFragment$ShopResultAdapter$11(ShopResultPageFragment.ShopResultAdapter adapter)
  {
    this.this$1 = adapter;
  }
  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    SystemLog.logDebug(this.this$1.this$0, "myRating:" + this.this$1.this$0.myRating + " rating:" + rating + " fromUser:" + fromUser);
    if (fromUser)
    {
      ratingBar.setRating(rating);
      // A user rating of 0 only updates the bar and opens nothing.
      if (rating != 0.0F)
      {
        try
        {
          new SearchTracker.ClickTracker().execute(new String[] { SearchTracker.detailPageLabel, SearchTracker.rateThisLabel, Prefs.getStringOrDefault(this.this$1.this$0.context, Prefs.CITY, "") });
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        Intent intent = new Intent(this.this$1.this$0.activity, RateBusiness.class);
        try
        {
          // productJsonText is parsed again for each extra; a missing productDetail throws, the
          // catch prints it and the form is not opened.
          intent.putExtra("docid", new JSONObject(this.this$1.this$0.productJsonText).optJSONObject("productDetail").optString("id"));
          intent.putExtra("shareurl", "http://share.example/sh-" + new JSONObject(this.this$1.this$0.productJsonText).optJSONObject("productDetail").optString("id"));
          intent.putExtra(RateBusiness.SHARE_LINK_KEY, "http://share.example/sh-" + new JSONObject(this.this$1.this$0.productJsonText).optJSONObject("productDetail").optString("id"));
          intent.putExtra("compName", new JSONObject(this.this$1.this$0.productJsonText).optJSONObject("productDetail").optString("displayname"));
          intent.putExtra("prodRateBool", true);
          // The chosen rating goes in as text, for example 4.0 for four stars.
          intent.putExtra("previousRating", String.valueOf(rating));
          intent.putExtra("shopresultpage", 0);
          this.this$1.this$0.startActivityForResult(intent, 7);
          this.this$1.this$0.activity.overridePendingTransition(2131034178, 2131034179);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      SystemLog.logDebug(this.this$1.this$0, "not from user");
      // An empty myRating leaves the bar at whatever value was just set.
      if (!this.this$1.this$0.myRating.isEmpty())
      {
        // Not inside a try, so myRating must parse as a float; 3.5 sets the bar to 3.5, while text
        // like abc throws NumberFormatException.
        float savedRating = Float.parseFloat(this.this$1.this$0.myRating);
        SystemLog.logDebug(this.this$1.this$0, "rating float myRating:" + savedRating);
        ratingBar.setRating(savedRating);
      }
    }
  }
}
