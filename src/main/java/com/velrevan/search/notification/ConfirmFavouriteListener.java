/*
 * Carries out the Yes answer of the add-or-remove favourite confirmation for one business, working
 * directly on the owning FavouriteFragment's shared state. Adding starts the fragment's
 * AddToFavsync task when the number is marked verified in Prefs, and otherwise sends the user to
 * RegisterPage for a result. Removing sends a deactivation request through the fragment's Volley
 * queue. When the server answers "done", it deletes the tapped entry from favPojo in place and
 * refreshes expAdapter instead of reloading the list.
 */
package com.velrevan.search.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.notification.favModel.Categories;
import com.velrevan.search.notification.favModel.Data;
import com.velrevan.search.notification.favModel.Others;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * The positions are captured when the dialog is built but only read when the removal reply
 * arrives. They are checked against the array lengths before use, so an index past the end leaves
 * favPojo unchanged.
 */
public class ConfirmFavouriteListener implements DialogInterface.OnClickListener {
    final FavouriteFragment fragment;
    String name;
    String docId;
    boolean isFavorite;
    int groupPosition;
    int childPosition;

    public ConfirmFavouriteListener(FavouriteFragment fragment, boolean isFavorite, String name, String docId, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.isFavorite = isFavorite;
        this.name = name;
        this.docId = docId;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it is gone even if the work below throws and the catch
        // absorbs the exception.
        dialog.cancel();
        try {
            if (!isFavorite) {//for add to fav
                try {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        // Both the key's presence and a true value are required. A missing key or
                        // a false value sends the user to registration instead of adding.
                        if (Prefs.hasKey(fragment.getActivity(), "mobiVerified") && Prefs.getBooleanValue(fragment.getActivity(), "mobiVerified")) {
                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {
                                // AddToFavsync reads name as params[0] and docId as params[1], and
                                // reports the outcome itself in its onPostExecute.
                                fragment.new AddToFavsync().execute(name, docId);
                            }
                        } else {
                            String rg = "To add " + name + " to your Favorites please enter your name and number for verification";
                            Intent i = new Intent(fragment.getActivity(), RegisterPage.class);
                            // These extras tell the registration screen where to return and what
                            // message to show. The result comes back to the fragment's
                            // onActivityResult with request code 1.
                            i.putExtra("returnTo", "AddFavourites");
                            i.putExtra("favmsgToShow", rg);
                            i.putExtra("position", 0);
                            fragment.startActivityForResult(i, 1);
                            fragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {

                    // The dialog is shown before the request is queued. The reply branches and the
                    // error listener dismiss it if it is still showing.
                    fragment.progressDialog.show();
                    String path = "favoriteud.php";
                    // ISD code "0091", compared ignoring case, uses favoriteud.php. Any other code
                    // uses favourites/upFavourites on the same write base path.
                    if (!LocalList.isdCode.equalsIgnoreCase("0091"))
                        path = "favourites/upFavourites";

                    // caseud=deact asks for deactivation. The mobile number defaults to an empty
                    // string when Prefs has none, and docId and the common query parameters are
                    // appended as they are.
                    String deletefavUrl = LocalList.apiPathWrite + path + "?mobile=" + Prefs.getStringOrDefault(fragment.getActivity(), "UserMobile", "") + "&docid=" + docId + "&caseud=deact&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;
                    Log.d(FavouriteFragment.TAG, " favtodel_uri : " + deletefavUrl);
                    JsonObjectRequest jsObjRequestdel = new JsonObjectRequest(deletefavUrl, new Response.Listener<JSONObject>() {
                        @Override
                        public final void onResponse(JSONObject jObj) {
                            try {
                                // A reply counts as success only when results is a JSON object
                                // whose message equals "done", ignoring case. Any other shape or
                                // message ends in the generic error toast.
                                if (jObj.get("results") instanceof JSONObject) {
                                    if (fragment.progressDialog.isShowing()) {
                                        fragment.progressDialog.dismiss();
                                    }
                                    if (jObj.optJSONObject("results").optString("message") != null && !jObj.optJSONObject("results").optString("message").trim().isEmpty() && jObj.optJSONObject("results").optString("message").equalsIgnoreCase("done")) {

                                        Log.d("DevLog", "Favtodel jObj=" + jObj);
                                        Categories[] categories = fragment.favPojo.getCategories();
                                        Categories[] updatedCategories = null;
                                        // A group position equal to the number of categories is
                                        // handled as the Others group, one past the last category,
                                        // whose entries are kept in others[0].
                                        if (groupPosition == categories.length) {//others catory
                                            Others[] others = fragment.favPojo.getOthers();
                                            ArrayList<Others> othersArrayList = new ArrayList<Others>(Arrays.asList(others));
                                            if (others != null) {
                                                Others eachCategory = others[0];
                                                Data[] temp = eachCategory.data;
                                                ArrayList<Data> othersDataList = new ArrayList<Data>(Arrays.asList(temp));
                                                // Example: with three entries and childPosition 1,
                                                // the entry at index 1 is removed, the array shrinks
                                                // to two and count becomes "2". A childPosition of 3
                                                // or more skips the removal.
                                                if (temp != null && childPosition < temp.length) {
                                                    othersDataList.remove(childPosition);
                                                    Data[] childNewArray = othersDataList.toArray(new Data[othersDataList.size()]);
                                                    eachCategory.data = childNewArray;
                                                    // count is a string that must match the data array's
                                                    // length, so it is rewritten together with the
                                                    // array.
                                                    eachCategory.count = childNewArray.length + "";
                                                    othersArrayList.set(0, eachCategory);
                                                }
                                                others = othersArrayList.toArray(new Others[othersArrayList.size()]);
                                            }
                                            if (others != null)
                                                fragment.favPojo.setOthers(others);

                                        } else {

                                            ArrayList<Categories> temp = new ArrayList<Categories>(Arrays.asList(categories));

                                            // The same removal as for Others, but on
                                            // categories[groupPosition]. An out-of-range group
                                            // leaves updatedCategories null, so setCategories
                                            // below is skipped.
                                            if (categories != null && groupPosition < categories.length) {
                                                Categories eachOthersCategory = categories[groupPosition];
                                                Data[] eachOtherCatChild = eachOthersCategory.data;
                                                ArrayList<Data> others = new ArrayList<Data>(Arrays.asList(eachOtherCatChild));
                                                if (eachOtherCatChild != null && childPosition < eachOtherCatChild.length) {
                                                    others.remove(childPosition);
                                                    Data[] childNewArray = others.toArray(new Data[others.size()]);
                                                    eachOthersCategory.data = childNewArray;
                                                    eachOthersCategory.count = childNewArray.length + "";
                                                    temp.set(groupPosition, eachOthersCategory);
                                                }

                                                updatedCategories = temp.toArray(new Categories[temp.size()]);
                                            }


                                            if (updatedCategories != null) {
                                                fragment.favPojo.setCategories(updatedCategories);
                                                Log.d("devlog", "categories4 count=" + updatedCategories.length);
                                            }

                                        }
                                        // The adapter reads from the same favPojo, so notifying it
                                        // is enough to redraw the list without the removed row.
                                        // expAdapter is null until favourites have been shown
                                        // once.
                                        if (fragment.expAdapter != null)
                                            fragment.expAdapter.notifyDataSetChanged();


                                    } else {
                                        if (fragment.progressDialog.isShowing()) {
                                            fragment.progressDialog.dismiss();
                                        }
                                        LocalList.showToast(fragment.getActivity(), "some error occured try again later");
                                    }
                                } else {
                                    if (fragment.progressDialog.isShowing()) {
                                        fragment.progressDialog.dismiss();
                                    }
                                    LocalList.showToast(fragment.getActivity(), "some error occured try again later");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public final void onErrorResponse(VolleyError volleyError) {
                            if (fragment.progressDialog.isShowing()) {
                                fragment.progressDialog.dismiss();
                            }
                            LocalList.showToast(fragment.getActivity(), "some error occured try again later");
                        }
                    });

                    // The fragment's policy gives a 40 second timeout with one retry.
                    jsObjRequestdel.setRetryPolicy(fragment.retryPolicy);
                    jsObjRequestdel.setTag(fragment.getActivity());
                    try {
                        // Any request tagged with the activity, such as an earlier removal still
                        // in flight, is cancelled before this one is added. The autosuggest
                        // requests carry no tag and are not affected.
                        fragment.requestQueue.cancelAll(fragment.getActivity());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.requestQueue.add(jsObjRequestdel);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
