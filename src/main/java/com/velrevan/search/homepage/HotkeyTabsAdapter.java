/*
 * Builds the sections of a hotkey tab and shows each one as a titled card holding its own nested
 * grid driven by HotkeyGridAdapter2. The first section holds recently clicked hotkeys parsed from
 * a JSON array kept in preferences under a key chosen by showFavorites and suffixed with the
 * country code, or is empty when nothing is stored. An A to Z section follows when the source data
 * has a non-empty alphabetical list. getItemViewType returns the position, so onCreateViewHolder
 * builds each holder from the section at that index, and onBindViewHolder pushes the current
 * section into the nested adapter again. reloadRecentSearches re-reads the preference, replaces
 * the first section and redraws.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotkeyTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Holds at most two sections, the recent one first when present: the recent section has a
     * non-null getHotkeys(), the A to Z section has an alphabetical list instead, and the view
     * code tells them apart by that null check.
     */
    private ArrayList<HomeTabsData> sections;
    private HomeTabsData sourceData;
    private String cityName = "";
    private String areaName = "";
    /**
     * Picks the preference key that holds the recent list, "HOTKEY_RECENT_FAV_CLICK1_NEW" when
     * true and "HOTKEY_RECENT_CLICK1_NEW" when false, and is passed on to every nested adapter.
     */
    private boolean showFavorites=false;
    /**
     * Read once in the constructor, defaulting to "in"; reloadRecentSearches reuses this value, so
     * a later change of the country preference is not seen until a new adapter is built.
     */
    private String countryCode;

    /**
     * With a null tabsData no section is added and the adapter shows nothing.
     */
    public HotkeyTabsAdapter(Activity activity, HomeTabsData tabsData,String cityName,String areaName, boolean showFavorites) {
        sections = new ArrayList<>();
        this.showFavorites=false;
        this.activity = activity;
        this.sourceData = tabsData;
        this.cityName = cityName;
        this.areaName = areaName;
        this.showFavorites=showFavorites;
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (sourceData != null) {
            // First section: recently clicked hotkeys stored in preferences
            if (this.showFavorites) {
                // A missing or whitespace-only value adds an empty recent section, so the A to Z
                // section still lands at index 1.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_FAV_CLICK1_NEW" + countryCode, "").trim().length() > 0) {
                    try {
                        // Each entry's "vid" goes through Long.parseLong, and a missing vid
                        // (optString gives "") or a non-numeric one throws. A non-object entry
                        // also throws, through the null from optJSONObject. The catch below then
                        // skips the recent section altogether, leaving A to Z at index 0.
                        JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_FAV_CLICK1_NEW" + countryCode, ""));
                        if (jsonArray.length() > 0) {
                            List<HomeItem2> hotkeyList = new ArrayList<>();
                            HomeTabsData recentData = new HomeTabsData();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject hotkey = jsonArray.optJSONObject(index);
                                HomeItem2 hotkeyItem = new HomeItem2();
                                hotkeyItem.setId(Long.parseLong(hotkey.optString("vid")));
                                hotkeyItem.setName(hotkey.optString("vn"));
                                hotkeyItem.setType(hotkey.optString("type"));
                                hotkeyItem.setActionName(hotkey.optString("vactionname"));
                                hotkeyItem.setLocalizedName(hotkey.optString("vnl"));
                                hotkeyItem.setImage(hotkey.optString("img"));
                                hotkeyItem.setUrl(hotkey.optString("link"));
                                // optString returns "" for any absent field, so the explicit
                                // default on countryurl gives the same result as the other fields.
                                hotkeyItem.setCountryUrl(hotkey.optString("countryurl", ""));
                                hotkeyList.add(hotkeyItem);
                            }
                            String abc = "tabsData onCreateViewHolder 677 recentsearch===" + hotkeyList.size();
                            if (hotkeyList.size() > 0) {
                                recentData.setHotkeys(hotkeyList);
                                sections.add(recentData);
                            } else {
                                final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                                HomeTabsData tabsData2 = new HomeTabsData();
                                tabsData2.setHotkeys(hotkeys);
                                sections.add(tabsData2);
                            }
                        } else {
                            // An empty JSON array also yields an empty recent section.
                            final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                            HomeTabsData tabsData2 = new HomeTabsData();
                            tabsData2.setHotkeys(hotkeys);
                            sections.add(tabsData2);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                    HomeTabsData tabsData2 = new HomeTabsData();
                    tabsData2.setHotkeys(hotkeys);
                    sections.add(tabsData2);
                }
            }else {
                // Same parsing as the favourites branch, reading the non-favourites key.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW" + countryCode, "").trim().length() > 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW" + countryCode, ""));
                        if (jsonArray.length() > 0) {
                            List<HomeItem2> hotkeyList = new ArrayList<>();
                            HomeTabsData recentData = new HomeTabsData();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject hotkey = jsonArray.optJSONObject(index);
                                HomeItem2 hotkeyItem = new HomeItem2();
                                hotkeyItem.setId(Long.parseLong(hotkey.optString("vid")));
                                hotkeyItem.setName(hotkey.optString("vn"));
                                hotkeyItem.setType(hotkey.optString("type"));
                                hotkeyItem.setActionName(hotkey.optString("vactionname"));
                                hotkeyItem.setLocalizedName(hotkey.optString("vnl"));
                                hotkeyItem.setImage(hotkey.optString("img"));
                                hotkeyItem.setUrl(hotkey.optString("link"));
                                hotkeyItem.setCountryUrl(hotkey.optString("countryurl", ""));
                                hotkeyList.add(hotkeyItem);
                            }
                            String abc = "tabsData onCreateViewHolder 677 recentsearch===" + hotkeyList.size();
                            if (hotkeyList.size() > 0) {
                                recentData.setHotkeys(hotkeyList);
                                sections.add(recentData);
                            } else {
                                final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                                HomeTabsData tabsData2 = new HomeTabsData();
                                tabsData2.setHotkeys(hotkeys);
                                sections.add(tabsData2);
                            }
                        } else {
                            final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                            HomeTabsData tabsData2 = new HomeTabsData();
                            tabsData2.setHotkeys(hotkeys);
                            sections.add(tabsData2);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    final ArrayList<HomeItem2> hotkeys = new ArrayList<>();
                    HomeTabsData tabsData2 = new HomeTabsData();
                    tabsData2.setHotkeys(hotkeys);
                    sections.add(tabsData2);
                }
            }

            // The alphabetical section is added only when its list has entries, after the recent
            // section.
            if (sourceData.getAlphabetical() != null && sourceData.getAlphabetical().size() > 0) {
                HomeTabsData alphabeticalData = new HomeTabsData();
                alphabeticalData.setAlphabetical(sourceData.getAlphabetical());
                sections.add(alphabeticalData);
            }
        }

    }

    // Replaces the first section with the recently clicked hotkeys stored in preferences
    public void reloadRecentSearches() {
        // Acts only when the stored value is non-blank, parses to a non-empty array and every
        // entry parses. In any other case sections stay as they were and nothing is redrawn, so
        // clearing the preference does not clear the shown list. An empty sections list makes
        // sections.get(0) throw, which the inner catch absorbs.
        try {
            if (showFavorites) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_FAV_CLICK1_NEW" + countryCode, "").trim().length() > 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_FAV_CLICK1_NEW" + countryCode, ""));
                        if (jsonArray.length() > 0) {
                            List<HomeItem2> hotkeyList = new ArrayList<>();
                            HomeTabsData recentData = new HomeTabsData();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject hotkey = jsonArray.optJSONObject(index);
                                HomeItem2 hotkeyItem = new HomeItem2();
                                hotkeyItem.setId(Long.parseLong(hotkey.optString("vid")));
                                hotkeyItem.setName(hotkey.optString("vn"));
                                hotkeyItem.setType(hotkey.optString("type"));
                                hotkeyItem.setActionName(hotkey.optString("vactionname"));
                                hotkeyItem.setLocalizedName(hotkey.optString("vnl"));
                                hotkeyItem.setImage(hotkey.optString("img"));
                                hotkeyItem.setUrl(hotkey.optString("link"));
                                hotkeyItem.setCountryUrl(hotkey.optString("countryurl", ""));
                                hotkeyList.add(hotkeyItem);
                            }
                            String abc = "tabsData onCreateViewHolder 677  recentsearch===" + hotkeyList.size();
                            if (hotkeyList.size() > 0) {
                                recentData.setHotkeys(hotkeyList);
                                // In the favourites branch index 0 is removed whatever it holds,
                                // so if the constructor skipped the recent section, the A to Z
                                // section is the one replaced.
                                if (sections.get(0).getHotkeys() != null && sections.get(0).getHotkeys().size() > 0) {
                                    sections.remove(0);
                                    sections.add(0, recentData);
                                } else {
                                    String abc1 = "tabsData onCreateViewHolder 677  recentsearch 78687788767 ===" + hotkeyList.size();
                                    sections.remove(0);
                                    sections.add(0, recentData);
                                }
                                // Redrawing rebinds every section, and onBindViewHolder passes the
                                // new list to the nested adapter.
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        String abc = "tabsData onCreateViewHolder 677 989898 recentsearch===" + e.getMessage();
                    }
                }
            }else {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW" + countryCode, "").trim().length() > 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW" + countryCode, ""));
                        if (jsonArray.length() > 0) {
                            List<HomeItem2> hotkeyList = new ArrayList<>();
                            HomeTabsData recentData = new HomeTabsData();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject hotkey = jsonArray.optJSONObject(index);
                                HomeItem2 hotkeyItem = new HomeItem2();
                                hotkeyItem.setId(Long.parseLong(hotkey.optString("vid")));
                                hotkeyItem.setName(hotkey.optString("vn"));
                                hotkeyItem.setType(hotkey.optString("type"));
                                hotkeyItem.setActionName(hotkey.optString("vactionname"));
                                hotkeyItem.setLocalizedName(hotkey.optString("vnl"));
                                hotkeyItem.setImage(hotkey.optString("img"));
                                hotkeyItem.setUrl(hotkey.optString("link"));
                                hotkeyItem.setCountryUrl(hotkey.optString("countryurl", ""));
                                hotkeyList.add(hotkeyItem);
                            }
                            String abc = "tabsData onCreateViewHolder 677 recentsearch===" + hotkeyList.size() + " " + hotkeyList;
                            if (hotkeyList.size() > 0) {
                                recentData.setHotkeys(hotkeyList);
                                if (sections.get(0).getHotkeys() != null && sections.get(0).getHotkeys().size() > 0) {
                                    sections.remove(0);
                                    sections.add(0, recentData);
                                } else {
                                    // Here index 0 is removed only when its hotkeys list is
                                    // non-null, so an A to Z section at index 0 is kept and moves
                                    // to index 1 behind the new recent list.
                                    if (sections.get(0).getHotkeys() != null) {
                                        sections.remove(0);
                                    }
                                    sections.add(0, recentData);
                                    String abc1 = "tabsData onCreateViewHolder 677  recentsearch 78687788767 87879797  ===" + hotkeyList.size() + sections.size();
                                }
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        String abc = "tabsData onCreateViewHolder 677 989898 87899 recentsearch===" + e.getMessage();
                    }
                }
            }

        } catch (Exception e) {
            String abc = "tabsData onCreateViewHolder 677 ===" + e.getMessage();

        }
    }

    // Each section gets its own view type so that it is created from its own data
    @Override
    public int getItemViewType(int position) {
        // viewType doubles as an index into sections, so each position gets a holder of its own
        // type that is never reused at another position.
        return position;
    }

    /**
     * Builds the whole holder here, nested adapter included, from sections.get(viewType); null is
     * returned when that section has neither a hotkeys list nor a non-empty alphabetical list.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        String abc = "tabsData onCreateViewHolder 677 ===" + viewType;
        if (sections.get(viewType).getHotkeys() != null) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_tab_hotkey, parent, false);
            TabViewHolder viewHolder = new TabViewHolder(itemView);
            // A nested RecyclerView without a layout manager gets a four-column grid and a new
            // HotkeyGridAdapter2 with 0 as its third argument; the setData fallback is for a
            // layout that arrives with an adapter already set.
            if(viewHolder.recyclerView.getLayoutManager() == null){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
                viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                if (viewHolder.recyclerView.getAdapter() == null) {
                    HotkeyGridAdapter2 hotkeyGridAdapter2 = new HotkeyGridAdapter2(activity, sections.get(viewType), 0, cityName,areaName,gridLayoutManager, showFavorites);
                    viewHolder.recyclerView.setAdapter(hotkeyGridAdapter2);
                }else {
                    try {
                        ((HotkeyGridAdapter2) viewHolder.recyclerView.getAdapter()).setData(sections.get(viewType));
                    } catch (Exception ex) {
                    }
                }
            }
            // The recent-searches heading is hidden while the section has no hotkeys, so an empty
            // recent section shows no title.
            if(sections.get(viewType).getHotkeys().size() > 0){
                viewHolder.titleView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.titleView.setVisibility(View.GONE);
            }
            viewHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.recentsearches));
            return viewHolder;
        } else if (sections.get(viewType).getAlphabetical() != null && sections.get(viewType).getAlphabetical().size() > 0) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_tab_hotkey, parent, false);
            TabViewHolder viewHolder = new TabViewHolder(itemView);
            if(viewHolder.recyclerView.getLayoutManager() == null){
                // One span makes the A to Z list a single column; its nested adapter gets 1 as its
                // third argument where the recent grid gets 0.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
                viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                if (viewHolder.recyclerView.getAdapter() == null) {
                    HotkeyGridAdapter2 hotkeyGridAdapter2 = new HotkeyGridAdapter2(activity, sections.get(viewType), 1, cityName,areaName,gridLayoutManager, showFavorites);
                    viewHolder.recyclerView.setAdapter(hotkeyGridAdapter2);
                } else {
                    try {
                        ((HotkeyGridAdapter2) viewHolder.recyclerView.getAdapter()).setData(sections.get(viewType));
                    } catch (Exception ex) {
                    }
                }
            }
            viewHolder.titleView.setText("A to Z");
            return viewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String abc = "tabsData onCreateViewHolder onBindViewHolder 677 989898 87899 recentsearch===" + holder + " " + position;
        if(holder == null){
            return;
        }
        if (holder instanceof TabViewHolder) {
            try {
                HotkeyGridAdapter2 hotkeyGridAdapter2 = ((HotkeyGridAdapter2) ((TabViewHolder) holder).recyclerView.getAdapter());
                hotkeyGridAdapter2.setData(sections.get(position));
            } catch (Exception ex) {
            }
            try {
                // A non-null hotkeys list marks the recent section, whose title visibility follows
                // its size; any other section is titled "A to Z" and always shown.
                if (sections.get(position).getHotkeys() != null) {
                    ((TabViewHolder) holder).titleView.setText(VectorApp.getInstance().getResources().getString(R.string.recentsearches));
                    if (sections.get(position).getHotkeys().size() > 0) {
                        ((TabViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                    } else {
                        ((TabViewHolder) holder).titleView.setVisibility(View.GONE);
                    }
                } else {
                    ((TabViewHolder) holder).titleView.setText("A to Z");
                    ((TabViewHolder) holder).titleView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Holds the heading and the nested RecyclerView, looked up once from layout_tab_hotkey; the
     * nested adapter is kept by the RecyclerView itself.
     */
    static class TabViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleView = null;
        public RecyclerView recyclerView = null;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.content_recyclerview);
        }
    }
}
