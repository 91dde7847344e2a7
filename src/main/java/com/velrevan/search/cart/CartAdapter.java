/*
 * Adapter that renders each CartItem as a list row showing its display name followed by its count
 * in parentheses, and opens the ShopingCartDetails screen when a row's count area is tapped, but
 * only for items whose id equals "sf" ignoring case. getView obtains the inflater lazily, inflates
 * a row only when no recycled view is offered, and caches the row's child views in a ViewHolder
 * stored in the view's tag. The constructor keeps the caller's list by reference without copying
 * it, so getCount and getView read whatever that list holds at the time.
 */
package com.velrevan.search.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {

    /**
     * Same list object the caller passed in; getCount returns its size, so a null list fails
     * there.
     */
    private List<CartItem> items;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;

    public CartAdapter(Context mContext, Activity mActivity, ArrayList<CartItem> cartItems) {
        this.context = mContext;
        this.activity = mActivity;
        this.items = cartItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created once from the activity on the first bind and reused for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // Passing a null root means the row is not attached to the parent during inflation.
            convertView = inflater.inflate(R.layout.cartitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read outside the try block, so an out-of-range position throws to the caller instead of
        // being caught below.
        final CartItem item = items.get(position);

        // Any failure while binding is printed and the row is still returned, possibly half bound.
        try {
            // For an item named "Shoes" with count 3, the title reads "Shoes (3)".
            holder.title.setText(item.getDisplayName()+" ("+item.getCount()+")");
            holder.title.setTextColor(ResourceHelper.getColorCompat(context, R.color.blueIndicator, null));

            ResourceHelper.setBackgroundCompat(holder.countLayout, ResourceHelper.getDrawableCompat(context, R.drawable.cartbackgroung, null));

            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so a tap acts on this position's item.
            holder.countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Null, empty or whitespace-only ids do nothing on tap.
                    if(item.getId() != null && item.getId().trim().length() > 0) {
                        if(item.getId().equalsIgnoreCase("sf")) {
                            Intent i = new Intent(context,ShopingCartDetails.class);
                            // CLEAR_TOP brings an existing ShopingCartDetails instance forward,
                            // closing the activities above it, instead of stacking another copy.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            });


        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds one row's child views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView title;
        public LinearLayout countLayout;

        public ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.cartitem);
            LinearLayout bookmark = (LinearLayout) view.findViewById(R.id.bookmark_cart);
            this.countLayout = (LinearLayout) view.findViewById(R.id.cartnum);
        }
    }

}
