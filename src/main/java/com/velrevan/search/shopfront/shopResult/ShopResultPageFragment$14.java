/*
 * Get-quotes click on the fragment: sends a tracking event, then opens GetLowestPrice with the
 * product's name, display name, rating, id and category read from productData. The two steps sit
 * in separate try blocks, so a tracking failure does not stop the screen from opening.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.GetLowestPrice;

class ShopResultPageFragment$14
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$14(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // The label is rspg when LocalList.hasJdGuarantee is true for productData and rspg_wo
      // otherwise; the city comes from Prefs.
      if (LocalList.hasJdGuarantee(this.this$0.productData)) {
        this.this$0.searchTracker.trackJdGClick("rspg", "getquotes", Prefs.getDecryptedString(this.this$0.context, Prefs.CITY));
      } else {
        this.this$0.searchTracker.trackJdGClick("rspg_wo", "getquotes", Prefs.getDecryptedString(this.this$0.context, Prefs.CITY));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      Intent intent = new Intent(this.this$0.context, GetLowestPrice.class);
      intent.putExtra("productName", this.this$0.productData.optJSONObject("productDetail").optString("name"));
      intent.putExtra("productDisplayName", this.this$0.productData.optJSONObject("productDetail").optString("displayname"));
      // A missing productDetail or rating object throws here; the catch prints it and no screen is
      // started.
      intent.putExtra("productStar", this.this$0.productData.optJSONObject("productDetail").optJSONObject("rating").optString("star"));
      intent.putExtra("productRatings", this.this$0.productData.optJSONObject("productDetail").optJSONObject("rating").optString("totratings"));
      intent.putExtra("productId", this.this$0.productData.optJSONObject("productDetail").optString("id"));
      intent.putExtra("productCatID", this.this$0.productData.optJSONObject("productDetail").optString("catid"));
      // nationalCatId is passed as the fragment holds it, not taken from the JSON.
      intent.putExtra("national_catid", this.this$0.nationalCatId);
      this.this$0.context.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
