package com.velrevan.search.shopfront.shopResult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.shopfront.ShoppingCommonCall;

/**
 * Buy-now click for a result row. For a usable price it shows the progress dialog and saves the
 * row's name, ratings, verified flag and star to Prefs. It then sends a logged-in user to
 * ShoppingCommonCall.openDeliveryAddress or starts RegisterPage for a result, and a tracking event
 * follows either way. Any exception lands in the outer catch, which dismisses the dialog.
 */
class ShopResultPageFragment$ShopResultAdapter$6
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  final ShopResultModel val$model;
  final int val$position;
  
  ShopResultPageFragment$ShopResultAdapter$6(ShopResultPageFragment.ShopResultAdapter adapter, ShopResultModel model, int position)
  {
    this.this$1 = adapter;
    this.val$model = model;
    this.val$position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // Only prices that are non-null, non-empty and do not start with the character 0 pass; 1299
      // proceeds, while 0 or 0450 make the click do nothing.
      if ((this.val$model.price != null) && (!this.val$model.price.isEmpty()) && (this.val$model.price.length() > 0) && (!this.val$model.price.equalsIgnoreCase("0")) && (!this.val$model.price.startsWith("0", 0)))
      {
        // progressDialog must be non-null here; a null throws into the outer catch.
        if (!this.this$1.this$0.progressDialog.isShowing()) {
          this.this$1.this$0.progressDialog.show();
        }
        try
        {
          Prefs.putString(this.this$1.this$0.context, "com_head_name", this.val$model.name);
          Prefs.putString(this.this$1.this$0.context, "com_head_rat", this.val$model.totalRatings);
          Prefs.putString(this.this$1.this$0.context, "com_head_verified", this.val$model.verified);
          Prefs.putString(this.this$1.this$0.context, "com_head_star", this.val$model.star);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // Registered users go straight to checkout, others are sent to registration first
        if ((Prefs.hasKey(this.this$1.this$0.context, Prefs.LOGGED_IN)) && (Prefs.getBooleanValue(this.this$1.this$0.context, Prefs.LOGGED_IN)))
        {
          // Passes the dialog along with the product id from productData and the row's docId.
          new ShoppingCommonCall(this.this$1.this$0.context).openDeliveryAddress(this.this$1.this$0.activity, this.this$1.this$0.progressDialog, this.this$1.this$0.productData.optJSONObject("productDetail").optString("id"), this.val$model.docId, false, false);
        }
        else
        {
          if ((this.this$1.this$0.progressDialog != null) && (this.this$1.this$0.progressDialog.isShowing())) {
            this.this$1.this$0.progressDialog.dismiss();
          }
          Intent intent = new Intent(this.this$1.this$0.context, RegisterPage.class);
          intent.putExtra("returnTo", "shopResultBuy");
          // docId is kept both in Prefs as com_docid and in the intent, together with the product
          // id and row position, under request code 1.
          Prefs.putString(this.this$1.this$0.context, "com_docid", this.val$model.docId);
          intent.putExtra("curDocId", this.val$model.docId);
          intent.putExtra("curPid", this.this$1.this$0.productData.optJSONObject("productDetail").optString("id"));
          // The fragment's context must be an Activity; otherwise the cast below throws and the
          // outer catch dismisses the dialog.
          intent.putExtra("position", this.val$position);
          ((Activity)this.this$1.this$0.context).startActivityForResult(intent, 1);
        }
        // Tracking has its own try, so a failure here does not dismiss the dialog.
        try
        {
          if (LocalList.hasJdGuarantee(this.this$1.this$0.productData)) {
            this.this$1.this$0.searchTracker.trackJdGClick("rspg", "buynow", Prefs.getDecryptedString(this.this$1.this$0.context, Prefs.CITY));
          } else {
            this.this$1.this$0.searchTracker.trackJdGClick("rspg_wo", "buynow", Prefs.getDecryptedString(this.this$1.this$0.context, Prefs.CITY));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if ((this.this$1.this$0.progressDialog != null) && (this.this$1.this$0.progressDialog.isShowing())) {
        this.this$1.this$0.progressDialog.dismiss();
      }
    }
  }
}
