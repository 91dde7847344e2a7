/*
 * Shows the same fixed loading toast as ShopResultPageFragment$5 on each click and changes no
 * state.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Context;
import android.view.View;

import com.velrevan.search.local.LocalList;

class ShopResultPageFragment$6
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$6(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    Context context = this.this$0.context;
    StringBuilder message = new StringBuilder();
    message.append("Loading data, Please Wait for a while..");
    message.append("");
    // Only the toast is shown; the click is not otherwise acted on.
    LocalList.showToast(context, message.toString());
  }
}
