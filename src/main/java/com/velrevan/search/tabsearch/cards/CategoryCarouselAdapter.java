/*
 * Shows a header row followed by up to ten fixed categories, each drawn as a card with an image
 * and a title. The constructor parses the categories from an embedded JSON string with Gson.
 * Tapping a card builds a category search URL from the hyphenated title, a place name and the
 * category id, then passes it to AnalyticsTracker.handleUri. The place comes from the first
 * PostalAddress in tabs when the list is non-empty. Otherwise it comes from the SharedPrefs
 * running city (default "Mumbai") and running area. Because the header takes position 0, category
 * k is bound at position k+1.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import com.google.gson.Gson;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;


import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryCarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The constructor assigns the caller's list here and it may be null, which the click handler
     * checks before reading it.
     */
    private ArrayList<PostalAddress> tabs = new ArrayList<>();
    private ArrayList<CategoryItem> categories=new ArrayList<CategoryItem>();
    /**
     * The header and item types are negative, -1 and -2, and onCreateViewHolder compares against
     * these same fields.
     */
    private int headerViewType = -1;
    private int itemViewType   = -2;
    /**
     * jsonMapper is used only inside this constructor and is not kept.
     */
    public CategoryCarouselAdapter(Activity activity, ArrayList<PostalAddress> tabs,Gson jsonMapper) {
        this.activity = activity;
        this.tabs    = tabs ;
        try {
            String demoData="{\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\t\"title\": \"Restaurants\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/restaurants.png\",\n" +
                    "\t\t\t\"ncatid\": \"10408936\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Hotels\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/hotels.png\",\n" +
                    "\t\t\t\"ncatid\": \"10255012\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Beauty Spas\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/beauty-spas.png\",\n" +
                    "\t\t\t\"ncatid\": \"10042600\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Dance Classes\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/dance-classes.png\",\n" +
                    "\t\t\t\"ncatid\": \"10152976\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Packers & Movers\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/packers-movers.png\",\n" +
                    "\t\t\t\"ncatid\": \"10573813\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"General Physician Doctors\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/general-physician-doctors.png\",\n" +
                    "\t\t\t\"ncatid\": \"10892680\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Estate Agents\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/estate-agents.png\",\n" +
                    "\t\t\t\"ncatid\": \"10192623\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Pest Control Services\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/pest-control-services.png\",\n" +
                    "\t\t\t\"ncatid\": \"10359866\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Courier Services\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/courier-services.png\",\n" +
                    "\t\t\t\"ncatid\": \"10142628\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"title\": \"Travel Agents\",\n" +
                    "\t\t\t\"imgurl\": \"https://cdn.images.example/images/icontent/category/travel-agents.png\",\n" +
                    "\t\t\t\"ncatid\": \"10496380\"\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}";
            JSONObject object=new JSONObject(demoData);
            // optJSONArray gives null when "data" is missing, and array.length() then throws into
            // the catch below. Any failure leaves categories holding only the items added before
            // it, possibly none, so only the header shows.
            JSONArray array=object.optJSONArray("data");
            for(int i=0;i<array.length();i++){
                // Each array element is turned back into a string and read by Gson into
                // CategoryItem. How the keys title, imgurl and ncatid reach its getters depends on
                // that class's own mapping.
                CategoryItem item=jsonMapper.fromJson(array.optJSONObject(i).toString(),CategoryItem.class);
                categories.add(item);
            }

        }catch (Exception e){}
    }

    @Override public int getItemCount() {
        // One extra row for the header, so ten categories give eleven rows.
        return categories.size()+1;
    }

    @Override public int getItemViewType(int position) {
        if(position==0){
            return headerViewType ;
        } else {
            return itemViewType;
        }
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof CarouselItemHolder) {
            // Subtracts the header row, so position 1 binds categories[0].
            CategoryItem item = categories.get(position - 1);
            CarouselItemHolder viewHolder = (CarouselItemHolder) holder;
            // fitCenter scales the image to fit inside the view. dontAnimate skips the fade-in.
            // DiskCacheStrategy.ALL caches both the downloaded source and the resized result.
            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(item.getImgUrl());
            builder.fitCenter();
            builder.dontAnimate();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide itself sets the drawable or handles the
            // failure.
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            builder.into(viewHolder.image);
            viewHolder.titleView.setText(item.getTitle());

            // Writes the title of every bound category to the log at warning level under the tag
            // DevTag.
            SpeechLogger.logWarning("DevTag", "AllSearch carousel : " + item.getTitle());
            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String cityName     = "";
                        // Spaces in the title, locality and area names are replaced with hyphens.
                        String searchCat    = item.getTitle().replace(" ","-")+ "-in-";
                        String categoryId   = item.getCategoryId();
                        String fUrl         = "";
                        // A non-empty tabs list takes priority, and only its first entry is used
                        // for city and locality.
                        if(tabs!=null && tabs.size()>0) {
                            cityName  = tabs.get(0).getCity();
                            String localityName  = tabs.get(0).getDisplayName();
                            if(localityName!=null && localityName.trim().length()>0){
                                localityName = localityName.replace(" ","-");
                                fUrl = "https://www.localsearch.example/"+ cityName+"/"+searchCat+localityName+"/nct-"+categoryId;
                            } else {
                                fUrl = "https://www.localsearch.example/"+ cityName+"/"+item.getTitle().replace(" ","-")+"/nct-"+categoryId;
                            }

                            // Every branch passes the built URL to handleUri with the same
                            // "alsrch" tag; an exception anywhere in the handler is dropped.
                            AnalyticsTracker.getInstance().handleUri(Uri.parse(fUrl), activity, null, "alsrch");
                        } else {

                            // With no tabs, the stored running city is used, or "Mumbai" when none
                            // is stored, and the area defaults to an empty string.
                            cityName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai");
                            String areaName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");

                            // A blank area takes the same "title/nct-id" form as a blank locality
                            // above.
                            if(areaName!=null && areaName.trim().length()>0){
                                areaName = areaName.replace(" ","-");
                                fUrl = "https://www.localsearch.example/"+ cityName+"/"+searchCat+areaName+"/nct-"+categoryId;
                                AnalyticsTracker.getInstance().handleUri(Uri.parse(fUrl), activity, null, "alsrch");
                            } else {
                                fUrl = "https://www.localsearch.example/"+ cityName+"/"+item.getTitle().replace(" ","-")+"/nct-"+categoryId;
                                AnalyticsTracker.getInstance().handleUri(Uri.parse(fUrl), activity, null, "alsrch");
                            }
                        }

                    } catch (Exception e){}

                }
            });

        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==headerViewType){
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_carousel_title_header, parent, false);
            return new CarouselHeaderHolder(v);
        } else if(viewType==itemViewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_image_with_data, parent, false);
            return new CarouselItemHolder(v);
        }
        // getItemViewType only returns -1 or -2, so this null is reached only for a view type this
        // adapter never produces.
        return null;
    }

    static class CarouselHeaderHolder extends RecyclerView.ViewHolder {
        public CarouselHeaderHolder(View v) {
            super(v);
        }
    }

    /**
     * This holder is an inner, non-static class, unlike the header holder, so each instance holds
     * a reference to its adapter.
     */
    public class CarouselItemHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView titleView;
        private final CardView card;

        public CarouselItemHolder(View view) {
            super(view);
            card = view.findViewById(R.id.carouselCardView);
            // This id comes from com.peldelia.R, while the card and subtitle ids come from the app's
            // R.
            image     = view.findViewById(com.peldelia.R.id.image);
            titleView = view.findViewById(R.id.subtitle);

            float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        }
    }
}
