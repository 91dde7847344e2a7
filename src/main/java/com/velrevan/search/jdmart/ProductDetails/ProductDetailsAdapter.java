/*
 * Shows at most four ResultPageData entries as store cards in a RecyclerView. getItemViewType
 * returns the position itself, so onCreateViewHolder gets the position as viewType and inflates a
 * card when that entry has a non-blank name, or a placeholder layout otherwise. onBindViewHolder
 * hands the same entry, plus the activity, city and category given to the constructor, to
 * ProductViewHolder.bind. Binding fills text, rating, badge, logo and main image, and follow
 * state, and wires taps to the map screen and to CatalogueFragment2. Placeholder holders are never
 * bound.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RatingBar;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in; only its first four entries are ever shown.
     */
    ArrayList<ResultPageData> products;
    Activity activity;
    /**
     * Passed unchanged to every bind call along with category; the shown binding code does not
     * read either value.
     */
    String city="";
    String category="";


    public ProductDetailsAdapter(Activity activity,ArrayList<ResultPageData> products,String city,String category)
    {
        this.activity = activity;
        this.products = products;
        this.city = city;
        this.category = category;


    }


    @Override
    public int getItemCount() {
        // Caps the row count at four: a list of 7 gives 4, a list of 3 gives 3, and a null or
        // empty list gives 0.
        if (products != null && products.size() > 0)
        {
            if (products.size()>4){
                return 4;
            }
            return products.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            // A null entry is left unbound, so its row keeps whatever the inflated layout shows.
            if (products != null && products.get(position)!= null)
            {
                ((ProductViewHolder) holder).bind(activity,products.get(position),city,category);
            }

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the adapter position (see getItemViewType), so this checks the very entry
        // that will be bound here; a null entry or a null or whitespace-only name gets a
        // placeholder instead of a card.
        if (products != null && products.get(viewType) != null &&( products.get(viewType).getName() != null) && ( products.get(viewType).getName().trim().length() > 0)){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_brand_layout_for_catalogues, parent, false);

            return new ProductViewHolder(view);}
        else{
            // Both branches inflate the same placeholder layout, so the last-row check does not
            // change the result.
            if (viewType == getItemCount() - 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.placesholder_for_linearlayout,parent,false);
                return new PlaceholderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.placesholder_for_linearlayout,parent,false);
                return new PlaceholderViewHolder(view);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position, and onCreateViewHolder can use viewType as an index into products.
        return position;
    }



    /**
     * Card holder: child views are resolved once in the constructor, and populate fills them for
     * each bound entry.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView; private TextView areaView; private TextView ratingView; private TextView ratingCountView; private TextView locationView;
        private ImageView imageView;
        private ImageView logoImageView;
        private AppCompatImageView verifiedIcon;
        private AppCompatImageView badgeImageView;
        private TextView followButton;
        private LinearLayout ratingLayout;
        private LinearLayout productLayout;
        private LinearLayout followLayout;
        private RatingBar ratingStars;
        private LinearLayout mapLayout;
        private AppCompatImageView mapIcon;
        /**
         * Mirrors the follow button label; reset from the entry's follow flag on every populate
         * and flipped by the button's click listener.
         */
        private boolean following = false;
        private View divider;
        /**
         * Set when the main image is first requested, so later binds of this holder leave the
         * image alone; because a holder only serves one position, the first image stays.
         */
        private boolean imageLoaded = false;
        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            // Several views here are kept only in locals and are not used after the constructor.
            TextView headerTextView = (TextView) itemView.findViewById(2131369066);
            titleView = (TextView) itemView.findViewById(R.id.shopName_owner);
            areaView = (TextView) itemView.findViewById(R.id.brand_description);
            ratingView = (TextView) itemView.findViewById(R.id.shop_rating);
            ratingCountView = (TextView) itemView.findViewById(R.id.shop_rating_details);
            locationView = (TextView)itemView.findViewById(R.id.offering);
            followButton = (TextView) itemView.findViewById(R.id.follow_button);
            TextView mainView = (TextView) itemView.findViewById(R.id.main_linear);
            imageView = (ImageView) itemView.findViewById(R.id.brand_image);
            verifiedIcon = (AppCompatImageView) itemView.findViewById(R.id.verifiedIcon);
            badgeImageView = (AppCompatImageView) itemView.findViewById(R.id.topbadgeImageView);
            logoImageView = (ImageView) itemView.findViewById(R.id.logoImageView);
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.shop_rating_avgtruecallerlayout_linearlayout);
            followLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutForFollow);
            productLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout4);
            RelativeLayout mediaContainerView = (RelativeLayout) itemView.findViewById(R.id.mediaContainerView);
            ratingStars = (RatingBar) itemView.findViewById(R.id.ratingbarm);
            mapLayout = (LinearLayout)itemView.findViewById(R.id.directions);
            mapIcon = (AppCompatImageView)itemView.findViewById(R.id.direction_icon);
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.parentShimmerLayout);
            RelativeLayout actionlayout = (RelativeLayout) itemView.findViewById(R.id.expandlayout);
            TextView action = (TextView) itemView.findViewById(R.id.extra_text);
            divider=itemView.findViewById(R.id.view3);
        }

        /**
         * Builds an argument Bundle from the entry and opens CatalogueFragment2 through
         * VectorApp.openFragmentScreen with the catalogue deep-link key; the CITY value comes from
         * the stored "jd_user_city" preference, not the adapter's city field. Any exception drops
         * the tap silently.
         */
        private void openDetails(ResultPageData bottom_card_temp,Activity activity)
        {
            try{
                Fragment fragment = new CatalogueFragment2();
                Bundle args = new Bundle();
                String user_city_name = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                args.putString("CITY", user_city_name);
                args.putString("AREA", "");
                // Pairings as written: docid is filled from getTitle and pid from
                // getCityDisplayName.
                args.putString("docid", bottom_card_temp.getTitle());
                args.putString("name",bottom_card_temp.getName());
                args.putBoolean("fromResultPage", bottom_card_temp.isFromResultPage());
                args.putString("area", bottom_card_temp.getArea());
                args.putString("image", bottom_card_temp.getImage());
                args.putString("rating", bottom_card_temp.getRating());
                args.putString("totalRating", bottom_card_temp.getTotalRating());
                args.putString("verified", bottom_card_temp.getVerified());
                args.putSerializable("number", bottom_card_temp.getNumber());
                args.putString("pid", bottom_card_temp.getCityDisplayName());
                // The header model is serialized to JSON by formParams; if that throws, the
                // fragment still opens, just without "attrdata".
                try {
                    args.putString("attrdata",VectorApp.getInstance().formParams.toJson(bottom_card_temp.getHeader()));
                }catch (Exception e){}
                try {
                    // mcatflg falls back to "0" when the entry's flag is null or empty.
                    if(bottom_card_temp.getMcatFlag() != null && bottom_card_temp.getMcatFlag().length() > 0){
                        args.putString("mcatflg",bottom_card_temp.getMcatFlag());
                    }else{
                        args.putString("mcatflg","0");
                    }
                }catch (Exception e){}

                try{
                    // The same values are put again under upper-case keys and
                    // HomeActivity.valueKey; each group has its own try so a failure here keeps
                    // the keys already set.
                    args.putString(HomeActivity.valueKey, bottom_card_temp.getName());
                    args.putString("IMAGE", bottom_card_temp.getImage());
                    args.putString("RATING", bottom_card_temp.getRating());
                    args.putString("RATECOUNT", bottom_card_temp.getTotalRating());
                    args.putString("VERIFIED", bottom_card_temp.getVerified());

                }catch (Exception e){

                }
                // The bundle is set on the fragment and also passed to openFragmentScreen.
                fragment.setArguments(args);
                VectorApp.getInstance().openFragmentScreen(activity,fragment,args,DeepLinkRouter.catalogueFragment,new JSONObject());
            }catch(Exception e){

            }
        }

        /**
         * Main binding, in this order: show the card, stop on nameless entries, header media,
         * divider height, title and area, map link, verified icon, ratings, card tap, main image,
         * follow button. Most sections have their own try, so a failure in one leaves the others
         * filled, and the outer catch keeps a bad entry from crashing the list.
         */
        private void populate(ResultPageData brandCard,Activity activity,String city,String category) {
            try {
                productLayout.setVisibility(View.VISIBLE);

                // The card was made visible before this check, so a nameless entry leaves a
                // visible card with its previous content.
                if (brandCard == null || brandCard.getName() == null || brandCard.getName().length() <= 0)
                {
                    return;
                }

                bindMedia(brandCard.getHeader());

                try {
                    // Forces the divider to 1dp, converted to pixels for the activity's density;
                    // this cast needs the divider's parent to be a LinearLayout, otherwise it
                    // throws and is only logged.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    int px = (int) HomepageUtils.dpToPx(1.0f, activity);
                    params.height = px;
                    divider.setLayoutParams(params);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Sponsored entries show their sponsored title; the map destination name below
                // makes the same choice.
                if (brandCard.isSponsored()) {
                    titleView.setText(brandCard.getSponsoredTitle());
                } else {
                    titleView.setText(brandCard.getName());
                }

                areaView.setText(brandCard.getArea());


                try{
                    // The map link is active only when the map flag is non-null, non-empty and not
                    // "0"; in the else branch only the icon is hidden, and the layout's click
                    // listener is not cleared.
                    if (brandCard.getMapFlag() != null &&
                            !brandCard.getMapFlag().isEmpty() && !brandCard.getMapFlag().equals("0")) {
                        mapIcon.setVisibility(View.VISIBLE);
                        mapLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                try{
                                    // On Android 6.0 and up, when neither coarse nor fine location
                                    // is granted, fine location is requested with request code 2
                                    // and the tap ends; the map opens only on a later tap once
                                    // permission is held.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                            && ContextCompat.checkSelfPermission(VectorApp.getInstance(),
                                            Manifest.permission.ACCESS_COARSE_LOCATION)
                                            != PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(VectorApp.getInstance(),
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                            != PackageManager.PERMISSION_GRANTED)
                                    {
                                        ActivityCompat.requestPermissions(activity,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                                        return;
                                    }
                                    String latlng = brandCard.getImageUrl()
                                            + " "
                                            + brandCard.getLongitude();

                                    Intent mapIntent = new Intent(activity,
                                            MainActivity.class);



                                    // destLat is parsed from getImageUrl and destLon from
                                    // getLongitude; a null or non-numeric string throws in
                                    // parseDouble and the catch drops the tap without opening the
                                    // map.
                                    mapIntent.putExtra("destLat",
                                            Double.parseDouble(brandCard
                                                    .getImageUrl()));

                                    mapIntent.putExtra("destLon",
                                            Double.parseDouble(brandCard
                                                    .getLongitude()));

                                    String address = brandCard
                                            .isSponsored() ? brandCard
                                            .getSponsoredTitle() : brandCard
                                            .getName();
                                    mapIntent.putExtra("destName", address);

                                    activity.startActivity(mapIntent);
                                    activity.overridePendingTransition(R.anim.fade_in,
                                            R.anim.fade_out);
                                }catch (Exception e)
                                {
                                    e.getMessage();
                                }
                            }
                        });
                    } else {
                        mapIcon.setVisibility(View.GONE);
                    }


                }catch (Exception e){

                }
                // The verified tick shows only when the value equals "1" ignoring case; any other
                // value, blank or null hides it.
                if (brandCard!=null && brandCard.getVerified() != null && brandCard.getVerified().trim().length() > 0 && brandCard.getVerified().equalsIgnoreCase("1")) {
                    verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    verifiedIcon.setVisibility(View.GONE);
                }
                try {
                    // The rating block is treated as having data when either count is non-blank
                    // and not "0"; for example totalRating "0" with ratingCount "5" still passes.
                    if ((brandCard.getTotalRating() != null && brandCard.getTotalRating().trim().length() > 0 && !brandCard.getTotalRating().equalsIgnoreCase("0")) || (brandCard.getRatingCountText() != null && brandCard.getRatingCountText().trim().length() > 0 && !brandCard.getRatingCountText().equalsIgnoreCase("0"))) {
                        ratingLayout.setVisibility(View.VISIBLE);
                        // The label prefers the total rating whenever it is non-blank and not
                        // "0", and uses the singular only for exactly "1": "1" gives "1 Rating",
                        // "12" gives "12 Ratings".
                        if (brandCard.getTotalRating() != null && brandCard.getTotalRating().trim().length() > 0 && !brandCard.getTotalRating().equalsIgnoreCase("0")) {
                            if(brandCard.getTotalRating().equalsIgnoreCase("1")){
                                ratingCountView.setText(brandCard.getTotalRating() + " Rating");
                            }else{
                                ratingCountView.setText(brandCard.getTotalRating() + " Ratings");
                            }
                        } else if (brandCard.getRatingCountText().trim().length() > 0) {
                            if(brandCard.getRatingCountText().equalsIgnoreCase("1")){
                                ratingCountView.setText(brandCard.getRatingCountText() + " Rating");
                            }else {
                                ratingCountView.setText(brandCard.getRatingCountText() + " Ratings");
                            }
                        }

                        ratingCountView.setVisibility(View.VISIBLE);
                        // An average that is non-blank and not "0" or "0.0" is shown as text and
                        // stars; if it is not a number, parseFloat throws and the stars fall back
                        // to 0 while the text keeps the raw string.
                        if (brandCard.getRating() != null && brandCard.getRating().trim().length() > 0 && (!brandCard.getRating().equalsIgnoreCase("0.0") && !brandCard.getRating().equalsIgnoreCase("0"))) {
                            ratingView.setText(brandCard.getRating());
                            ratingView.setVisibility(View.VISIBLE);
                            try {
                                ratingStars.setVisibility(View.VISIBLE);
                                ratingStars.setStar(Float.parseFloat(brandCard.getRating()));
                            } catch (Exception e) {
                                ratingStars.setVisibility(View.VISIBLE);
                                ratingStars.setStar(0.0f);
                                e.printStackTrace();
                            }
                        } else {
                            ratingStars.setVisibility(View.VISIBLE);
                            ratingView.setVisibility(View.VISIBLE);
                            ratingStars.setStar(0.0f);
                            ratingView.setText("-");
                        }
                    } else {
                        // With no counts, the layout still shows empty stars and "-" with the
                        // count hidden; the catch below shows the same fallback on any failure.
                        ratingLayout.setVisibility(View.VISIBLE);
                        ratingStars.setVisibility(View.VISIBLE);
                        ratingStars.setStar(0.0f);
                        ratingView.setVisibility(View.VISIBLE);
                        ratingView.setText("-");
                        ratingCountView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    ratingLayout.setVisibility(View.VISIBLE);
                    ratingStars.setVisibility(View.VISIBLE);
                    ratingStars.setStar(0.0f);
                    ratingView.setVisibility(View.VISIBLE);
                    ratingView.setText("-");
                    ratingCountView.setVisibility(View.GONE);
                    e.printStackTrace();
                }




                // Tapping anywhere on the card opens details for this entry; the listener is
                // replaced on every bind, so it always refers to the latest entry.
                productLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            openDetails(brandCard,activity);

                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                });

                // A remote image is loaded with rounded scaling only for non-sponsored entries
                // that have an image, and only on the holder's first bind; otherwise, if nothing
                // was loaded yet, Glide shows the same drawable resource the loader is given as
                // its fallback.
                if(brandCard.getImage()!= null && brandCard.getImage().length() > 0 && !imageLoaded && !brandCard.isSponsored()){
                    // Set before the request, so it stays set whatever the load's outcome.
                    imageLoaded = true;
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView,brandCard.getImage(), 0, 1, ImageLoader.SCALE_ROUNDED, 2131233722,Priority.HIGH);
                }else if(!imageLoaded) {
                    Glide.with(VectorApp.getInstance()).load(2131233722).into(imageView);
                }
                try{
                    followButton.setVisibility(View.VISIBLE);
                    followLayout.setVisibility(View.VISIBLE);
                    // Comparing "1" first means a null follow flag reads as not following.
                    if("1".equals(brandCard.getFollowFlag())) {
                        following = true;
                        followButton.setText("Following");
                    }
                    else{
                        following = false;
                        followButton.setText("Follow");
                    }
                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                // Toggles only the label and the local flag, and only for a
                                // complete user profile; the new state is not written back to the
                                // entry, so the next bind resets it from getFollowFlag.
                                if(HomepageUtils.isUserProfileComplete()) {
                                    if (following)
                                    {
                                        followButton.setText("Follow");
                                        following = false;
                                    } else {
                                        followButton.setText("Following");
                                        following = true;
                                    }
                                }

                                if(activity != null && !activity.isFinishing()){
                                   }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }




        /**
         * Three independent optional header parts: a badge loaded from getIconUrl, a logo loaded
         * from the getHeaderText value used as an image address, and getSubtitle shown as text in
         * locationView. Each is hidden when blank or when its step throws. A null header leaves
         * all three views as they were.
         */
        private void bindMedia(SearchPageModel header) {
            if (header != null) {

                try {
                    if (header.getIconUrl() != null && header.getIconUrl().trim().length() > 0) {
                        badgeImageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImageWithDefaultListener(badgeImageView, header.getIconUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);

                    } else {
                        badgeImageView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    badgeImageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    if (header.getHeaderText() != null && header.getHeaderText().trim().length() > 0) {
                        logoImageView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImageWithDefaultListener(logoImageView, header.getHeaderText(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    } else {
                        logoImageView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    logoImageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    if (header.getSubtitle() != null && header.getSubtitle().trim().length() > 0) {
                        locationView.setVisibility(View.VISIBLE);
                        locationView.setText(header.getSubtitle());
                    } else {
                        locationView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    locationView.setVisibility(View.GONE);
                    e.printStackTrace();
                }



            }
        }

        /**
         * Called from onBindViewHolder; note populate takes the model before the activity, unlike
         * this method.
         */
        public void bind(Activity activity,ResultPageData model, String city,String category) {
            try {
                populate(model,activity,city,category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
