/*
 * Opens the ShopResultVendor screen for a product row, packing the fragment's search, location,
 * shop flags, result list and product JSON into one Bundle. Values are read from the fragment at
 * click time, except the row position captured at bind. Nothing here is inside a try, so a null
 * from getArguments or any failed read stops the launch with an exception.
 */
package com.velrevan.search.shopfront.shopResult;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.ShopResultVendor;

class ShopResultPageFragment$ShopResultAdapter$1
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  /**
   * Adapter position of the tapped row, sent as productPosition.
   */
  final int val$position;
  
  ShopResultPageFragment$ShopResultAdapter$1(ShopResultPageFragment.ShopResultAdapter adapter, int position)
  {
    this.this$1 = adapter;
    this.val$position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    Bundle bundle = new Bundle();
    // Refreshes the fragment's area field from Prefs as a side effect, before it is encoded below.
    this.this$1.this$0.area = Prefs.getDecryptedString(this.this$1.this$0.context, Prefs.AREA);
    // City, area and search text are URI-encoded; the other strings go in as stored.
    bundle.putString("city", Uri.encode(Prefs.getDecryptedString(this.this$1.this$0.context, Prefs.CITY)));
    bundle.putString("sortByText", this.this$1.this$0.getArguments().getString("sortByText"));
    bundle.putString("nearMeLatitude", this.this$1.this$0.nearMeLatitude);
    bundle.putString("nearMeLongitude", this.this$1.this$0.nearMeLongitude);
    bundle.putString(LocalList.SHOP_CASE, this.this$1.this$0.shopCase);
    bundle.putString(LocalList.SHOP_STYPE, this.this$1.this$0.shopSType);
    bundle.putString("shopDocId", this.this$1.this$0.docId);
    // The same docId is sent under both shopDocId and docid.
    bundle.putString("docid", this.this$1.this$0.docId);
    bundle.putBoolean("isCategoryExist", this.this$1.this$0.getArguments().getBoolean("isCategoryExist"));
    bundle.putString("shopUdid", this.this$1.this$0.shopUdid);
    bundle.putString(LocalList.SHOP_AS_FLAG, this.this$1.this$0.shopAsFlag);
    bundle.putString(LocalList.SHOP_EN_FLAG, this.this$1.this$0.shopEnFlag);
    bundle.putBoolean("bestdeal_show_multi_cat", this.this$1.this$0.bestDealMultiCat);
    bundle.putBoolean("mod_skipdealers", this.this$1.this$0.skipToDealers);
    bundle.putString("area", Uri.encode(this.this$1.this$0.area));
    bundle.putBoolean("vendorForm", this.this$1.this$0.getArguments().getBoolean("vendorForm", false));
    bundle.putInt("productPosition", this.val$position);
    bundle.putBoolean("fromShoppingCommonCall", true);
    bundle.putString("fromShoppingCommonCallProductJson", this.this$1.this$0.getArguments().getString("fromShoppingCommonCallProductJson"));
    bundle.putString("shopSearch", Uri.encode(this.this$1.this$0.searchQuery));
    // Joins the two parts, so a prefix AB and a suffix 12 give AB12.
    bundle.putString(LocalList.SHOP_EN_ID, this.this$1.this$0.enIdPrefix + this.this$1.this$0.enIdSuffix);
    bundle.putString("source", "2");
    // Passed as a parcelable list, so its elements must be Parcelable.
    bundle.putParcelableArrayList("mShopResultData", this.this$1.this$0.shopResultData);
    bundle.putString("shopJdPrice", this.this$1.this$0.shopJdPrice);
    bundle.putInt("noofPages", this.this$1.this$0.pageCount);
    bundle.putString("national_catid", this.this$1.this$0.catId);
    // Both JSON extras are added only when non-null and non-empty, so an empty string is dropped
    // rather than sent.
    if ((this.this$1.this$0.vendorJson != null) && (!this.this$1.this$0.vendorJson.isEmpty())) {
      bundle.putString("vendorJson", this.this$1.this$0.vendorJson);
    }
    if ((this.this$1.this$0.productJsonText != null) && (!this.this$1.this$0.productJsonText.isEmpty())) {
      bundle.putString("productDetailsJson", this.this$1.this$0.productJsonText);
    }
    Intent intent = new Intent(this.this$1.this$0.context, ShopResultVendor.class);
    intent.putExtras(bundle);
    this.this$1.this$0.startActivity(intent);
  }
}
