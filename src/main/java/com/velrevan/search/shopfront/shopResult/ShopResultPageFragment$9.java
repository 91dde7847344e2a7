/*
 * Routes every touch on the view to the fragment's gestureDetector.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.MotionEvent;
import android.view.View;

class ShopResultPageFragment$9
  implements View.OnTouchListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$9(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Returning true marks the event as consumed, so the view's own touch handling does not see
    // it.
    return this.this$0.gestureDetector.onTouchEvent(event);
  }
}
