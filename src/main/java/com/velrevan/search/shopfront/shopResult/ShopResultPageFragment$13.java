/*
 * Buy-now click on the fragment: runs its access$10100 step, then records a tracking event whose
 * first label depends on LocalList.hasJdGuarantee for the product.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

class ShopResultPageFragment$13
  implements View.OnClickListener
{
  final ShopResultPageFragment this$0;
  
  ShopResultPageFragment$13(ShopResultPageFragment fragment)
  {
    this.this$0 = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      ShopResultPageFragment.access$10100(this.this$0);
      // Has its own try, so a tracking failure never reaches the outer catch and never dismisses
      // the dialog.
      try
      {
        if (LocalList.hasJdGuarantee(this.this$0.productData)) {
          this.this$0.searchTracker.trackJdGClick("rspg", "buynow", Prefs.getDecryptedString(this.this$0.context, Prefs.CITY));
        } else {
          this.this$0.searchTracker.trackJdGClick("rspg_wo", "buynow", Prefs.getDecryptedString(this.this$0.context, Prefs.CITY));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Reached only when access$10100 throws; hides any progress dialog still showing.
      if ((this.this$0.progressDialog != null) && (this.this$0.progressDialog.isShowing())) {
        this.this$0.progressDialog.dismiss();
      }
    }
  }
}
