/*
 * Footer load-more click: swaps the holder's first container for the more container, then asks the
 * fragment to reloadData when online or shows a connection toast when not.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Context;
import android.view.View;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultFooterHolder;

class ShopResultPageFragment$ShopResultAdapter$2
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  /**
   * Footer holder captured at bind; its containers are toggled here.
   */
  final ShopResultFooterHolder val$holder;
  
  ShopResultPageFragment$ShopResultAdapter$2(ShopResultPageFragment.ShopResultAdapter adapter, ShopResultFooterHolder holder)
  {
    this.this$1 = adapter;
    this.val$holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // The swap happens only once and runs before the connection check, so it stays in place even
      // when offline.
      if (this.val$holder.moreContainer.getVisibility() == View.GONE)
      {
        this.val$holder.firstContainer.setVisibility(View.GONE);
        this.val$holder.moreContainer.setVisibility(View.VISIBLE);
      }
      ConnectionDetector.getInstance();
      Context context = this.this$1.this$0.context;
      // Offline taps leave the data unchanged and only show the toast.
      if (ConnectionDetector.isConnected()) {
        this.this$1.this$0.reloadData();
      } else {
        LocalList.showToast(this.this$1.this$0.context, "Your Internet connection is unstable, Please try again later.");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
