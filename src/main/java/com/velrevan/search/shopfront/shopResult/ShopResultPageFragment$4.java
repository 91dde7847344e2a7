/*
 * Retry handler that swaps the error and empty layouts for the loading layout, then calls
 * access$8500 and reloadData on the fragment.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class ShopResultPageFragment$4
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$4(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$0.errorLayout.setVisibility(View.GONE);
    this.this$0.emptyLayout.setVisibility(View.GONE);
    // Layouts switch before the reload starts, so the loading view is showing while data loads.
    this.this$0.loadingLayout.setVisibility(View.VISIBLE);
    ShopResultPageFragment.access$8500(this.this$0);
    this.this$0.reloadData();
  }
}
