/*
 * Buy click for one product object: shows the progress dialog, sends two tracking events, then
 * hands the object to openBuyFlow.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONObject;

class ShopResultPageFragment$8
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  /**
   * Product captured when the listener was made; openBuyFlow receives this object.
   */
  final JSONObject val$productObject;
  
  ShopResultPageFragment$8(ShopResultPageFragment fragment, JSONObject productObject)
  {
    this.this$0 = fragment;
    this.val$productObject = productObject;
  }
  
  @Override
  public void onClick(View view)
  {
    // progressDialog must be non-null here; the check only keeps it from being shown twice.
    if (!this.this$0.progressDialog.isShowing()) {
      this.this$0.progressDialog.show();
    }
    try
    {
      new SearchTracker.ClickTracker().execute(new String[] { SearchTracker.buyNowLabel, "Acme", Prefs.getStringOrDefault(this.this$0.context, Prefs.CITY, "") });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      this.this$0.searchTracker.trackJdGClick("rspg", "jdbuynow", Prefs.getDecryptedString(this.this$0.context, Prefs.CITY));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Each tracker has its own try, so openBuyFlow runs even when tracking fails.
    this.this$0.openBuyFlow(this.val$productObject);
  }
}
