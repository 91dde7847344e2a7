/*
 * Feeds home-page sections to a RecyclerView and routes taps on their items to a screen, search,
 * link or filter. Since getItemViewType returns the position, onCreateViewHolder uses the view
 * type as an index into items to choose a cell. A section with a hotkey list gets a header cell
 * hosting a four-column nested grid. One with only a default item gets an image cell, and anything
 * else gets a blank view. Binding sets the image, a name localized by the user_lang preference and
 * a click listener. Every click goes through handleItemClick, which records recents and analytics
 * around a chain keyed on vertical id and type.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.carousel.TravelFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose - Used to display the list of hot keys on home page.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IndexedSections {
    /**
     * Host activity, used to build the nested grid and as the context for screens, urls and toasts
     * launched from a click.
     */
    private Activity activity;
    /**
     * City and area are passed into each nested grid and into search and landing bundles; the 311
     * branch falls back to stored preferences when either is null or empty.
     */
    private String cityName = "";
    private String areaName = "";
    /**
     * Supplies the alphabet and the letter-to-position lookup behind the section index.
     */
    private AlphabetSectionHelper sectionHelper;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes the caller makes show up in the item count and in binding.
     */
    private ArrayList<HomeTabsData> items = new ArrayList<>();
    /**
     * Passed to handleItemClick as its tab id on every click.
     */
    private int startColumn = 1;
    /**
     * When true, clicks go to the favourites recents store and the "favorites" analytics category.
     * When false, they go to the hotkey-click record, the recent-click store and "all_categories".
     * The flag is also passed to each nested grid adapter.
     */
    private boolean isFav = false;

    public HomeSectionAdapter(Activity activity, ArrayList<HomeTabsData> items, String cityName, String areaName, boolean isFav) {
        this.activity = activity;
        this.items = items;
        this.cityName = cityName;
        this.areaName = areaName;
        this.isFav = isFav;
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // Created last, so the helper receives this adapter with its items already assigned.
        sectionHelper = new AlphabetSectionHelper(this);
    }

    /**
     * Each position is its own view type, so onCreateViewHolder receives the position and indexes
     * items with it. Holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a position here. A non-null hotkey list wins over a default item when a
        // section has both.
        if (items.get(viewType).getHotkeys() != null) {
            //load view
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_item_layout, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(itemView);
            // A freshly inflated holder has its grid set up here once. Binding later only pushes
            // new data through setData.
            if (holder.recyclerView.getLayoutManager() == null) {
                // RecyclerView layoutManager which is holding our list of hot keys.
                int spanCount = 4;
                GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
                holder.recyclerView.setLayoutManager(manager);

                // RecyclerView adapter
                if (holder.recyclerView.getAdapter() == null) {
                    // The nested adapter receives the whole section, the same layout manager, the
                    // location and the favourites flag.
                    HotkeyGridAdapter2 hotkeyGridAdapter = new HotkeyGridAdapter2(activity, items.get(viewType), 0, cityName, areaName, manager, isFav);
                    holder.recyclerView.setAdapter(hotkeyGridAdapter);
                } else {
                    // Reached only when a layout manager was absent but an adapter was present; a
                    // failing cast or setData is ignored and the old data stays.
                    try {
                        ((HotkeyGridAdapter2) holder.recyclerView.getAdapter()).setData(items.get(viewType));
                    } catch (Exception e) {

                    }
                }

            }
            // Both checks set header visibility from whether the list has entries. The second also
            // sets the popular label, and its result is the one that stands, so an empty list
            // leaves the header gone.
            if (items.get(viewType).getHotkeys().size() > 0) {
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }
            if (items.get(viewType).getHotkeys() != null && items.get(viewType).getHotkeys().size() > 0) {
                holder.header.setText(VectorApp.getInstance().getResources().getString(R.string.popular));
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }
            // The subtitle is set only here, at creation, and binding does not change it.
            holder.subtitle.setText("A to Z");// Now we have the view ready and will return from here.
            return holder;
        } else if (items.get(viewType).getDefaultItem() != null) {
            //load view
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.home_cell_item, parent, false);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            return holder;
        }


        // Fallback for a section with neither hotkeys nor a default item: a blank view that
        // onBindViewHolder skips because it matches neither holder class.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }


        // The nested grid gets this position's section through setData; a failure there is ignored
        // so the rest of the header still binds.
        if (holder instanceof HeaderViewHolder) {
            try {
                ((HotkeyGridAdapter2) ((HeaderViewHolder) holder).recyclerView.getAdapter()).setData(items.get(position));
            } catch (Exception e) {
            }


            try {
                // The "A to Z" header text shows only if the hotkey list is null at bind time, for
                // example if the list was replaced after creation.
                if (items.get(position).getHotkeys() != null) {
                    ((HeaderViewHolder) holder).header.setText(VectorApp.getInstance().getResources().getString(R.string.popular));
                    if (items.get(position).getHotkeys().size() > 0) {
                        ((HeaderViewHolder) holder).header.setVisibility(View.VISIBLE);
                    } else {
                        ((HeaderViewHolder) holder).header.setVisibility(View.GONE);
                    }
                } else {
                    ((HeaderViewHolder) holder).header.setText("A to Z");
                    ((HeaderViewHolder) holder).header.setVisibility(View.VISIBLE);
                }
                // If the section has no default item, the image load below throws. The outer catch
                // then ends binding, leaving no name, image or click listener set here.
                final HomeItem item = items.get(position).getDefaultItem();
                HeaderViewHolder hold = (HeaderViewHolder) holder;
                // Glide loads the image url as a bitmap and caches it on disk with
                // DiskCacheStrategy.ALL. The strategy call changes the same builder, so the
                // separate statements still take effect.
                BitmapRequestBuilder<String, Bitmap> glide = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl())
                        .asBitmap();

                glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                glide.into(hold.image);

                try {
                    // English users always see the plain name. Other users see the localized name,
                    // which is parsed as a language-to-name map when it contains both a quote and
                    // a colon.
                    if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        if (HomepageHelper.isNotEmptyString(item.getLocalizedName())) {
                            String name = item.getLocalizedName();
                            // Worked parse: "{'hi':'A','ta':'B'}" loses its quotes to
                            // "{hi:A,ta:B}", then colons become "=" giving "{hi=A,ta=B}". Dropping
                            // the first and last characters gives "hi=A,ta=B", which splits into
                            // hi→A and ta→B; with user_lang "ta" the cell shows B.
                            if (name.contains("'") && name.contains(":")) {
                                name = name.replace("'", "");
                                name = name.replace(":", "=");
                                name = name.substring(1, name.length() - 1);
                                String[] lname = name.split(",");
                                Map<String, String> myMap = new HashMap<String, String>();
                                // An entry with no "=" makes keyValue[1] throw, and a comma inside
                                // a name splits it into separate entries. Errors reach the catch
                                // that shows the plain name.
                                for (String kayval : lname) {
                                    String[] keyValue = kayval.split("=");
                                    String key = keyValue[0];
                                    String value = keyValue[1];
                                    myMap.put(key.trim(), value.trim());
                                }

                                // A language missing from the map falls back to the plain name,
                                // not to the raw localized text.
                                if (myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    hold.name.setText((myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"))).trim());
                                } else {
                                    hold.name.setText(item.getName());
                                }


                            } else {
                                // A localized name lacking either a quote or a colon is shown
                                // exactly as stored.
                                hold.name.setText(item.getLocalizedName());
                            }

                        } else {
                            hold.name.setText(item.getName());
                        }

                    } else {
                        hold.name.setText(item.getName());
                    }
                } catch (Exception e) {
                    hold.name.setText(item.getName());
                }
                // The tap routes through handleItemClick with the item captured at bind time. The
                // listener sits on the container view, not the whole cell.
                hold.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(item, startColumn);
                    }
                });

            } catch (Exception e) {
            }
        } else if (holder instanceof ImageViewHolder) {
            // Image cells repeat the header cell's image load and localized-name rules, writing
            // the name into title. Any failure, such as a missing default item, skips the rest
            // without notice.
            try {
                final HomeItem item = items.get(position).getDefaultItem();
                ImageViewHolder hold = (ImageViewHolder) holder;
                BitmapRequestBuilder<String, Bitmap> glide = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl())
                        .asBitmap();

                glide.diskCacheStrategy(DiskCacheStrategy.ALL);
                glide.into(hold.image);

                try {
                    if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        if (HomepageHelper.isNotEmptyString(item.getLocalizedName())) {
                            String name = item.getLocalizedName();
                            if (name.contains("'") && name.contains(":")) {
                                name = name.replace("'", "");
                                name = name.replace(":", "=");
                                name = name.substring(1, name.length() - 1);
                                String[] lname = name.split(",");
                                Map<String, String> myMap = new HashMap<String, String>();
                                for (String kayval : lname) {
                                    String[] keyValue = kayval.split("=");
                                    String key = keyValue[0];
                                    String value = keyValue[1];
                                    myMap.put(key.trim(), value.trim());
                                }

                                if (myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    hold.title.setText((myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"))).trim());
                                } else {
                                    hold.title.setText(item.getName());
                                }


                            } else {
                                hold.title.setText(item.getLocalizedName());
                            }

                        } else {
                            hold.title.setText(item.getName());
                        }

                    } else {
                        hold.title.setText(item.getName());
                    }
                } catch (Exception e) {
                    hold.title.setText(item.getName());
                }
                // Same click routing as the header cell.
                hold.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(item, startColumn);
                    }
                });

            } catch (Exception e) {
            }
        }
    }


    @Override
    public int getItemCount() {
        // One cell per section, whatever kind it is.
        return items.size();
    }

    /**
     * Holder for a section with only a default item: image, title and clickable container, looked
     * up by id in home_cell_item.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public JdCustomTextView title;
        public LinearLayout container;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.hotkey_img);
            title = itemView.findViewById(R.id.hotkey_txt);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for a hotkey section: header and subtitle text, the nested grid under id main, and
     * the same image, name and container ids the image cell uses.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public JdCustomTextView header;
        public JdCustomTextView name;
        public JdCustomTextView subtitle;
        public LinearLayout container;
        public RecyclerView recyclerView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.subtitle);
            header = itemView.findViewById(R.id.header);
            recyclerView = itemView.findViewById(R.id.main);
            image = itemView.findViewById(R.id.hotkey_img);
            name = itemView.findViewById(R.id.hotkey_txt);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Labels a position by its default item's name, so it expects that item to be present.
     */
    @Override
    public String getSectionName(int i) {
        return items.get(i).getDefaultItem().getName();
    }

    /**
     * Every position reports section 0.
     */
    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    /**
     * Delegates to the helper, with the current item count as the bound.
     */
    @Override
    public int getPositionForSection(int section) {
        return sectionHelper.findPositionForLetter(section, getItemCount());
    }

    /**
     * Section labels are the helper's alphabet.
     */
    @Override
    public Object[] getSections() {
        return sectionHelper.getAlphabet();
    }

    public void attachFragment(HashMap<String, Integer> dbMap, Fragment fragment) {
    }


    /**
     * Records recents, then runs the first matching branch: ids 101, 311 and 99999; type "1" or
     * type "0" with a usable url; other ids; and finally applyFilter for any id but "-1".
     * Analytics is sent last. Order matters: an item with vid 97, type "1" and a url opens the
     * url, not the movie search.
     */
    private void handleItemClick(HomeItem item, int categoryTabId) {
        if (item == null)
            return;
        String name = item.getName();
        String localizedName = item.getLocalizedName();

        String actionName = item.getActionName();
        String vid = String.valueOf(item.getVerticalId());
        String url = item.getLinkUrl();
        String type = String.valueOf(item.getType());
        String imageUrl = item.getImageUrl();
        // Recents are saved for every non-blank id except 101 and 99999, before and regardless of
        // the branch that handles the tap.
        if (vid != null && vid.trim().length() > 0 && !vid.equals("101") && !vid.equals("99999")) {
            if (isFav) {
                // A non-numeric id makes Long.parseLong throw; the exception is swallowed and
                // nothing is saved.
                try {
                    HomeItem2 item2 = new HomeItem2();
                    item2.setName(name);
                    item2.setLocalizedName(localizedName);
                    item2.setActionName(actionName);
                    item2.setType(type);
                    item2.setUrl(url);
                    item2.setId(Long.parseLong(vid));
                    item2.setImage(imageUrl);
                    HomepageHelper.addRecentHotkey(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, item2);
                } catch (Exception e) {
                }
            } else {
                // The click is recorded outside the try, so it happens even when the id cannot be
                // parsed for the recents entry.
                FeedActionHandler.recordHotkeyClick(vid, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                try {
                    HomeItem2 item2 = new HomeItem2();
                    item2.setName(name);
                    item2.setLocalizedName(localizedName);
                    item2.setActionName(actionName);
                    item2.setType(type);
                    item2.setUrl(url);
                    item2.setId(Long.parseLong(vid));
                    item2.setImage(imageUrl);
                    HomepageHelper.saveRecentVideoClickNew(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, item2);
                } catch (Exception e) {
                }
            }
        }
        // 101 opens the B2B list with city and area only when online; offline it shows a
        // no-connection toast.
        if (vid.equals("101")) {
            if (ConnectivityChecker.getInstance().isConnected(activity)) {
                B2bListFragment fragment = new B2bListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CITY", cityName);
                bundle.putString("AREA", areaName);
                if (activity != null) {

                    // Opens only when an activity is present, under the tag atozfragment.
                    VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "atozfragment", new JSONObject());
                }

            } else {
                HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.noConnection));
            }

        } else if (vid.equals("311")) {
            try {
                B2bLandingFragment fragment = new B2bLandingFragment();
                Bundle bundle = new Bundle();
                // 311 falls back to the stored running city and area when the fields are empty,
                // and marks the bundle with frmcache.
                if (cityName != null && cityName.length() > 0) {
                    bundle.putString("CITY", cityName);
                } else {
                    bundle.putString("CITY", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                }
                if (areaName != null && areaName.length() > 0) {
                    bundle.putString("AREA", areaName);
                } else {
                    bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                }
                bundle.putBoolean("frmcache", true);
                VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "btoblanding", new JSONObject());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (vid.equals("99999")) {
            try {
                // 99999 acts only inside a live HomeActivity. The item is repacked as a HomeItem2
                // and handed to its landing fragment with the running country.
                if (activity != null && !activity.isFinishing() && activity instanceof HomeActivity) {
                    HomeItem2 item2 = new HomeItem2();
                    item2.setName(name);
                    item2.setLocalizedName(localizedName);
                    item2.setActionName(actionName);
                    item2.setType(type);
                    item2.setUrl(url);
                    item2.setId(Long.parseLong(vid));
                    item2.setImage(imageUrl);
                    ((HomeActivity) activity).openLandingFragment(true, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"), cityName, areaName, item2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type != null && type.equals("1") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
            if (vid.equals("417")) {
                HomepageHelper.openInMovieOnline(activity, url);
            } else if (vid.equals("447")) {
                HomepageHelper.openUrlInTab(activity, url);
            } else if (vid.equals("61")) {

                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (activity != null) {
                        try {
                            JSONObject object = new JSONObject();
                            try {
                                object.put(HomeActivity.valueKey, "Movies");
                                object.put("title", "Movies");
                                object.put("searchterm", "Movies");
                                object.put("frmhotkey", true);
                                // The 61 branch sends vid 97 as a number, while the 97/106 branch
                                // sends the item's own id as text.
                                object.put("vid", 97);
                                object.put("SEARCH", actionName);
                                object.put("LEVEL", "1");
                                object.put("N_CATID", "");
                                object.put("CITY", cityName);
                                object.put("AREA", areaName);
                                object.put("LANG", "");
                                object.put("callfilter", true);
                                object.put("filter_type", "hotkey");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // launchSearchTag gets the query and a "movie filter" header type; any
                            // exception from it or from building the extras is ignored.
                            JSONObject extras = new JSONObject();
                            extras.put("header_type", "movie filter");
                            HomepageHelper.launchSearchTag(object, extras, activity);
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noConnection));

                }
            } else {
                HomepageHelper.openUrl(activity, url, actionName);
            }
        } else if (type != null && type.equals("0") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
            // Type "0" urls open as deep links tagged footerclick.
            AnalyticsTracker.getInstance().openDeepLink(activity, url, null, "footerclick");
        } else if (vid.equals("97") || vid.equals("106")) {

            // Same movie search as the 61 branch, but carrying this item's own id.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                if (activity != null) {
                    try {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(HomeActivity.valueKey, "Movies");
                            object.put("title", "Movies");
                            object.put("searchterm", "Movies");
                            object.put("frmhotkey", true);
                            object.put("vid", vid);
                            object.put("SEARCH", actionName);
                            object.put("LEVEL", "1");
                            object.put("N_CATID", "");
                            object.put("CITY", cityName);
                            object.put("AREA", areaName);
                            object.put("LANG", "");
                            object.put("callfilter", true);
                            object.put("filter_type", "hotkey");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject extras = new JSONObject();
                        extras.put("header_type", "movie filter");
                        HomepageHelper.launchSearchTag(object, extras, activity);
                    } catch (Exception ex) {
                    }
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noConnection));

            }


        } else if (vid.equals("250")) {
            try {
                // 250 opens the product home screen with an empty bundle.
                ProductHomeFragment fragment = new ProductHomeFragment();
                Bundle bundle = new Bundle();
                VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "producthome", new JSONObject());
            } catch (Exception e) {
            }
        } else if (vid.equals("89") || vid.equals("105")) {
            // 89 and 105 open a restaurant search with a plain "filter" header, carrying no
            // location, level or action name.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                if (activity != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put(HomeActivity.valueKey, "Restaurant");
                        object.put("title", "Restaurant");
                        object.put("searchterm", "Restaurant");
                        object.put("frmhotkey", true);
                        object.put("vid", vid);
                        object.put("filter_type", "hotkey");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject extras = new JSONObject();
                    try {
                        extras.put("header_type", "filter");
                        HomepageHelper.launchSearchTag(object, extras, activity);
                    } catch (Exception ex) {
                    }
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noConnection));
            }

        } else if (vid.equals("261") || vid.equals("524")) {
            // 261 and 524 start the taxi landing page directly.
            Intent i = new Intent(activity, TaxiLandingPage.class);
            activity.startActivity(i);
        } else if (vid.equals("251")) {
            // 251 opens deals for the running country without closing the activity.
            openDealsPage(activity, vid, false);
        } else if (vid.equalsIgnoreCase("95")) {
            // 95 opens the travel screen. Its SEARCH text is the parsed localized name for the
            // user's language, else the action name.
            if (activity != null && !activity.isFinishing()) {
                if (activity != null) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    appCompatActivity.getSupportFragmentManager().beginTransaction();
                    TravelFragment someFragment = new TravelFragment();
                    Bundle bundleNoResult = new Bundle();
                    bundleNoResult.putString("CITY", cityName);
                    bundleNoResult.putString("AREA", areaName);
                    bundleNoResult.putString("VID", vid);

                    try {
                        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                            if (localizedName != null && localizedName.trim().length() > 0) {
                                // Unlike binding, this parse runs on any non-blank localized name
                                // without checking for quotes and colons. Any parse error falls
                                // back to the action name.
                                name = localizedName;
                                name = name.replace("'", "");
                                name = name.replace(":", "=");
                                name = name.substring(1, name.length() - 1);
                                String[] lname = name.split(",");
                                Map<String, String> myMap = new HashMap<String, String>();
                                for (String kayval : lname) {
                                    String[] keyValue = kayval.split("=");
                                    String key = keyValue[0];
                                    String value = keyValue[1];
                                    myMap.put(key.trim(), value.trim());
                                }
                                if (myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    bundleNoResult.putString("SEARCH", (myMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"))).trim());
                                } else {
                                    bundleNoResult.putString("SEARCH", actionName);
                                }
                            } else {
                                bundleNoResult.putString("SEARCH", actionName);
                            }
                        } else {
                            bundleNoResult.putString("SEARCH", actionName);
                        }
                    } catch (Exception e) {
                        bundleNoResult.putString("SEARCH", actionName);
                    }

                    VectorApp.getInstance().openFragmentActivity(activity, someFragment, bundleNoResult, "travelfragment", new JSONObject());
                }
            }
        } else if (!vid.equals("-1")) {
            // Any other id except "-1" becomes a filtered search. "-1" does nothing here and also
            // skips analytics.
            HomepageHelper.applyFilter(activity, vid, actionName, cityName, areaName, false, null);
        }

        try {
            if (!vid.equals("-1")) {
                // Title-cases each space-separated word, so "car rental" becomes "Car Rental". A
                // double space yields an empty word whose substring throws, and the catch drops
                // the event; a null action name drops it too.
                String[] words = actionName.split(" ");
                String str = "";
                for (int i = 0; i < words.length; i++) {
                    if (i != 0)
                        str += " ";
                    str += words[i].substring(0, 1).toUpperCase() + words[i].substring(1);
                }
                // The analytics category follows isFav.
                if (isFav)
                    AnalyticsTracker.getInstance().trackEvent("favorites", str);
                else
                    AnalyticsTracker.getInstance().trackEvent("all_categories", str);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens the deals page for the stored running country; readyToClose finishes the activity
     * after the url is handed off.
     */
    private void openDealsPage(Activity activity, String itemId, boolean readyToClose) {
        String url = "";
        // For country "in" the url is the primary prefix followed by "in"; "us", "uk", "uae" and
        // "ca" each get their branch's prefix followed by their own code. For any other country
        // the url stays empty and openUrl receives "".
        if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            url = HomepageHelper.countryPrefixPrimary + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("us")) {
            url = HomepageHelper.countryPrefixSecond + SharedPrefs.getString2(activity, "jd_running_country");
            // "us" and "uk" also override the activity's pending transition animations.
            activity.overridePendingTransition(R.anim.slide_from_fade2, R.anim.slide_to_bottom);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            url = HomepageHelper.countryPrefixThird + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_from_fade2, R.anim.slide_to_bottom);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            url = HomepageHelper.countryPrefixFourth + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            url = HomepageHelper.appName + SharedPrefs.getString2(activity, "jd_running_country");
        }
        // The page is always opened with the title "Deals & Offers", whatever url was built.
        HomepageHelper.openUrl(activity, url, "Deals & Offers");
        if (readyToClose) {
            activity.finish();
        }
    }
}
