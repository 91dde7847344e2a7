/*
 * Shows the user's saved favourites in an expandable list, grouped by category plus one
 * own-favourites group, and lets the user search, add and delete them. requestFavourites fetches
 * the data and hands it back to onResponseSuccess, which parses it with Gson into mPojo. The
 * search box works in one of two modes chosen by editMode. In one it filters mPojo locally into
 * filteredPojo. In the other it debounces typing and fetches server suggestions into a separate
 * ListView, from which a tapped entry is confirmed and added. Deletes and adds go through confirm
 * dialogs and Volley requests that use the queue and retry policy set up in onCreateView, so that
 * method must run before any request.
 */
package com.velrevan.search.favourites;

import com.google.gson.Gson;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so that requestFavourites can pass this fragment to ResultPageApi
 * and receive the favourites result through onResponseSuccess or onResponseFailure.
 */
public class FavouritesFragment extends Fragment implements ResponseCallback {

    /**
     * Set to the hosting activity in onCreateView. It is used for preference reads and adapter
     * construction, and it is cast to Activity inside the debounce task to get back onto the UI
     * thread.
     */
    private Context context;
    private static final String TAG = FavouritesFragment.class.getSimpleName();

    private RelativeLayout editLayout, contentLayout;
    private ListView listView;
    private TextWatcher searchWatcher;
    private TextView toggleButton, editButton;
    private ImageButton voiceButton, clearButton;
    private EditText searchEditText;
    /**
     * True means the search box filters the loaded favourites locally; false means it fetches
     * server suggestions instead. toggleButton flips it, and the text watcher reads it on every
     * change.
     */
    private boolean editMode = true;

    private TextView notificationBadge;
    private View rootView;

    /**
     * Full favourites data from the last successful response. Local filtering reads from it, and
     * removeItem edits it in place after a confirmed delete.
     */
    private FavouritesResponse mPojo;

    private ExpandableListView expandableListView;
    private FavouritesAdapter mAdapter;
    private RequestQueue requestQueue;
    private RetryPolicy retryPolicy;

    /**
     * Replaced by a new Timer on each qualifying keystroke, so only the most recently scheduled
     * suggestion fetch survives the 200 ms wait. It is cancelled in onDestroy.
     */
    private Timer debounceTimer = new Timer();
    /**
     * Non-null only while a local filter is on screen. deleteFavourite uses it to decide whether
     * the list positions refer to the filtered view or to mPojo. It is reset to null when the
     * search text gets short or fresh data arrives.
     */
    private FavouritesResponse filteredPojo;
    private RelativeLayout loadingLayout;
    private ArrayAdapter<FavouriteRecord> adapter;
    /**
     * Shared by both suggestion click listeners, so a tap on the icon and a tap on the name count
     * against the same one-second window.
     */
    private long lastClickTime = 0;

