package com.velrevan.search.newdetailpage;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.EditListing;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.notification.FavoriteActivity;
import com.velrevan.search.resultpagepackage.FloatingActionButton;
import com.velrevan.search.resultpagepackage.FloatingActionMenu;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.TextViewWithImages;
import com.squareup.picasso.Picasso;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPageFragment extends Fragment {

    private View headerView;
    private ScrollView scrollView;
    public DetailPageScrollLay scrollLayout;
    private RelativeLayout rootLayout;
    public RelativeLayout menuLayout;
    public FloatingActionMenu actionMenu;
    private LinearLayout actionsContainer;

    private TextViewWithImages favoriteText;
    private TextView actionText;
    private TextView categoryView;
    private TextView ratingText;
    private TextView ratingsText;
    private TextView areaText;
    private TextView addressView;

    private TextView callText;
    private TextView rateText;
    public Handler handler = new Handler();

    private boolean isFavorite;
    private String dataCity = "";

    Context context;
    private Activity activity;
    private JSONParser jsonParser;

    ArrayList<String> itemList2 = new ArrayList<>();

    String companyName = "";
    String area2 = "";
    String docId;
    boolean isVerified = false;
    String reviewCount = "0";
    String areaName = "";

    OnHeadlineSelectedListener listener;
    Button actionButton2;
    String city;
    private boolean isOwner = false;
    String lastQuery = "";
    private JSONObject resultJson = null;
    int position;

    /**
     * Builds the five rows of the action panel, indexed 0 to 4: Favorites, Ask Friend, Check In,
     * Write Review and Edit Listing. An exception in any row stops the loop, so that row and the
     * ones after it are never added.
     */
    private void buildActionTabs() {
        for (int i = 0; i < 5; i++) {
            try {
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Sizes are given in dp and scaled by screen density. At density 2.0, the 12 dp
                // side margin becomes 24 px.
                margin.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0,
                        (int) (12 * context.getResources().getDisplayMetrics().density), 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

               // Each click listener keeps its own copy of the index, so it knows which row was
               // tapped.
               final int tab = i;

                LinearLayout linearLayout = new LinearLayout(context);
                // Edit Listing is the last row, so it is the only one drawn without the underline
                // divider.
                if (tab != 4)
                    DeprecatedAPIHandler.setBackground(linearLayout, ContextCompat.getDrawable(context, R.drawable.view_underline));
                else
                    DeprecatedAPIHandler.setBackground(linearLayout, null);
                linearLayout.setLayoutParams(margin);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.setPadding((int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                ImageView imageView = new ImageView(context);
                TextView textView = new TextView(context);
                if (tab == 0) {
                    textView.setText("Favorites");
                    Picasso.with(context).load(R.drawable.favourite_home).into(imageView, null);
                } else if (tab == 1) {
                    textView.setText("Ask Friend");
                    Picasso.with(context).load(R.drawable.askfriend_home).into(imageView, null);
                } else if (tab == 2) {
                    textView.setText("Check In");
                    Picasso.with(context).load(R.drawable.checkin).into(imageView, null);
                } else if (tab == 3) {
                    textView.setText("Write Review");
                    Picasso.with(context).load(R.drawable.writereview).into(imageView, null);
                } else if (tab == 4) {
                    textView.setText("Edit Listing");
                    Picasso.with(context).load(R.drawable.editlisting_home).into(imageView, null);
                }
                imageView.setLayoutParams(params);
                textView.setLayoutParams(params);
                textView.setPadding((int) (16 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density),
                        (int) (8 * context.getResources().getDisplayMetrics().density),
                        (int) (4 * context.getResources().getDisplayMetrics().density));

                // The text views get ids 932 to 936, one per row, in row order.
                textView.setId(932 + tab);
                textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                textView.setTextColor(ContextCompat.getColor(context, R.color.black_60));
                // getDimension returns pixels and setTextSize expects sp, so the value is divided
                // by density first. For example, 28 px at density 2.0 gives 14.
                textView.setTextSize(context.getResources().getDimension(R.dimen.abc_text_size_body_1_material) / context.getResources().getDisplayMetrics().density);

                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu is collapsed first in every branch, including the ones that
                        // only show a toast.
                        collapseMenu();
                        if (tab == 0) {
                            // Favorites needs a verified mobile number. A verified user with no
                            // connection gets no response at all. An unverified user is sent to
                            // registration, which is told to come back to Favourites.
                            if (Prefs.hasKey(context, "mobiVerified") &&
                                    Prefs.getBooleanValue(context, "mobiVerified")) {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    Intent i = new Intent(context, FavoriteActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(context, RegisterPage.class);
                                i.putExtra("returnTo", "Favourites");
                                i.putExtra("position", 0);
                                startActivity(i);
                                activity.overridePendingTransition(R.anim.trans_fade_in, R.anim.trans_fade_out);
                            }
                        } else if (tab == 1) {
                            LocalList.showToast(context, "Coming soon...");
                        } else if (tab == 2) {
                            LocalList.showToast(context, "Coming soon...");
                        } else if (tab == 3) {
                            Intent intent = new Intent(context, RateBusiness.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("docid", docId);
                            intent.putExtra("compName", companyName);
                            intent.putExtra("fromWriteReview", true);
                            intent.putExtra("area", area2);
                            activity.startActivity(intent);
                        } else if (tab == 4) {
                            // A listing with closeddown_flag above 0 only shows a toast and cannot
                            // be edited. If resultJson or its "results" object is missing, the
                            // exception is caught here and nothing opens.
                            try {
                                if (resultJson.optJSONObject("results").has("closeddown_flag") &&
                                        resultJson.optJSONObject("results").optInt("closeddown_flag") > 0) {
                                    LocalList.showToast(context, companyName + " is closed.");
                                } else {
                                    openEditListing(DetailPageFragment.this, resultJson.optJSONObject("results"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                actionsContainer.addView(linearLayout);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }


    }

    /**
     * Hides the action menu and rotates the FAB icon from -45 degrees back to 0 around its centre.
     * Fill-after keeps the icon at 0 once the animation ends.
     */
    public final void collapseMenu() {
        RotateAnimation rotateAnim = new RotateAnimation(-45.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        getActivity().findViewById(R.id.fabButton).startAnimation(rotateAnim);
        // From API 21 the panel shrinks as a circle centred on its bottom edge. Below 21 it fades
        // out.
        if (Build.VERSION.SDK_INT >= 21) {
            // get the center for the clipping circle
            int cx = (menuLayout.getLeft() + menuLayout.getRight()) / 2;
            int cy = menuLayout.getBottom();
            // get the initial radius for the clipping circle
            int initialRadius = Math.max(menuLayout.getWidth(), menuLayout.getHeight());
            // create the animation (the final radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(menuLayout, cx, cy, initialRadius, 0);
            menuLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparent_8));
            // start the animation; the view is hidden when it ends
            anim.setDuration(200);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();
            // The listener is attached after start() but on the same thread, so it is in place
            // before the 200 ms animation ends. The panel stays visible until then.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    menuLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim);
            menuLayout.startAnimation(animation);
            // On older APIs the panel is set to GONE right away, without waiting for the fade to
            // finish.
            menuLayout.setVisibility(View.GONE);
        }
    }

    // Shows the owner's action buttons in the floating menu, or the plain button when there are none.
    static void showOwnerActions(DetailPageFragment fragment, JSONObject object) {
        // The floating menu is shown only when "results" is an object, ownerinfo is 1 and
        // "actions" is a non-empty array. Every other case, including any exception, falls back to
        // showing actionButton2.
        try {
            if (object != null && object.has("results") && object.get("results") instanceof JSONObject
                    && object.getJSONObject("results") != null) {
                JSONObject results = object.getJSONObject("results");
                if (results.has("ownerinfo") && results.optInt("ownerinfo") == 1) {
                    if (results.has("actions") && results.get("actions") instanceof JSONArray
                            && results.getJSONArray("actions") != null
                            && results.getJSONArray("actions").length() > 0) {
                        FloatingActionMenu menu = fragment.actionMenu;
                        // remove the action buttons added before
                        menu.close(true);
                        // Buttons are collected first and removed afterwards. Removing while
                        // walking the children by index would shift the indexes and skip children.
                        List<FloatingActionButton> buttons = new ArrayList<>();
                        for (int i = 0; i < menu.getChildCount(); i++) {
                            View child = menu.getChildAt(i);
                            if (child != menu.menuButton && child != menu.toggleImage
                                    && child instanceof FloatingActionButton) {
                                buttons.add((FloatingActionButton) child);
                            }
                        }
                        for (FloatingActionButton button : buttons) {
                            menu.removeView(button.getLabelView());
                            menu.removeView(button);
                            // buttonCount is decremented once per removed button, so it stays in
                            // step with the children actually present.
                            menu.buttonCount--;
                        }
                        fragment.actionButton2.setVisibility(View.GONE);
                        fragment.actionMenu.setVisibility(View.VISIBLE);
                        // The main menu button is added before the action buttons. It is passed a
                        // null action and the true flag.
                        fragment.addMenuButton(new FloatingActionButton(fragment.context), null, true);
                        JSONArray actions = results.getJSONArray("actions");
                        int count = actions.length();
                        // At most the first five actions are considered. Any action among them
                        // with a missing or blank url is skipped without pulling in a later one.
                        // So seven actions with one blank url give four buttons.
                        if (count > 5) {
                            count = 5;
                        }
                        for (int i = 0; i < count; i++) {
                            JSONObject action = actions.getJSONObject(i);
                            if (action.has("url") && action.optString("url") != null
                                    && !action.optString("url").trim().isEmpty()) {
                                fragment.addMenuButton(new FloatingActionButton(fragment.context), action, false);
                            }
                        }
                    } else {
                        fragment.actionMenu.setVisibility(View.GONE);
                        fragment.actionButton2.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.actionMenu.setVisibility(View.GONE);
                    fragment.actionButton2.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.actionMenu.setVisibility(View.GONE);
                fragment.actionButton2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.actionMenu.setVisibility(View.GONE);
            fragment.actionButton2.setVisibility(View.VISIBLE);
        }
    }

    // Opens the edit listing page: a web page for India, the native form elsewhere.
    static void openEditListing(DetailPageFragment fragment, JSONObject resultObject) {
        // A failure in click tracking is printed and ignored, so it never stops the page from
        // opening.
        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.detailPageLabel,
                    SearchTracker.editListLabel, Prefs.getStringOrDefault(fragment.context, Prefs.searchCity, "")});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With ISD code 0091 the listing is edited in an in-app web page. Every other code opens
        // the native EditListing form.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            String mPaidStatus = resultObject.optString("paidstatus");
            String mRateThis = resultObject.optString("rateThis");
            // The jvn parameter defaults to "0" when "verified" is absent or blank.
            String jvnID = resultObject.optString("verified","0").trim();
            if(jvnID.isEmpty()) {
                jvnID = "0";
            }
            Intent intent = new Intent(fragment.context, InAppWebView.class);
            // City and data city are URI-encoded. The name, mobile and udid values are appended
            // exactly as stored.
            String mEditURL = LocalList.appUserIdUrlAlt
                    + "el.php?docid=" + fragment.docId
                    + "&city=" + Uri.encode(Prefs.getDecryptedString(fragment.context, Prefs.searchCity))
                    + LocalList.dataCityParam + Uri.encode(fragment.dataCity) + "&cont=" + resultObject.optString("name")
                    + "&owner=" + fragment.isOwner + "&paidstatus=" + mPaidStatus + "&ratethis=" + mRateThis + "&jvn=" + jvnID + "&case=user"+ LocalList.hideHeaderParam
                    + "&m=1&old=1&ip=" + Prefs.getDecryptedString(fragment.context, Prefs.udid)
                    + "&name=" + Prefs.getDecryptedString(fragment.context, Prefs.jdName)
                    + "&mobile=" + Prefs.getDecryptedString(fragment.context, Prefs.userMobile)
                    + LocalList.source1Param + LocalList.wapVersionParam;
            intent.putExtra("JD_URI", mEditURL);
            Log.e("detailpage", "edit listing =" + mEditURL);
            intent.putExtra("JD_URI_TITLE", "Edit Listing");
            fragment.context.startActivity(intent);
            fragment.activity.overridePendingTransition(R.anim.activity_open_scale,
                    R.anim.slide_out_bottom);
        } else {
            Intent editListing = new Intent(fragment.context, EditListing.class);
            editListing.putExtra("docid", fragment.docId);
            editListing.putExtra("compName", resultObject.optString("name"));
            editListing.putExtra("totalRating", resultObject.optString("totalReviews"));
            editListing.putExtra("starRating", resultObject.optString("comprating"));
            editListing.putExtra("editCity", resultObject.optString("city"));
            editListing.putExtra(Prefs.isOwner, fragment.isOwner);

            // org.json's optString returns an empty string for a missing key, never null. So each
            // of these extras is always set, empty when the field is absent.
            try {

                if (resultObject.optString("building") != null)
                    editListing.putExtra("Building", resultObject.optString("building"));

                if (resultObject.optString("street") != null)
                    editListing.putExtra("Street", resultObject.optString("street"));

                if (resultObject.optString("area") != null)
                    editListing.putExtra("Area", resultObject.optString("area"));

                if (resultObject.optString("landmark") != null)
                    editListing.putExtra("Landmark", resultObject.optString("landmark"));

                if (resultObject.optString("pincode") != null)
                    editListing.putExtra("Pincode", resultObject.optString("pincode"));

                if (resultObject.optString("Website") != null)
                    editListing.putExtra("Website", resultObject.optString("website"));

                if (resultObject.optString("contact") != null)
                    editListing.putExtra("PhoneNumber", resultObject.optString("contact"));

                if (resultObject.optString("mobile") != null)
                    editListing.putExtra("MobileNumber", resultObject.optString("mobile"));

                if (resultObject.optString("email") != null)
                    editListing.putExtra("Email", resultObject.optString("email"));

                if (resultObject.optString("fax") != null)
                    editListing.putExtra("Fax", resultObject.optString("fax"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            editListing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.context.startActivity(editListing);
        }
    }

    /**
     * Sends the add-favourite request off the main thread and then marks the listing as a
     * favourite in the UI.
     */
    public class AddToFavSync extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return sendFavouriteRequest();
        }

        @Override
            protected void onPostExecute (Object result){
                super.onPostExecute((Long) result);
                // The task can finish after the fragment is detached. The isAdded check keeps a
                // detached fragment's views and listener from being touched.
                if(isAdded()) {
                    try {
                        isFavorite = true;
                        // The bracketed img tag is the marker TextViewWithImages uses to draw the
                        // selected-favourite icon after the name.
                        favoriteText.setText(companyName + " [img src=detail_favselected/]");
                        listener.setFavourite(position, isFavorite);
                        updateFavorite(context, companyName, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute () {
                super.onPreExecute();
            }

            private Long sendFavouriteRequest () {
                try {
                    JSONObject userJson = resultJson.getJSONObject("results");
                    StringBuilder addFavUri = new StringBuilder();

                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        // && binds tighter than ||, so this tests two pairs. The pairs are
                        // show_fav 1 with favactive 0, or show_fav 0 with favactive 1. Either pair
                        // sends the update call with caseud=act. Any other combination goes to
                        // add_favorite.php.
                        if (userJson.optString("show_fav") != null && userJson.optString("show_fav").equalsIgnoreCase("1") &&
                                userJson.optString("favactive") != null && userJson.optString("favactive").equalsIgnoreCase("0") ||
                                userJson.optString("show_fav") != null && userJson.optString("show_fav").equalsIgnoreCase("0") &&
                                        userJson.optString("favactive") != null && userJson.optString("favactive").equalsIgnoreCase("1")) {
                            // Area is encoded with URLEncoder and the name with Uri.encode. Mobile
                            // and udid are appended without encoding.
                            addFavUri.append(LocalList.apiPathWrite).append(getResources().getString(R.string.favUpdt)).append("?&caseud=act&docid=")
                                    .append(docId).append("&area=").append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                    .append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")))
                                    .append("&email=&mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", ""))
                                    .append("&udid=").append(Prefs.getStringOrDefault(context, "Udid", ""))
                                    .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                        } else {
                            addFavUri.append(LocalList.apiPathWrite).append("add_favorite.php?what=").append(Uri.encode(companyName))
                                    .append("&docid=").append(docId).append("&area=").append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                    .append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")))
                                    .append("&email=&mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", ""))
                                    .append("&email=&udid=").append(Prefs.getStringOrDefault(context, "Udid", ""))
                                    .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                        }
                    } else {
                        // ISD codes other than 0091 use the favourites/addFavourite endpoint with
                        // the same parameters.
                        addFavUri.append(LocalList.apiPathWrite).append("favourites/addFavourite?what=").append(Uri.encode(companyName))
                                .append("&docid=").append(docId).append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", ""))).append("&email=&mobile=")
                                .append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&udid=").append(Prefs.getStringOrDefault(context, "Udid", "")).append("&area=")
                                .append(URLEncoder.encode(Prefs.getDecryptedString(context, Prefs.area), "UTF-8"))
                                .append("&isdcode=").append(LocalList.isdCode).append(LocalList.commonQueryParams);
                    }
                    LocalList.logMessage("addFavUri : " + addFavUri.toString());

                    // The response is not read. Any failure while building or sending the request
                    // is printed and swallowed.
                    JSONParser.makeRequest(addFavUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }


    /**
     * Callbacks to the host, which keeps per-position names, detail JSON and favourite state for
     * the pages it shows.
     */
    public interface OnHeadlineSelectedListener {
        public void setItemText(int position, String name);

        public void putJsonValue(JSONObject value, String name);

        public JSONObject getDetail(int position);

        public void saveJsonValue(JSONObject value, String name);

        public JSONObject getCachedJson(int position);

        public void setFavourite(int position, Boolean isFavourite);

        public Boolean isFavouriteAt(int position);
    }
}
