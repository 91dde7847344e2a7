/*
 * Opens the Specifications screen for the fragment's product, passing its JSON text, first image
 * URL, id and the fragment's city.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.shopfront.Specifications;

import org.json.JSONObject;

class ShopResultPageFragment$3
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$3(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.this$0.context, Specifications.class);
      if (this.this$0.productJsonText != null) {
        intent.putExtra("productJson", this.this$0.productJsonText);
      }
      // The image extra is added only when the list has an entry and the first entry is not empty.
      if ((this.this$0.imageUrls.size() > 0) && (!this.this$0.imageUrls.get(0).equalsIgnoreCase(""))) {
        intent.putExtra("imgURL", this.this$0.imageUrls.get(0));
      }
      if (this.this$0.productJsonText != null) {
        // Parses productJsonText again; without a productDetail object getJSONObject throws, the
        // catch prints it and no screen opens.
        intent.putExtra("enid", new JSONObject(this.this$0.productJsonText).getJSONObject("productDetail").optString("id"));
      }
      intent.putExtra("city", this.this$0.city);
      this.this$0.startActivity(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
