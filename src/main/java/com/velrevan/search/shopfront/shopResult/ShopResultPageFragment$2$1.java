/*
 * Runs on the UI thread for the slider timer and acts only while the fragment's slideState is 0.
 */
package com.velrevan.search.shopfront.shopResult;

class ShopResultPageFragment$2$1
  implements Runnable
{
  final ShopResultPageFragment$2 this$1;
  
  ShopResultPageFragment$2$1(ShopResultPageFragment$2 task)
  {
    this.this$1 = task;
  }
  
  @Override
  public void run()
  {
    // Advance the image slider, wrapping back to the first image
    if (this.this$1.this$0.slideState == 0)
    {
      if (this.this$1.this$0.slideIndex == this.this$1.this$0.imageUrls.size()) {
        this.this$1.this$0.slideIndex = 0;
      }
      // Example: with three URLs, a slideIndex of 3 resets to 0, then 0 is passed and slideIndex
      // is left at 1.
      ShopResultPageFragment.access$7800(this.this$1.this$0, this.this$1.this$0.slideIndex++);
    }
  }
}
