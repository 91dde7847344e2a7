package com.velrevan.search.shopfront.shopResult;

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
    if (this.this$0.getActivity() != null) {
      // The timer runs off the main thread, so the slide change is posted to the UI thread. The
      // tick is skipped when the fragment is detached.
      this.this$0.getActivity().runOnUiThread(new ShopResultPageFragment$2$1(this));
    }
  }
}
