/*
 * Builds the My Space screen as a vertical list of rows created in code from a JSON array saved in
 * preferences under mySpaceListItems. onCreateView pads the toolbar below the status bar. It then
 * calls addItems when that preference holds a non-blank string, and otherwise calls
 * addFavouritesItem alone. addItems makes an icon-and-label row for each entry that has a url, and
 * swaps any entry labelled Favourites for the built-in row from addFavouritesItem. Both methods
 * append to itemContainer, so rows appear in array order. Tapping a url row opens it in
 * InAppWebView with extra query parameters, and the Favourites row opens favourites or
 * registration.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.favourites.FavoriteActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MySpaceFragment extends Fragment {

    /**
     * Both fields hold the hosting activity and are set in onCreateView. The row builders and
     * click handlers depend on them, so addItems and addFavouritesItem must run after they are
     * set.
     */
    private Context context;
    private Activity activity;
    private LinearLayout itemContainer;


    public MySpaceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_space, container, false);
        context = getActivity();
        activity = getActivity();

        LinearLayout toolbarLayout = (LinearLayout) rootView.findViewById(R.id.view_myspace_toolbar);

        int statusBarHeight = 0;

        // Add padding for the status bar to the toolbar layout.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension; the top padding then
        // stays at 0, and the toolbar sits at the top edge.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        toolbarLayout.setPadding(0, statusBarHeight, 0, 0);

        itemContainer = (LinearLayout) rootView.findViewById(R.id.myspace_item_list);
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.button_myspace_back);

        try {
            itemContainer.removeAllViews();
            // A key that exists but decrypts to blank or whitespace counts as empty and gets only
            // the Favourites row. If the saved text is not a valid JSON array, the constructor
            // throws into the catch below, and the list is left with no rows at all.
            if (Prefs.hasKey(context, "mySpaceListItems") && Prefs.getDecryptedString(context, "mySpaceListItems") != null && !Prefs.getDecryptedString(context, "mySpaceListItems").trim().isEmpty()) {
                String json = Prefs.getDecryptedString(context, "mySpaceListItems");
                JSONArray jsonArray = new JSONArray(json);
                addItems(jsonArray);
            } else {
                addFavouritesItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * Adds one row per array entry, in order. An entry whose trimmed label equals Favourites,
     * ignoring case, becomes the built-in Favourites row. An entry with a url key becomes a link
     * row, and an entry with neither is skipped. A bad entry or a failing call stops the loop in
     * the catch, and rows already added stay.
     */
    private void addItems(JSONArray jsonArray) {
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject item = jsonArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so an entry without a label
                // is not taken as Favourites; if it has a url, its row shows an empty label.
                if (item.has("label") && item.optString("label") != null && item.optString("label").trim().equalsIgnoreCase("Favourites")) {
                    addFavouritesItem();
                } else if (item.has("url") && item.optString("url") != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The left margin comes from a dimension resource. The same params object is
                    // reused for the label below, so the icon and the label both get this margin.
                    imageParams.setMargins((int) getResources().getDimension(2131362014), 0, 0, 0);
                    LinearLayout itemLayout = new LinearLayout(context);
                    // On JELLY_BEAN and later the newer setBackground is used; older releases only
                    // have setBackgroundDrawable.
                    if (HomePageUtil.isJellyBeanOrLater()) {
                        itemLayout.setBackground(HomePageUtil.getDrawable(context, R.drawable.view_underline));
                    } else {
                        itemLayout.setBackgroundDrawable(HomePageUtil.getDrawable(context, R.drawable.view_underline));
                    }
                    itemLayout.setLayoutParams(layoutParams);
                    itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                    // Vertical padding is 12 dp converted to pixels: at a density of 2.0 that is
                    // 24 pixels above and below.
                    itemLayout.setPadding(0, (int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density));
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    final ImageView iconView = new ImageView(context);
                    iconView.setLayoutParams(imageParams);

                    // check for resource in app. If available, use it. Otherwise fetch from cloud.
                    String resname = item.optString("label").trim().toLowerCase().replaceAll(" ", "");
                    // The label becomes a drawable name by trimming, lowercasing and removing
                    // spaces, so "My Orders" looks for a drawable named myorders. getIdentifier
                    // returns 0 when no such drawable is bundled.
                    int imageDrawable = context.getResources().getIdentifier(resname, "drawable", context.getPackageName());

                    // A bundled drawable is tried first; if Picasso fails to load it, the icon URL
                    // is used instead when it is not blank. Without a bundled drawable the URL is
                    // loaded directly, and with neither the icon stays empty.
                    if (imageDrawable != 0) {
                        Picasso.with(context).load(imageDrawable).into(iconView, new Callback() {
                            @Override
                            public final void onSuccess() {
                            }

                            @Override
                            public final void onError() {
                                if (item.optString("icon") != null && !item.optString("icon").trim().isEmpty()) {
                                    Picasso.with(context).load(item.optString("icon")).into(iconView, null);
                                }
                            }
                        });
                    } else if (item.optString("icon") != null && !item.optString("icon").trim().isEmpty()) {
                        Picasso.with(context).load(item.optString("icon")).into(iconView, null);
                    }

                    TextView labelView = new TextView(context);
                    labelView.setText(item.optString("label"));
                    labelView.setLayoutParams(imageParams);
                    labelView.setPadding((int) (16 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density));

                    // The view id is the entry's array index; the Favourites row gets no id.
                    labelView.setId(i);
                    Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
                    labelView.setTypeface(font);
                    labelView.setTextColor(HomePageUtil.getColor(context, R.color.heading_color));

                    // Dividing the pixel size by the density gives a value in dp, which
                    // setTextSize reads as sp. For example, a 32-pixel dimension at density 2.0
                    // gives a size of 16.
                    labelView.setTextSize(context.getResources().getDimension(2131361832) / context.getResources().getDisplayMetrics().density);

                    itemLayout.addView(iconView);
                    itemLayout.addView(labelView);


                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A blank url shows a toast instead of opening anything.
                                if (!item.optString("url").trim().isEmpty()) {
                                    String toNavigate = "";

                                    // If the url already has a query string,
                                    // LocalList.sourceUrlParam is appended; otherwise "?source=1"
                                    // starts one. Either way, the common, extra and trailing
                                    // parameter strings follow in that order.
                                    if (item.optString("url").contains("?")) {
                                        toNavigate = item.optString("url") + LocalList.sourceUrlParam + LocalList.commonUrlParams + LocalList.extraUrlParams + LocalList.trailingUrlParams;
                                    } else {
                                        toNavigate = item.optString("url") + "?source=1" + LocalList.commonUrlParams + LocalList.extraUrlParams + LocalList.trailingUrlParams;
                                    }

                                    // The web view gets the row's label as its title and slides in
                                    // from the right.
                                    Intent in = new Intent(context, InAppWebView.class);
                                    in.putExtra("JD_URI_TITLE", item.optString("label"));
                                    in.putExtra("JD_URI", toNavigate);
                                    context.startActivity(in);
                                    activity.overridePendingTransition(R.anim.anim_move_from_right, R.anim.anim_move_to_left);
                                } else {
                                    LocalList.showToast(context, "Comin soon...");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    itemContainer.addView(itemLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the fixed Favourites row, built like a url row but with a bundled icon and a fixed
     * label. Tapping it requires the mobiVerified preference to be true; FavoriteActivity then
     * starts only while connected, and offline the tap does nothing. It starts as a new task, with
     * any activities above an existing instance cleared. Without verification, the user goes to
     * RegisterPage with returnTo Favourites and a grow-and-shrink transition.
     */
    private void addFavouritesItem() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins((int) getResources().getDimension(2131362014), 0, 0, 0);
        LinearLayout itemLayout = new LinearLayout(context);
        if (HomePageUtil.isJellyBeanOrLater()) {
            itemLayout.setBackground(HomePageUtil.getDrawable(context, R.drawable.view_underline));
        } else {
            itemLayout.setBackgroundDrawable(HomePageUtil.getDrawable(context, R.drawable.view_underline));
        }
        itemLayout.setLayoutParams(layoutParams);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.setPadding(0, (int) (12 * context.getResources().getDisplayMetrics().density), 0, (int) (12 * context.getResources().getDisplayMetrics().density));
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(imageParams);
        Picasso.with(context).load(R.drawable.profile_favourites).into(iconView, null);

        TextView labelView = new TextView(context);
        labelView.setText("Favourites");
        labelView.setLayoutParams(imageParams);
        labelView.setPadding((int) (16 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density));

        Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
        labelView.setTypeface(font);
        labelView.setTextColor(HomePageUtil.getColor(context, R.color.heading_color));

        labelView.setTextSize(context.getResources().getDimension(2131361832) / context.getResources().getDisplayMetrics().density);

        itemLayout.addView(iconView);
        itemLayout.addView(labelView);


        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanValue(context, "mobiVerified")) {
                    if (ConnectionDetector.getInstance().isConnected()) {
                        Intent intent = new Intent(context, FavoriteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, RegisterPage.class);
                    intent.putExtra("returnTo", "Favourites");
                    intent.putExtra("position", 0);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
                }
            }
        });

        itemContainer.addView(itemLayout);
    }
}
