/*
 * Shows one full-page image per offer in a ViewPager, loading each image with Picasso from the
 * offer's image URL. Each page's ImageView stores its position as a string tag. One shared click
 * listener reads that tag back to find the offer, then opens ShowModelList with the offer's name,
 * flags, id and category, plus values from Prefs and Util. The pager adds a page through
 * instantiateItem, matches it through isViewFromObject and removes it through destroyItem, and the
 * page view itself serves as the page key.
 */
package com.velrevan.search.shopfront.landingpage.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.shopfront.models.OnlineShopOffer;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePageAdapter extends PagerAdapter {
    /**
     * Stored as given; the page count, the image URL and the click handler all read it by index.
     */
    private List<OnlineShopOffer> offers;
    private Context context;
    private OnClickImageView clickListener;

    public ImagePageAdapter(List<OnlineShopOffer> offers,Context context) {
        this.offers = offers;
        this.context = context;
        // A single instance serves every page, so it holds no position of its own and relies only
        // on each view's tag.
        clickListener=new OnClickImageView();
    }

    @Override
    public final int getCount ()
    {
        return offers.size();
    }
    @Override
    public final Object instantiateItem(ViewGroup container,int position)
    {
        SystemLog.logDebug("ImagePageAdapter", "instantiateItem() called : position:"+position +" container:"+container ,false);
        ImageView imageView=new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Stored as a String so onClick can parse it back; page 3 gets the tag "3".
        imageView.setTag(String.valueOf(position));
        imageView.setOnClickListener(clickListener);
        // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passing a null callback means a failed load leaves the page blank, with no handling.
        Picasso.with(context).load(offers.get(position).imageUrl).into(imageView,null);
        ((ViewPager)container).addView(imageView,0);
        // The same ImageView that was added to the container is returned, which lets
        // isViewFromObject match by identity.
        return imageView;
    }
    @Override
    public final boolean isViewFromObject(View view,Object object)
    {
        SystemLog.logDebug("ImagePageAdapter", "isViewFromObject() called : view == object:"+(view == object) ,false);
        // The object is whatever instantiateItem returned, so a reference comparison is enough.
        if(view == ((ImageView) object))
        {
            return true;
        }else
        {
            return false;
        }
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        SystemLog.logDebug("ImagePageAdapter", "destroyItem() called : position:"+position ,false);
        ((ViewPager) container).removeView((ImageView) object);
    }


    private class OnClickImageView implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            SystemLog.logDebug("ImagePageAdapter", "onclick image:"+v.getTag(), true);
            try {
                // A tag that is not numeric, or an index outside the offers list, throws here, and
                // the catch below turns the tap into a logged no-op.
                int position = Integer.parseInt(String.valueOf(v.getTag()));

                Intent slist = new Intent(context, ShowModelList.class);
                slist.putExtra(LocalList.shopCaseKey, "spcall");
                slist.putExtra(LocalList.shopSTypeKey, "shopfront");
                slist.putExtra("shopDocId", Prefs.getValue(context, "docid"));
                slist.putExtra("shopUdid", Prefs.getString(context, "Udid", ""));
                slist.putExtra("category_id", offers.get(position).categoryId);
                // The category travels as category_id taken from the offer, while shopCatID is
                // always sent empty.
                slist.putExtra("shopCatID", "");

                SystemLog.logDebug("ImagePageAdapter","mBannerList.get(position).getEName():"+offers.get(position).eName+
                    " mBannerList.get(position).getAsFlag():"+offers.get(position).asFlag+
                    " mBannerList.get(position).getEnFlag():"+offers.get(position).enFlag+
                    " mBannerList.get(position).getEnId():"+offers.get(position).enId+"" +
                    "mBannerList.get(position).getCategoryId():"+offers.get(position).categoryId,false);

                slist.putExtra(LocalList.shopSearchKey, offers.get(position).eName);
                slist.putExtra(LocalList.shopAsFlagKey, offers.get(position).asFlag);
                slist.putExtra(LocalList.shopEnFlagKey, offers.get(position).enFlag);
                slist.putExtra(LocalList.shopEnIdKey, offers.get(position).enId);
                slist.putExtra("city", Util.getInstance().title);
                // NEW_TASK allows starting from a context that is not an Activity. CLEAR_TOP
                // clears any activities stacked above an existing ShowModelList in the task.
                slist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(slist);
            } catch (Exception e) {
                // Any failure while building or starting the intent is only logged, so a tap never
                // crashes the pager.
                SystemLog.logError("ImagePageAdapter", "Exception:OnClickImageView():" + e, false);
            }
        }
    }

}
