package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.resultpagepackage.FloatingActionButton;
import com.velrevan.search.resultpagepackage.FloatingActionMenu;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.TextViewWithImages;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import net.norlalix.map.Constants;
import net.norlalix.plus.OsmandApplication;
import net.norlalix.plus.activities.MapActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail page for one listing. It handles adding and removing favourites, opens directions in
 * MapActivity, fills the floating action menu, and builds the owner and quick-action rows.
 */
public class DetailPageFragment extends Fragment {


    public Handler JD_Handler=new Handler();
    String docId;
    String companyName = "";
    private TextView jobName;
    String areaName = "";
    String city;
    private String phoneNumber = "";
    private boolean isFavorite;
    private String latitude = "", longitude = "";
    private String catalogueImage = "";
        String area2 = "";
    private Activity activity;
    String extraInfo = "";
    private TextView categoryView;

    private TextView distanceText;
    private TextView addressText2;
    int position;
    boolean isVerified = false;
    private String verifiedFlag = "";

    private TextViewWithImages favoriteText;
    private TextView callText;
    private TextView rateText;
    String reviewCount = "0";


    Context context;
    private RetryPolicy retryPolicy;
    private Dialog progressDialog;

    private LinearLayout actionsContainer;
    private ScrollView scrollView;
    public DetailPageScrollLay scrollLayout;
    OnHeadlineSelectedListener mCallback;
    private View headerView;

    public FloatingActionMenu actionMenu;
    public RelativeLayout bottomBar;
    ArrayList<String> itemList = new ArrayList<>();


