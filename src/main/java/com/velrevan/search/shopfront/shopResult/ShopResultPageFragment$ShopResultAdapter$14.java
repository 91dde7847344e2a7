/*
 * Opens the product review page with showFrRat false, after saving the product's name and rating
 * counts to Prefs for the page header. Navigation happens only when ConnectionDetector reports a
 * connection; offline taps do nothing and show no message.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.progress.MovieMoreReviewPage;

import org.json.JSONObject;

class ShopResultPageFragment$ShopResultAdapter$14
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  /**
   * Product JSON captured at bind; read again for the name and id extras.
   */
  final JSONObject val$productObject;
  
  ShopResultPageFragment$ShopResultAdapter$14(ShopResultPageFragment.ShopResultAdapter adapter, JSONObject productObject)
  {
    this.this$1 = adapter;
    this.val$productObject = productObject;
  }
  
  @Override
  public void onClick(View view)
  {
    ShopResultPageFragment fragment = this.this$1.this$0;
    JSONObject productObject = this.val$productObject;
    try
    {
      // Header prefs are written in their own try, so a missing "productDetail" only skips them
      // and navigation still proceeds. A missing "rating" stores empty rating values.
      Prefs.putString(fragment.context, "com_head_name", productObject.optJSONObject("productDetail").optString("displayname"));
      JSONObject rating = productObject.optJSONObject("productDetail").optJSONObject("rating");
      if (rating == null) rating = new JSONObject();
      Prefs.putString(fragment.context, "com_head_rat", rating.optString("totratings"));
      // Verified is always stored as 0 here, unlike the row buy handler, which copies it from the
      // row model.
      Prefs.putString(fragment.context, "com_head_verified", "0");
      Prefs.putString(fragment.context, "com_head_star", rating.optString("star"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      ConnectionDetector.getInstance();
      if (ConnectionDetector.isConnected())
      {
        Intent intent = new Intent(fragment.context, MovieMoreReviewPage.class);
        intent.putExtra("showProdRev", true);
        intent.putExtra("showFrRat", false);
        intent.putExtra("productName", productObject.optJSONObject("productDetail").optString("displayname"));
        intent.putExtra("productID", productObject.optJSONObject("productDetail").optString("id"));
        // CLEAR_TOP closes the activities above an existing review page in its task instead of
        // adding another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(2131034181, 2131034182);
        // When the host activity was launched with vendorForm true, it finishes after starting the
        // review page; a detached fragment throws here and the catch prints it, after the page has
        // already started.
        if (fragment.getActivity().getIntent().getBooleanExtra("vendorForm", false)) {
          fragment.getActivity().finish();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
