/*
 * Backs a list of leads with one row per LeadItem, each showing the company name, the area and a
 * star bar. The stars the user sets are collected in a map keyed by the lead's docId.
 * submitRatings flattens that map into a comma-separated docId~rating string. It then sends the
 * string in a GET request when the user profile is complete, or opens LoginActivity carrying the
 * same string. submitRating builds the request URL, adds shared user parameters through
 * appendUserParams, and shows a progress dialog that both response callbacks dismiss.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingAdapter extends BaseAdapter implements ResponseListener, Serializable
{

    private ArrayList<LeadItem> items;
    private LayoutInflater inflater;
    private Activity activity;
    private Dialog progressDialog;

    /**
     * Holds the latest rating for each lead docId. The star-bar listeners set up in getView fill
     * it, and submitRatings reads it.
     */
    HashMap<String, Float> ratings = new HashMap<>();
    /**
     * submitRatings builds these comma-joined strings. ratingPairs holds key~value items, for
     * example A1~4.0,B2~3.5.
     */
    private String ratingPairs = "";
    private String ratingKeys = "";
    private String ratingValues = "";

    public RatingAdapter(Activity context, ArrayList<LeadItem> items)
    {
        this.activity = context;
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.items = items;
    }

    /**
     * Appends location and user query parameters to a URL under construction and returns the same
     * builder, so calls can be chained. City and name are URI-encoded, and the name falls back to
     * the literal User when the stored name is null or empty. When the running country is in, only
     * concode=in is added. For any other country, scode and ccode are added only when
     * isCountryState is true.
     */
    public static StringBuilder appendUserParams(StringBuilder urlbuilder, boolean isCountryState)
    {
        urlbuilder.append(HomepageUtils.areaSuffix);
        urlbuilder.append("&city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));

        // The ISD code is derived from the running country preference, which defaults to in when
        // none is stored.
        String code = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(),
                PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

        urlbuilder.append("&isdcode=" + code);

        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");


        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty())
            urlbuilder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        else
            urlbuilder.append("&name=" + "User");



        if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in"))
        {
            String concode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            urlbuilder.append("&concode=" + concode);
        }
        else if (isCountryState)
        {
            String state = PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "");
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
            urlbuilder.append("&scode=" + state);
            urlbuilder.append("&ccode=" + country);
        }

        return urlbuilder;
    }

    /**
     * Sends the rating string in a single GET request. When no network is available it returns
     * with no request, no dialog and no message. Any exception thrown while building or queueing
     * the request is swallowed by the outer catch.
     */
    private void submitRating(String ratePairs) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()))
            {
                // Analytics failures are caught on their own so they cannot stop the submission.
                try {
                    AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "submit");
                } catch (Exception ex) {
                }

                // The progress dialog is kept in a field so the asynchronous callbacks below can
                // reach it and dismiss it.
                progressDialog = DialogUtils.createProgressDialog(activity, "Submitting ...");
                progressDialog.show();

                StringBuilder requestString = new StringBuilder("https://win.ratings.example/01march2023/addratingmultiple.php?");
                requestString.append("status=1");
                requestString.append("&case=writereview");
                requestString.append("&rtp=1");
                // ratePairs is appended exactly as given, for example ratestr=A1~4.0,B2~3.5.
                requestString.append("&ratestr=" + ratePairs);

                appendUserParams(requestString, true);

                Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, requestString.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the progress dialog is dismissed, a thank-you toast is shown,
                        // and DialogManager.dismissDialog() closes the surrounding dialog.
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        String msg = VectorApp.getInstance().getResources().getString(R.string.thanks_for_rating_title);
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), msg);

                        DialogManager.dismissDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the progress dialog is dismissed and a network message
                        // is shown. DialogManager's dialog is not touched, so it stays open.
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        String message = VectorApp.getInstance().getResources()
                                .getString(R.string.network_not_reliable);

                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), message);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Every request carries the common header map built by
                        // HomepageUtils.getHeaderData.
                        Map<String, String> headers = HomepageUtils.getHeaderData();
                        return headers;
                    }
                };

                // Uses the app's long retry policy, turns off Volley response caching, and queues
                // the request under a fixed tag.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                request.setShouldCache(false);
                VectorApp.getInstance().addToTaggedQueue(request, "ratetopromtratethis");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Flattens the ratings map into ratingKeys, ratingValues and ratingPairs, adding a comma only
     * when the target string already has content. Iteration follows HashMap order, not list order.
     * For example, entries A1→4.0 and B2→3.5 give A1~4.0,B2~3.5 or the same pairs in reverse
     * order. An empty map only shows the none-selected toast.
     */
    public void submitRatings() {
        ratingKeys = "";
        ratingValues = "";
        ratingPairs = "";
        if (ratings.size() > 0) {
            for (HashMap.Entry<String, Float> entry : ratings.entrySet()) {
                if (ratingKeys.trim().length() > 0)
                    ratingKeys += "," + entry.getKey();
                else
                    ratingKeys += entry.getKey();

                if (ratingValues.trim().length() > 0)
                    ratingValues += "," + entry.getValue();
                else
                    ratingValues += entry.getValue();

                if (ratingPairs.trim().length() > 0)
                    ratingPairs += "," + entry.getKey() + "~" + entry.getValue();
                else
                    ratingPairs += entry.getKey() + "~" + entry.getValue();
            }


            // A complete profile submits at once. Otherwise LoginActivity starts with a
            // VERIFICATIONOBJ extra holding calledFrom=ratetoprompt and the same pairs string.
            if (HomepageUtils.isUserProfileComplete())
            {
                submitRating(ratingPairs);
            }
            else
            {
                //Open Login Activity
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject verification = new JSONObject();
                try {
                    verification.put("calledFrom", "ratetoprompt");
                    verification.put("ratetoprompt", ratingPairs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("VERIFICATIONOBJ", verification.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rate_to_prompt_none_selected));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the view-holder pattern. A new row is inflated and its three views are cached in
        // its tag once. A recycled row reuses the cached holder instead of calling findViewById
        // again.
        RatingViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rate_lead_feedback, parent, false);

            holder = new RatingViewHolder();

            holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.rating = (RatingBar) convertView.findViewById(R.id.star);

            convertView.setTag(holder);
        } else {
            holder = (RatingViewHolder) convertView.getTag();
        }

        final LeadItem item = items.get(position);

        holder.companyName.setText(item.getCompanyName());
        holder.area.setText(item.getArea());
        // The listener is replaced on every bind, so a recycled row's star bar writes to the lead
        // now shown at this position. A non-zero rating stores or overwrites the entry under the
        // lead's docId. Moving back to zero removes an entry that already exists.
        holder.rating.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                if (RatingCount == 0) {
                    ratings.remove(item.getDocId());
                } else {
                    ratings.put(item.getDocId(), RatingCount);
                }
            }
        });
        Float storedRating = ratings.get(item.getDocId());
        holder.rating.setStar(storedRating != null ? storedRating : 0f);

        return convertView;
    }

    /**
     * Caches the three child views of one row so getView can reuse them.
     */
    static class RatingViewHolder {
        TextView companyName;
        TextView area;
        RatingBar rating;
    }

    @Override
    public void onResponseSuccess(JSONObject result, String apiName, int typeFlag) throws JSONException {
    }

    @Override
    public void onResponseFailure(String failureReason) {

    }
}
