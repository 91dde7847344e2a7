/*
 * One-shot layout listener for the header holder: once the views are laid out, it stores the
 * content and root heights in density-independent units on the fragment and sizeHolder, then runs
 * access$3300 with the holder.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.ViewTreeObserver;

import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultHeaderHolder;
import com.velrevan.search.shopfront.util.SystemLog;

class ShopResultPageFragment$ShopResultAdapter$3
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  final ShopResultHeaderHolder val$holder;
  
  ShopResultPageFragment$ShopResultAdapter$3(ShopResultPageFragment.ShopResultAdapter adapter, ShopResultHeaderHolder holder)
  {
    this.this$1 = adapter;
    this.val$holder = holder;
  }
  
  @Override
  public void onGlobalLayout()
  {
    try
    {
      SystemLog.logDebug(this.this$1.this$0, "bindHeaderHolder() called :OnGlobalLayoutListener");
      // Removing itself first keeps it to a single run.
      this.this$1.this$0.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      this.this$1.this$0.contentHeight = (this.this$1.this$0.contentView.getHeight() / this.this$1.this$0.getResources().getDisplayMetrics().density);
      // Unlike ShopResultPageFragment$12, no 2-unit margin is subtracted; density 2.0 and a 1000
      // px root give 500.0.
      this.this$1.this$0.rootHeight = (this.this$1.this$0.rootView.getHeight() / this.this$1.this$0.getResources().getDisplayMetrics().density);
      if (this.this$1.this$0.sizeHolder != null)
      {
        this.this$1.this$0.sizeHolder.contentHeight = this.this$1.this$0.contentHeight;
        this.this$1.this$0.sizeHolder.rootHeight = this.this$1.this$0.rootHeight;
      }
      // Runs last, after the heights are in place.
      ShopResultPageFragment.ShopResultAdapter.access$3300(this.this$1, this.val$holder);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
