/*
 * Fills a suggestion list view with the user's saved recent searches and shows or hides the
 * surrounding area depending on whether any rows exist. loadCachedSuggestions picks one of three
 * preference keys from the two flags and the intent's search type, parses the stored JSON array
 * and appends each object to the shared suggestions list, which the adapter also displays.
 * clearSuggestions empties that same list and hides the views. Loading only appends, so clearing
 * first avoids duplicate rows, and the view fields must be assigned before either method runs.
 */
package com.velrevan.search.homepage;


import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, SelectionHelper.ItemSelectionCallback, ContactsCallback {

    /**
     * Shown only when the list view reports at least one row, and hidden whenever the cache is
     * missing, blank or yields no objects.
     */
    private RelativeLayout areaContainer;
    /**
     * Created on the first non-empty load and reused after that; it is handed the suggestions list
     * itself, so later changes to that list appear once notifyDataSetChanged is called.
     */
    private SuggestionAdapter suggestionAdapter;
    private LinearLayout contentLayout;
    private RelativeLayout mainLayout = null;
    private ListView suggestList = null;
    /**
     * Backing data for the adapter: appended to by loadCachedSuggestions and emptied by
     * clearSuggestions, never replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<JSONObject> suggestions = new ArrayList<>();
    /**
     * Selects the recentSearchB2bKey history, but only when hasSecondaryCache is false, because
     * the shop branch is tested first.
     */
    private boolean b2bState = false;
    /**
     * Selects the recentSearchShopKey history and wins over b2bState when both are true.
     */
    private boolean hasSecondaryCache = false;
    boolean isFlagged = false;

    /**
     * Intent extra read with a default of 1; a value of 0 always sends loading to the
     * recentSearchKey branch, whatever the two flags say.
     */
    public static String SEARCH_TYPE_KEY = "search_type";

    // Fills the list from the cached searches stored for the running country and the intent's search type.
    private void loadCachedSuggestions(int viewMode) {
        // The country is part of every preference key, so each running country keeps its own
        // search history.
        String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
        
        // Example: hasSecondaryCache true and the extra set to 2 gives the key recentSearchShopKey
        // + country + "_2"; with the extra at 0 this test and the b2b test both fail.
        if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
            // The key must exist and hold a non-null, non-blank string; if not, the area is hidden
            // at the else and the list view is left as it was.
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    // A string that is not a JSON array throws here and is caught by the outer
                    // handler, so nothing is added and no visibility changes.
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        // Each element has its own try, so an element that is not an object is
                        // skipped while the rest are still added.
                        try {
                            JSONObject obj = jarray.getJSONObject(i);
                            suggestions.add(obj);
                            // Only the first element's type is checked; a type of 10 is stored as
                            // "menu_type" "10", and any other type leaves the stored value
                            // untouched.
                            if (i == 0) {
                                int type = obj.optInt("type");
                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            // On the first load the viewMode argument goes to the constructor; on
                            // later loads the existing adapter is set with the fixed mode 1, so
                            // viewMode has no effect there.
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The list view is made visible in any case, but the area container
                            // only when the adapter reports rows.
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
                            }
                            suggestList.setVisibility(View.VISIBLE);
                            setSuggestItemClickListener(true);
                        } else {
                            // Reached when the stored array parses but yields no objects, for
                            // example "[]" on the first load.
                            suggestList.setVisibility(View.GONE);
                            areaContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                areaContainer.setVisibility(View.GONE);
            }
        } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
            // The same presence, non-null and non-blank checks apply to the b2b key.
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject obj = jarray.getJSONObject(i);
                            // Objects are appended after whatever the list already holds, so a
                            // second load without clearing repeats entries.
                            suggestions.add(obj);
                            if (i == 0) {
                                int type = obj.optInt("type");

                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            // The adapter may already exist from an earlier load with a different
                            // key, in which case it is only re-moded and refreshed.
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
                            }
                            suggestList.setVisibility(View.VISIBLE);
                            setSuggestItemClickListener(true);
                        } else {
                            suggestList.setVisibility(View.GONE);
                            areaContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Missing or blank b2b history hides only the area container, not the list view.
                areaContainer.setVisibility(View.GONE);
            }
        } else {
            // Fallback history, used when the search type is 0 or neither flag is set, for example
            // hasSecondaryCache and b2bState both false with the extra at 3, giving
            // recentSearchKey + country + "_3".
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject obj = jarray.getJSONObject(i);
                            // Same per-element handling as the other branches: bad elements are
                            // skipped and only the first element can set "menu_type".
                            suggestions.add(obj);
                            if (i == 0) {
                                int type = obj.optInt("type");

                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // After the adapter refresh the count reflects every object appended
                            // so far, including any from earlier loads.
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
                            }
                            suggestList.setVisibility(View.VISIBLE);
                            setSuggestItemClickListener(true);
                        } else {
                            suggestList.setVisibility(View.GONE);
                            areaContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                areaContainer.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Empties the shared list and refreshes the adapter so the list view drops its rows, then
     * hides both views; viewMode is not read.
     */
    private void clearSuggestions(int viewMode) {
        try {
            // Cleared in place rather than replaced, because the adapter holds this same list
            // object.
            suggestions.clear();
            if (suggestionAdapter != null) {
                try {
                    suggestionAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
            // If suggestList is null the exception is caught after the list has already been
            // cleared, and areaContainer stays as it was.
            suggestList.setVisibility(View.GONE);
            areaContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
