package com.velrevan.search.shopfront.shopResult;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.velrevan.search.shopfront.shopResult.shopViewHolder.ShopResultFooterHolder;
import com.velrevan.search.utils.DeprecatedAPIHandler;

/**
 * Selects the second footer tab, mirroring ShopResultPageFragment$ShopResultAdapter$12: the
 * content view replaces whatever variantContainer held, the label colors swap sides, and the
 * second indicator shows while the first hides.
 */
class ShopResultPageFragment$ShopResultAdapter$13
  implements View.OnClickListener
{
  final ShopResultPageFragment.ShopResultAdapter this$1;
  final View val$content;
  final ShopResultFooterHolder val$holder;
  /**
   * Captured row position; it only decides the more link.
   */
  final int val$position;
  final TextView val$moreLink;
  
  ShopResultPageFragment$ShopResultAdapter$13(ShopResultPageFragment.ShopResultAdapter adapter, View content, ShopResultFooterHolder holder, int position, TextView moreLink)
  {
    this.this$1 = adapter;
    this.val$content = content;
    this.val$holder = holder;
    this.val$position = position;
    this.val$moreLink = moreLink;
  }
  
  @Override
  public void onClick(View view)
  {
    // Removing all children first keeps the container to one view and lets the same content return
    // on a later tap.
    this.this$1.this$0.variantContainer.removeAllViews();
    this.this$1.this$0.variantContainer.addView(this.val$content);
    ((TextView)this.val$holder.footerLayout.findViewById(2131690428)).setTextColor(DeprecatedAPIHandler.getColor(this.this$1.this$0.context, 2131623952));
    ((TextView)this.val$holder.footerLayout.findViewById(2131690431)).setTextColor(DeprecatedAPIHandler.getColor(this.this$1.this$0.context, 2131624093));
    // Indicator visibility is the reverse of the other tab handler's, so after either handler runs
    // only one indicator shows.
    this.val$holder.footerLayout.findViewById(2131690429).setVisibility(View.GONE);
    this.val$holder.footerLayout.findViewById(2131690432).setVisibility(View.VISIBLE);
    ((TextView)this.val$holder.footerLayout.findViewById(2131690428)).setTypeface(null, Typeface.NORMAL);
    ((TextView)this.val$holder.footerLayout.findViewById(2131690431)).setTypeface(null, Typeface.NORMAL);
    // For example, position 2 hides the more link and position 5 shows it.
    if (this.val$position > 2)
    {
      this.val$moreLink.setVisibility(View.VISIBLE);
      return;
    }
    this.val$moreLink.setVisibility(View.GONE);
  }
}
