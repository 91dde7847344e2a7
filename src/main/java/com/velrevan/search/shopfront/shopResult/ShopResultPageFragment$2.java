/*
 * Timer task that moves each tick onto the UI thread, where ShopResultPageFragment$2$1 does the
 * work.
 */
package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import java.util.TimerTask;

class ShopResultPageFragment$2
  extends TimerTask
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$2(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void run()
  {
    Activity activity = this.this$0.getActivity();
    // Skipped when the fragment is detached and has no activity.
    if (activity != null) {
      activity.runOnUiThread(new ShopResultPageFragment$2$1(this));
    }
  }
}
