package com.velrevan.search.shopfront.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.util.ShopFrontState;

import org.json.JSONArray;
import org.json.JSONObject;

// Shop front adapter: banner, featured category, card, label and menu item view holders
// and the adapters that bind them.
public class ShopFrontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String pageName = "";
    Boolean isB2b;
    /**
     * The chained assignment starts both flags at FALSE, so the unboxing in "if (isB2b)" and "if
     * (b2bCatalogue)" does not throw until a flag is set to null.
     */
    Boolean b2bCatalogue = this.isB2b = Boolean.FALSE;
    private Activity activity;
    private SearchCallback listener;

    public class BannerHolder2 extends RecyclerView.ViewHolder {


        public BannerHolder2(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(R.id.viewpager);
            bannerList = itemView.findViewById(R.id.banner_list);
            bannerLayout = itemView.findViewById(R.id.lay_banner);
            bottomContainer = itemView.findViewById(R.id.bottomFrame);
        }

        ViewPager bannerPager;
        RecyclerView bannerList;
        RelativeLayout bannerLayout;
        RelativeLayout bottomContainer;
    }

    public class FeaturedCatHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView list;
        private TextView exploreMoreView;
        RelativeLayout container;

        public FeaturedCatHolder(@NonNull View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.viewpager);
            exploreMoreView = itemView.findViewById(R.id.explore_text);
            titleView = itemView.findViewById(com.peldelia.R.id.title);
            container = itemView.findViewById(R.id.lay_banner);
        }
    }


    private class CardImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameView;
        RelativeLayout container;
        CardView card;

        public CardImageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.cat_name);
            image = itemView.findViewById(R.id.cat_image);
            container = itemView.findViewById(R.id.container);
            card = itemView.findViewById(R.id.card_view);
        }
    }


    private class LabelHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout container;

        public LabelHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.cusSubHeadTxt);
            container = view.findViewById(R.id.subHead);
        }
    }

    public class MenuItemHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private ImageView iconView;
        private LinearLayout itemLayout;

        private RelativeLayout containerLayout;
        private ImageView logoImage;
        private LinearLayout borderLayout;
        private TextView quoteText;

        public MenuItemHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.shop_menu_image);
            labelText = view.findViewById(R.id.shop_menu_label);
            itemLayout = view.findViewById(R.id.shop_menu_item);

            quoteText = view.findViewById(R.id.quote_view);
            containerLayout = view.findViewById(R.id.logo_container);
            logoImage = view.findViewById(R.id.shop_menu_logo_image);
            borderLayout = view.findViewById(R.id.shop_menu_border);
        }
    }

    public class SubCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private JSONArray items;
        private JSONObject options;
        /**
         * Snapshot of items.length() taken at construction and used only for sizing in
         * onCreateViewHolder; getItemCount reads the array's current length.
         */
        private int itemCount = 0;

        public SubCategoryAdapter2(Context context, JSONArray items, JSONObject options) {
            if (context != null && items != null) {
                this.context = context;
                this.items = items;
                this.options = options;
                itemCount = items.length();
            }
        }

        @Override
        public int getItemCount() {
            return items.length();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only MenuItemHolder is bound; this adapter never creates any other holder type.
            if (holder == null || !(holder instanceof MenuItemHolder)) {
                return;
            }
            try {
                // A non-object entry fails this cast, and the outer catch logs it and leaves the
                // holder unbound.
                JSONObject item = (JSONObject) items.get(position);
                if (item == null) return;
                // getString throws when "lbl" is absent, and the catch at the end of the method
                // then skips the rest of this bind: logo, icon, border, quote and both click
                // listeners. A recycled holder keeps what it showed for its previous item.
                if (item.getString("lbl") != null && !item.getString("lbl").trim().isEmpty()) {
                    ((MenuItemHolder) holder).labelText.setText(item.getString("lbl"));
                }
                // A logo is shown only when both "logo" and "logoAspRatio" are non-empty, and it
                // then hides the label. Otherwise the label is shown if present, and with neither
                // everything is hidden.
                if (item != null && item.optString("logo", "").trim().length() > 0 && item.optString("logoAspRatio", "").trim().length() > 0) {
                    try {
                        String aspectRatio = item.optString("logoAspRatio", "");
                        if (aspectRatio.trim().length() > 0) {
                            // "3:1" splits into width 3 and height 1. A value without ":" throws
                            // on index 1; the catch below keeps the logo's current size, but the
                            // logo is still loaded.
                            float aspectRation = Float.valueOf(aspectRatio.split(":")[0]);//width
                            float aspectRationHigh = Float.valueOf(aspectRatio.split(":")[1]);//height

                            DisplayMetrics dimension = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dimension);
                            int height_adjust = (int) (24 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            RelativeLayout.LayoutParams imageLayoutParam = (RelativeLayout.LayoutParams) ((MenuItemHolder) holder).logoImage.getLayoutParams();
                            // The logo is fixed at 24dp high and its width follows the ratio. At
                            // density 2 and "3:1": height 48 px, width 48 * 3 = 144 px.
                            imageLayoutParam.width = (int) (height_adjust * (aspectRation / aspectRationHigh));
                            imageLayoutParam.height = height_adjust;
                            ((MenuItemHolder) holder).logoImage.setLayoutParams(imageLayoutParam);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // The logo request uses the application instance as its Glide context, while
                    // the icon below uses the adapter's context.
                    Glide.with(VectorApp.getInstance()).load(item.optString("logo", "")).asBitmap().W().Q()
                            .into((((MenuItemHolder) holder).logoImage));
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.GONE);

                } else if ((item.optString("lbl") != null && !item.optString("lbl").trim().isEmpty())) {
                    ((MenuItemHolder) holder).labelText.setText(item.optString("lbl"));
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.VISIBLE);
                } else {
                    ((MenuItemHolder) holder).containerLayout.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).logoImage.setVisibility(View.GONE);
                    ((MenuItemHolder) holder).labelText.setVisibility(View.GONE);
                }
                // getString throws here too when "img" is absent, so an item without "img" also
                // skips the border, quote and click setup that follow.
                if (item.getString("img") != null && !item.getString("img").trim().isEmpty()) {
                    Glide.with(context).load(item.getString("img")).asBitmap().W().Q()
                            .Z(R.drawable.ic_default_cat).into(((MenuItemHolder) holder).iconView);
                }


                try {
                    // Border styling applies only to B2B; other holders keep the background from
                    // the layout. Any failure here, such as a background that is not a
                    // GradientDrawable, is swallowed.
                    if (isB2b) {
                        // The stroke and fill take borderColor only when "border" is "1" and a
                        // color is given; otherwise both are set to white.
                        if ("1".equals(options.optString("border", "")) && options.optString("borderColor", "").trim().length() > 0) {
                            GradientDrawable drawable = (GradientDrawable) ((MenuItemHolder) holder).borderLayout.getBackground();
                            drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), com.google.android.exoplayer2.r0.e.c(options.optString("borderColor", "")));

                            if (options.optString("borderColor", "").trim().length() > 0) {
                                drawable.setColor(com.google.android.exoplayer2.r0.e.c(options.optString("borderColor", "")));
                            }
                        } else {
                            GradientDrawable drawable = (GradientDrawable) ((MenuItemHolder) holder).borderLayout.getBackground();
                            drawable.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), com.google.android.exoplayer2.r0.e.c("#ffffff"));
                            drawable.setColor(com.google.android.exoplayer2.r0.e.c("#ffffff"));

                        }
                    }
                } catch (Exception ignored) {
                }

                // The quote button appears only with non-empty "getquote", and its click does
                // nothing unless "rfqlink" is also non-empty.
                if (item.optString("getquote", "").trim().length() > 0) {
                    ((MenuItemHolder) holder).quoteText.setText(item.optString("getquote", ""));
                    ((MenuItemHolder) holder).quoteText.setVisibility(View.VISIBLE);
                    ((MenuItemHolder) holder).quoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (item.optString("rfqlink", "").trim().length() > 0) {
                                    HomepageHelper.openUrl(activity, item.optString("rfqlink", ""), item.optString("lbl", ""));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                    });
                } else {
                    ((MenuItemHolder) holder).quoteText.setVisibility(View.GONE);
                }
                ((MenuItemHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // B2B clicks are tracked under "b2bhome" and open the item's "link". Other
                        // clicks are tracked under pageName and start a shop search.
                        if (isB2b) {
                            try {
                                JSONObject urlParams = item.optJSONObject("urlparams");
                                try {
                                    // Tracking id is the prefix plus endname with spaces removed,
                                    // e.g. "Steel Pipes" gives "ctid_3_SteelPipes". A missing
                                    // "urlparams" throws inside this inner try, so tracking is
                                    // skipped but the link below still opens.
                                    String ctidParam = "ctid_3_";
                                    if (urlParams.optString("endname").trim().length() > 0) {
                                        ctidParam = ctidParam + urlParams.optString("endname").trim().replace(" ", "");
                                    }
                                    AnalyticsTracker.getInstance().trackClick("b2bhome", ctidParam);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AnalyticsTracker.getInstance().openLink(activity, item.optString("link"), null, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            JSONObject urlParamsNew = item.optJSONObject("urlparams");
                            try {
                                String ctidParam = "ctid_3_";
                                if (urlParamsNew.optString("endname").trim().length() > 0) {
                                    ctidParam = ctidParam + urlParamsNew.optString("endname").trim().replace(" ", "");
                                }
                                AnalyticsTracker.getInstance().trackClick(pageName, ctidParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Without "urlparams" the click is only tracked, which also fails; no
                            // search is launched.
                            if (urlParamsNew != null) {
                                try {
                                    // value and shopSearch both carry endname, and ncatid and
                                    // national_catid both carry ncid.
                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("value", urlParamsNew.optString("endname", ""));
                                    obj.put("shopSearch", urlParamsNew.optString("endname", ""));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("ncatid", urlParamsNew.optString("ncid", ""));
                                    obj.put("national_catid", urlParamsNew.optString("ncid", ""));
                                    obj.put("shopAsFlag", urlParamsNew.optString("asflg", ""));
                                    obj.put("shopEnFlag", urlParamsNew.optString("enflg", ""));
                                    obj.put("shopEnID", urlParamsNew.optString("enid", ""));
                                    JSONObject headerObject = new JSONObject();
                                    headerObject.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(obj, headerObject, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    SpeechLogger.logWarning("ShopFront", " sub cat item click : " + e.toString());
                                }
                            }
                        }


                    }
                });

            } catch (Exception ex) {
                SpeechLogger.logWarning("ShopFront", "SubCategoryListAdapter online shop menu adapter ex: " + ex.toString());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            MenuItemHolder itemHolder = new MenuItemHolder(LayoutInflater.from(context)
                    .inflate(R.layout.shop_menu_b2b_type, viewGroup, false));
            try {
                if (isB2b) {
                    // More than three items get a fixed quarter width, so the row scrolls instead
                    // of shrinking. At 1080 px and density 3: (1080 - 300) / 4 = 195 px per item,
                    // plus 10dp margins on each side.
                    if (itemCount > 3) {
                        int widthWindow = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (100 * activity.getResources().getDisplayMetrics().density);
                        widthWindow = widthWindow / 4;
                        LinearLayout.LayoutParams imageLayoutParam = (LinearLayout.LayoutParams) itemHolder.itemLayout.getLayoutParams();
                        imageLayoutParam.width = (int) widthWindow;
                        imageLayoutParam.setMargins((int) (10 * activity.getResources().getDisplayMetrics().density), 0, (int) (10 * activity.getResources().getDisplayMetrics().density), 0);
                        itemHolder.itemLayout.setLayoutParams(imageLayoutParam);
                        try {
                            // Lifts any max width set in the layout so the label can use the full
                            // item width set above.
                            itemHolder.labelText.setMaxWidth(Integer.MAX_VALUE);
                            LinearLayout.LayoutParams imageLayoutParam2 = (LinearLayout.LayoutParams) itemHolder.borderLayout.getLayoutParams();
                            imageLayoutParam2.width = (int) widthWindow;
                            itemHolder.borderLayout.setLayoutParams(imageLayoutParam2);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        int widthWindow = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (100 * activity.getResources().getDisplayMetrics().density);
                        // Items share the space when there are three or fewer. With a 1080 px
                        // screen, density 3 and itemCount 2: (1080 - 300) / 2 = 390 px each. If
                        // itemCount is 0 the division throws, and the catch returns the holder
                        // with its inflated widths.
                        widthWindow = widthWindow / itemCount;
                        LinearLayout.LayoutParams imageLayoutParam = (LinearLayout.LayoutParams) itemHolder.itemLayout.getLayoutParams();
                        imageLayoutParam.width = (int) widthWindow;
                        imageLayoutParam.setMargins((int) (10 * activity.getResources().getDisplayMetrics().density), 0, (int) (10 * activity.getResources().getDisplayMetrics().density), 0);
                        itemHolder.itemLayout.setLayoutParams(imageLayoutParam);
                        try {
                            itemHolder.labelText.setMaxWidth(Integer.MAX_VALUE);
                            LinearLayout.LayoutParams imageLayoutParam2 = (LinearLayout.LayoutParams) itemHolder.borderLayout.getLayoutParams();
                            imageLayoutParam2.width = (int) widthWindow;
                            itemHolder.borderLayout.setLayoutParams(imageLayoutParam2);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            return itemHolder;
        }
    }

    private class ImageBannerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        JSONArray items;
        int count;

        /**
         * Items, context and count are stored as given; binding relies on activity and listener
         * from the outer adapter.
         */
        public ImageBannerAdapter2(Context context, JSONArray items, int count) {
            this.context = context;
            this.items = items;
            this.count = count;
        }

        @Override
        public int getItemCount() {
            // The count comes from the caller, not from items.length(). It must not exceed
            // items.length(), or items.get throws at bind and the empty catch leaves that holder
            // unbound.
            return count;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                final JSONObject item = (JSONObject) items.get(position);
                if (item != null) {

                    ((CardImageViewHolder) holder).nameView.setText(item.optString("lbl"));
                    int imageHeightNew = 0;
                    int imageWidthNew = 0;
                    try {
                        String aspectRatio = item.optString("aspratio");
                        if (aspectRatio.trim().length() > 0) {
                            float aspectRation = Float.valueOf(aspectRatio.split(":")[0]);//width
                            float aspectRationHigh = Float.valueOf(aspectRatio.split(":")[1]);//height
                            SpeechLogger.logWarning("ShopFront", "bind image banner h&w: " + aspectRationHigh + " " + aspectRation);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // The width is half of the screen minus 50dp, so an even and an odd
                            // card fit side by side. At 1080 px and density 3: (1080 - 150) / 2 =
                            // 465 px.
                            int widthWindow = (int) (displayMetrics.widthPixels - HomepageHelper.dpToPx((50), VectorApp.getInstance()));
                            widthWindow = widthWindow / 2;
                            // The height keeps the "w:h" ratio. "4:3" at width 465 gives 465 * 3 /
                            // 4 = 348 px after truncation.
                            imageHeightNew = (int) ((float) widthWindow * (aspectRationHigh / aspectRation));
                            imageWidthNew = (int) widthWindow;
                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    Glide.with(context).load(item.optString("img")).asBitmap()
                            .M().Q().Z(R.drawable.ic_default_cat).into(((CardImageViewHolder) holder).image);

                    try {
                        // Even positions get a 5dp right margin and odd positions a 5dp left
                        // margin, so an adjacent pair is 10dp apart.
                        if (position % 2 == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, (int) HomepageHelper.dpToPx((5), context), 0);
                            ((CardImageViewHolder) holder).container.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins((int) HomepageHelper.dpToPx((5), context), 0, 0, 0);
                            ((CardImageViewHolder) holder).container.setLayoutParams(params);
                        }
                        // The card is resized only when "aspratio" parsed; otherwise it keeps its
                        // layout size.
                        if (imageWidthNew != 0 && imageHeightNew != 0) {
                            RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(imageWidthNew, imageHeightNew);
                            ((CardImageViewHolder) holder).card.setLayoutParams(imageLayoutParam);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();

                    }
                    ((CardImageViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                String ctidParam = "ctid_5_";
                                // A missing "urlparams" makes optJSONObject return null and this
                                // line throws; the catch skips tracking only.
                                if (item.optJSONObject("urlparams").optString("endname").trim().length() > 0) {
                                    ctidParam = ctidParam + item.optJSONObject("urlparams").optString("endname").trim().replace(" ", "");
                                }
                                AnalyticsTracker.getInstance().trackClick(pageName, ctidParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                // In catalogue mode the click switches the listener's tab by enid
                                // instead of launching a search. A missing "urlparams" makes
                                // either path throw, and the empty catch turns the click into a
                                // no-op.
                                if (b2bCatalogue) {
                                    listener.notifyTabChanged(item.optJSONObject("urlparams").optString("enid"));
                                } else {

                                    JSONObject obj = new JSONObject();
                                    obj.put("type", "shop_result");
                                    obj.put("frmhotkey", true);
                                    obj.put("ncatid", item.optJSONObject("urlparams").optString("ncid"));
                                    obj.put("value", item.optJSONObject("urlparams").optString("endname"));
                                    obj.put("shopSearch", item.optJSONObject("urlparams").optString("endname"));
                                    obj.put("shopCase", "spcall");
                                    obj.put("shopSType", "shopfront");
                                    obj.put("city", ShopFrontState.getInstance().getLabel());
                                    obj.put("national_catid", item.optJSONObject("urlparams").optString("ncid"));
                                    obj.put("shopAsFlag", item.optJSONObject("urlparams").optString("asflg"));
                                    obj.put("shopEnFlag", item.optJSONObject("urlparams").optString("enflg"));
                                    obj.put("shopEnID", item.optJSONObject("urlparams").optString("enid"));
                                    JSONObject headerObject = new JSONObject();
                                    headerObject.put("header_type", "shop_result");
                                    HomepageHelper.launchSearchTag(obj, headerObject, activity);
                                }
                            } catch (Exception ignored) {

                            }

                        }
                    });
                }
            } catch (Exception ex) {
            }
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            //inflate your layout and pass it to view holder
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_banner_3, viewGroup, false);
            return new CardImageViewHolder(itemView);
        }


    }


}
