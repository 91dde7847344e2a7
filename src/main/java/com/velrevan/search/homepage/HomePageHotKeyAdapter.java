/*
 * Shows the home-page hotkey tiles in a RecyclerView grid and decides where a tap on each tile
 * leads. The constructor stores the host activity, the item list and the city and area. It also
 * works out card widths from the screen and gives every tile one span of the grid.
 * onBindViewHolder sizes each card and swaps in a fallback item when the tile isn't offered in the
 * current city. It then loads the icon, picks a label and sets a debounced click listener. A tap
 * opens the all-categories screen for vid -333; any other tap goes to handleItemClick, which
 * records a lead and then picks a screen, filter, activity or web page by vid and link type.
 * updateLocation changes the city and area that later binds and taps use, and rebinds every tile.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.carousel.TravelPageFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses a single view type, 1, and every tile takes one grid span, so the GridLayoutManager's span
 * count alone sets how many tiles fit in a row.
 */
public class HomePageHotKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list itself, because setItems assigns the reference without copying it.
     * getItemCount and onBindViewHolder both read this list.
     */
    private List<HotkeyItem> items = new ArrayList<>();
    private Activity hostActivity;
    private GridLayoutManager gridLayoutManager;
    /**
     * The last branch of handleItemClick passes true to launchLandingPage only when this equals
     * launchModeActive (1). With the default 0 it passes false. Only setLaunchMode changes it.
     */
    private int launchMode = 0;
    /**
     * Set by the constructor and by updateLocation. They are read at bind time to pick fallback
     * items, and at tap time to build navigation arguments and to replace the city segment of b2b,
     * jdmart and shop-online URLs.
     */
    private String city, area;
    private int itemWidth;
    private int launchModeActive = 1;
    /**
     * One value shared by every tile's listener. A tap on any tile within 1000 ms of the last
     * accepted tap on any tile is ignored. The clock is elapsedRealtime, so changing the wall
     * clock does not affect it.
     */
    private long lastClickTime = 0;
    private DisplayMetrics displayMetrics;
    private int thumbWidth;

    /**
     * gridLayoutManager must be the manager attached to the hotkey RecyclerView, because
     * setupSpanSizeLookup installs the span lookup on it.
     */
    public HomePageHotKeyAdapter(Activity hostActivity, GridLayoutManager gridLayoutManager, List<HotkeyItem> dataList, RecyclerView recyclerView, String CITY, String AREA) {
        this.hostActivity = hostActivity;
        this.gridLayoutManager = gridLayoutManager;
        setItems(dataList);
        city = CITY;
        area = AREA;
        displayMetrics = this.hostActivity.getResources().getDisplayMetrics();
        // A third of the screen width; for example 1080 px gives 360 px, and thumbWidth becomes
        // (int)(360 * 0.65) = 234 px.
        itemWidth = displayMetrics.widthPixels / 3;
        thumbWidth = (int) (itemWidth * 0.65);
        if (thumbWidth >= itemWidth) {
            thumbWidth = itemWidth;
        }
        float dpi = this.hostActivity.getResources().getDisplayMetrics().density;
        // The width every card is actually given in onBindViewHolder: a quarter of the screen, for
        // example 270 px on a 1080 px wide display.
        itemWidth = displayMetrics.widthPixels / 4;
        dpi = this.hostActivity.getResources().getDisplayMetrics().density;
        // Must come after gridLayoutManager is assigned, because setupSpanSizeLookup dereferences
        // it. The spanSizeLookup field is already non-null here, because field initializers run
        // before the constructor body.
        setupSpanSizeLookup();
    }

    /**
     * Keeps the given reference, so the adapter and the caller share one list object.
     */
    private void setItems(List<HotkeyItem> dataList) {
        this.items = dataList;
    }


    /**
     * getItemViewType always returns 1, so every holder is inflated from forcall_homepagerow_item.
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {


            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forcall_homepagerow_item, parent, false);
            // The holder's constructor receives this listener but never registers it; taps on a
            // tile come from the listener set on cardView in onBindViewHolder.
            EmptyClickListener emptyClickListener = new EmptyClickListener();
            return new HotKeyViewHolder(view, emptyClickListener);

        } else {
            return null;
        }


    }

    /**
     * Rebinds every visual property and the click listener on each call, because holders are
     * recycled and would otherwise keep the previous item's state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotKeyViewHolder) {
            // An exception in a step without its own try, such as items.get or the card params,
            // ends the bind silently. Later steps, including setting the click listener, are then
            // skipped for that position.
            try {
                HotKeyViewHolder viewHolder = (HotKeyViewHolder) holder;

                HotkeyItem currentItem = items.get(position);

                // Width is set on every bind so that each card is a quarter of the screen no
                // matter what the layout XML declares.
                ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
                params.width = itemWidth;
                viewHolder.cardView.setLayoutParams(params);

                // Compares the original item's name, not the fallback's, and ignores case, so
                // "b2b" also matches.
                if (items.get(position).getName().equalsIgnoreCase("B2B")) {
                    viewHolder.cardView.setContentDescription("Link to B2B homepage");
                } else {
                    viewHolder.cardView.setContentDescription(null);
                }

                // A non-empty cities list limits the tile to those cities; in any other city its
                // fallbackItem, if present, is both shown and used for taps. A null or empty list
                // means every city. For example, cities [Pune, Mumbai] with city Delhi binds the
                // fallback, and with no fallback the original stays. contains() is case-sensitive.
                if (currentItem.getValidCities() != null && currentItem.getValidCities().size() > 0 && !currentItem.getValidCities().contains(city)) {
                    if (currentItem.getAlterHotkey() != null) {
                        currentItem = currentItem.getAlterHotkey();
                    }
                }


                try {
                    // imageSizeType "0" stretches the icon to the card width. Any other value,
                    // including null, fixes it at 30 dp, for example 90 px at density 3. The cast
                    // assumes the icon's parent is a LinearLayout; if it is not, the
                    // ClassCastException is swallowed and the width is left unchanged.
                    if (currentItem.getCentre() != null && "0".equals(currentItem.getCentre())) {
                        LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) viewHolder.categoryImage.getLayoutParams();
                        layParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        viewHolder.categoryImage.setLayoutParams(layParam);
                    } else {
                        LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) viewHolder.categoryImage.getLayoutParams();
                        layParam.width = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 30);
                        viewHolder.categoryImage.setLayoutParams(layParam);
                    }
                } catch (Exception ex) {

                }

                try {

                    // Matches the file extension "gif" in any case. GIFs go through Ion with
                    // ANIMATE so they play; a Glide asBitmap request would decode only a single
                    // frame.
                    if (currentItem.getImage() != null && ImageLoader.getFileExtension(currentItem.getImage()) != null && ImageLoader.getFileExtension(currentItem.getImage()).equalsIgnoreCase("gif")) {
                        Ion.with(viewHolder.categoryImage)
                                .error(0)
                                .animateGif(AnimateGifMode.ANIMATE)
                                .load(currentItem.getImage())
                                .withBitmapInfo();
                    } else {
                        BitmapRequestBuilder req = Glide
                                .with(VectorApp.getInstance())
                                .load(currentItem.getImage())
                                .asBitmap();
                        // The cache key includes the app-wide image signature, so cached bitmaps
                        // are reused only while that string stays the same. A new signature makes
                        // Glide fetch every URL again.
                        req.signature(new StringSignature(VectorApp.getInstance().getImageSignature()));
                        // ALL keeps both the source data and the decoded result on disk, so
                        // rebinding a scrolled tile avoids a network fetch.
                        req.diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean isFirstResource) {
                                        // Returning false lets Glide apply its own failure
                                        // handling to the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                        // Returning false lets Glide put the bitmap into
                                        // categoryImage itself.
                                        return false;

                                    }
                                })
                                .into(viewHolder.categoryImage);
                    }

                } catch (Exception e) {
                }
                try {
                    // A tile with vid -333 always shows the help string resource, whatever its
                    // name or language.
                    if (currentItem.getId() == -333) {
                        viewHolder.nameText.setText(VectorApp.getInstance().getResources().getString(R.string.help));
                    } else {
                        // Worked trace of the parser below: {'ta':'A','hi':'B'} →
                        // {'ta':'A%hi':'B'} → {ta:A%hi:B} → {ta=A%hi=B} → ta=A%hi=B → map {ta=A,
                        // hi=B}. A pair without '=' throws ArrayIndexOutOfBoundsException, and the
                        // catch below then shows the plain name.
                        if (!PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                            if (currentItem.getNameLocal() != null && currentItem.getNameLocal().trim().length() > 0) {
                                String[] langArr;
                                String langString = currentItem.getNameLocal();
                                langString = langString.replace("','", "%");
                                langString = langString.replace("'", "");
                                langString = langString.replace(":", "=");
                                langString = langString.substring(1, langString.length() - 1);

                                langArr = langString.split("%");
                                Map<String, String> langSet = new HashMap<String, String>();

                                for (String tokenVal : langArr) {
                                    String[] customLangArr = tokenVal.split("=");
                                    langSet.put(customLangArr[0].trim(), customLangArr[1].trim());
                                }

                                // Looks up the current user_lang; a language missing from the map
                                // falls back to the item's name.
                                if (langSet.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    viewHolder.nameText.setText(langSet.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    viewHolder.nameText.setText(currentItem.getName());
                                }
                            } else {
                                viewHolder.nameText.setText(currentItem.getName());
                            }
                        } else {
                            viewHolder.nameText.setText(currentItem.getName());

                        }
                    }
                } catch (Exception e) {

                    viewHolder.nameText.setText(currentItem.getName());
                }

                // Both branches hide tagLabelImage, so it ends up hidden on every bind whatever
                // the vid or country.
                try {
                    if (currentItem.getId() == 280 && PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                        viewHolder.tagLabelImage.setVisibility(View.GONE);
                    } else {
                        viewHolder.tagLabelImage.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                }

                try {
                    // Hidden explicitly when the label is blank, so a recycled holder doesn't keep
                    // showing the previous item's label.
                    if (currentItem.getTagText() != null && currentItem.getTagText().trim().length() > 0) {
                        viewHolder.tagLabelText.setVisibility(View.VISIBLE);
                        viewHolder.tagLabelText.setText(currentItem.getTagText());
                    } else {
                        viewHolder.tagLabelText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }
                try {
                    // tagStyle "0" gives 13 dp text on the plain gradient. Any other value,
                    // including null, gives 9 dp text on the red gradient. Both are set on every
                    // bind because holders are reused.
                    if (currentItem.getBorder() != null && "0".equals(currentItem.getBorder())) {
                        viewHolder.tagLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        viewHolder.tagLabelText.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.hot_keys_option_gradient_back_effect));
                    } else {
                        viewHolder.tagLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                        viewHolder.tagLabelText.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.hot_keys_option_red_gradient_back_effect));
                    }
                } catch (Exception e) {

                }
                // A copy the anonymous listener can capture. It is the fallback item when one was
                // substituted, so a tap acts on what the tile shows.
                HotkeyItem finalCurrentItem = currentItem;
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Debounce: with lastClickTime 5000 ms, a tap at 5600 ms is dropped and a
                        // tap at 6100 ms is accepted.
                        long elapsedRealtime = SystemClock.elapsedRealtime();

                        if (elapsedRealtime - lastClickTime < 1000) {
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();

                        // For vid -333, the all-categories screen opens only when the host is a
                        // HomeActivity that isn't finishing. The lead tracking below runs whatever
                        // the host is.
                        if (finalCurrentItem.getId() == -333) {

                            if (hostActivity != null && !hostActivity.isFinishing() && hostActivity instanceof HomeActivity) {

                                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_ALL Categories");
                                ((HomeActivity) hostActivity).openLandingFragmentWithHotkey(true, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"), city, area, null);

                                try {
                                    Bundle params = new Bundle();
                                    params.putString("page_type", AnalyticsEvents.getPageType());
                                    params.putString("menu_position", AnalyticsEvents.getMenuPosition());
                                    params.putString("menu_name", VectorApp.getInstance().getResources().getString(R.string.help));
                                    AppLogger2.debug("HomePageHotKeyRecyclerGridAdapter:: On Click::" + params);

                                    AnalyticsEvents.logEvent(AnalyticsEvents.getHotkeyEventName(), params);
                                } catch (Exception e) {
                                    AppLogger2.debug("HomePageHotKey:: Exception::" + e.toString());
                                }
                            }


                            // The item's event data is converted to a JSON string with Gson
                            // and parsed back into a JSONObject for LeadsTracker. If parsing
                            // fails, the stack trace is printed and no lead is recorded.
                            if (finalCurrentItem.getEventData() != null) {
                                String pCITY = PrefUtil.getString(VectorApp.getInstance(), "jd_user_city");
                                String pAREA = PrefUtil.getString(VectorApp.getInstance(), "jd_running_area");
                                String footer_data_searchID = PrefUtil.getString(VectorApp.getInstance(), "footer_data_search_id");
                                AppLogger2.debug("footer data searchID=>" + footer_data_searchID);

                                AppLogger2.debug("hot key even data=>" + new Gson().toJson(finalCurrentItem.getEventData()));
                                String hot_key_map = new Gson().toJson(finalCurrentItem.getEventData());
                                try {
                                    JSONObject hot_key_json = new JSONObject(hot_key_map);
                                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                    // LeadsTracker is a shared instance, so any pincode set by an
                                    // earlier handleItemClick is cleared to keep it off this
                                    // event.
                                    leadsTracker.setPincode("");
                                    leadsTracker.sendLinkClick(hot_key_json, pCITY, pAREA, footer_data_searchID, "gen|auto|hmpge", "click", "hmpge");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Every tile other than -333 runs HomepageUtils.handleViewClick and
                            // the hotkey analytics event before navigating.
                            HomepageUtils.handleViewClick(view);

                            try {
                                Bundle params = new Bundle();
                                params.putString("page_type", AnalyticsEvents.getPageType());
                                params.putString("menu_position", AnalyticsEvents.getMenuPosition());
                                params.putString("menu_name", finalCurrentItem.getName());
                                AnalyticsEvents.logEvent(AnalyticsEvents.getHotkeyEventName(), params);
                                AppLogger2.debug("HomePageHotKeyRecyclerGridAdapter:: On Click::" + params);
                            } catch (Exception e) {
                                AppLogger2.debug("HomePageHotKey:: Exception::" + e.toString());
                            }

                            // position is the value captured at bind time. handleItemClick uses it
                            // only to check that it is not negative.
                            handleItemClick(position, finalCurrentItem, viewHolder.nameText, viewHolder.categoryImage);
                        }

                    }
                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * Records a lead from the item's event data, then opens the first route that matches, tested
     * in this order: vid 101, 99999, 95, then link types 2, 1 and 0 with a usable URL, then
     * specific vids, and finally launchLandingPage. Because link types are tested before most
     * vids, an item with a usable type 1 or 0 link opens its URL even if a vid case below would
     * match. The hotkey_<name> event fires last on every path that returns normally.
     */
    private void handleItemClick(int adapterPosition, HotkeyItem hotkeyItem, TextView textView, AppCompatImageView imageView) {
        if (adapterPosition >= 0) {
            if (hotkeyItem.getEventData() != null) {
                String pCITY = PrefUtil.getString(VectorApp.getInstance(), "jd_user_city");
                String pAREA = PrefUtil.getString(VectorApp.getInstance(), "jd_running_area");
                String footer_data_searchID = PrefUtil.getString(VectorApp.getInstance(), "footer_data_search_id");
                AppLogger2.debug("footer data searchID=>" + footer_data_searchID);

                JSONObject mainObj = null;

                String pincode = "";
                // The jd_user_pincode preference holds JSON, and only its "pincode" field is used.
                // A blank preference, a string that can't be parsed, or a missing field all give
                // an empty pincode.
                if (PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                    mainObj = null;
                    try {
                        mainObj = new JSONObject(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pincode = mainObj != null ? mainObj.optString("pincode", "") : "";
                }

                AppLogger2.debug("hot key even data=>" + new Gson().toJson(hotkeyItem.getEventData()));
                String hot_key_map = new Gson().toJson(hotkeyItem.getEventData());
                try {

                    JSONObject hot_key_json = new JSONObject(hot_key_map);
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    leadsTracker.setPincode(pincode);
                    leadsTracker.sendLinkClick(hot_key_json, pCITY, pAREA, footer_data_searchID, "gen|auto|hmpge", "click", "hmpge");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Logic for handling the click event
            String vid = String.valueOf(hotkeyItem.getId());
            String url = hotkeyItem.getUrl();
            String countryUrls = hotkeyItem.getCountryUrl();

            // The more-hotkeys (101) and extended-hotkeys (99999) tiles are not counted as
            // vertical clicks and are not saved as recent hotkey clicks.
            if (!vid.equals("101") && !vid.equals("99999")) {
                DeepLinkRouter.getInstance().trackVerticalClick(vid, PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                HomepageUtils.saveHotkeyClick(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, hotkeyItem);
            }

            // Opens only when the host is a HomeActivity that isn't finishing; for any other host
            // the tap opens nothing.
            if (vid.equals("101")) {
                try {
                    if (hostActivity != null && !hostActivity.isFinishing()) {

                        if (hostActivity instanceof HomeActivity) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_more");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((HomeActivity) hostActivity).openLandingFragmentWithHotkey(true, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"), city, area, hotkeyItem);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vid.equals("99999")) {
                try {
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        if (hostActivity instanceof HomeActivity) {
                            ((HomeActivity) hostActivity).openLandingFragmentWithHotkey(true, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"), city, area, hotkeyItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vid.equalsIgnoreCase("95")) {
                // Travel page

                if (hostActivity != null && !hostActivity.isFinishing()) {

                    if (hostActivity != null) {
                        ((AppCompatActivity) hostActivity).getSupportFragmentManager().beginTransaction();
                        // Builds the travel fragment arguments, using the localized name as SEARCH
                        // when one exists. Pairs here are split on ',' after the quotes are
                        // removed: {'ta':'A','hi':'B'} → ta=A,hi=B → {ta=A, hi=B}. A value
                        // containing a comma produces a token without '=', which throws, and the
                        // catch uses the plain name.
                        TravelPageFragment fragmentTravel = new TravelPageFragment();
                        Bundle bdl = new Bundle();
                        bdl.putString("SEARCH_REFERRAL_TYPE", HomepageUtils.searchReferralType);
                        bdl.putString("CITY", city);
                        bdl.putString("AREA", area);
                        bdl.putString("VID", vid);
                        bdl.putString("from_page", "hk");
                        try {
                            if (!PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                                if (hotkeyItem.getNameLocal() != null && hotkeyItem.getNameLocal().trim().length() > 0) {
                                    String[] langArr;
                                    String langString = hotkeyItem.getNameLocal();
                                    langString = langString.replace("'", "");
                                    langString = langString.replace(":", "=");
                                    langString = langString.substring(1, langString.length() - 1);

                                    langArr = langString.split(",");
                                    Map<String, String> langSet = new HashMap<String, String>();

                                    for (String tokenVal : langArr) {
                                        String[] customLangArr = tokenVal.split("=");
                                        langSet.put(customLangArr[0].trim(), customLangArr[1].trim());
                                    }

                                    if (langSet.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                        bdl.putString("SEARCH", langSet.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                    } else {
                                        bdl.putString("SEARCH", hotkeyItem.getName());
                                    }
                                } else {
                                    bdl.putString("SEARCH", hotkeyItem.getName());
                                }
                            } else {
                                bdl.putString("SEARCH", hotkeyItem.getName());
                            }
                        } catch (Exception ex) {
                            bdl.putString("SEARCH", hotkeyItem.getName());
                        }
                        // The fragment is loaded under the tag "travelfragment" with an empty JSON
                        // payload.
                        VectorApp.getInstance().loadFragment(hostActivity, fragmentTravel, bdl, "travelfragment", new JSONObject());
                        try {
                            AnalyticsTracker.getInstance().trackEvent("travelflt", "landing page");
                        } catch (Exception ignored) {
                        }
                    }
                }

            } else if (hotkeyItem.getType() != null && hotkeyItem.getType().equals("2") && countryUrls != null && !countryUrls.trim().isEmpty() && !countryUrls.equalsIgnoreCase("null") && !PrefUtil.getString(hostActivity, "jd_running_country").equals("in")) {
                try {
                    if (HomepageUtils.isValidString(countryUrls)) {
                        // Parses countryUrls, which is only read outside country "in". Example:
                        // {'ae':{U1},'us':{U2}} → ae*{U1}$us*{U2} → map {ae={U1}, us={U2}}; the
                        // braces are removed when the value is read. Only the ':' after http or
                        // https is restored, so any other ':' in a URL becomes '*'. The split then
                        // keeps only the part before that '*'.
                        String urlMapString = countryUrls.replace("},", "}$").replace("'", "");
                        if (urlMapString.contains(":")) {
                            urlMapString = urlMapString.replace(":", "*").replace("https*", "https:").replace("http*", "http:");
                            urlMapString = urlMapString.substring(1, urlMapString.length() - 1);

                            String[] imageArr = urlMapString.split("\\$");
                            Map<String, String> imageSet = new HashMap<>();
                            for (String tokenVal : imageArr) {
                                if (tokenVal.contains("*")) {
                                    String[] customImageArr = tokenVal.split("\\*");
                                    imageSet.put(customImageArr[0].trim(), customImageArr[1].trim());
                                }
                            }
                            // A country with no entry in the map opens nothing, and no other route
                            // is tried.
                            if (imageSet.containsKey(PrefUtil.getStringOrDefault(hostActivity, "jd_running_country", "")) && imageSet.get(PrefUtil.getStringOrDefault(hostActivity, "jd_running_country", "")) != null) {
                                String urlstring = imageSet.get(PrefUtil.getStringOrDefault(hostActivity, "jd_running_country", "")).replace("{", "").replace("}", "");
                                HomepageUtils.openWebPage(hostActivity, urlstring.trim(), hotkeyItem.getActionName());
                            }
                        }

                    }
                } catch (Exception ex) {

                }
            } else if (hotkeyItem.getType() != null && hotkeyItem.getType().equals("1") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {

                // searchTerm "mybusiness" (any case) opens the business screen and ignores url. A
                // HomeActivity host uses its own method; any other host loads a BusinessFragment.
                if ("mybusiness".equalsIgnoreCase(hotkeyItem.getActionName())) {

                    if (hostActivity != null && hostActivity instanceof HomeActivity) {
                        try {
                            ((HomeActivity) hostActivity).openMyBusiness();
                        } catch (Exception ignored) {
                        }
                    } else {
                        BusinessFragment businessWebViewFragment = new BusinessFragment();
                        Bundle args = new Bundle();
                        VectorApp.getInstance().loadFragment(hostActivity, businessWebViewFragment, args, "mybusinessfragment", new JSONObject());
                    }


                } else {
                    // vid 417 opens the URL outside the app; every other type 1 link opens in the
                    // in-app web page.
                    if (vid.equals("417")) {
                        HomepageUtils.openExternalUrl(hostActivity, url);
                    } else {
                        HomepageUtils.openWebPage(hostActivity, url, hotkeyItem.getActionName());
                    }
                }
            } else if (hotkeyItem.getType() != null && hotkeyItem.getType().equals("0") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
                try {
                    // If adding the source parameter fails, the URL is used as it was.
                    url = DeepLinkRouter.getInstance().appendSourceParam(url, "hk");
                } catch (Exception ignored) {
                }
                try {
                    Uri uri = Uri.parse(url);

                    uri.getPath();
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    String query = uri.getEncodedQuery();
                    List<String> pathSegments = uri.getPathSegments();
                    Map<String, String> params = new LinkedHashMap<>();
                    if (query != null) {
                        String[] keyValuePairs = query.split("&");
                        for (String keyvalue : keyValuePairs) {
                            int indexSeperator = keyvalue.indexOf("=");
                            params.put(URLDecoder.decode(keyvalue.substring(0, indexSeperator), "UTF-8").trim(),
                                    URLDecoder.decode(keyvalue.substring(indexSeperator + 1).trim(), "UTF-8"));
                        }
                    }
                    if (pathSegments != null && pathSegments.size() > 0 && (pathSegments.get(0).equalsIgnoreCase("b2b") || pathSegments.get(0).equalsIgnoreCase("jdmart") || pathSegments.get(0).equalsIgnoreCase("shop-online"))) {
                        String rebuiltUrl = scheme + "://" + host;

                        // The second path segment is the city; replace it with the current one
                        for (int i = 0; i < pathSegments.size(); i++) {
                            if (i == 1) {
                                rebuiltUrl = rebuiltUrl + "/" + city;
                            } else {
                                rebuiltUrl = rebuiltUrl + "/" + pathSegments.get(i);
                            }
                        }
                        if (params.size() > 0) {
                            String separator = "?";
                            for (Map.Entry<String, String> param : params.entrySet()) {
                                rebuiltUrl = rebuiltUrl + separator + URLEncoder.encode(param.getKey(), "UTF-8") + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
                                separator = "&";
                            }
                        }
                        url = rebuiltUrl;
                    }
                } catch (Exception ignored) {
                }

                // Opens whichever URL results: the rewritten one, or the one with only the source
                // parameter added.
                AnalyticsTracker.getInstance().openWebUrl(hostActivity, url, null, HomepageUtils.searchReferralType);

            } else if (vid.equals("97") || vid.equals("106")) {
                // Tiles 97 and 106 open a movie filter screen with fixed Movies terms plus the
                // item's search term and the current city and area. A failure while building
                // headerDetails or opening the screen is swallowed.
                try {

                    JSONObject servicesBundle = new JSONObject();
                    try {
                        servicesBundle.put(HomeActivity.valueKey, "Movies");
                        servicesBundle.put("title", "Movies");
                        servicesBundle.put("searchterm", "Movies");
                        servicesBundle.put("frmhotkey", true);
                        servicesBundle.put("vid", vid);
                        servicesBundle.put("SEARCH", hotkeyItem.getActionName());
                        servicesBundle.put("LEVEL", "1");
                        servicesBundle.put("N_CATID", "");
                        servicesBundle.put("CITY", city);
                        servicesBundle.put("AREA", area);
                        servicesBundle.put("LANG", "");
                        servicesBundle.put("callfilter", true);
                        servicesBundle.put("filter_type", "hotkey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headerDetails = new JSONObject();

                    headerDetails.put("header_type", "movie filter");
                    HomepageUtils.openFilterScreen(servicesBundle, headerDetails, hostActivity);

                } catch (Exception e) {
                }

            } else if (vid.equals("250")) {
                try {
                    ProductHomeFragment2 fragmentProductHome = new ProductHomeFragment2();
                    Bundle bdl = new Bundle();
                    VectorApp.getInstance().loadFragment(hostActivity, fragmentProductHome, bdl, "producthome", new JSONObject());
                } catch (Exception ex) {
                }
            } else if (vid.equals("89") || vid.equals("105")) {
                // Restaurants

                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                    if (hostActivity != null) {


                        JSONObject servicesBundle = new JSONObject();
                        try {
                            servicesBundle.put(HomeActivity.valueKey, "Restaurant");
                            servicesBundle.put("title", "Restaurant");
                            servicesBundle.put("searchterm", "Restaurant");
                            servicesBundle.put("frmhotkey", true);
                            servicesBundle.put("vid", vid);
                            servicesBundle.put("filter_type", "hotkey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {

                            JSONObject headerDetails = new JSONObject();

                            headerDetails.put("header_type", "filter");
                            HomepageUtils.openFilterScreen(servicesBundle, headerDetails, hostActivity);

                        } catch (Exception ignored) {
                        }
                    }
                } else {

                    HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_check_your_internet_connection));
                }


            } else if (vid.equals("261") || vid.equals("524")) {
                // Taxi
                Intent intent = new Intent(hostActivity, TaxiLandingPage.class);
                // Starts TaxiLandingPage from hostActivity directly, without the finishing check
                // the other routes use.
                hostActivity.startActivity(intent);
            } else if (vid.equals("251")) {
                // Deals & Offers
                openDealsAndOffers(hostActivity, vid, false);
            } else if (vid.equals("544")) {
                try {

                    // The current city is placed in the path unencoded. Any failure while routing
                    // the deep link is ignored.
                    String djUrl = "https://www.directory.example/" + city + "/ods";
                    DeepLinkRouter.getInstance().openDeepLink(hostActivity, djUrl, "");
                } catch (Exception ex) {

                }
            } else if (vid.equals("311")) {
                // Business
                try {
                    // JD_b2b holds JSON whose "type" picks the route: "2" opens the B2B home, "1"
                    // the landing page, and "0" that "link" when it is non-blank. Any other
                    // type opens that "link" through openWebUrl. When the link is blank, types "0"
                    // and others use the landing page. A missing or unparsable JD_b2b makes this
                    // constructor throw, and the catch opens the B2B home.
                    JSONObject b2b_obj = new JSONObject(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "JD_b2b", ""));
                    if (b2b_obj.optString("type", "-1").equalsIgnoreCase("2")) {
                        if (hostActivity != null && hostActivity instanceof HomeActivity) {
                            try {

                                DeepLinkRouter.getInstance().openB2bHome(hostActivity, city != null && city.length() > 0 ? city : PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), area != null && area.length() > 0 ? area : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "hk", true);

                            } catch (Exception ignored) {
                            }
                        } else {
                            // A null or empty city or area is replaced by the running city or area
                            // preference before DeepLinkRouter opens the B2B home.
                            DeepLinkRouter.getInstance().openB2bHome(hostActivity, city != null && city.length() > 0 ? city : PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), area != null && area.length() > 0 ? area : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "hk", true);
                        }
                    } else if (b2b_obj.optString("type", "-1").equalsIgnoreCase("1")) {
                        HomepageUtils.launchLandingPage(hostActivity, vid, hotkeyItem.getActionName(), city, area, false, hotkeyItem.getImage());
                    } else if (b2b_obj.optString("type", "-1").equalsIgnoreCase("0")) {
                        if (b2b_obj.optString("link", "").trim().length() > 0) {
                            HomepageUtils.openWebPage(hostActivity, b2b_obj.optString("link", ""), hotkeyItem.getActionName());
                        } else {
                            HomepageUtils.launchLandingPage(hostActivity, vid, hotkeyItem.getActionName(), city, area, false, hotkeyItem.getImage());
                        }
                    } else {
                        if (b2b_obj.optString("link", "").trim().length() > 0) {
                            String b2bLink = b2b_obj.optString("link", "");
                            try {
                                b2bLink = DeepLinkRouter.getInstance().appendSourceParam(b2bLink, "hk");
                            } catch (Exception ignored) {
                            }
                            AnalyticsTracker.getInstance().openWebUrl(hostActivity, b2bLink, null, HomepageUtils.searchReferralType);
                        } else {
                            HomepageUtils.launchLandingPage(hostActivity, vid, hotkeyItem.getActionName(), city, area, false, hotkeyItem.getImage());
                        }
                    }
                } catch (Exception ex) {
                    try {
                        if (hostActivity != null && hostActivity instanceof HomeActivity) {
                            DeepLinkRouter.getInstance().openB2bHome(hostActivity, city != null && city.length() > 0 ? city : PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), area != null && area.length() > 0 ? area : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "hk", true);
                        } else {
                            DeepLinkRouter.getInstance().openB2bHome(hostActivity, city != null && city.length() > 0 ? city : PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), area != null && area.length() > 0 ? area : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "hk", true);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (vid.equals("-1") || vid.equals("-1")) {

            } else {
                // Processing for other vid
                boolean flg = false;
                // Only this last route uses launchMode; the earlier launchLandingPage calls always
                // pass false.
                if (launchMode == launchModeActive) {
                    flg = true;
                }
                HomepageUtils.launchLandingPage(hostActivity, vid, hotkeyItem.getActionName(), city, area, flg, hotkeyItem.getImage());
            }

            // Runs after every route that doesn't throw, so even unmatched vids record
            // hotkey_<name>.
            try {
                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + hotkeyItem.getName());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * When the running country is "in" (any case), the link is HomepageUtils.countryUrlPrefixA
     * followed by that country code. isFromFinish true also finishes the given activity after
     * openWebPage. The one call here passes false.
     */
    private void openDealsAndOffers(Activity activity, String vid, boolean isFromFinish) {
        String deal_link = "";
        if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("in")) {
            deal_link = HomepageUtils.countryUrlPrefixA + PrefUtil.getString(activity, "jd_running_country");
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("us")) {
            deal_link = HomepageUtils.PREF_KEY_COUNTRY + PrefUtil.getString(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            deal_link = HomepageUtils.countryUrlPrefixB + PrefUtil.getString(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            deal_link = HomepageUtils.PREF_KEY_LANGUAGE + PrefUtil.getString(activity, "jd_running_country");
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            deal_link = HomepageUtils.PREF_KEY_REGION + PrefUtil.getString(activity, "jd_running_country");
        }
        HomepageUtils.openWebPage(activity, deal_link, "Deals & Offers");
        if (isFromFinish) {
            activity.finish();
        }
    }

    /**
     * Field initializers run before the constructor body, so this lookup already exists when the
     * constructor calls setupSpanSizeLookup.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    /**
     * Affects only later taps, because launchMode is read in handleItemClick rather than at bind
     * time; no rebind is needed.
     */
    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows the caller's list after each
        // notify.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onCreateViewHolder, which builds a holder only for type 1.
        return 1;

    }

    /**
     * Public so that a new manager can be given the same lookup, but it always targets the manager
     * passed to the constructor.
     */
    public void setupSpanSizeLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Every tile takes one span whatever its position.
     */
    public int spanSizeFor(int position) {
        return 1;


    }

    /**
     * Looks up its views once per holder. The ids must exist in forcall_homepagerow_item, or the
     * fields are null and the binding steps that use them fail.
     */
    class HotKeyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, tagLabelText;
        AppCompatImageView categoryImage, tagLabelImage;
        private CardView cardView;

        public HotKeyViewHolder(View itemView, EmptyClickListener emptyClickListener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.category_name);
            tagLabelText = itemView.findViewById(R.id.tv_hot_key_tag_label);
            categoryImage = itemView.findViewById(R.id.category_image);
            cardView = itemView.findViewById(R.id.card_view);
            tagLabelImage = itemView.findViewById(R.id.iv_hot_key_tag_label);
        }
    }

    /**
     * The rebind is needed because the choice of fallback item is made at bind time. Taps read
     * city and area from these fields when they happen, so navigation uses the new values right
     * away.
     */
    public void updateLocation(String city, String area) {
        this.city = city;
        this.area = area;
        notifyDataSetChanged();
    }

    /**
     * A listener that does nothing; the only one created is passed to HotKeyViewHolder, which
     * doesn't register it.
     */
    public class EmptyClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

        }
    }
}
