/*
 * Measures the fragment's content and root views after layout and stores both heights in
 * density-independent units on the fragment and, when present, on its sizeHolder. Failures are
 * printed and otherwise ignored.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.ViewTreeObserver;

class ShopResultPageFragment$12
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$12(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onGlobalLayout()
  {
    try
    {
      // Removed first, so later layout passes do not measure again.
      this.this$0.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      this.this$0.contentHeight = (this.this$0.contentView.getHeight() / this.this$0.getResources().getDisplayMetrics().density);
      // Example: a root of 1800 px at density 3.0 gives 600.0, minus (int)(2.0 × 3.0) = 6, so
      // 594.0.
      this.this$0.rootHeight = (this.this$0.rootView.getHeight() / this.this$0.getResources().getDisplayMetrics().density - (int)(2.0F * this.this$0.context.getResources().getDisplayMetrics().density));
      if (this.this$0.sizeHolder != null)
      {
        this.this$0.sizeHolder.contentHeight = this.this$0.contentHeight;
        this.this$0.sizeHolder.rootHeight = this.this$0.rootHeight;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