    /**
     * Removes one child from mPojo using the adapter's group numbering. Groups 0 to
     * categories.length - 1 are the categories, and the group numbered categories.length is the
     * first own-favourites CategoryGroup. For example, with 3 categories, parentPosition 3 targets
     * own favourites and parentPosition 1 targets the second category. The arrays are rebuilt
     * through ArrayLists and written back with an updated count.
     */
    private void removeItem(int parentPosition, int childPosition) {
        FavoriteCategory[] allCategories = mPojo.getCategories();
        CategoryGroup[] myCategories = null;
        FavoriteCategory[] favorties = null;

        // Only an exact match with the category count selects own favourites. Any larger value
        // falls into the else branch, where the bound check fails and mPojo is left unchanged.
        if (parentPosition == allCategories.length) {
            myCategories = mPojo.getMyFavourites();

            ArrayList<CategoryGroup> myCategoryList = new ArrayList<CategoryGroup>(Arrays.asList(myCategories));
            if (myCategories != null) {
                // Only the first own-favourites group is ever edited, which matches how
                // filterFavourites builds the own-favourites section.
                CategoryGroup myFavorite = myCategories[0];
                FavoriteItem[] favoriteItems = myFavorite.getItems();

                ArrayList<FavoriteItem> favoriteItemList = new ArrayList<FavoriteItem>(Arrays.asList(favoriteItems));
                // An out-of-range childPosition skips the removal, but the unchanged list is still
                // converted and written back below.
                if (favoriteItems != null && childPosition < favoriteItems.length) {
                    favoriteItemList.remove(childPosition);
                    FavoriteItem[] filteredItems = favoriteItemList.toArray(new FavoriteItem[favoriteItemList.size()]);
                    myFavorite.setItems(filteredItems);
                    // The count is kept as a string of the new length: removing one of 4 items
                    // stores "3".
                    myFavorite.setCount(filteredItems.length + "");
                    myCategoryList.set(0, myFavorite);
                }
                CategoryGroup[] filteredCategory = myCategoryList.toArray(new CategoryGroup[myCategoryList.size()]);
                myCategories = filteredCategory;
            }

            if (myCategories != null) {
                mPojo.setMyFavourites(myCategories);
            }

        } else {

            ArrayList<FavoriteCategory> favoriteCategories = new ArrayList<FavoriteCategory>(Arrays.asList(allCategories));
            // The bound check protects the array access. When it fails, favorties stays null and
            // setCategories is not called.
            if (allCategories != null && parentPosition < allCategories.length) {
                FavoriteCategory category = allCategories[parentPosition];
                FavoriteItem[] favoriteItems = category.getItems();

                ArrayList<FavoriteItem> favoriteItemList = new ArrayList<FavoriteItem>(Arrays.asList(favoriteItems));
                if (favoriteItems != null && childPosition < favoriteItems.length) {
                    favoriteItemList.remove(childPosition);
                    FavoriteItem[] filteredItems = favoriteItemList.toArray(new FavoriteItem[favoriteItemList.size()]);
                    category.setItems(filteredItems);
                    category.setCount(filteredItems.length + "");
                    favoriteCategories.set(parentPosition, category);
                }
                FavoriteCategory[] filteredCategory = favoriteCategories.toArray(new FavoriteCategory[favoriteCategories.size()]);
                favorties = filteredCategory;
            }

            if (favorties != null) {
                mPojo.setCategories(favorties);
            }
        }


        // The adapter is notified even when nothing was removed, so it redraws from the current
        // mPojo either way.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles a delete made while a filter is shown. Here the positions refer to filteredPojo,
     * whose group indices differ from mPojo's because categories with no matches are dropped. For
     * example, if mPojo has categories [A, B, C] and only B matches, filtered group 0 is B. The
     * code therefore looks up the item object on screen and then locates that object in mPojo.
     */
    private void removeFilteredItem(int parentPosition, int childPosition) {
        FavoriteCategory[] shownCategories = filteredPojo.getCategories();
        // The group at index shownCount is the filtered own-favourites group, following the same
        // numbering that removeItem uses.
        int shownCount = shownCategories != null ? shownCategories.length : 0;
        FavoriteItem[] shownItems = null;
        if (parentPosition < shownCount) {
            shownItems = shownCategories[parentPosition].getItems();
        } else if (filteredPojo.getMyFavourites() != null && filteredPojo.getMyFavourites().length > 0) {
            shownItems = filteredPojo.getMyFavourites()[0].getItems();
        }
        // A position that no longer maps to a shown item ends the method without removing anything
        // or refreshing the filter.
        if (shownItems == null || childPosition >= shownItems.length) {
            return;
        }
        FavoriteItem target = shownItems[childPosition];
        FavoriteCategory[] allCategories = mPojo.getCategories();
        int allCount = allCategories != null ? allCategories.length : 0;
        // The loop runs up to allCount inclusive. Its last pass checks the own-favourites items,
        // so the index i passed to removeItem follows removeItem's group numbering.
        for (int i = 0; i <= allCount; i++) {
            FavoriteItem[] items = null;
            if (i < allCount) {
                items = allCategories[i].getItems();
            } else if (mPojo.getMyFavourites() != null && mPojo.getMyFavourites().length > 0) {
                items = mPojo.getMyFavourites()[0].getItems();
            }
            // filterFavourites puts the same item objects into filteredPojo, so indexOf, which
            // compares with equals, finds the matching entry in mPojo. The first match ends the
            // search.
            int index = items != null ? Arrays.asList(items).indexOf(target) : -1;
            if (index >= 0) {
                removeItem(i, index);
                break;
            }
        }
        // The filter is re-run on the current text, which rebuilds filteredPojo without the
        // deleted item and installs a new adapter.
        filterFavourites(searchEditText.getText().toString().trim());
        // The new adapter from filterFavourites is put back into edit mode when the edit button's
        // tag says "done", so the list keeps its editing state after a delete.
        if (mAdapter != null && "done".equals(editButton.getTag())) {
            mAdapter.setEditMode(true);
        }
    }

    /**
     * Latest server suggestions. SuggestionAdapter is built over this same list, so after a refill
     * a notifyDataSetChanged call is enough to show the new entries.
     */
    public ArrayList<FavouriteRecord> suggestions = new ArrayList<FavouriteRecord>();

    /**
     * Builds a fresh FavouritesResponse holding only items whose name starts with keyword,
     * ignoring case. Each matching category is copied with its id, name, type, the matching items
     * and their count as a string. Categories with no matches are left out. For example, keyword
     * "ca" keeps "Cafe" but not "Bakery", and a category holding only those two gets count "1".
     * The result replaces the list's adapter.
     */
    private void filterFavourites(String keyword) {

        // Initialize a new response object
        FavouritesResponse rootFalcon = new FavouritesResponse();
        rootFalcon.setCategories(null);
        int allCount = 0, myFavouritesCount = 0;

        // Number of categories
        if (mPojo != null && mPojo.getCategories() != null && mPojo.getCategories().length > 0) {
            allCount = mPojo.getCategories().length;
        }

        // Number of own favourite groups
        if (mPojo != null && mPojo.getMyFavourites() != null && mPojo.getMyFavourites().length > 0) {
            myFavouritesCount = mPojo.getMyFavourites().length;
        }
        // With nothing loaded, the method returns before touching the view, so the current adapter
        // and loading indicator stay as they were.
        if (allCount == 0 && myFavouritesCount == 0) {
            return;
        }


        FavoriteCategory[] myFalcon = new FavoriteCategory[allCount];
        CategoryGroup[] myFavourites = new CategoryGroup[myFavouritesCount];
        FavoriteCategory[] prunnedFalcon = null;

        // Loop to filter categories
        int falconCount = 0;
        for (int i = 0; i < allCount; i++) {
            // Get previous category
            FavoriteCategory prevFalcon = mPojo.getCategories()[i];

            // Create a new category
            FavoriteCategory newFalcon = new FavoriteCategory();
            newFalcon.setCategoryId(prevFalcon.getCategoryId());
            newFalcon.setName(prevFalcon.getName());
            newFalcon.setType(prevFalcon.getType());

            // Get previous items
            FavoriteItem[] prevBirds = prevFalcon.getItems();
            // Sized for the case where every item matches. birdCount tracks how many slots were
            // filled, and the array is trimmed to that size below.
            FavoriteItem[] newBirds = new FavoriteItem[prevBirds.length];

            // Keep the items whose name starts with the keyword
            int birdCount = 0;
            for (int j = 0; j < prevBirds.length; j++) {
                if (prevBirds[j].getName().toLowerCase().startsWith(keyword.toLowerCase())) {
                    newBirds[birdCount++] = prevBirds[j];
                }
            }

            // Any items left after filtering?
            if (birdCount > 0) {
                FavoriteItem[] prunnedBirds = new FavoriteItem[birdCount];
                for (int j = 0; j < birdCount; j++) {
                    // Add items to the new array
                    prunnedBirds[j] = newBirds[j];
                }
                newFalcon.setItems(prunnedBirds);
                newFalcon.setCount(birdCount + "");
                myFalcon[falconCount++] = newFalcon;
            }

            // Copy the filtered categories without null values
            prunnedFalcon = new FavoriteCategory[falconCount];
            for (int k = 0; k < falconCount; k++) {
                prunnedFalcon[k] = myFalcon[k];
            }

        }

        // Own favourites
        if (mPojo.getMyFavourites() != null && mPojo.getMyFavourites().length > 0) {
            // Get previous own favourites
            CategoryGroup[] prevMyOwnFalcon = mPojo.getMyFavourites();

            // Create a copy of the first group
            CategoryGroup copyMyOwnFalcon = new CategoryGroup();
            // Only the first own-favourites group is copied, so the filtered response has at most
            // one own-favourites group, whatever myFavouritesCount is.
            copyMyOwnFalcon.setCategoryId(prevMyOwnFalcon[0].getCategoryId());
            copyMyOwnFalcon.setName(prevMyOwnFalcon[0].getName());

            // Filter own favourites
            int myFalconCount = 0;
            // A first group with null or no items produces no own-favourites section in the
            // filtered result.
            if (prevMyOwnFalcon[0].getItems() != null && prevMyOwnFalcon[0].getItems().length > 0) {

                // Get previous items
                FavoriteItem[] prevBirds = prevMyOwnFalcon[0].getItems();
                FavoriteItem[] newBirds = new FavoriteItem[prevBirds.length];

                // Filter the items
                int birdsCount = 0;
                for (int j = 0; j < prevBirds.length; j++) {
                    if (prevBirds[j].getName().toLowerCase().startsWith(keyword.toLowerCase())) {
                        newBirds[birdsCount++] = prevBirds[j];
                    }
                }

                // Add items to array
                if (birdsCount > 0) {
                    FavoriteItem[] prunnedBirds = new FavoriteItem[birdsCount];
                    for (int k = 0; k < birdsCount; k++) {
                        prunnedBirds[k] = newBirds[k];
                    }
                    copyMyOwnFalcon.setItems(prunnedBirds);
                    copyMyOwnFalcon.setCount(birdsCount + "");
                    myFavourites[myFalconCount++] = copyMyOwnFalcon;
                }

            }

            // Prune once more to remove null values
            CategoryGroup[] prunnedEmployees = new CategoryGroup[myFalconCount];
            for (int j = 0; j < myFalconCount; j++) {
                prunnedEmployees[j] = myFavourites[j];
            }

            // Set the filtered own favourites on the response
            if (myFalconCount > 0) {
                rootFalcon.setMyFavourites(prunnedEmployees);
            }
        }

        // When no category matched, the categories stay null, as set at the start, rather than
        // becoming an empty array.
        if (prunnedFalcon != null && prunnedFalcon.length > 0) {
            rootFalcon.setCategories(prunnedFalcon);
        }

        // filteredPojo is assigned before the adapter is built, so any delete from the new list is
        // routed through removeFilteredItem.
        filteredPojo = rootFalcon;
        mAdapter = new FavouritesAdapter(context, expandableListView, rootFalcon, this);
        expandableListView.setAdapter(mAdapter);
        // Group 0 is expanded only when at least one group survived the filter; expanding a group
        // on an empty adapter is avoided.
        if (mAdapter.getGroupCount() > 0) {
            expandableListView.expandGroup(0);
        }
        mAdapter.notifyDataSetChanged();
        // The loading view is found through the activity rather than the loadingLayout field, so
        // this needs the fragment to be attached.
        getActivity().findViewById(R.id.rl_loading).setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before adding a suggestion. The record's oval replaces "####" in the
     * add_sure string. Confirming calls addFavourite only when the device is online; otherwise the
     * dialog simply closes. Cancelling resets the search box and edit controls.
     */
    public void confirmAddFavourite(final FavouriteRecord favouriteItem) {
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogTheme);

            builder.setTitle("Directory");
            builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.add_sure).replace("####", favouriteItem.getOval()));
            builder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    try {
                        // The watcher is detached before the text is cleared so that clearing does
                        // not start a filter or a suggestion fetch. It stays detached until the
                        // box regains focus or setSearchText runs.
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.clearFocus();
                        listView.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        // The edit button goes back to its "edit" state, and the adapter leaves
                        // edit mode, matching the button's other branch.
                        editButton.setText(getResources().getString(R.string.single_edit_text));
                        editButton.setTag("edit");
                        mAdapter.setEditMode(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        addFavourite(favouriteItem);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a GET request that adds favouriteItem to the user's favourites. The endpoint path
     * depends on the stored running-country code: one path for "in" ignoring case, another for any
     * other value. The encoded oval and the id go into the query string. The reply's
     * results.message decides which dialog is shown, and a success dialog's OK button reloads the
     * list.
     */
    public void addFavourite(final FavouriteRecord favouriteItem) {
        String orientation = SharedPrefs.getString(getActivity(), "jd_running_country");
        String action = "";
        if(orientation.equalsIgnoreCase("in"))
            action = "add_favorite.php?";
        else
            action = "favourites/addFavourite?";
        String url = "https://api.example/01march2019/" + action;


        StringBuilder sb = new StringBuilder(url);
        sb.append("what="+Uri.encode(favouriteItem.getOval()));
        sb.append("&docid="+favouriteItem.getId());
        // Shared user parameters are appended after what and docid, so they follow them in the
        // query string.
        HomepageHelper.appendUserParams(sb);

        String TAG = "builder:"+sb;

        // Method 0 is Volley's GET. No request body is sent.
        JsonObjectRequest jsRequest = new JsonObjectRequest(0, sb.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DialogHelper dialogHelper = new DialogHelper();
                try {
                    String addMessage = "";
                    try {
                        // optJSONObject returns null when "results" is missing, so optString
                        // throws and is caught here, leaving addMessage empty and leading to the
                        // generic failure alert.
                        addMessage =  response.optJSONObject("results").optString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For example, "Added" leads to a success dialog that reloads the list;
                    // "Already in your list" leads to a plain alert with that text; an empty or
                    // one-character message leads to the generic could-not-be-added alert.
                    if (addMessage.length() > 1 && !addMessage.contains("already")) {

                        DialogInterface.OnClickListener okButton = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                try {
                                    // The reload runs only when the device is online at the moment
                                    // OK is pressed; otherwise a no-internet toast is shown
                                    // instead.
                                    if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                                        loadFavourites();
                                    } else {
                                        HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet));
                                    }


                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        };

                        dialogHelper.showAlertWithListener(addMessage, 1, getActivity(), okButton);
                    } else if (addMessage.length() > 1) {
                         dialogHelper.showAlert(addMessage, 1, getActivity());
                    } else {
                         dialogHelper.showAlert("" + favouriteItem.getOval() + " could not be added to your favorite list, please try again", 1, getActivity());
                    }

                    // Whatever the outcome, the search box is reset with the watcher detached, so
                    // setting a single space triggers neither filtering nor a suggestion fetch,
                    // and the suggestion list is hidden.
                    searchEditText.removeTextChangedListener(searchWatcher);
                    searchEditText.setText(" ");
                    searchEditText.clearFocus();
                    listView.setVisibility(View.GONE);

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A network or server error shows the same generic alert as an empty message,
                    // then resets the search box in the same way.
                    new DialogHelper().showAlert("" + favouriteItem.getOval() + " could not be added to your favorite list, please try again", 1, getActivity());
                    searchEditText.removeTextChangedListener(searchWatcher);
                    searchEditText.setText(" ");
                    searchEditText.clearFocus();
                    listView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request carries a bearer token. The device-info header is added only when
                // building it does not throw; otherwise the request goes out without it.
                headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                }catch (Exception e){}
                return headers;
            }
        };
        // The request is tagged with the activity, and cancelAll on that tag first drops any add
        // or delete request still pending. Suggestion requests carry no tag and are not affected.
        // Volley's cancelAll rejects a null tag, which the try guards against.
        jsRequest.setRetryPolicy(retryPolicy);
        jsRequest.setTag(getActivity());
        try {
            requestQueue.cancelAll(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue.add(jsRequest);
    }

    /**
     * Sends a GET request that deactivates the favourite with the given docid, with caseud set to
     * "deact". The endpoint path is chosen by the stored running-country code, as in addFavourite.
     * On success the item is removed locally, using parentPosition and childPosition as they were
     * in the list shown when the delete was confirmed.
     */
    public void deleteFavourite(String docid, int parentPosition, int childPosition) {
        String orientation = SharedPrefs.getString(getActivity(), "jd_running_country");
        String action = "";
        if(orientation.equalsIgnoreCase("in"))
            action = "favoriteud.php?";
        else
            action = "favourites/upFavourites?";
        String url = "https://api.example/01march2019/" + action;

        StringBuilder sb = new StringBuilder(url);
        sb.append("&docid="+docid);
        sb.append("&caseud="+"deact");
        HomepageHelper.appendUserParams(sb);


        String TAG = "url:"+sb;

        JsonObjectRequest jsRequest = new JsonObjectRequest(0, sb.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response != null) {
                        // get throws when "results" is absent; that exception is caught below and
                        // printed, so no failure toast is shown in that case.
                        if (response.get("results") instanceof JSONObject) {

                            // Success requires the message to equal "done" ignoring case, with no
                            // trimming in that comparison: "DONE" passes, while "done " with a
                            // trailing space shows the failure toast.
                            if (response.optJSONObject("results").optString("message") != null && !response.optJSONObject("results").optString("message").trim().isEmpty() && response.optJSONObject("results").optString("message").equalsIgnoreCase("done")) {

                                // The positions came from whichever list was on screen, so a
                                // filtered view maps through removeFilteredItem, and the
                                // unfiltered view edits mPojo directly.
                                if (filteredPojo != null) {
                                    removeFilteredItem(parentPosition, childPosition);
                                } else {
                                    removeItem(parentPosition, childPosition);
                                }
                            } else {
                                HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.delete_failure));
                            }
                        }else
                        {
                            HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.delete_failure));
                        }
                    } else {
                        HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.delete_failure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.delete_failure));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());
                }catch (Exception e){}
                return headers;
            }
        };
        jsRequest.setRetryPolicy(retryPolicy);
        jsRequest.setTag(getActivity());
        try {
            // Cancels pending tagged add or delete requests before queuing this one. If cancelAll
            // throws, a failure toast is shown, but the request is still added afterwards.
            requestQueue.cancelAll(getActivity());
        } catch (Exception e) {
            HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.delete_failure));
            e.printStackTrace();
        }
        requestQueue.add(jsRequest);
    }

    /**
     * Asks for confirmation before a delete, putting compName into the remove_sure string in place
     * of "####". The positive button calls deleteFavourite only when online. The negative button
     * resets the search box and returns the edit controls and adapter to the non-editing state, in
     * the same way as confirmAddFavourite.
     */
    public void confirmDeleteFavourite(final String compName, final String docid, final int parentPosition, final int childPosition) {
        String TAG = " compName : " + compName + " docid : " + docid + " parentPosition : " + parentPosition + " childPosition :" + childPosition;
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialogTheme);

            builder.setTitle("Directory");
            builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.remove_sure).replace("####", compName));
            builder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    try {
                        // Detaching first keeps the text reset from firing the watcher, as in
                        // confirmAddFavourite.
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.clearFocus();
                        listView.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        editButton.setText(getResources().getString(R.string.single_edit_text));
                        editButton.setTag("edit");
                        mAdapter.setEditMode(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                        deleteFavourite(docid, parentPosition, childPosition);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches autosuggest results for keyword with a GET request. The query carries case
     * "whatfav", the encoded keyword, the stored city and area, the user number, country, state,
     * language (defaulting to "en") and the dial code for the running country. The reply's results
     * array is mapped field by field into FavouriteRecord objects in suggestions, and the
     * suggestion ListView is refreshed. Network errors are ignored.
     */
    public void fetchSuggestions(String keyword) {

        StringBuilder sb = new StringBuilder();

        sb.append("https://api.example/01march2019/");

        sb.append("autosuggest.php").append("?case=").append("whatfav").append("&search=").append(Uri.encode(keyword)).append("&city=");
        sb.append(Uri.encode(SharedPrefs.getString(context, "jd_running_city")));
        sb.append("&area=").append(Uri.encode(SharedPrefs.getString(context,"jd_running_area")));
        // lat and lon are sent empty
        sb.append("&lat=");
        sb.append("&lon=");
        sb.append("&mobile=").append(SharedPrefs.getStringOrDefault(context, "jd_user_number",""));
        sb.append("&wap=").append("1");
        sb.append("&source=").append("1");
        sb.append("&ccode=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country",""));
        sb.append("&scode=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state",""));
        sb.append("&ln=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en"));

        // The dial code is resolved from the stored running-country code through HomepageHelper.
        sb.append("&isdcode=").append(HomepageHelper.getCountryDialCode(getActivity(),SharedPrefs.getString(getActivity(),"jd_running_country")));

        String TAG = "URL:"+sb;
        String url = sb.toString();

        try {
            JsonObjectRequest jsRequest = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response != null) {

                            // The old entries are cleared before the refill, so the list shows
                            // only the latest reply and never a mix of replies.
                            suggestions.clear();
                            JSONArray resultsJSON = response.optJSONArray("results");
                            for (int i = 0; i < resultsJSON.length(); i++) {
                                JSONObject suggestionJSONObject = resultsJSON.optJSONObject(i);
                                FavouriteRecord suggestionsDTO = new FavouriteRecord();
                                suggestionsDTO.setId(suggestionJSONObject.optString("id"));
                                suggestionsDTO.setDcity(suggestionJSONObject.optString("dcity"));
                                suggestionsDTO.setValue(suggestionJSONObject.optString("value"));
                                suggestionsDTO.setOval(suggestionJSONObject.optString("oval"));
                                suggestionsDTO.setPop(suggestionJSONObject.optString("pop"));
                                suggestionsDTO.setCity(suggestionJSONObject.optString("city"));
                                suggestionsDTO.setType(suggestionJSONObject.optString("type"));
                                suggestionsDTO.setAreaname(suggestionJSONObject.optString("areaname"));
                                suggestionsDTO.setFword(suggestionJSONObject.optString("fword"));
                                suggestionsDTO.setIsExact(suggestionJSONObject.optString("is_exact"));
                                suggestionsDTO.setPflg(suggestionJSONObject.optString("pflg"));
                                suggestionsDTO.setAflg(suggestionJSONObject.optString("aflg"));
                                suggestionsDTO.setAsflg(suggestionJSONObject.optString("asflg"));
                                suggestionsDTO.setEnflg(suggestionJSONObject.optString("enflg"));
                                suggestionsDTO.setEnid(suggestionJSONObject.optString("enid"));
                                suggestionsDTO.setRate(suggestionJSONObject.optString("rate"));
                                suggestionsDTO.setPhone(suggestionJSONObject.optString("phone"));
                                suggestionsDTO.setMname(suggestionJSONObject.optString("mname"));
                                // The "fav" and "active" fields land in extraFlag and extraValue.
                                // When both are "1", the row shows the confirmed bookmark icon and
                                // tapping it gives the already-in-list toast instead of the add
                                // flow.
                                suggestionsDTO.setExtraFlag(suggestionJSONObject.optString("fav"));
                                suggestionsDTO.setExtraValue(suggestionJSONObject.optString("active"));
                                suggestions.add(suggestionsDTO);
                            }
                        }

                        try {
                            // An empty reply still notifies an existing adapter, so the visible
                            // list empties instead of showing stale rows.
                            if (suggestions.isEmpty() || suggestions == null) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                return;
                            }

                            // The adapter is created only the first time. Afterwards it already
                            // wraps the same suggestions list, so notifying it is enough.
                            if (listView.getAdapter() == null) {
                                adapter = new SuggestionAdapter(getActivity(), R.layout.list_suggestions, suggestions);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getMessage();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    }catch (Exception e){}

                    return headers;
                }
            };
            // Not tagged, so cancelAll in add and delete leaves suggestion requests alone, and a
            // new suggestion request does not cancel an older one.
            jsRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text before attaching the watcher. When the watcher had been detached, after a
     * dialog or a suggestion pick, setting the text therefore does not start a filter or fetch by
     * itself. The cursor is then moved to the end of the text.
     */
    public void setSearchText(String stringExtra) {
        searchEditText.setText(stringExtra);
        searchEditText.addTextChangedListener(searchWatcher);
        searchEditText.setSelection(searchEditText.getText().length());
    }

    /**
     * Does nothing when offline: the loading view is not shown and no request is made.
     */
    public void loadFavourites() {
        if (ConnectivityChecker.getInstance().isConnected(context)) {
            loadingLayout.setVisibility(View.VISIBLE);
            requestFavourites();
        }
    }

    /**
     * Common parameters are collected in a LinkedHashMap, so they keep their insertion order. The
     * case string "favorites" and position -1 are passed through, and the result arrives at this
     * fragment's onResponseSuccess or onResponseFailure.
     */
    public void requestFavourites() {
        LinkedHashMap<String, String> params1 = new LinkedHashMap<String, String>();
        HomepageHelper.addCommonParams(params1);
        ResultPageApi.getInstance().fetchFavorites(HomepageHelper.createDefaultDealsApi(), params1, this, "favorites", -1);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        Activity activity = getActivity();
        if (i2 == Activity.RESULT_OK && intent != null) {
            setSearchText(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the view built the first time, so the lookups, listeners and initial
        // load below run only once for this fragment instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.layout_favourites, container, false);

        try {
            context = getActivity();
            expandableListView = rootView.findViewById(R.id.myList);
            // The 40000 ms initial timeout, 1 retry and backoff multiplier 1.0 are shared by every
            // request this fragment sends.
            retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            requestQueue = VectorApp.getInstance().getRequestQueue();

            contentLayout = rootView.findViewById(R.id.rl_content_layout);
            searchEditText = rootView.findViewById(R.id.et_search_favourites);
            clearButton = rootView.findViewById(R.id.imgbtn_clear);
            listView = rootView.findViewById(R.id.list_favourite_items);

            editButton = rootView.findViewById(R.id.tv_edit);
            // The tag is the state token read by the edit button listener and by
            // removeFilteredItem: "edit" means not editing, and "done" means editing.
            editButton.setTag("edit");

            toggleButton = rootView.findViewById(R.id.tv_single_edit);
            editLayout = rootView.findViewById(R.id.rl_edit_layout);
            voiceButton = rootView.findViewById(R.id.imgbtn_voice);
            loadingLayout = rootView.findViewById(R.id.rl_loading);
            rootView.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            notificationBadge = rootView.findViewById(R.id.notification_badge);
            rootView.findViewById(R.id.image_notification).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SideMenuAdapter.openNotifications(getActivity(), 0, 1);
                }
            });

            // Switches the search mode. Leaving local filter mode sets editMode to false, shows
            // the cancel text, hides the edit button and removes the background, so typing now
            // fetches suggestions. The second tap restores filter mode and hides the suggestion
            // list.
            toggleButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (FavouritesFragment.this.editMode) {
                        FavouritesFragment.this.toggleButton.setText(FavouritesFragment.this.getResources().getString(R.string.cancel));
                        FavouritesFragment.this.editButton.setVisibility(View.GONE);
                        FavouritesFragment.this.toggleButton.setBackgroundResource(0);
                        FavouritesFragment.this.editMode = false;
                        return;
                    }
                    FavouritesFragment.this.toggleButton.setText("");
                    FavouritesFragment.this.editButton.setVisibility(View.VISIBLE);
                    FavouritesFragment.this.toggleButton.setBackgroundResource(R.drawable.edit_box);
                    FavouritesFragment.this.editMode = true;
                    FavouritesFragment.this.listView.setVisibility(View.GONE);
                }
            });

            // Switches the favourites list between edit and done state
            editButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // In the "edit" state a tap moves to "done", turns on the adapter's edit
                        // mode and expands group 0 when there is one. In the "done" state it goes
                        // back. Any exception, for example from a null adapter in the "done"
                        // branch, is swallowed.
                        if (FavouritesFragment.this.editButton.getTag().toString().equalsIgnoreCase("edit")) {
                            FavouritesFragment.this.editLayout.setVisibility(View.VISIBLE);
                            FavouritesFragment.this.editButton.setTag("done");
                            FavouritesFragment.this.editButton.setText(FavouritesFragment.this.getResources().getString(R.string.edit));
                            if (FavouritesFragment.this.mAdapter != null) {
                                FavouritesFragment.this.mAdapter.setEditMode(true);
                                if (FavouritesFragment.this.mAdapter != null && FavouritesFragment.this.mAdapter.getGroupCount() > 0) {
                                    FavouritesFragment.this.expandableListView.expandGroup(0);
                                    FavouritesFragment.this.mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (FavouritesFragment.this.editButton.getTag().toString().equalsIgnoreCase("done")) {
                            FavouritesFragment.this.editLayout.setVisibility(View.VISIBLE);
                            FavouritesFragment.this.editButton.setTag("edit");
                            FavouritesFragment.this.editButton.setText(FavouritesFragment.this.getResources().getString(R.string.single_edit_text));
                            FavouritesFragment.this.mAdapter.setEditMode(false);
                            FavouritesFragment.this.mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }

                }
            });


            // Clearing the text fires the watcher when it is attached. In filter mode that
            // restores the full list, because the empty text is shorter than two characters.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation anim_fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                    clearButton.setVisibility(View.GONE);
                    clearButton.setAnimation(anim_fade_out);
                    searchEditText.getText().clear();
                }
            });

            voiceButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });

            // Reacts to every text change according to editMode. In filter mode, trimmed text
            // longer than one character filters locally, for example "ca"; shorter text such as
            // "c" clears filteredPojo and rebuilds the adapter over the full mPojo. In suggestion
            // mode, when online, longer text shows the suggestion list and schedules a fetch;
            // shorter text hides the list.
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (FavouritesFragment.this.editMode) {
                        if (FavouritesFragment.this.searchEditText.getText().toString().trim().length() > 1) {
                            FavouritesFragment.this.clearButton.setVisibility(View.VISIBLE);
                            FavouritesFragment.this.filterFavourites(FavouritesFragment.this.searchEditText.getText().toString().trim());
                        } else {
                            FavouritesFragment.this.filteredPojo = null;
                            FavouritesFragment.this.mAdapter = new FavouritesAdapter(FavouritesFragment.this.context, FavouritesFragment.this.expandableListView, FavouritesFragment.this.mPojo, FavouritesFragment.this);
                            FavouritesFragment.this.expandableListView.setAdapter(FavouritesFragment.this.mAdapter);
                            FavouritesFragment.this.mAdapter.notifyDataSetChanged();
                            FavouritesFragment.this.clearButton.setVisibility(View.GONE);
                            FavouritesFragment.this.listView.setVisibility(View.GONE);
                        }
                    } else {

                        try {
                            if (!ConnectivityChecker.getInstance().isConnected(context)) {
                                return;
                            }

                            if (searchEditText.getText().toString().trim().length() > 1) {
                                clearButton.setVisibility(View.VISIBLE);
                                voiceButton.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);

                                // A cancelled java.util.Timer cannot schedule new tasks, so a
                                // fresh Timer replaces it. Cancelling drops the previous pending
                                // fetch, so rapid typing sends only the last one.
                                debounceTimer.cancel();
                                debounceTimer.purge();
                                debounceTimer = new Timer();


                                // The timer runs on its own thread, so the fetch is posted back to
                                // the UI thread. The text is read again when the task runs, so the
                                // latest input is used rather than the text at scheduling time.
                                debounceTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                fetchSuggestions(searchEditText.getText().toString().trim());
                                            }
                                        });

                                    }
                                }, 200L);

                            } else {
                                clearButton.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            searchEditText.addTextChangedListener(searchWatcher);

            // Re-attaches the watcher after the code paths that detached it. Removing it first
            // means gaining focus while it is already attached does not register it a second time.
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.addTextChangedListener(searchWatcher);
                    }
                }
            });


            // The first load of the favourites happens here, once the views it updates have been
            // looked up.
            loadFavourites();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Renders suggestion rows from the fragment's suggestions list with a name, a bookmark icon
     * and an optional rating. Taps on the icon or the name run nearly the same add flow, both
     * rate-limited through lastClickTime.
     */
    public class SuggestionAdapter extends ArrayAdapter<FavouriteRecord> {

        /**
         * Ignores taps within one second of the last one. A suggestion already marked as favourite
         * and active gives a toast. Otherwise the box is filled with its oval while the watcher is
         * detached, the list is hidden, the keyboard is hidden on a later main-thread pass, and
         * confirmAddFavourite is called.
         */
        private View.OnClickListener iconClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    //Preventing multiple clicks, using threshold of 1 second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        // The row position is resolved at click time from the row view, the parent
                        // of the tapped child, because one listener instance serves every row.
                        int position = listView.getPositionForView((View) view.getParent());
                        final FavouriteRecord selectedASItem = suggestions.get(position);
                        // Both flags must be non-blank and equal to "1": fav "1" with active "1"
                        // stops here with a toast, while fav "1" with active "0" continues to the
                        // add dialog.
                        if (selectedASItem.getExtraFlag() != null && selectedASItem.getExtraValue() != null && !selectedASItem.getExtraFlag().trim().isEmpty() && !selectedASItem.getExtraValue().trim().isEmpty() && selectedASItem.getExtraFlag().equalsIgnoreCase("1") && selectedASItem.getExtraValue().equalsIgnoreCase("1")) {
                            HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.already_in_book));
                            return;
                        }
                        searchEditText.clearFocus();
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText(selectedASItem.getOval());

                        listView.setVisibility(View.GONE);

                        try {
                            // hide keyboard
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        confirmAddFavourite(selectedASItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        /**
         * Same flow as iconClickListener, except that it also marks the row pressed and selected.
         * It detaches the watcher before setting the text and clears focus afterwards.
         */
        private View.OnClickListener nameClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    //Preventing multiple clicks, using threshold of 1 second
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        int position = listView.getPositionForView((View) view.getParent());
                        final FavouriteRecord selectedASItem = suggestions.get(position);
                        ((View) view.getParent()).setPressed(true);
                        ((View) view.getParent()).setSelected(true);


                        if (selectedASItem.getExtraFlag() != null && selectedASItem.getExtraValue() != null && !selectedASItem.getExtraFlag().trim().isEmpty() && !selectedASItem.getExtraValue().trim().isEmpty() && selectedASItem.getExtraFlag().equalsIgnoreCase("1") && selectedASItem.getExtraValue().equalsIgnoreCase("1")) {

                            HomepageHelper.showToastLow(getActivity(),VectorApp.getInstance().getResources().getString(R.string.already_in_book));
                            return;
                        }
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText(selectedASItem.getOval());
                        searchEditText.clearFocus();
                        listView.setVisibility(View.GONE);

                        try {
                            // hide keyboard
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        confirmAddFavourite(selectedASItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public SuggestionAdapter(Context context, int textViewResourceId, ArrayList<FavouriteRecord> objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Reuses row views through a ViewHolder stored in the row tag, so each child view is
         * looked up only once per inflated row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                LayoutInflater inflater = (getActivity().getLayoutInflater());
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_suggestions, parent, false);
                    holder = new ViewHolder();
                    holder.nameView = convertView.findViewById(R.id.suggestion_txt);
                    holder.iconView = convertView.findViewById(R.id.suggestion_img);
                    holder.ratingView = convertView.findViewById(R.id.rating_bar);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final FavouriteRecord as = suggestions.get(position);

                try {
                    // The rating bar shows only a parseable non-zero rate. "4.5" shows 4.5 stars,
                    // "0" hides the bar, and text that is not a number throws and is hidden by the
                    // catch.
                    if (as.getRate() != null && !as.getRate().isEmpty() && !as.getRate().trim().isEmpty() && Float.parseFloat(as.getRate()) != 0.0) {
                        holder.ratingView.setVisibility(View.VISIBLE);
                        holder.ratingView.setRating(Float.parseFloat(as.getRate()));
                    } else {
                        holder.ratingView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    holder.ratingView.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    // The confirmed icon needs both flags equal to "1". Here extraFlag is trimmed
                    // before the comparison and extraValue is not.
                    if (as.getExtraFlag() != null && as.getExtraValue() != null && !as.getExtraFlag().trim().isEmpty() && !as.getExtraValue().trim().isEmpty() && as.getExtraFlag().trim().equalsIgnoreCase("1") && as.getExtraValue().equalsIgnoreCase("1")) {
                        holder.iconView.setImageResource(R.drawable.confirmed_bookmark);
                    } else {
                        holder.iconView.setImageResource(R.drawable.bookmark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (as.getValue() != null && !as.getValue().isEmpty()) {
                    holder.nameView.setText(Html.fromHtml(as.getValue()));
                }
                // The listeners are shared instances, not per-row closures. The position is
                // therefore worked out from the clicked view rather than captured here.
                holder.iconView.setOnClickListener(iconClickListener);
                holder.nameView.setOnClickListener(nameClickListener);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }


    }

    /**
     * Holds one row's child views, cached in the row's tag by getView.
     */
    private static class ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private RatingBar ratingView;
    }

    @Override
    public void onResponseFailure(String exception) {
        loadingLayout.setVisibility(View.GONE);
        if (getActivity() != null)
            HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.server_not_responding));

    }

    @Override
    public void onResponseSuccess(JSONObject result, String caseValue, int position) {
        try {
            String TAG = "onResponseSuccess call : " + result;
            loadingLayout.setVisibility(View.GONE);

            mPojo = new Gson().fromJson(result.toString(), FavouritesResponse.class);
            filteredPojo = null;
            String TAGMPOJO = "mFavouritePojo:" + mPojo;

            contentLayout.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new FavouritesAdapter(context, expandableListView, mPojo, this);
                expandableListView.setAdapter(mAdapter);
                expandableListView.setDividerHeight(0);
            } else {
                mAdapter.setup(context, expandableListView, mPojo, this);
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String orientation = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", orientation), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", orientation), "0")) > 0) {
                notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("NEW_NOTIFICATION_COUNT", orientation), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        debounceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
