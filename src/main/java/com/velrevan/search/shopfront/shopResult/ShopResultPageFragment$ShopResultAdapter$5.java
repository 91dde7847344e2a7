/*
 * Opens DetailPage for a tapped result row when online, otherwise shows a connection toast. Before
 * launching, it records a search-tracking event and passes the result ids through
 * DetailPage.ResultDetailPageDataHolder rather than as an extra; the intent carries the search,
 * position and shop flags and, when productData has a non-empty productDetail, the product JSON
 * and the row's price.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.shopfront.ShopResultModel;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;

class ShopResultPageFragment$ShopResultAdapter$5
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  final ShopResultModel val$model;
  /**
   * Row position at bind time, sent as text under pos.
   */
  final int val$position;
  
  ShopResultPageFragment$ShopResultAdapter$5(ShopResultPageFragment.ShopResultAdapter adapter, ShopResultModel model, int position)
  {
    this.this$1 = adapter;
    this.val$model = model;
    this.val$position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    ConnectionDetector.getInstance();
    Context context = this.this$1.this$0.context;
    if (ConnectionDetector.isConnected())
    {
      String date;
      try
      {
        long now = System.currentTimeMillis();
        Time time = new Time();
        time.set(now);
        // Formats today as year, month and day joined by dashes.
        date = time.format("%Y-%m-%d");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // A formatting failure leaves date empty, and an empty or blank date is not sent.
        date = "";
      }
      try
      {
        this.this$1.this$0.searchTracker.trackSearch(this.val$model.docId, "", SearchTracker.detailLabel, "6", "0");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      Intent intent = new Intent(this.this$1.this$0.context, DetailPage.class);
      intent.putExtra("shoponline", false);
      intent.putExtra("frmresultPage", true);
      // A new ArrayList copies detailIds, so later changes to the fragment's list do not alter
      // what DetailPage reads.
      DetailPage.ResultDetailPageDataHolder.setItems(new ArrayList<String>(this.this$1.this$0.detailIds));
      intent.putExtra("search", this.this$1.this$0.searchQuery);
      intent.putExtra("pos", String.valueOf(this.val$position));
      intent.putExtra("uritodetail", this.this$1.this$0.uriToDetail);
      intent.putExtra("pagcount", this.this$1.this$0.pageCount);
      if (date != null) {
        try
        {
          if (date.trim().length() > 0) {
            intent.putExtra("date", date);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      intent.putExtra(LocalList.SHOP_CASE, this.this$1.this$0.shopCase);
      intent.putExtra(LocalList.SHOP_STYPE, this.this$1.this$0.shopSType);
      intent.putExtra(LocalList.SHOP_AS_FLAG, this.this$1.this$0.shopAsFlag);
      intent.putExtra(LocalList.SHOP_EN_FLAG, this.this$1.this$0.shopEnFlag);
      // Only enIdPrefix is sent here, not the prefix plus suffix that the vendor screen gets.
      intent.putExtra(LocalList.SHOP_EN_ID, this.this$1.this$0.enIdPrefix);
      // All three checks must pass: a productDetail that is missing, not an object, or an empty
      // object skips the product extras.
      if ((this.this$1.this$0.productData.has("productDetail")) && (this.this$1.this$0.productData.optJSONObject("productDetail") != null) && (this.this$1.this$0.productData.optJSONObject("productDetail").length() > 0))
      {
        intent.putExtra("productJson", this.this$1.this$0.productData.toString());
        intent.putExtra("isshop", true);
        intent.putExtra("shpcatid", this.this$1.this$0.productData.optJSONObject("productDetail").optString("catid"));
        intent.putExtra("shpprice", this.val$model.price);
      }
      intent.putExtra("skiptodealers", this.this$1.this$0.skipToDealers);
      this.this$1.this$0.context.startActivity(intent);
      this.this$1.this$0.activity.overridePendingTransition(2131034178, 2131034179);
      // Returns after launching, so the toast below runs only when offline.
      return;
    }
    LocalList.showToast(this.this$1.this$0.context, "Your Internet connection is unstable, Please try again later.");
  }
}
