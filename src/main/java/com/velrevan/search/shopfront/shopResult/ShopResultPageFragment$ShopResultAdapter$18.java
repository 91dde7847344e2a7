/*
 * Retrofit callback for a footer holder's request: on success it hands the response to the
 * adapter's access$3600 to fill the holder, and any failure hides the holder's loader.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultFooterHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShopResultPageFragment$ShopResultAdapter$18
  implements Callback<Response>
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  final ShopResultFooterHolder val$holder;
  
  ShopResultPageFragment$ShopResultAdapter$18(ShopResultPageFragment.ShopResultAdapter adapter, ShopResultFooterHolder holder)
  {
    this.this$1 = adapter;
    this.val$holder = holder;
  }
  
  @Override
  public void failure(RetrofitError error)
  {
    LocalList.logMessage("retrofit error " + error.toString() + error.getKind() + error.getCause());
    // On any Retrofit error the loader is hidden and no error layout is shown.
    this.val$holder.loaderContainer.setVisibility(View.GONE);
  }
  
  @Override
  public void success(Response result, Response response)
  {
    LocalList.logMessage("  Similar URL : " + result.getUrl());
    try
    {
      this.val$holder.loaderContainer.setVisibility(View.VISIBLE);
      // The loader is made visible before processing; the second Response argument is the one
      // processed.
      ShopResultPageFragment.ShopResultAdapter.access$3600(this.this$1, response, this.val$holder);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.val$holder.loaderContainer.setVisibility(View.GONE);
      // A processing exception hides the loader and switches the fragment to its error layout.
      this.this$1.this$0.showErrorLayout();
    }
  }
}
