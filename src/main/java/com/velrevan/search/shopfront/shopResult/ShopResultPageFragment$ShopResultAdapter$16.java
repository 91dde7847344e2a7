/*
 * Opens Specifications from a row, like ShopResultPageFragment$3, but takes the id from the row's
 * captured product JSON instead of parsing productJsonText again.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.shopfront.Specifications;

import org.json.JSONObject;

class ShopResultPageFragment$ShopResultAdapter$16
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  /**
   * Captured at bind; only its productDetail id is read.
   */
  final JSONObject val$productObject;
  
  ShopResultPageFragment$ShopResultAdapter$16(ShopResultPageFragment.ShopResultAdapter adapter, JSONObject productObject)
  {
    this.this$1 = adapter;
    this.val$productObject = productObject;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.this$1.this$0.context, Specifications.class);
      if (this.this$1.this$0.productJsonText != null) {
        intent.putExtra("productJson", this.this$1.this$0.productJsonText);
      }
      // The first image URL is sent only if one exists and it is not empty.
      if ((this.this$1.this$0.imageUrls.size() > 0) && (!this.this$1.this$0.imageUrls.get(0).equalsIgnoreCase(""))) {
        intent.putExtra("imgURL", this.this$1.this$0.imageUrls.get(0));
      }
      // getJSONObject throws when productDetail is absent or not an object; the catch prints it
      // and the extras set so far are dropped without a launch.
      intent.putExtra("enid", this.val$productObject.getJSONObject("productDetail").optString("id"));
      intent.putExtra("city", this.this$1.this$0.city);
      this.this$1.this$0.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
