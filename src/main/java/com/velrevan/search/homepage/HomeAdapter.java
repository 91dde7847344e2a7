/*
 * Renders HotkeyItems as home-page cards, with the image-card layout when viewType is 2 and the
 * b2b layout when it is 3. Each bind fills title and subtitle, then picks an image source. When
 * isPromoted is set this is a remote path built from the item's image or icon name. Otherwise it
 * is a bundled drawable looked up by a name derived from imageName, with a default banner on
 * failure. Visibility and text colour follow item flags for viewType 2, or fixed rules for
 * viewType 3. A click hands the position and full list to HotKeysUtil.onHotKeyClick.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<HotkeyItems> items;
    HomeHolder holder;
    private View convertView;
    private LayoutInflater inflater;
    private int viewType;
    /**
     * When true, images load from the remote path and an unset darkText gives light text; when
     * false, images come from bundled drawables.
     */
    private boolean isPromoted = false;

    public HomeAdapter(Context context, Activity activity, List<HotkeyItems> items,boolean isPromoted,int viewType) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.isPromoted = isPromoted;
        this.viewType = viewType;

    }

    /**
     * Swaps every input at once but notifies no observers, so the list redraws only after
     * notifyDataSetChanged is called.
     */
    public final void setData(Context context, Activity activity, List<HotkeyItems> items,boolean isPromoted,int viewType) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.isPromoted = isPromoted;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from items by position in getView rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.convertView = convertView;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        try {
            // Holder pattern: a fresh row inflates the layout for viewType and caches its child
            // views in the tag, and a recycled row reuses them. The holder is a field, so it
            // always refers to the row currently being bound.
            if (convertView == null) {
                holder = new HomeHolder();
                this.convertView = new View(context);
                if (viewType == 2){
                    this.convertView = inflater.inflate(R.layout.home_cards_image, null);
                } else if (viewType == 3) {
                    this.convertView = inflater.inflate(R.layout.home_cards_b2b, null);
                }

                holder.titleView = (TextView) this.convertView
                        .findViewById(R.id.homecard_title);
                holder.subtitleView = (TextView) this.convertView
                        .findViewById(R.id.homecard_subtitle);
                holder.imageView = (SquareImageView) this.convertView
                        .findViewById(R.id.homecard_image);
                holder.divider = this.convertView.findViewById(R.id.homecard_divider);
                holder.container = (LinearLayout) this.convertView
                        .findViewById(R.id.container);
                this.convertView.setTag(holder);
            } else {
                holder = (HomeHolder) this.convertView.getTag();
            }
            if(viewType != 3){
                // Non-b2b cards alternate a 4 dp inset, with even positions getting it on the left
                // and odd positions on the right. At density 3.0 that is 12 px, so position 0 gets
                // 12 px left padding and position 1 gets 12 px right padding.
                if (position%2 !=0){
                    holder.container.setPadding(0,0,(int)(4*context.getResources().getDisplayMetrics().density),0);
                }else {
                    holder.container.setPadding((int)(4*context.getResources().getDisplayMetrics().density),0,0,0);
                }
            }
            final HotkeyItems item = items.get(position);

            if(item.name != null && !item.name.trim().isEmpty()) {
                holder.titleView.setText(item.name);
            } else {
                holder.titleView.setText("");
            }

            // A blank subtitle or the literal text "null" clears the view, which later hides it
            // for viewType 2.
            if(item.subtitle != null && !item.subtitle.trim().isEmpty() && !item.subtitle.trim().equalsIgnoreCase("null")) {
                holder.subtitleView.setText(item.subtitle);
            } else {
                holder.subtitleView.setText("");
            }
            try {

                // Promoted cards load from a fixed remote image path, b2b cards appending iconName
                // and others imageName. A layout-specific default image shows while loading and on
                // error.
                if (item.imageName != null && !item.imageName.isEmpty() && isPromoted) {
                    if (viewType == 3) {
                        String temp = item.iconName;
                        String strimage = temp;

                        Log.e("Rohan", "Testing B2B iconName=" + strimage);
                        String temppath = "http://images.example/images/hotkey/andriod_image/" + strimage;
                        Log.e("Rohan", "Testing B2B path=" + temppath);
                        Picasso.with(activity).load(temppath).placeholder(R.drawable.defaultb2b)
                                .error(R.drawable.defaultb2b).into(holder.imageView, null);
                    } else {
                        String temp = item.imageName;
                        String strimage = temp;

                        String temppath = "http://images.example/images/hotkey/andriod_image/" + strimage;
                        Picasso.with(activity).load(temppath).placeholder(R.drawable.default_banner_background)
                                .error(R.drawable.default_banner_background).into(holder.imageView, null);
                    }
                } else if (item.imageName != null && !item.imageName.isEmpty()) {
                    // Non-promoted b2b cards map the image name to a bundled drawable: ".jpg" is
                    // removed and "h_" becomes "icon_", so "h_food.jpg" resolves the drawable
                    // named "icon_food".
                    if (viewType == 3) {
                        String temp = item.imageName;
                        temp = temp.replaceAll(".jpg", "");
                        String strimage = temp;
                        if (strimage != null && strimage.contains("h_")) {
                            strimage = strimage.replace("h_", "icon_");
                        }
                        int image = activity.getResources().getIdentifier(strimage, "drawable", activity.getPackageName());
                        Picasso.with(activity).load(image).error(R.drawable.default_banner_background).into(holder.imageView, null);
                    } else {
                        String temp = item.imageName;
                        temp = temp.replaceAll(".jpg", "");
                        String strimage = temp;
                        // The substring starts at the last "/h_", so "x/h_abc.jpg" becomes
                        // "/h_abc". For ISD codes 001, 0001, 0971 and 044 it then becomes
                        // "intl_abc", and for any other code "h_abc".
                        if (strimage != null && strimage.contains("/h_")) {
                            strimage = strimage.substring(strimage.lastIndexOf("/h_"));
                            if (LocalList.isdCode.equalsIgnoreCase("001") || LocalList.isdCode.equalsIgnoreCase("0001")) {
                                strimage = strimage.replace("/h_", "intl_");
                            } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                                strimage = strimage.replace("/h_", "intl_");
                            } else if (LocalList.isdCode.equalsIgnoreCase("044")) {
                                strimage = strimage.replace("/h_", "intl_");
                            } else {
                                strimage = strimage.substring(1);
                            }
                        }
                        // getIdentifier looks the derived name up among the app's own drawable
                        // resources.
                        int image = activity.getResources().getIdentifier(strimage, "drawable", activity.getPackageName());
                        Picasso.with(activity).load(image).placeholder(R.drawable.default_banner_background)
                                .error(R.drawable.default_banner_background).into(holder.imageView, null);
                    }
                } else {
                    // Items without an image name get the default banner.
                    Picasso.with(activity).load(R.drawable.default_banner_background).into(holder.imageView, null);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Any exception while choosing or loading the image also falls back to the default
                // banner.
                Picasso.with(activity)
                        .load(R.drawable.default_banner_background).into(holder.imageView, null);
            }

            // The subtitle is shown only if non-blank text was set above, and the title is hidden
            // when showTitle is "0".
            if (viewType == 2){

                holder.imageView.setVisibility(View.VISIBLE);

                if(holder.subtitleView.getText() != null && !holder.subtitleView.getText().toString().trim().isEmpty()) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }

                if (item.showTitle.equalsIgnoreCase("0")){
                    holder.titleView.setVisibility(View.GONE);
                }else {
                    holder.titleView.setVisibility(View.VISIBLE);
                }



                // The two branches treat darkText differently. Promoted cards use dark text only
                // for "1", and null or any other value gives light text. Other cards use light
                // text only for "0" and dark text otherwise.
                if(isPromoted){

                    if(item.darkText != null && item.darkText.equalsIgnoreCase("1")) {
                        holder.subtitleView.setTextColor(HomePageUtil.getColor(context,R.color.darktextcolor));
                        holder.titleView.setTextColor(HomePageUtil.getColor(context,R.color.darktextcolor));
                    } else{
                        holder.subtitleView.setTextColor(HomePageUtil.getColor(context,R.color.lighttextcolor));
                        holder.titleView.setTextColor(HomePageUtil.getColor(context,R.color.lighttextcolor));
                    }
                } else {
                    if (item.darkText.equalsIgnoreCase("0")){
                        holder.subtitleView.setTextColor(HomePageUtil.getColor(context,R.color.lighttextcolor));
                        holder.titleView.setTextColor(HomePageUtil.getColor(context,R.color.lighttextcolor));
                    }else {
                        holder.subtitleView.setTextColor(HomePageUtil.getColor(context,R.color.darktextcolor));
                        holder.titleView.setTextColor(HomePageUtil.getColor(context,R.color.darktextcolor));
                    }
                }


                // The divider is hidden only when showDivider is exactly "0"; any other value
                // shows it.
                if (item.showDivider.equalsIgnoreCase("0")){
                    holder.divider.setVisibility(View.GONE);
                }else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

            } else if(viewType == 3){
                // B2B cards always show the image and hide divider and subtitle; the title
                // appears, in dark text, only if it is non-blank.
                holder.imageView.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.GONE);

                if(holder.titleView.getText() != null && !holder.titleView.getText().toString().trim().isEmpty()) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(HomePageUtil.getColor(context, R.color.darktextcolor));
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
            }
            // Rebound on every bind so a recycled row reports its current position and item.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalList.logMessage("Sameer position clicked : " + position + "  : " + item.name);
                    HotKeysUtil.onHotKeyClick(position,items,activity);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.convertView;
    }

    private class HomeHolder {
        private TextView titleView;
        private TextView subtitleView;
        private LinearLayout container;
        private SquareImageView imageView;
        private View divider;
    }
}
