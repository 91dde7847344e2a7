/*
 * Turns the shared list of CartItem entries into list rows titled "name (count)", and makes a row
 * open the shopping cart details screen when its id is "sf". It reuses recycled row views through
 * a ViewHolder kept in each view's tag. It reads the very list the activity fills, so new entries
 * show after notifyDataSetChanged.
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
import com.velrevan.search.shopfront.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CartHistoryAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    /**
     * Same list instance the caller passed in, not a copy.
     */
    private List<CartItem> items;
    /**
     * Reassigned on every getView call; it only describes the row being built in that call.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;

    public CartHistoryAdapter(Context context, Activity activity, ArrayList<CartItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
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
        // The inflater is fetched from the activity once, on the first row.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // A fresh row gets a new holder stored in its tag. A recycled row reuses the holder
        // already there, which skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CartItem item = items.get(position);

        try {
            // Example: display name "Shopping" with count "3" gives "Shopping (3)".
            holder.titleView.setText(item.getDisplayName() + " (" + item.getCount() + ")");
            holder.titleView.setTextColor(ResourceUtils.getColor(context, R.color.black_color, null));

            ResourceUtils.setBackground(holder.actionView,
                    ResourceUtils.getDrawable(context, R.drawable.cart_history_selector, null));
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an id equal to "sf", ignoring case, navigates. A null, blank or any
                    // other id makes the tap do nothing.
                    if (item.getId()!=null && item.getId().trim().length()>0) {
                        if (item.getId().equalsIgnoreCase("sf")){
                            Intent cart = new Intent(context, ShopingCartDetails.class);
                            cart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The cast on the next line needs context to be an Activity, which
                            // holds when the adapter is built with the cart screen as its context.
                            context.startActivity(cart);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView titleView;
        public LinearLayout actionView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.titleView);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cart_wrapper);
            actionView = (LinearLayout) view.findViewById(R.id.actionView);
        }
    }
}