    /**
     * Four cases, picked by local and deleteListener. A false local means the server has to be
     * asked. A true local only reports a result to the user.
     */
    public final void updateFavorite(Context ctx, String companyName, boolean local,
            boolean deleteListener) {
        try {
            // A server add needs "mobiVerified" to be stored and true, plus a live connection.
            // Without verification the user goes to RegisterPage, and onActivityResult picks the
            // add back up.
            if (!local && !deleteListener) {

                try {
                    if (Prefs.hasKey(ctx, "mobiVerified")
                            && Prefs.getBooleanValue(ctx, "mobiVerified")) {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            new AddToFavSync().execute();
                        } else {
                            LocalList.showToast(
                                    ctx,
                                    "Your Internet connection is unstable, Please try again later.");
                        }

                    } else {
                        // Request code 1 means "add". onActivityResult relies on this value to
                        // start AddToFavSync once registration succeeds.
                        String msgToShow = "To add "
                                + companyName
                                + " to your Favorites please enter your name and number for verification";
                        Intent i = new Intent(ctx, RegisterPage.class);
                        i.putExtra("returnTo", "AddFavourites");
                        i.putExtra("favmsgToShow", msgToShow);
                        i.putExtra("position", 0);

                        // Any exception from this branch is caught right here and printed. The
                        // user gets no message.
                        startActivityForResult(i, 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (!local && deleteListener) {

                // Deleting has the same gates as adding: a verified mobile and a live connection.
                if (Prefs.hasKey(ctx, "mobiVerified")
                        && Prefs.getBooleanValue(ctx, "mobiVerified")) {
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        deleteFavorite();
                    } else {
                        LocalList.showToast(
                                ctx,
                                "Your Internet connection is unstable, Please try again later.");
                    }

                } else {
                    // Request code 2 means "delete". onActivityResult matches it to run
                    // deleteFavorite after registration.
                    String msgToShow = "To delete "
                            + companyName
                            + " from your Favorites please enter your name and number for verification";
                    Intent i = new Intent(ctx, RegisterPage.class);
                    i.putExtra("returnTo", "AddFavourites");
                    i.putExtra("favmsgToShow", msgToShow);
                    i.putExtra("position", 0);

                    startActivityForResult(i, 2);
                }
            } else if (local && !deleteListener) {
                // Only the local add sets the shareJdApp flag. The local delete just shows its
                // toast.
                Prefs.putBoolean2(ctx, Prefs.shareJdApp, true);
                // These two local branches post their toasts through the activity field, not
                // through ctx.
                LocalList.showToast(activity, companyName
                        + " has been added to your favorite list.");
            } else if (local && deleteListener) {
                LocalList.showToast(activity, companyName
                        + " has been deleted from your favorite list.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Sends the request that deactivates this docId for the stored user mobile. A missing
     * "UserMobile" is sent as an empty value.
     */
    private void deleteFavorite() {
        StringBuilder sb = new StringBuilder();
        // The ISD code picks the endpoint. "0091" uses favoriteud.php. Every other code uses
        // favourites/upFavourites, which also takes v, mobtype and login_mobile.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            sb.append(LocalList.apiPathWrite)
                    .append("favoriteud.php?mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&docid=")
                    .append(docId).append("&caseud=deact").append("&isdcode=")
                    .append(LocalList.isdCode).append(LocalList.commonQueryParams);
        } else {
            sb.append(LocalList.apiPathWrite)
                    .append("favourites/upFavourites?mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&docid=")
                    .append(docId).append("&caseud=deact").append("&isdcode=")
                    .append(LocalList.isdCode).append("&v=7&mobtype=3&login_mobile=")
                    .append(Prefs.getStringOrDefault(context, "UserMobile", "")).append(LocalList.commonQueryParams);
        }

        LocalList.logMessage("favDeleteAPI : " + sb.toString());

        JsonObjectRequest request = new JsonObjectRequest(sb.toString(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject results) {

                        try {
                            // results.get throws when "results" is missing. The catch below
                            // swallows that, so no toast is shown for this case.
                            if(results.get("results") instanceof JSONObject)
                                {
                                    // Success means "results" is an object whose "message" equals
                                    // "done", ignoring case. Every other reply shows the generic
                                    // error toast.
                                    if (results.optJSONObject("results").optString("message") != null
                                            && !results.optJSONObject("results").optString("message").trim().isEmpty()
                                            && results.optJSONObject("results").optString("message").equalsIgnoreCase("done"))
                                        {

                                            // The local flag, the label, the list callback and the
                                            // dialog are all updated before the confirmation
                                            // toast. The toast comes from updateFavorite with
                                            // local=true.
                                            isFavorite = false;
                                            // The same name plus the detail_fav image marker is
                                            // written whenever the item ends up not being a
                                            // favourite.
                                            favoriteText.setText(companyName + " [img src=detail_fav/]");
                                            mCallback.setFavourite(position, false);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // local=true together with deleteListener=true takes
                                            // the "deleted" toast branch. No second request is
                                            // sent.
                                            updateFavorite(context, companyName, true, true);
                                        }
                                     else
                                    {
                                        LocalList.showToast(context, "some error occured try again later");
                                    }
                                }
                               else
                                {
                                    LocalList.showToast(context, "some error occured try again later");
                                }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {

                    }

                });

        request.j = retryPolicy;
        try {
            request.g = false;
            OsmandApplication.a().a((Object) "delete fav");
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        OsmandApplication.a().a(request,
                "delete fav");
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // The request codes match those used in updateFavorite: 1 adds, 2 deletes.
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK. Any other result, such as a cancelled registration, drops
            // the pending add or delete.
            if (resultCode == -1) {
                AddToFavSync addToFavSync = new AddToFavSync();
                addToFavSync.execute();
            }
        } else if (requestCode == 2) {
            if (resultCode == -1) {
                deleteFavorite();
            }

        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


        /**
         * Opens MapActivity in direction mode with this listing as the destination. Every
         * coordinate and field goes as a string, and stays empty if it was never set.
         */
        public final void openDirections() {
        try

        {
            Constants.ae = 2;
            Intent mapS;
            mapS = new Intent(context, MapActivity.class);
            // "companystar" carries areaName and "companyrat" carries reviewCount. MapActivity
            // reads the data under these keys, so the key names must stay as they are.
            mapS.putExtra("companyname",companyName);
            mapS.putExtra("companystar", areaName);
            mapS.putExtra("companyrat",reviewCount);
            mapS.putExtra("companyverified", verifiedFlag);
            mapS.putExtra("docId",docId);
            mapS.putExtra("city",city);
            mapS.putExtra("companyaddress", area2);
            mapS.putExtra("companyimage", catalogueImage);
            mapS.putExtra("companylat", latitude);
            mapS.putExtra("companylong", longitude);
            mapS.putExtra("frmdetailPage", true);
            mapS.putExtra("notshowreverse",true);
            mapS.putExtra("contact", phoneNumber);
            mapS.putExtra("setCurrentLocation", true);
            mapS.putExtra("ToLocationSet", true);
            // These keys are plain string literals that contain class-style names; they are not
            // looked up from constants. The receiver has to use exactly the same text.
            mapS.putExtra("Constants.Current_location_lat", Constants.V);
            mapS.putExtra("Constants.Current_location_long", Constants.W);
            mapS.putExtra("LocalList.apiPathR", LocalList.apiPathRead);
            mapS.putExtra("LocalList.BaseUrL", LocalList.baseUrl);
            mapS.putExtra("LocalList.apiPathW", LocalList.apiPathWrite);
            mapS.putExtra("LocalList.isdcode", LocalList.isdCode);
            mapS.putExtra("isDirection", true);

            // FLAG_ACTIVITY_NEW_TASK lets the start go through even when context is not an
            // Activity.
            mapS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapS);
            // getActivity() returns null once the fragment is detached. The catch below absorbs
            // that, after the map has already been started.
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
        } catch(
                Exception e)

        {
            e.printStackTrace();
        }
    }

    /**
     * Sets up one floating button. It is either the fixed JD Pay entry or an entry described by
     * the JSON object, and each click closes the menu first.
     */
    final void setupActionButton(FloatingActionButton actionButton,JSONObject imageView,boolean isjdPay)
    {
            // The try covers the whole method. Any failure, including an icon that cannot be
            // fetched, means the button is never added to the menu.
            try{
                Drawable drawable;
                actionButton.setButtonSize(1);
                actionButton.setColorNormal(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorPressed(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorRipple(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorFilter(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setColorDisabled(ContextCompat.getColor(context, R.color.action_circle_color));
                actionButton.setShadowColor(ContextCompat.getColor(context, R.color.action_circle_color));
                if(isjdPay)
                {
                    // The JD Pay URL is fixed apart from the user's mobile, the docId, the company
                    // name and the shared query parameters.
                    actionButton.setLabelText("Jd Pay");
                    drawable=ContextCompat.getDrawable(context, R.drawable.detailtogglejdpay);
                    actionButton.setImageDrawable(drawable);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           actionMenu.a(true);
                            try {
                                String jdpayurl = "https://wap.example/jdpay/payment?mobile=" + Prefs.getStringOrDefault(context, "UserMobile", "") + "&owner=1" + LocalList.hideHeaderParam + "&docid=" + docId
                                        + "&compname=" + companyName + LocalList.commonQueryParams;
                                Intent jdpayInsideIntent = new Intent(context, InAppWebView.class);
                                jdpayInsideIntent.putExtra("JD_URI", jdpayurl);
                                jdpayInsideIntent.putExtra("JD_URI_TITLE", "JD Pay");
                                context.startActivity(jdpayInsideIntent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    actionButton.setLabelText(imageView.optString("label"));
                    int resId = 0;
                    // The drawable name is the label, lowercased, with spaces removed and
                    // "detailtoggle" in front. For example, "Upgrade To Pay" becomes
                    // "detailtoggleupgradetopay".
                    String img = "detailtoggle" + imageView.optString("label").trim().toLowerCase().replaceAll(" ", "");
                    resId = context.getResources().getIdentifier(
                            img, "drawable", context.getPackageName());
                    // getIdentifier returns 0 when no drawable has that name. Only then is the
                    // remote "icon" tried.
                    if (resId != 0) {
                        drawable=ContextCompat.getDrawable(context, resId);
                    } else if ((imageView.has("icon")) && imageView.optString("icon") != null && !imageView.optString("icon").trim().isEmpty()) {
                        // The icon is downloaded and decoded before this method returns. If
                        // decodeStream returns null, bmp.getWidth throws, which ends up in the
                        // outer catch.
                        String iconurl = imageView.optString("icon");
                        URL url = new URL(iconurl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        Bitmap bmp = BitmapFactory.decodeStream(connection.getInputStream());
                        // set the density
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // create a virtual resource
                        AssetManager amgr = getContext().getAssets();
                        Resources res = new Resources(amgr, dm, null);
                        // Pixel size is multiplied by screen density. A 24×24 bitmap at density
                        // 2.0 becomes 48×48.
                        int width = (int) (bmp.getWidth() * context.getResources().getDisplayMetrics().density);
                        int height = (int) (bmp.getHeight() * context.getResources().getDisplayMetrics().density);
                        Bitmap bmp2x = Bitmap.createScaledBitmap(bmp, width, height, true);
                        drawable=new BitmapDrawable(res, bmp2x);
                    } else {
                        // Used when there is no named drawable and no usable "icon" URL.
                        drawable=ContextCompat.getDrawable(context, R.drawable.detailtoggleupgradetopay);
                    }
                    actionButton.setImageDrawable(drawable);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           actionMenu.a(true);
                            try {
                                // If the url already has a "?", the parameters are appended after
                                // source1Param. Otherwise they start with the literal "?source=1".
                                // Name and mobile are read from Prefs in decrypted form.
                                String upgradetopayurl = (imageView.optString("url").contains("?")) ? imageView.optString("url") + LocalList.source1Param + LocalList.versionParam + LocalList.wapParam + LocalList.nativeParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) : imageView.optString("url") + "?source=1" + LocalList.versionParam + LocalList.wapParam + LocalList.nativeParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile);
                                Intent upgradetopay = new Intent(context, InAppWebView.class);
                                upgradetopay.putExtra("JD_URI_TITLE", imageView.optString("label"));
                                upgradetopay.putExtra("JD_URI", upgradetopayurl);
                                DetailPageFragment.this.startActivity(upgradetopay);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                }
                actionMenu.addView(actionButton, actionMenu.e - 2);
                actionMenu.e++;
                actionMenu.a(actionButton);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
    }

    /*
    Adds all the owner's action rows dynamically, followed by a divider and the quick actions.
     */

    private void populateOwnerActions(JSONObject response, final boolean isOwner) {
        // The container is cleared first so that repeated calls do not stack up duplicate rows.
        actionsContainer.removeAllViews();
        if (isOwner) {
            try {
                if (response != null && response.has("results") && response.get("results") instanceof JSONObject && response.getJSONObject("results") != null) {
                    // Owner rows appear only when "results" is an object with ownerinfo equal to 1
                    // and a non-empty "actions" array. If any of this is missing, only the divider
                    // and the quick actions are shown.
                    if (response.getJSONObject("results").has("ownerinfo") && response.getJSONObject("results").optInt("ownerinfo") == 1) {
                        JSONObject ownerocategory = response.getJSONObject("results");
                        int resId = 0;
                        if (ownerocategory.has("actions") && ownerocategory.get("actions") instanceof JSONArray && ownerocategory.getJSONArray("actions") != null && ownerocategory.getJSONArray("actions").length() > 0) {
                            JSONArray actions = ownerocategory.getJSONArray("actions");
                            for (int i = 0; i < actions.length(); i++) {
                                //Ensure that we have a URL to send the user to.
                                final JSONObject action = actions.getJSONObject(i);
                                // An action with a blank or missing "url" is skipped, and no row
                                // is made for it.
                                if (action.has("url") && action.optString("url") != null && !action.optString("url").trim().isEmpty())
                                {
                                    LinearLayout.LayoutParams rl_mainlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    rl_mainlayout.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density), 0);


                                    LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                                    final LinearLayout actionLayout = new LinearLayout(context);
                                    // Only the row at the last array index loses the underline.
                                    // The check uses i over all actions, not just the rows that
                                    // were added.
                                    if (i != actions.length() - 1) {
                                        DeprecatedAPIHandler.setBackground(actionLayout, ((ContextCompat.getDrawable(context, R.drawable.view_underline))));
                                    } else {
                                        DeprecatedAPIHandler.setBackground(actionLayout, null);
                                    }
                                    actionLayout.setLayoutParams(rl_mainlayout);
                                    actionLayout.setGravity(Gravity.CENTER_VERTICAL);
                                    // The padding is 4dp horizontal and 8dp vertical, turned into
                                    // pixels. At density 2.0 that gives 8px and 16px.
                                    actionLayout.setPadding((int)(4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density));
                                    actionLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    ImageView actionIconView = new ImageView(context);

                                    actionIconView.setLayoutParams(iconParms);
                                    resId = 0;
                                    String label = action.optString("label").trim().toLowerCase().replaceAll(" ", "");
                                    String img = "";
                                    try {
                                        img = action.optString("img");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                    // Icon order: first a drawable named after the label with
                                    // spaces removed and no prefix, then the "icon" URL, then
                                    // default_doctor. The last one applies only when "img" is
                                    // empty.
                                    resId = context.getResources().getIdentifier(label, "drawable", context.getPackageName());
                                    if (resId != 0) {
                                        Picasso.with(context).load(resId).into(actionIconView, null);
                                    } else if (action.optString("icon") != null && !action.optString("icon").trim().isEmpty()) {
                                        Picasso.with(context).load(action.optString("icon").trim()).into(actionIconView, null);
                                    } else if (img == null || img.isEmpty()) {
                                        Picasso.with(context).load(R.drawable.default_doctor).into(actionIconView, null);
                                    }

                                    final TextView actionLabelTextView = new TextView(context);
                                    actionLabelTextView.setText(action.optString("label"));

                                    actionLabelTextView.setLayoutParams(iconParms);
                                    actionLabelTextView.setPadding((int)(16* context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density));
                                    // Row ids are the indices 0..n-1. The quick-action ids start
                                    // at 932, so they stay apart while there are fewer than 932
                                    // actions.
                                    actionLabelTextView.setId(i);

                                    actionLabelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                                    actionLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_black_grey_text_color));
                                    // getDimension returns pixels, and dividing by density undoes
                                    // the scaling before setTextSize applies sp. For example, 28px
                                    // at density 2.0 becomes 14.
                                    actionLabelTextView.setTextSize(context.getResources().getDimension(R.dimen.next_text_label_size) / context.getResources().getDisplayMetrics().density);

                                    actionLayout.addView(actionIconView);
                                    actionLayout.addView(actionLabelTextView);

                                    actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    collapseMenu();
                                    try {
                                        ConnectionDetector.getInstance();
                                        // The connection is checked at click time. Offline taps
                                        // only show the toast and do not open the web view.
                                        if (ConnectionDetector.isConnected()) {
                                            // This URL uses wapVersionParam, while the action
                                            // buttons use versionParam, wapParam and nativeParam.
                                            String upgradetopayurl = (action.optString("url").contains("?")) ? action.optString("url") + LocalList.source1Param + LocalList.wapVersionParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile) : action.optString("url") + "?source=1" + LocalList.wapVersionParam + "&name=" + Prefs.getDecryptedString(context, Prefs.jdName) + "&mobile=" + Prefs.getDecryptedString(context, Prefs.userMobile);
                                            Intent upgradetopay = new Intent(context, InAppWebView.class);
                                            upgradetopay.putExtra("JD_URI_TITLE", action.optString("label"));
                                            upgradetopay.putExtra("JD_URI", upgradetopayurl);
                                            context.startActivity(upgradetopay);
                                            activity.overridePendingTransition(R.anim.slide_up, R.anim.pullout_fromslide_left);
                                        } else {
                                            LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            });
                                    actionsContainer.addView(actionLayout);
                                }
                            }
                        }
                        }
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // This is outside the try, so the 4dp divider and the quick actions are added even
            // when parsing the owner rows throws.
            View view = new View(context);

            view.setMinimumHeight((int) (4 * context.getResources().getDisplayMetrics().density));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.fav_out_bg));
            actionsContainer.addView(view);
            addQuickActions();
        } else {

            // Non-owners get the action tabs instead of the divider and quick actions.
            buildActionTabs();
        }
    }

    /**
     * Always exactly three rows, at indices 0, 1 and 2. Index 2 is the last one and the only row
     * without an underline.
     */
    private void addQuickActions() {
        // Adds the quick action tabs: Ask Friend, Check In and Write Review
        try{
            // actionIndex is a final copy of i so that each click listener keeps its own index.
            for(int i=0;i<3;i++) { final int actionIndex=i;
                LinearLayout.LayoutParams rl_mainlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rl_mainlayout.setMargins((int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density), 0);


                LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                final LinearLayout actionLayout = new LinearLayout(context);
                if (i!=2) {
                    DeprecatedAPIHandler.setBackground(actionLayout, ((ContextCompat.getDrawable(context, R.drawable.view_underline))));
                } else {
                    DeprecatedAPIHandler.setBackground(actionLayout, null);
                }
                actionLayout.setLayoutParams(rl_mainlayout);
                actionLayout.setGravity(Gravity.CENTER_VERTICAL);
                actionLayout.setPadding((int)(4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density));
                actionLayout.setOrientation(LinearLayout.HORIZONTAL);
                ImageView actionIconView = new ImageView(context);
                final TextView actionLabelTextView = new TextView(context);
                if(i==0)
                {
                    actionLabelTextView.setText("Ask Friend");
                    Picasso.with(context).load(R.drawable.askfriend_home).into(actionIconView, null);

                }
                else if(i==1)
                {
                    actionLabelTextView.setText("Check In");
                    Picasso.with(context).load(R.drawable.checkin).into(actionIconView, null);

                }else {
                    actionLabelTextView.setText("Write Review");
                    Picasso.with(context).load(R.drawable.writereview).into(actionIconView, null);

                }

                actionIconView.setLayoutParams(iconParms);

                actionLabelTextView.setLayoutParams(iconParms);

                actionLabelTextView.setPadding((int)(16* context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density),(int) (8 * context.getResources().getDisplayMetrics().density),(int) (4 *context.getResources().getDisplayMetrics().density));
                // The ids are 932, 933 and 934, kept apart from the 0-based owner row ids.
                actionLabelTextView.setId(932+i);

                actionLabelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                actionLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_black_grey_text_color));

                actionLabelTextView.setTextSize(context.getResources().getDimension(R.dimen.next_text_label_size) / context.getResources().getDisplayMetrics().density);

                actionLayout.addView(actionIconView);
                actionLayout.addView(actionLabelTextView);

                actionLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        collapseMenu();

                                                        // Only index 2 does real work. The first two rows
                                                        // only show a "Coming soon..." toast.
                                                        if(actionIndex==0)
                                                        {
                                                            LocalList.showToast(context,"Coming soon...");
                                                        }
                                                        else if(actionIndex==1)
                                                        {
                                                            LocalList.showToast(context,"Coming soon...");
                                                        }
                                                        else if(actionIndex==2)
                                                        {
                                                            Intent rateIntent = new Intent(
                                                                    context,
                                                                    RateBusiness.class);
                                                            // NEW_TASK lets the start work from a non-Activity
                                                            // context. CLEAR_TOP reuses an existing RateBusiness
                                                            // task entry when one is already on the stack.
                                                            rateIntent
                                                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            rateIntent.putExtra("docid", docId);
                                                            rateIntent.putExtra("compName", companyName);
                                                            // fromWriteReview and area go along with the docid
                                                            // and name that RateBusiness gets.
                                                            rateIntent.putExtra("fromWriteReview", true);
                                                            rateIntent.putExtra("area", area2);
                                                            context.startActivity(rateIntent);
                                                        }

                                                    }
                                                });
                actionsContainer.addView(actionLayout);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }


}
